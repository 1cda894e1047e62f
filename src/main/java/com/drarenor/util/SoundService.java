/*
 * Plays one looping background track from a service and lets other code ask whether it is playing.
 * Each start replaces any current player with a new one, and destroying the service stops and
 * releases the player.
 */
package com.drarenor.util;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.jalnoria.drarenor.R;

public class SoundService extends Service
{
	/**
	 * Static so that isMediaPlaying works without a service instance; it is null before the first
	 * start and after onDestroy.
	 */
	private static MediaPlayer bgMusic;

	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startid)
	{
		try
		{
			// Releasing the old player first keeps a repeated start from leaving two tracks
			// playing at once.
			if(bgMusic!=null)
			{
				bgMusic.stop();
				bgMusic.release();
				bgMusic=null;
			}
			
			bgMusic=MediaPlayer.create(this, R.raw.puzzlethememusic);
			bgMusic.setLooping(true);
			bgMusic.start();
	    }
		catch (Exception e)
		{
		}

	}
	
	public static boolean isMediaPlaying()
	{
		boolean isPlaying=false;
		
		try
		{
			if(bgMusic!=null)
			{
				isPlaying=bgMusic.isPlaying();
		    }
		} 
		catch (Exception e)
		{
		}
		
		return isPlaying;
	}
	
	@Override
	public void onDestroy()
	{
		if(bgMusic!=null)
		{
			bgMusic.stop();
			bgMusic.release();
			bgMusic=null;
	    }
		
		super.onDestroy();
	}
}
