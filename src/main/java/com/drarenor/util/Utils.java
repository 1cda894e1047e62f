/*
 * Holds the game's shared constants and the SharedPreferences logic that records level ratings and
 * unlocks levels and cities, plus helpers that start and stop SoundService. Preference keys join a
 * city name, a level number and a suffix: "LONDON7levelCoin" stores the best rating for London
 * level 7, "LONDON8" flags level 8 as open, and "LONDONmaxLevel" holds the highest open level.
 * openNextLevel saves the rating, totals the city's coins with getCItyCoin, and then opens the
 * next level or, after level 15, the next city. SP is set by setTypeFace and openNextLevel;
 * getAllCItyCoin returns 0 while it is still null.
 */
package com.drarenor.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.TextView;

public class Utils {
	/**
	 * Shared by every static method and reassigned from the default preferences of whichever
	 * Context was passed last.
	 */
	public static SharedPreferences SP;
	
	//============================================================================================
	//							Scene field
	//============================================================================================
	public static final int SCENE_TAG_START = 0;
	public static final int SCENE_TAG_CITY = 1;
	public static final int SCENE_TAG_LEVEL = 2;
	public static final int SCENE_TAG_HELP = 3;
	public static final int SCENE_TAG_SHOP = 4;
	public static final int SCENE_TAG_SETTINGS = 5;
	public static final int SCENE_TAG_EQUIPMENTS = 6;
	public static int CAMERA_WIDTH = 1280;
	public static int CAMERA_HEIGHT = 800;
	
	//============================================================================================
	//							Purchased Item field
	//============================================================================================
	public final static String SKUPOUCH = "com.jalnoria.drarenor.pouch";
	public final static String SKUSACK = "com.jalnoria.drarenor.sack";
	public final static String SKUCHEST = "com.jalnoria.drarenor.chest";
	public final static String SKUSOME = "com.jalnoria.drarenor.some";
	public final static String SKUFB = "com.jalnoria.drarenor.fb";
	
	public static final String DB_MEDAL = "dbMedal";
	public static final String DB_COIN = "dbCoin";
	
	//	first four are main city condition
	public static final String[] CITIES={"NEW YORK","MUMBAI","LONDON","PARIS","MORE CITIES TO COME"};
	public static final String[] CITIES_ICON={"newyork","mumbai","london","paris","morecity"};
	public static final int NO_OF_CITY=CITIES.length;
	
	/** 
	 * All Shared Preferences Key
	 */
//	 Database value for locking level
	public static final String MAX_LEVEL = "maxLevel";
	public static final String LEVEL_COIN = "levelCoin";
	public static final String IS_FB_SHARE_COIN_ONE_TIME = "fbShareCoinOneTIme";
	
	//	   DrareNor Game Constants
	public static float FIRE_SCALE_INCREASE=1f;
	public static float FIRE_SCALE_DECREASE=1.5f;
	public static float FIRE_SCALE_DECREASE_MAIN=0.75f;
	public static final float FULLTANKDURATION=20.0f;
	public static float WATER_METRE_DECREASE = 0.25f;
	public static int TOTALPOWERUPS=3;
	public static int DEFAULTLIVES=3;
	
//	Settings and upgrade keys
	public static String STRMUSIC="music";
	public static String STRSOUND="sound";
	public static String STRVIBRATION="vibration";
	public static String STRNOTIFICATION="notification";
	
	public static String STREXTRAHEART="extraheart";
	public static String STRLIFENETSIZE="netsize";
	public static String STRREFILLDURATION="refillduration";
	public static String STRWPRESSURE="wpressure";
	public static String STRWAREA="warea";
	public static String STRWPCAPACITY="wpc";
	public static String STRFIREEXAUSTTIME="fetime";
			
	
	public static final String EXTRA_LEVEL = "levelNumber";
	public static final String EXTRA_CITY_NAME = "cityName";
	/**
	 * This method set selected TextView font style and loads the shared preferences
	 * @param tv selected TextView
	 * @param c context used for assets and preferences
	 */
	public static void setTypeFace(TextView tv,Context c){
		Typeface typeface= Typeface.createFromAsset(c.getAssets(), "fonts/impact.ttf");
		tv.setTypeface(typeface);
		SP=PreferenceManager.getDefaultSharedPreferences(c);	
			
	}
	
