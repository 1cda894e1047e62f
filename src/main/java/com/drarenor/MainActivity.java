/*
 * Runs the game's menu in AndEngine with a fixed landscape camera. It starts in-app billing setup
 * and shows the splash scene for one frame, then builds the seven menu screens once and reuses
 * them for every switch. Screens move between each other through setSceneOnGame and setSceneOnBack
 * with tag constants, and each switch refreshes the target screen before the engine shows it.
 * Share and coin purchase results come back through onActivityResult and the billing listeners,
 * which credit the shop via savePurchase. Background music follows onStart and onStop.
 */
package com.drarenor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.drarenor.screens.CitySelectScreen;
import com.drarenor.screens.EnahanceEquipments;
import com.drarenor.screens.HelpScreen;
import com.drarenor.screens.LevelScreen;
import com.drarenor.screens.MyBaseScene;
import com.drarenor.screens.SettingsScreen;
import com.drarenor.screens.Shop;
import com.drarenor.screens.SplashScreen;
import com.drarenor.screens.StartScreen;
import com.drarenor.util.Utils;
import com.meltanix.tutorial.simpleinappbillingv3v3.AppProperties;
import com.meltanix.tutorial.simpleinappbillingv3v3.util.IabHelper;
import com.meltanix.tutorial.simpleinappbillingv3v3.util.IabResult;
import com.meltanix.tutorial.simpleinappbillingv3v3.util.Purchase;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Menu activity. It shows the splash, then holds every menu screen and switches between them by
 * the Utils.SCENE_TAG_* values the screens pass.
 */
public class MainActivity extends SimpleBaseGameActivity {

	/**
	 * Request code 2 is the main menu's share (StartScreen), 3 the shop's share reward and 4 a
	 * coin pack.
	 */
	private static final int REQUEST_SHARE_SHOP = 3;
	/**
	 * Passed to the purchase flow for coin packs.
	 */
	private static final int REQUEST_PURCHASE = 4;

	/**
	 * The screen fields stay null until the splash's first frame builds them, so scene switches
	 * rely on that frame having run.
	 */
	private StartScreen startScreen;
	private CitySelectScreen citySelect;
	private LevelScreen levelScreen;
	private HelpScreen helpScreen;
	private Shop shop;
	private SettingsScreen settingsScreen;
	private EnahanceEquipments equipments;

	/**
	 * Created in onCreateResources and released in onDestroy.
	 */
	private IabHelper mHelper;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera spans Utils.CAMERA_WIDTH by Utils.CAMERA_HEIGHT. The ratio policy keeps that
		// aspect on any display.
		Camera mCamera = new Camera(0, 0, Utils.CAMERA_WIDTH, Utils.CAMERA_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(Utils.CAMERA_WIDTH, Utils.CAMERA_HEIGHT), mCamera);

		// Multi-touch is enabled for the engine's touch handling.
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		// AndEngine only creates its music manager when asked, so this must be set at engine
		// creation.
		engineOptions.getAudioOptions().setNeedsMusic(true);

