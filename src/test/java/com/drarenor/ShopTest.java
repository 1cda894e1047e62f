/*
 * Checks the shop scene reached from the main menu. The share item pays 4000 coins once the
 * sharing activity reports success, and a coin pack pays 8000 only when the billing stub is set to
 * paid. Each test starts at the shop through openShop and reads coins from dbCoin, which the
 * assertions expect to begin at 0.
 */
package com.drarenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drarenor.screens.Shop;
import com.drarenor.screens.StartScreen;
import com.drarenor.util.Utils;
import com.meltanix.tutorial.simpleinappbillingv3v3.util.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	private MainActivity main;
	private SharedPreferences sp;

	@Before
	public void openShop() {
		Utils.SP = null;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		sp = PreferenceManager.getDefaultSharedPreferences(main);
		Touches.run(0.1);
		Touches.tap(main, 640, 558); // SHOP, the third wide menu button
		assertTrue(main.getEngine().getScene() instanceof Shop);
	}

	@After
	public void unpaid() {
		// The paid flag is static in the billing stub, so it must be reset here, or a paid
		// purchase would carry over into later tests.
		IabHelper.setPaidForTests(false);
	}

	private int coins() {
		return sp.getInt("dbCoin", 0);
	}

	@Test
	public void shareItemPaysAndBackReturnsToMenu() {
		Touches.tap(main, 640, 400); // the item in the middle of the first page
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(FBSharingActivity.class.getName(), started.intent.getComponent().getClassName());
		FBSharingActivity fb = Robolectric.buildActivity(FBSharingActivity.class, started.intent).setup().get();
		Touches.run(0.1);
		// Handing the sharing activity's result code back as the menu's activity result is what
		// credits the coins.
		shadowOf(main).receiveResult(started.intent, shadowOf(fb).getResultCode(), null);
		assertEquals(4000, coins());
		Touches.tap(main, 128, 743); // BACK
		assertTrue(main.getEngine().getScene() instanceof StartScreen);
	}

	@Test
	public void shareRewardOnlyOnSuccessAndOnlyOnce() {
		// Result 0 pays nothing, the first 1 pays 4000 and the second 1 leaves 4000, so the reward
		// is given only once.
		for (int result : new int[] { 0, 1, 1 }) {
			Touches.tap(main, 640, 400);
			Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
			shadowOf(main).receiveResult(intent, result, null);
			assertEquals(result == 0 ? 0 : 4000, coins());
		}
	}

	@Test
	public void coinPackCreditsOnlyWhenPaid() {
		Touches.tap(main, 1166, 400); // right arrow: the first coin pack
		Touches.tap(main, 640, 400);
		assertEquals(0, coins());
		assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
		// The same tap as before now pays, taking the coins from 0 to 8000.
		IabHelper.setPaidForTests(true);
		Touches.tap(main, 640, 400);
		assertEquals(8000, coins());
	}
}