	public static void openNextLevel(Context context, String city,int level,int rating)
	{
		Log.i("TAG","city : "+city+" , level : "+level+" , rating : "+rating);
		
		SP=PreferenceManager.getDefaultSharedPreferences(context);
		
		//  lock condition
		if(SP.getInt(city+level+LEVEL_COIN, 0)<rating)
		{
			SP.edit().putInt(city+level+LEVEL_COIN, rating).commit();
		}
		
		int cityTotalCoins=getCItyCoin(city);
		
		// Defaults to 1, so a city with no saved progress treats level 1 as its highest open
		// level.
		int maxLevel=SP.getInt(city+MAX_LEVEL, 1);
		
		Log.i("TAG","cityTotalCoins : "+cityTotalCoins);
		Log.i("TAG","maxLevel : "+maxLevel);
		
		// Level 15 is a city's last level: finishing it opens no further level and only tries to
		// open the next city if that city is not open yet.
		if(level==15)
		{
			if(!isNextCityOpen(city))
			{
				Log.i("TAG","isNextCityOpen false");
				OpenNextCity(city, cityTotalCoins);
				return;
			}
			return;
		}
		
		// Finishing the highest open level advances it. Levels 3, 6, 9 and 12 are gates that
		// advance only when the city total reaches getCoinForOpenNextLevel; finishing level 6 with
		// 13 coins in total leaves maxLevel at 6 until the total reaches 14.
		if(level==maxLevel)
		{
			Log.i("TAG","level == maxLevel");
			
			// every third level needs enough coins to unlock the next one
			if(level==3 || level==6 || level==9 || level==12){
				int coinForNextLevel=getCoinForOpenNextLevel(level);
				Log.i("TAG","coinForNextLevel  : "+coinForNextLevel);
				if(cityTotalCoins>=coinForNextLevel)
				{	
					SP.edit().putBoolean(city+(level+1), true).commit();
					SP.edit().putInt(city+MAX_LEVEL, level+1).commit();
					return;
				}
			}
			else
			{
				SP.edit().putBoolean(city+(level+1), true).commit();
				SP.edit().putInt(city+MAX_LEVEL, level+1).commit();
				return;
			}
		}
		else
		{
			Log.i("TAG","level != maxLevel");
			
			// A replayed earlier level may have raised the city total, so a gate at maxLevel is
			// checked again; replaying 2 to lift the total from 5 to 6 opens level 4 while
			// maxLevel is 3.
			if(maxLevel==3 || maxLevel==6 || maxLevel==9 || maxLevel==12){
				int coinForNextLevel=getCoinForOpenNextLevel(maxLevel);
				
				Log.i("TAG","coinForNextLevel  : "+coinForNextLevel);
				if(cityTotalCoins>=coinForNextLevel)
				{	
					SP.edit().putBoolean(city+(maxLevel+1), true).commit();
					SP.edit().putInt(city+MAX_LEVEL, maxLevel+1).commit();
					return;
				}
			}
		}
	}