		return engineOptions;
	}

	@Override
	protected void onCreateResources() {
		// Set before onStart reads it for the background music.
		Utils.SP = PreferenceManager.getDefaultSharedPreferences(this);

		// Setup runs asynchronously, and its result is only logged.
		mHelper = new IabHelper(this, AppProperties.BASE_64_KEY);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				Log.i("TAG", "billing setup : " + result.getMessage());
			}
		});
	}

	@Override
	protected Scene onCreateScene() {
		// The splash is shown for the first frame, then the menu screens are built.
		mEngine.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Unregistering first means the screens are built once only, on the first update.
				mEngine.unregisterUpdateHandler(this);
				// StartScreen first: it sets Utils.SP, which Shop and EnahanceEquipments read.
				startScreen = new StartScreen(MainActivity.this);
				citySelect = new CitySelectScreen(MainActivity.this);
				levelScreen = new LevelScreen(MainActivity.this);
				helpScreen = new HelpScreen(MainActivity.this);
				shop = new Shop(MainActivity.this);
				settingsScreen = new SettingsScreen(MainActivity.this);
				equipments = new EnahanceEquipments(MainActivity.this);
				showScene(startScreen);
			}

			@Override
			public void reset() {
			}
		});
		// The splash is the engine's scene until the handler above replaces it.
		return new SplashScreen(this);
	}

	/**
	 * onResume runs before setScene, so the screen refreshes its labels before it is drawn.
	 */
	private void showScene(MyBaseScene scene) {
		scene.onResume();
		mEngine.setScene(scene);
	}

	/**
	 * A tag with no case leaves the current scene unchanged.
	 */
	public void setSceneOnGame(int tag) {
		switch (tag) {
		case Utils.SCENE_TAG_CITY:
			showScene(citySelect);
			break;
		case Utils.SCENE_TAG_LEVEL:
			// The city is copied on each entry, so the level screen reflects the city selected at
			// that moment.
			levelScreen.setSelectedCity(citySelect.getSelectedCity());
			showScene(levelScreen);
			break;
		case Utils.SCENE_TAG_HELP:
			showScene(helpScreen);
			break;
		case Utils.SCENE_TAG_SHOP:
			showScene(shop);
			break;
		case Utils.SCENE_TAG_SETTINGS:
			showScene(settingsScreen);
			break;
		case Utils.SCENE_TAG_EQUIPMENTS:
			// The city and level chosen on the level screen are handed over, so the equipment
			// screen's PLAY starts that level.
			equipments.setCityAndLevel(levelScreen.getSelectedCity(), levelScreen.getSelectedLevel());
			showScene(equipments);
			break;
		}
	}

	/**
	 * The tag names the screen being left.
	 */
	public void setSceneOnBack(int tag) {
		// The tag names the screen being left. Leaving the level screen returns to city select,
		// and leaving equipment returns to level select. Every other screen (city select, shop,
		// help, settings) goes back to the start screen.
		switch (tag) {
		case Utils.SCENE_TAG_LEVEL:
			showScene(citySelect);
			break;
		case Utils.SCENE_TAG_EQUIPMENTS:
			showScene(levelScreen);
			break;
		default:
			showScene(startScreen);
			break;
		}
	}

	/**
	 * Request code 3, so a successful share is credited to the shop in onActivityResult.
	 */
	public void startFacebookShare() {
		startActivityForResult(new Intent(this, FBSharingActivity.class), REQUEST_SHARE_SHOP);
	}

	/**
	 * The id is only logged; the sku alone picks the product.
	 */
	public void purchaseCoins(int id, String sku) {
		Log.i("TAG", "purchaseCoins id : " + id + " sku : " + sku);
		mHelper.launchPurchaseFlow(this, sku, REQUEST_PURCHASE, new IabHelper.OnIabPurchaseFinishedListener() {
			@Override
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				// On a failed purchase the user gets a toast and nothing is consumed or credited.
				if (result.isFailure()) {
					Toast.makeText(MainActivity.this, "Purchase not completed", Toast.LENGTH_SHORT).show();
					return;
				}
				// Coin packs are consumed so they can be bought again, and credited once consumed.
				mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
					@Override
					public void onConsumeFinished(Purchase purchase, IabResult result) {
						if (result.isSuccess())
							shop.savePurchase();
					}
				});
			}
		});
	}

	/**
	 * Posts to the UI thread, where Android dialogs have to be built and shown.
	 */
	public void showCoinDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(MainActivity.this)
						.setMessage("Not enough coins")
						.setPositiveButton("Shop", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The Shop button switches scenes directly; Close only dismisses
								// the dialog.
								setSceneOnGame(Utils.SCENE_TAG_SHOP);
							}
						})
						.setNegativeButton("Close", null)
						.show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 is acted on; any other result is ignored.
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from the sharing activity means the share succeeded.
		if (resultCode == 1) {
			// Request 3 (shop share) credits the shop, and request 2 (main menu share) only shows
			// a toast.
			if (requestCode == REQUEST_SHARE_SHOP)
				shop.savePurchase();
			else if (requestCode == 2)
				Toast.makeText(this, "shared successfully", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onResume() {
		// Uses the engine's current scene, which can be the splash, so the instanceof check keeps
		// it to menu screens.
		super.onResume();
		// Coins may change while a game runs, so the screen on show refreshes its labels.
		if (mEngine.getScene() instanceof MyBaseScene)
			((MyBaseScene) mEngine.getScene()).onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Music starts whenever the activity becomes visible.
		Utils.startBackgroundMusic(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Music stops whenever the activity is hidden.
		Utils.stopBackgroundMusic(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the billing helper created in onCreateResources.
		mHelper.dispose();
	}
}
