/*
 * Drives MainActivity under Robolectric by tapping entities found in the engine's current scene by
 * type and tag. It then checks the scene shown, the stored preferences, and the resulting Intents,
 * toasts and dialogs. Each test seeds its own preferences and advances the engine clock with
 * Touches.run. Helpers read screens as short strings: level rows, equipment pages, settings boxes
 * and the star counter. Music is checked through SoundService: the helpers wait in real time for
 * the service request, start the service by hand and verify that it stops.
 */
package com.drarenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drarenor.screens.CitySelectScreen;
import com.drarenor.screens.EnahanceEquipments;
import com.drarenor.screens.GameScreen;
import com.drarenor.screens.HelpScreen;
import com.drarenor.screens.LevelScreen;
import com.drarenor.screens.SettingsScreen;
import com.drarenor.screens.Shop;
import com.drarenor.screens.SplashScreen;
import com.drarenor.screens.StartScreen;
import com.drarenor.util.SoundService;
import com.drarenor.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The menu screens, driven by taps on MainActivity: start and music, main menu, city select, level
 * select, equipment, settings and help.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * The app's default preferences, used both to seed state and to read results.
	 */
	private SharedPreferences sp;
	/**
	 * Kept so tests can drive lifecycle steps such as pause, resume and stop.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	/**
	 * The service started by play(); it is destroyed by assertMusicStopped or tearDown.
	 */
	private ServiceController<SoundService> music;

	@Before
	public void setUp() {
		// Utils.SP is static and outlives a test, so it is cleared to make the app reload this
		// test's preferences.
		Utils.SP = null;
		sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Every media source plays, as the music file does on a device.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	@After
	public void tearDown() throws InterruptedException {
		// A service a test left running is destroyed here, so its player does not leak into the
		// next test.
		if (music != null)
			music.destroy();
		// Lets the music thread of this test's start end here, not in the next test.
		Thread.sleep(600);
	}

	private void start() {
		// setup() runs create, start and resume, so the splash is already the scene.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// One 0.1 s step runs the first frame, which builds the screens and shows the start
		// screen.
		Touches.run(0.1);
	}

	private Scene scene() {
		return activity.getEngine().getScene();
	}

	/** The entities of a type under the scene, depth first, whose centre is on screen. */
	private <T extends RectangularShape> List<T> all(Entity root, Class<T> type, List<T> out) {
		for (int i = 0; i < root.getChildCount(); i++) {
			Entity e = (Entity) root.getChildByIndex(i);
			if (type.isInstance(e)) {
				T s = type.cast(e);
				// Converts the entity's top-centre point to scene x. Pages slid off screen fail
				// the 0 to CAMERA_WIDTH range, so a tag repeated on every page matches only the
				// visible one.
				float x = s.convertLocalToSceneCoordinates(s.getWidth() / 2, 0)[0];
				if (x >= 0 && x <= Utils.CAMERA_WIDTH)
					out.add(s);
			}
			// Recursion happens whether or not the parent is on screen, so each child is
			// range-checked on its own.
			all(e, type, out);
		}
		return out;
	}

	/**
	 * Returns the first match in depth-first order, or null if none is on screen.
	 */
	private <T extends RectangularShape> T find(Class<T> type, int tag) {
		for (T s : all(scene(), type, new ArrayList<T>()))
			if (s.getTag() == tag)
				return s;
		return null;
	}

	private void tap(Class<? extends RectangularShape> type, int tag) {
		Touches.tapOn(activity, find(type, tag));
	}

	/** Every screen's BACK button covers this point at the bottom left. */
	private void back() {
		// Tapping by point rather than by tag works on every screen, whatever tags that screen
		// uses.
		Touches.tap(activity, 150, 740);
	}

	/** The level rows: the page's tile, then each row's lit stars or L when locked. */
	private String rows() {
		// Builds strings such as "0: 2 0 L": the page tile, then one entry per row.
		String out = "";
		for (AnimatedSprite icon : all(scene(), AnimatedSprite.class, new ArrayList<AnimatedSprite>())) {
			// Width 130 marks the level icons.
			if (icon.getWidth() != 130)
				continue;
			// Only the first icon's tile is recorded, as the page index.
			if (out.isEmpty())
				out = icon.getCurrentTileIndex() + ":";
			int stars = 0;
			// Children from index 1 on are the stars, and their tile indices are summed. Child 0
			// is the lock, which shows as L when fully opaque.
			for (int i = 1; i < icon.getChildCount(); i++)
				stars += ((AnimatedSprite) icon.getChildByIndex(i)).getCurrentTileIndex();
			out += " " + (((Entity) icon.getChildByIndex(0)).getAlpha() == 1 ? "L" : stars);
		}
		return out;
	}

	private void openLevels() {
		start();
		tap(AnimatedSprite.class, PLAY);
		tap(AnimatedSprite.class, CITY);
	}

	/** The counter of every city's stars, at the top right. */
	private String starCounter() {
		// The counter is found by position: it is the Text at CAMERA_WIDTH - 100.
		for (Text t : all(scene(), Text.class, new ArrayList<Text>()))
			if (t.getX() == Utils.CAMERA_WIDTH - 100)
				return t.getText().toString();
		return null;
	}

	/** The equipment page on show: its price and lit stars. */
	private String equipment() {
		// The BUY button of the visible page. Its parent holds that page's stars, and its first
		// child holds the price text.
		AnimatedSprite buy = find(AnimatedSprite.class, BUY);
		int stars = 0;
		// Tag 0 picks the star sprites from the parent's descendants; their tiles are summed, e.g.
		// "700 0" for an unbought item.
		for (AnimatedSprite s : all((Entity) buy.getParent(), AnimatedSprite.class, new ArrayList<AnimatedSprite>()))
			if (s.getTag() == 0)
				stars += s.getCurrentTileIndex();
		return ((Text) buy.getChildByIndex(0)).getText() + " " + stars;
	}

	/** The settings rows' tiles: music, sound, vibration. */
	private String tiles() {
		// The first three AnimatedSprites on screen, in depth-first order, are the music, sound
		// and vibration boxes; "1" is on and "0" is off.
		List<AnimatedSprite> boxes = all(scene(), AnimatedSprite.class, new ArrayList<AnimatedSprite>());
		return "" + boxes.get(0).getCurrentTileIndex() + boxes.get(1).getCurrentTileIndex()
				+ boxes.get(2).getCurrentTileIndex();
	}

	private Intent startedService() throws InterruptedException {
		return startedService(100);
	}

	/**
	 * Polls every 50 ms up to tries times. The default 100 tries allows 5 s, while 30 tries (1.5
	 * s) is already well past the 500 ms delay, so a null result means no request was made.
	 */
	private Intent startedService(int tries) throws InterruptedException {
		// startBackgroundMusic asks for the service from a thread, after 500 ms of real time.
		for (int i = 0; i < tries; i++) {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (intent != null)
				return intent;
			Thread.sleep(50);
		}
		return null;
	}

	/** Runs the service as the system would on the request, so that its player plays. */
	private void play(Intent intent) {
		assertNotNull(intent);
		assertEquals(SoundService.class.getName(), intent.getComponent().getClassName());
		// Creates the service and delivers one start command (flags 0, start id 1), as the system
		// would.
		music = Robolectric.buildService(SoundService.class, intent).create().startCommand(0, 1);
		assertTrue(SoundService.isMediaPlaying());
	}

	private void assertMusicStopped() {
		// Expects the app to have asked for the service to stop. The test then destroys it by
		// hand, since the stop request alone does not run onDestroy here.
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(SoundService.class.getName(), stopped.getComponent().getClassName());
		music.destroy();
		music = null;
		assertFalse(SoundService.isMediaPlaying());
	}

	// StartScreen tags
	private static final int PLAY = 0, SHOP = 1, MORE = 2, SHARE = 3, SETTINGS = 4, HELP = 5;
	// CitySelectScreen tags
	private static final int C_LEFT = 0, C_RIGHT = 1, CITY = 2;

	@Test
	public void startShowsSplashThenMenuAndPlaysMusicUntilStopped() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The splash is the scene before any frame has run.
		assertTrue(scene() instanceof SplashScreen);
		Touches.run(0.1);
		assertTrue(scene() instanceof StartScreen);

		// Stopping the activity triggers its onStop, which must stop the music service.
		play(startedService());
		controller.pause().stop();
		assertMusicStopped();
	}

	@Test
	public void mainMenuButtons() {
		start();
		tap(AnimatedSprite.class, MORE);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// MORE opens a Play Store page through an ACTION_VIEW Intent.
		assertTrue(store.getDataString().startsWith("https://play.google.com/store/"));

		tap(AnimatedSprite.class, SHARE);
		IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(FBSharingActivity.class.getName(), share.intent.getComponent().getClassName());
		// The main menu share uses request code 2. Answering it with result 1 must give the toast,
		// not a shop credit.
		assertEquals(2, share.requestCode);
		shadowOf(activity).receiveResult(share.intent, 1, null);
		assertEquals("shared successfully", ShadowToast.getTextOfLatestToast());

		tap(AnimatedSprite.class, PLAY);
		assertTrue(scene() instanceof CitySelectScreen);
		// Each menu screen's BACK returns to the start screen, so the next button can be tapped.
		back();
		tap(AnimatedSprite.class, SHOP);
		assertTrue(scene() instanceof Shop);
		back();
		tap(AnimatedSprite.class, SETTINGS);
		assertTrue(scene() instanceof SettingsScreen);
		back();
		tap(AnimatedSprite.class, HELP);
		assertTrue(scene() instanceof HelpScreen);
	}

	@Test
	public void citySelectStepsThroughCitiesAndEntersOnlyTheFirst() {
		// Stars from two cities are seeded: 3 in NEW YORK and 2 in LONDON, so the counter reads
		// their sum, 5.
		sp.edit().putInt("NEW YORK1levelCoin", 3).putInt("LONDON15levelCoin", 2).commit();
		start();
		tap(AnimatedSprite.class, PLAY);
		assertEquals("5", find(Text.class, 0).getText().toString());
		AnimatedSprite city = find(AnimatedSprite.class, CITY);
		// LEFT on the first city does nothing; the tile stays 0 and does not wrap.
		tap(AnimatedSprite.class, C_LEFT);
		assertEquals(0, city.getCurrentTileIndex());
		for (int i = 1; i <= Utils.NO_OF_CITY; i++)
			tap(AnimatedSprite.class, C_RIGHT);
		// NO_OF_CITY taps of RIGHT are one more than needed, so the last tap is clamped at the
		// final city.
		assertEquals(Utils.NO_OF_CITY - 1, city.getCurrentTileIndex());
		tap(AnimatedSprite.class, C_LEFT);
		// Tapping a locked city keeps the city select screen.
		tap(AnimatedSprite.class, CITY);
		assertTrue(scene() instanceof CitySelectScreen);
		// Steps back to the first city, the only one open with fresh preferences.
		for (int i = city.getCurrentTileIndex(); i > 0; i--)
			tap(AnimatedSprite.class, C_LEFT);
		tap(AnimatedSprite.class, CITY);
		assertTrue(scene() instanceof LevelScreen);
		back();
		assertTrue(scene() instanceof CitySelectScreen);
		back();
		assertTrue(scene() instanceof StartScreen);
	}

	// LevelScreen tags
	private static final int LEFT = 11, RIGHT = 12;

	@Test
	public void levelSelectOpensOnlyUnlockedLevels() {
		openLevels();
		// With no stored progress, page 0 shows level 1 open with 0 stars and levels 2 and 3
		// locked.
		assertEquals("0: 0 L L", rows());
		// Tapping a locked row leaves the scene unchanged.
		tap(Rectangle.class, 2);
		assertTrue(scene() instanceof LevelScreen);
		// Page 1 (levels 4 to 6) is all locked.
		tap(AnimatedSprite.class, RIGHT);
		assertEquals("1: L L L", rows());
		tap(AnimatedSprite.class, LEFT);
		// Row tag 1 on page 0 is level 1, which is open, so it leads to the equipment screen.
		tap(Rectangle.class, 1);
		assertTrue(scene() instanceof EnahanceEquipments);
		back();
		assertTrue(scene() instanceof LevelScreen);
		back();
		assertTrue(scene() instanceof CitySelectScreen);
		// Progress stored meanwhile, as a finished game does, shows on the next visit.
		sp.edit().putInt("NEW YORKmaxLevel", 2).putInt("NEW YORK1levelCoin", 2).commit();
		tap(AnimatedSprite.class, CITY);
		// Level 1 has 2 stars, level 2 is open with 0, and level 3 stays locked.
		assertEquals("0: 2 0 L", rows());
	}

	@Test
	public void levelLocksAndStarsFollowStoredProgressOnEveryPage() {
		// maxLevel 5 opens levels 1 to 5. Level 6 has stars stored, but it stays locked.
		sp.edit().putInt("NEW YORKmaxLevel", 5).putInt("NEW YORK1levelCoin", 3).putInt("NEW YORK2levelCoin", 1)
				.putInt("NEW YORK5levelCoin", 2).putInt("NEW YORK6levelCoin", 3).commit();
		openLevels();
		// LEFT on page 0 stays on page 0.
		tap(AnimatedSprite.class, LEFT);
		assertEquals("0: 3 1 0", rows());
		tap(AnimatedSprite.class, RIGHT);
		// Levels 4 and 5 show 0 and 2 stars. Level 6 shows L despite its 3 stored stars, because
		// the lock wins.
		assertEquals("1: 0 2 L", rows());
		// Level 6 is locked, so the tap stays on the level screen.
		tap(Rectangle.class, 3);
		assertTrue(scene() instanceof LevelScreen);
		// a star won while away gives the star counter a second digit
		assertEquals("9", starCounter());
		sp.edit().putInt("NEW YORK3levelCoin", 1).commit();
		// Pausing and resuming calls MainActivity's onResume, which refreshes the screen on show.
		controller.pause().resume();
		assertEquals("10", starCounter());
		// Four taps from page 1 would reach page 5, but the last page is 4 (levels 13 to 15), so
		// one tap is clamped.
		for (int i = 0; i < 4; i++)
			tap(AnimatedSprite.class, RIGHT);
		assertEquals("4: L L L", rows());
		for (int i = 0; i < 3; i++)
			tap(AnimatedSprite.class, LEFT);
		// Three LEFT taps return to page 1, where row tag 2 is level 5.
		tap(Rectangle.class, 2);
		tap(AnimatedSprite.class, EQ_PLAY);
		Intent game = shadowOf(activity).getNextStartedActivity();
		// Level 5 is the level the PLAY Intent carries.
		assertEquals(5, game.getIntExtra(Utils.EXTRA_LEVEL, 0));
	}

	// EnahanceEquipments tags
	private static final int EQ_PLAY = 12, EQ_LEFT = 15, EQ_RIGHT = 16, BUY = 17;

	@Test
	public void equipmentBuysUpgradesAndStartsTheGame() {
		// 1000 coins covers the first 700 price but not the next 3200.
		sp.edit().putInt(Utils.DB_COIN, 1000).commit();
		openLevels();
		tap(Rectangle.class, 1);
		// The first page is the area upgrade, at level 0 with a price of 700.
		assertEquals("700 0", equipment());
		tap(AnimatedSprite.class, BUY);
		// The purchase raises the area level by one and takes 700 coins, leaving 300. The page
		// then shows the next price, 3200, and 1 star.
		assertEquals(1, sp.getInt(Utils.STRWAREA, 0));
		assertEquals(300, sp.getInt(Utils.DB_COIN, 0));
		assertEquals("3200 1", equipment());

		// The pages share one parent that slides by CAMERA_WIDTH per page.
		Entity pages = (Entity) find(AnimatedSprite.class, BUY).getParent();
		for (int i = 0; i < 6; i++)
			tap(AnimatedSprite.class, EQ_RIGHT);
		// Six taps reach only -5 × CAMERA_WIDTH, so there are six pages and the last tap is
		// clamped. The six LEFT taps below likewise stop at 0.
		assertEquals(-5 * Utils.CAMERA_WIDTH, pages.getX(), 0);
		for (int i = 0; i < 6; i++)
			tap(AnimatedSprite.class, EQ_LEFT);
		assertEquals(0, pages.getX(), 0);

		back();
		assertTrue(scene() instanceof LevelScreen);
		tap(Rectangle.class, 1);
		tap(AnimatedSprite.class, EQ_PLAY);
		Intent game = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameScreen.class.getName(), game.getComponent().getClassName());
		assertEquals("NEW YORK", game.getStringExtra(Utils.EXTRA_CITY_NAME));
		assertEquals(1, game.getIntExtra(Utils.EXTRA_LEVEL, 0));
	}

	@Test
	public void equipmentPriceFollowsStoredLevelAndNeedsAsManyCoins() {
		// Seeds upgrade levels, plus a coin total one short of the area's next price.
		sp.edit().putInt(Utils.STRWAREA, 2).putInt(Utils.STRWPCAPACITY, 3).putInt(Utils.STREXTRAHEART, 1)
				.putInt(Utils.DB_COIN, 5699).commit();
		openLevels();
		tap(Rectangle.class, 1);
		tap(AnimatedSprite.class, EQ_RIGHT);
		// At capacity level 3 the page shows no price and 3 stars. Buying there does nothing and
		// opens no dialog.
		assertEquals(" 3", equipment());
		tap(AnimatedSprite.class, BUY);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		for (int i = 0; i < 4; i++)
			tap(AnimatedSprite.class, EQ_RIGHT);
		// Page 5 shows a level 1 item priced 3200.
		assertEquals("3200 1", equipment());
		for (int i = 0; i < 5; i++)
			tap(AnimatedSprite.class, EQ_LEFT);
		// Back on page 0, area level 2 costs 5700, one coin more than stored.
		assertEquals("5700 2", equipment());

		tap(AnimatedSprite.class, BUY);
		// The short purchase leaves coins and every upgrade level unchanged.
		assertEquals(5699, sp.getInt(Utils.DB_COIN, 0));
		assertEquals(3, sp.getInt(Utils.STRWPCAPACITY, 0));
		assertEquals(2, sp.getInt(Utils.STRWAREA, 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The dialog's Shop button must open the shop scene.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets a frame pass before the scene is checked.
		Touches.run(0.05);
		assertTrue(scene() instanceof Shop);
	}

	@Test
	public void settingsRowsToggleFlagsAndSoundDrivesMusic() throws Exception {
		start();
		play(startedService());
		tap(AnimatedSprite.class, SETTINGS);
		// All three flags default to on.
		assertEquals("111", tiles());
		tap(Rectangle.class, 1);
		// Row 1 is music and row 3 is vibration; both are now off and stored as false.
		tap(Rectangle.class, 3);
		assertEquals("010", tiles());
		assertFalse(sp.getBoolean(Utils.STRMUSIC, true));
		assertFalse(sp.getBoolean(Utils.STRVIBRATION, true));
		tap(Rectangle.class, 2);
		// With sound off every box reads 0, and the music service is asked to stop.
		assertEquals("000", tiles());
		assertFalse(sp.getBoolean(Utils.STRSOUND, true));
		assertMusicStopped();

		tap(Rectangle.class, 2);
		// Sound on, then music on, restarts the music with vibration still off.
		tap(Rectangle.class, 1);
		assertEquals("110", tiles());
		assertTrue(sp.getBoolean(Utils.STRSOUND, false));
		assertTrue(sp.getBoolean(Utils.STRMUSIC, false));
		play(startedService());
		back();
		assertTrue(scene() instanceof StartScreen);
	}

	@Test
	public void storedFlagsShowAndSoundOffKeepsMusicOff() throws Exception {
		sp.edit().putBoolean(Utils.STRSOUND, false).commit();
		start();
		// With sound stored off, no music request comes within 1.5 s.
		assertNull(startedService(30));
		tap(AnimatedSprite.class, SETTINGS);
		// The music and vibration boxes still show their stored on state; only the sound box shows
		// off.
		assertEquals("101", tiles());
	}

	@Test
	public void helpShowsFourPagesThenReturnsToMenu() {
		start();
		tap(AnimatedSprite.class, HELP);
		for (int page = 1; page <= 4; page++) {
			assertTrue(scene() instanceof HelpScreen);
			// Help page n is the Sprite tagged n, and page n + 1 is not yet shown.
			assertNotNull(find(Sprite.class, page));
			assertNull(find(Sprite.class, page + 1));
			// A tap in the middle turns the page. After the fourth page it returns to the start
			// screen.
			Touches.tap(activity, 640, 400);
		}
		assertTrue(scene() instanceof StartScreen);
		tap(AnimatedSprite.class, HELP);
		// Opening help again starts back at page 1.
		assertNotNull(find(Sprite.class, 1));
	}
}
