/*
 * Checks the end-of-level score screen by reading its numbers back from the scene. One test plays
 * a real level to get the ending intent, and the other feeds hand-made intents to check the bonus
 * arithmetic. Both compare shown with the intent's extras and with the coins stored under dbCoin.
 */
package com.drarenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drarenor.screens.GameScreen;
import com.drarenor.screens.ScoreScreen;
import com.drarenor.util.Utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreScreenTest {

	private SharedPreferences sp;
	private ScoreScreen screen;
	/** The score, bonus, bonus, bonus sum and total rows, then the medal count. */
	private int[] shown;

	@Before
	public void prefs() {
		Utils.SP = null;
		sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Seeding 50 coins lets each test check the gain as the stored value minus 50.
		sp.edit().putInt("dbCoin", 50).commit();
	}

	private void show(Intent intent) {
		screen = Robolectric.buildActivity(ScoreScreen.class, intent).setup().get();
		Scene scene = screen.getEngine().getScene();
		shown = new int[6];
		for (int i = 0; i < scene.getChildCount(); i++) {
			IEntity e = scene.getChildByIndex(i);
			// Rows are 79 apart starting at y 274, so y 432 gives (432 - 274) / 79 = 2. The index
			// is used only for texts in the column at 0.52 of the camera width that sit exactly on
			// a row, and sprites at y 85 are counted as medals.
			int row = ((int) e.getY() - 274) / 79;
			if (e instanceof Text && e.getX() == (int) (Utils.CAMERA_WIDTH * 0.52f) && (e.getY() - 274) % 79 == 0)
				shown[row] = Integer.parseInt(((Text) e).getText().toString());
			else if (e instanceof AnimatedSprite && e.getY() == 85)
				shown[5]++;
		}
	}

	@Test
	public void showsALevelEndingAddsCoinsSharesAndCloses() {
		// A level played out untouched, as the equipment screen's PLAY starts it.
		GameScreen game = Robolectric.buildActivity(GameScreen.class, new Intent()
				.putExtra("cityName", Utils.CITIES[0]).putExtra("levelNumber", 1)).setup().get();
		Intent ending = null;
		// Steps the clock one second at a time, for at most 120 seconds, until the level starts
		// another activity; that intent carries the score and medals.
		for (int s = 0; s < 120 && ending == null; s++) {
			Touches.run(1);
			ending = shadowOf(game).getNextStartedActivity();
		}
		assertNotNull(ending);
		show(ending);
		assertEquals(Integer.parseInt(ending.getStringExtra("score")), shown[0]);
		assertEquals(shown[1] + shown[2], shown[3]);
		int total = shown[0] + shown[3];
		assertEquals(total, shown[4]);
		assertEquals(ending.getIntExtra("medals", -1), shown[5]);
		assertEquals(50 + total, sp.getInt("dbCoin", 0));

		Touches.tap(screen, 60, 730); // SHARE
		IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(total, started.intent.getIntExtra("score", -1));
		FBSharingActivity fb = Robolectric.buildActivity(FBSharingActivity.class, started.intent).setup().get();
		Touches.run(0.1);
		// Handing the sharing activity's result code back as the screen's activity result is what
		// brings up the toast.
		shadowOf(screen).receiveResult(started.intent, shadowOf(fb).getResultCode(), null);
		assertEquals("shared successfully", ShadowToast.getTextOfLatestToast());

		Touches.tap(screen, 1100, 740); // NEXT
		assertTrue(screen.isFinishing());
	}

	@Test
	public void bonusesScaleToTenAndAddToTheCoins() {
		// The expected rows match each ratio scaled to ten and cut to a whole number: 4 of 5
		// people gives 8 and 7 of 20 fires gives 3. Their sum 11 plus the score 120 makes 131, and
		// 50 + 131 = 181 coins.
		show(new Intent().putExtra("score", "120").putExtra("medals", 3).putExtra("fire", 7)
				.putExtra("maxfire", 20).putExtra("ppl", 4).putExtra("maxppl", 5)
				.putExtra("medalinfo", "All people Rescued"));
		assertEquals("[120, 8, 3, 11, 131, 3]", java.util.Arrays.toString(shown));
		assertEquals(181, sp.getInt("dbCoin", 0));

		// A lost level sends the score alone.
		prefs();
		// The prefs() call above reset the coins to 50. With the score alone no medal sprite is
		// shown, and the total still adds the bonus sum.
		show(new Intent().putExtra("score", "35"));
		assertEquals(35, shown[0]);
		assertEquals(0, shown[5]);
		assertEquals(shown[0] + shown[3], shown[4]);
		assertEquals(50 + shown[4], sp.getInt("dbCoin", 0));
	}
}