	/**
	 * Maps the finished city to a coin threshold and the index of the following city; MUMBAI needs
	 * 33 coins to open LONDON. A name not among the first four keeps index 0 and 30 coins. It
	 * writes the same level-1 flag and maxLevel key that the level logic reads.
	 */
	private static void OpenNextCity(String city,int cityTotalCoins)
	{
		int requiredCoins=30;
		int cityIndex=0;
		
		if(city.equals(CITIES[0]))
		{
			requiredCoins=30;
			cityIndex=1;
		}
		else if(city.equals(CITIES[1]))
		{
			requiredCoins=33;
			cityIndex=2;
		}
		else if(city.equals(CITIES[2]))
		{
			requiredCoins=36;
			cityIndex=3;
		}
		else if(city.equals(CITIES[3]))
		{
			requiredCoins=40;
			cityIndex=4;
		}
		
		if(cityTotalCoins>=requiredCoins)
		{	
			SP.edit().putBoolean(CITIES[cityIndex]+1, true).commit();
			SP.edit().putInt(CITIES[cityIndex]+MAX_LEVEL, 1).commit();
			
			Log.i("TAG","Open City "+CITIES[cityIndex]);
			
			return;
		}
	}

	/**
	 * Returns 0 for any level that is not a gate; openNextLevel passes only 3, 6, 9 or 12.
	 */
	private static int getCoinForOpenNextLevel(int level)
	{
		int coinForNextLevel=0;
		switch(level)
		{
		case 3:
			coinForNextLevel=6;
			break;
		case 6:
			coinForNextLevel=14;
			break;
		case 9:
			coinForNextLevel=22;
			break;
		case 12:
			coinForNextLevel=30;
			break;
		}
		return coinForNextLevel;
	}
	
	// returns true when the first level of the following city is already unlocked
	private static boolean isNextCityOpen(String city) 
	{
		// PARIS and any other name give false, so finishing Paris level 15 always reaches
		// OpenNextCity.
		boolean isOpen=false;
		
		if(city.equals(CITIES[0]))
		{
			isOpen=SP.getBoolean(CITIES[1]+1, false);
		}
		else if(city.equals(CITIES[1]))
		{
			isOpen=SP.getBoolean(CITIES[2]+1, false);
		}
		else if(city.equals(CITIES[2]))
		{
			isOpen=SP.getBoolean(CITIES[3]+1, false);
		}
		
		return isOpen;
	}

	/**
	 * Sums the stored ratings of levels 1 to 15; levels never played add 0.
	 */
	private static int getCItyCoin(String city)
	{
		int totalCoin=0;
		for(int i=1;i<=15;i++)
		{
			totalCoin=totalCoin+SP.getInt(city+i+LEVEL_COIN, 0);
		}
		return totalCoin;
	}
	
	public static int getAllCItyCoin()
	{
		int totalCoin=0;
		
		// Without this check the method could not run before SP is set; it returns 0 instead.
		if(SP!=null)
		{
			for(int j=0;j<4;j++)
			{
				String city=CITIES[j];
				
				for(int i=1;i<=15;i++)
				{
					totalCoin=totalCoin+SP.getInt(city+i+LEVEL_COIN, 0);
				}
			}
		}
		return totalCoin;
	}

	/**
	 * Stops the service only while the track is playing; SoundService.onDestroy then stops and
	 * releases the player.
	 */
	public static void stopBackgroundMusic(Context c) {
		try
		{
			if(SoundService.isMediaPlaying())
			{
				c.stopService(new Intent(c,SoundService.class));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void startBackgroundMusic(Context c) {
		// Reads the STRSOUND key once, on the calling thread, defaulting to on.
		final boolean isMusic=SP.getBoolean(Utils.STRSOUND, true);
		
		new Thread(new Runnable()
		{
			
			@Override
			public void run() {
				
				try
				{
					// isMediaPlaying is checked only after this 500 ms wait, so the service starts
					// only if nothing is playing at that moment; an interrupt just cuts the wait
					// short.
					Thread.sleep(500);
				}
				catch (InterruptedException e1)
				{
					e1.printStackTrace();
				}

				try
				{
					// Skipping the start while music plays keeps onStart from recreating the
					// player and restarting the track from the beginning.
					if(!SoundService.isMediaPlaying() && isMusic)
					{
						c.startService(new Intent(c,SoundService.class));
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			
			}
		}).start();
		
	}

}
