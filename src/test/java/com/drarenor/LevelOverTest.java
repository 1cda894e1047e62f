package com.drarenor;

import static com.drarenor.GameScreenTest.fires;
import static com.drarenor.GameScreenTest.net;
import static com.drarenor.GameScreenTest.start;
import static com.drarenor.GameScreenTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.drarenor.customsprites.Fire;
import com.drarenor.screens.GameScreen;
import com.drarenor.screens.ScoreScreen;
import com.drarenor.util.Utils;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelOverTest {
	static final String CITY = Utils.CITIES[0];
	Context context = RuntimeEnvironment.getApplication();
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

	@Before
	public void clear() {
		Utils.SP = null;
	}

	/** Starts the level with the net moved off to the left edge, where nobody falls. */
	static GameScreen alone(int level) {
		GameScreen g = start(level);
		GameScreenTest.dragNet(g, 0);
		return g;
	}

	/** Plays until the level closes; the Intent of the ScoreScreen it opens. */
	static Intent playOut(GameScreen g, Runnable player) {
		assertTrue(until(150, player, g::isFinishing));
		Intent score = shadowOf(g).getNextStartedActivity();
		assertEquals(ScoreScreen.class.getName(), score.getComponent().getClassName());
		return score;
	}

	static void assertScore(Intent score, String points, int medal, int fires, int people, String info) {
		assertEquals(points, score.getCharSequenceExtra("score").toString());
		assertEquals(medal, score.getIntExtra("medals", -1));
		assertEquals(fires, score.getIntExtra("fire", -1));
		assertEquals(people, score.getIntExtra("ppl", -1));
		assertEquals(3, score.getIntExtra("maxfire", -1));
		assertEquals(2, score.getIntExtra("maxppl", -1));
		assertEquals(info, score.getStringExtra("medalinfo"));
	}

	@Test
	public void levelOver() {
		// level 1 left alone: 3 fires burn out and 2 people land, 5 hits of 9: bronze
		Intent score = playOut(alone(1), () -> {});
		assertScore(score, "0", 1, 0, 0, "");
		assertEquals(1, sp.getInt(CITY + "1levelCoin", 0));
		assertEquals(2, sp.getInt(CITY + "maxLevel", 1));
		assertTrue(sp.getBoolean(CITY + "2", false));

		// level 10 left alone: the hearts run out long before its 12 fires and 6 people are done
		score = playOut(alone(10), () -> {});
		assertEquals("0", score.getCharSequenceExtra("score").toString());
		assertFalse(score.hasExtra("medals"));
		assertFalse(sp.contains(CITY + "10levelCoin"));

		// level 4 left alone: its 6 fires and 3 people take the 9 hits, the last ends the game and
		// the level's end is not shown as well
		GameScreen g = alone(4);
		score = playOut(g, () -> {});
		assertFalse(score.hasExtra("medals"));
		assertNull(shadowOf(g).getNextStartedActivity());
		assertFalse(sp.contains(CITY + "4levelCoin"));

		// level 3 with every fire put out and nobody caught, each heart one hit from going: the
		// third person to land ends the game at once
		GameScreen h = alone(3);
		for (AnimatedSprite heart : GameScreenTest.find(h, AnimatedSprite.class))
			if (heart.getY() == 60)
				heart.setCurrentTileIndex(2);
		score = playOut(h, () -> sprayer(h));
		assertFalse(score.hasExtra("medals"));
	}

	/** Sprays the first burning fire, refills a dry tank, and holds the net under falling people. */
	static void fireFighter(GameScreen g) {
		net(g);
		sprayer(g);
	}

	/** Sprays the first burning fire and refills a dry tank. */
	static void sprayer(GameScreen g) {
		if (GameScreenTest.tank(g) <= 20 && !GameScreenTest.spinner(g).isVisible())
			Touches.tapOn(g, GameScreenTest.button(g, true));
		for (Fire f : fires(g))
			if (((Entity) f.getParent()).getAlpha() > 0) {
				GameScreenTest.sprayAt(g, f);
				return;
			}
		GameScreenTest.touch(g, MotionEvent.ACTION_UP, 0, 0);
	}

	@Test
	public void medals() {
		GameScreen g = start(1);
		assertScore(playOut(g, () -> fireFighter(g)), "25", 3, 3, 2, "All fire Estinguished : All people Rescued");
		assertEquals(3, sp.getInt(CITY + "1levelCoin", 0));

		GameScreen h = start(1);
		assertScore(playOut(h, () -> net(h)), "10", 2, 0, 2, "All people Rescued");
		assertEquals(3, sp.getInt(CITY + "1levelCoin", 0));
	}

	/** Gives levels 1..levels of the city their best ratings, adding up to total. */
	void stars(String city, int levels, int total) {
		for (int l = 1; l <= levels; l++, total -= Math.min(3, total))
			sp.edit().putInt(city + l + "levelCoin", Math.min(3, total)).commit();
	}

	@Test
	public void openNextLevelGates() {
		// levels 3, 6, 9 and 12 open the next one at 6, 14, 22 and 30 stars in the city; a better
		// rating replaces the stored one, a lower one does not
		for (int[] gate : new int[][] { { 3, 6 }, { 6, 14 }, { 9, 22 }, { 12, 30 } }) {
			int level = gate[0];
			sp.edit().clear().putInt(CITY + "maxLevel", level).commit();
			stars(CITY, level - 1, gate[1] - 2);
			Utils.openNextLevel(context, CITY, level, 1);
			assertEquals(level, sp.getInt(CITY + "maxLevel", 1));
			Utils.openNextLevel(context, CITY, level, 2);
			assertEquals(level + 1, sp.getInt(CITY + "maxLevel", 1));
			assertTrue(sp.getBoolean(CITY + (level + 1), false));
			Utils.openNextLevel(context, CITY, level, 1);
			assertEquals(2, sp.getInt(CITY + level + "levelCoin", 0));
		}

		// level 15 opens the next city at 30, 33, 36 and 40 stars
		int[] need = { 30, 33, 36, 40 };
		for (int i = 0; i < 4; i++) {
			String next = Utils.CITIES[i + 1];
			sp.edit().clear().commit();
			stars(Utils.CITIES[i], 14, need[i] - 2);
			Utils.openNextLevel(context, Utils.CITIES[i], 15, 1);
			assertFalse(sp.getBoolean(next + 1, false));
			Utils.openNextLevel(context, Utils.CITIES[i], 15, 2);
			assertTrue(sp.getBoolean(next + 1, false));
			assertEquals(1, sp.getInt(next + "maxLevel", 0));
		}

		// replaying earlier levels while waiting at level 6's gate: maxLevel stays until the city
		// has 14 stars, then level 7 opens
		sp.edit().clear().putInt(CITY + "maxLevel", 6).commit();
		stars(CITY, 5, 13);
		Utils.openNextLevel(context, CITY, 2, 3);
		assertEquals(6, sp.getInt(CITY + "maxLevel", 1));
		Utils.openNextLevel(context, CITY, 5, 2);
		assertEquals(7, sp.getInt(CITY + "maxLevel", 1));
		assertTrue(sp.getBoolean(CITY + "7", false));
	}
}
