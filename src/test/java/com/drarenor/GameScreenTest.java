package com.drarenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.drarenor.customsprites.Fire;
import com.drarenor.customsprites.People;
import com.drarenor.pool.RainDropPool;
import com.drarenor.screens.GameScreen;
import com.drarenor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.ui.activity.BaseGameActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	@Before
	public void clear() {
		Utils.SP = null;
	}

	/** Starts GameScreen with the Intent the menus build for level 1 of the first city (its level changed if asked). */
	static GameScreen start(int level) {
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		Touches.run(0.1);
		tap(m, AnimatedSprite.class, 0); // PLAY
		tap(m, AnimatedSprite.class, 2); // the first city
		tap(m, Rectangle.class, 1); // the level 1 row
		tap(m, AnimatedSprite.class, 12); // PLAY on the equipment screen
		Intent intent = shadowOf(m).getNextStartedActivity();
		assertEquals(GameScreen.class.getName(), intent.getComponent().getClassName());
		assertEquals(Utils.CITIES[0], intent.getStringExtra("cityName"));
		assertEquals(1, intent.getIntExtra("levelNumber", 0));
		return Robolectric.buildActivity(GameScreen.class, new Intent(intent).putExtra("levelNumber", level)).setup().get();
	}

	static void tap(BaseGameActivity a, Class<?> type, int tag) {
		for (Entity e : all(a.getEngine().getScene(), new ArrayList<>()))
			if (type.isInstance(e) && e.getTag() == tag) {
				Touches.tapOn(a, (RectangularShape) e);
				return;
			}
	}

	static List<Entity> all(Entity e, List<Entity> out) {
		for (int i = 0; i < e.getChildCount(); i++) {
			out.add((Entity) e.getChildByIndex(i));
			all((Entity) e.getChildByIndex(i), out);
		}
		return out;
	}

	static Scene scene(GameScreen g) {
		return g.getEngine().getScene();
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> find(GameScreen g, Class<T> type) {
		List<T> out = new ArrayList<>();
		for (Entity e : all(scene(g), new ArrayList<>()))
			if (type.isInstance(e))
				out.add((T) e);
		return out;
	}

	static String score(GameScreen g) {
		return find(g, Text.class).get(0).getText().toString();
	}

	/** The last heart: hearts are drawn at y 60, 40 px apart from x 20. */
	static AnimatedSprite lastHeart(GameScreen g) {
		AnimatedSprite last = null;
		for (AnimatedSprite s : find(g, AnimatedSprite.class))
			if (s.getY() == 60 && (last == null || s.getX() > last.getX()))
				last = s;
		return last;
	}

	static ButtonSprite button(GameScreen g, boolean right) {
		for (ButtonSprite b : find(g, ButtonSprite.class))
			if (b.getX() > 700 == right)
				return b;
		return null;
	}

	/** The water left in the tank: the height of the layer in the hydrant. */
	static float tank(GameScreen g) {
		for (Sprite s : find(g, Sprite.class))
			if (s.getWidth() == 125)
				return ((RectangularShape) s.getChildByIndex(0)).getHeight();
		return -1;
	}

	static void touch(GameScreen g, int action, float x, float y) {
		Touches.touch(g, action, x, y);
	}

	/** Holds the spray on a 100 px square (a fire or a pick-up): the spray's centre sits 145 above the finger. */
	static void sprayAt(GameScreen g, RectangularShape s) {
		float[] p = s.convertLocalToSceneCoordinates(0, 0);
		touch(g, MotionEvent.ACTION_DOWN, p[0] + 50, p[1] + 50 + 145);
	}

	/** Drags the net (the sprite holding the fireman and the dog) to centre x. */
	static void dragNet(GameScreen g, float x) {
		AnimatedSprite net = find(g, AnimatedSprite.class).stream().filter(s -> s.getChildCount() == 2).findFirst().get();
		float[] c = net.convertLocalToSceneCoordinates(net.getWidth() / 2, net.getHeight() / 2);
		touch(g, MotionEvent.ACTION_DOWN, c[0], c[1]);
		touch(g, MotionEvent.ACTION_MOVE, x, c[1]);
		touch(g, MotionEvent.ACTION_UP, x, c[1]);
	}

	/** Holds the net under every person who has begun to fall (raised to z 50 for the fall). */
	static void net(GameScreen g) {
		for (People p : find(g, People.class))
			if (p.getZIndex() == 50 && p.getY() < 700)
				dragNet(g, p.getX() + p.getWidth() / 2);
	}

	/** Windows with a fire in them: a fire is a child of its window. */
	static List<Fire> fires(GameScreen g) {
		return find(g, Fire.class);
	}

	/**
	 * Runs the clock frame by frame (16 ms), the player acting before each, until done; false if
	 * time ran out. A fire put out is seen before the next frame can light a new one in its window.
	 */
	static boolean until(double seconds, Runnable player, BooleanSupplier done) {
		for (double t = 0; t < seconds; t += 0.016) {
			if (done.getAsBoolean())
				return true;
			player.run();
			Touches.run(0.016);
		}
		return done.getAsBoolean();
	}

	static boolean tiles(AnimatedSprite s, int from, int to) {
		return s.getCurrentTileIndex() >= from && s.getCurrentTileIndex() <= to;
	}

	@Test
	public void playingALevel() {
		GameScreen g = start(1);
		// level 1 of level.lvl: houses 0 and 4, three rows of three windows, each over its broken look
		assertEquals(2 * 2 * 9, find(g, Sprite.class).stream().filter(s -> s.getWidth() == 136).count());
		Touches.run(0.1);
		Fire a = fires(g).get(0);
		Entity window = (Entity) a.getParent();
		assertTrue(tiles(a, 0, 3));
		assertEquals(1, find(g, People.class).size());

		// the fire grows while the net catches the first person, who runs off: +5
		assertTrue(until(20, () -> net(g), () -> score(g).equals("5") && tiles(a, 7, 10)));
		assertEquals(0, lastHeart(g).getCurrentTileIndex());

		// held spray puts it out: +5, the window stays whole
		assertTrue(until(8, () -> { net(g); sprayAt(g, a); }, () -> a.getParent() != window));
		touch(g, MotionEvent.ACTION_UP, 0, 0);
		Touches.run(0.1);
		assertEquals("10", score(g));
		assertEquals(1, window.getAlpha(), 0);

		// the next fire, left alone, burns out: its window breaks, a heart hit and a vibration
		Fire b = fires(g).get(0);
		Entity broken = (Entity) b.getParent();
		assertTrue(until(30, () -> net(g), () -> b.getParent() != broken));
		assertEquals(0, broken.getAlpha(), 0);
		assertEquals(1, lastHeart(g).getCurrentTileIndex());
		assertEquals(100, shadowOf(g.getSystemService(Vibrator.class)).getMilliseconds());
		assertEquals("15", score(g));
	}

	static int stage(Fire f) {
		return f.getCurrentTileIndex() <= 3 ? 1 : f.getCurrentTileIndex() <= 10 ? 2 : 3;
	}

	@Test
	public void fireGrowsAloneAndShrinksUnderWater() {
		GameScreen g = start(1);
		Touches.run(0.1);
		Fire a = fires(g).get(0);
		Entity window = (Entity) a.getParent();
		List<Integer> stages = new ArrayList<>(List.of(stage(a)));
		Runnable watch = () -> {
			if (stage(a) != stages.get(stages.size() - 1))
				stages.add(stage(a));
		};
		assertTrue(until(16, watch, () -> stage(a) == 3));
		assertTrue(until(8, () -> { sprayAt(g, a); watch.run(); }, () -> a.getParent() != window));
		assertEquals(List.of(1, 2, 3, 2, 1), stages);
		assertEquals(1, window.getAlpha(), 0);
	}

	static AnimatedSprite spray(GameScreen g) {
		return find(g, AnimatedSprite.class).stream().filter(s -> s.getWidth() == 335).findFirst().get();
	}

	/** The refill spinner, in the middle of the screen. */
	static Sprite spinner(GameScreen g) {
		return find(g, Sprite.class).stream().filter(s -> s.getX() == 625 && s.getY() == 350).findFirst().get();
	}

	@Test
	public void pauseMenuAndRefill() {
		GameScreen g = start(1);
		// PAUSE stops the game (the walking person stands still), RESUME goes on
		Touches.run(0.1);
		People p = find(g, People.class).get(0);
		Touches.tapOn(g, button(g, false));
		MenuScene menu = (MenuScene) scene(g).getChildScene();
		float x = p.getX();
		Touches.run(1);
		assertEquals(x, p.getX(), 0);
		Touches.tapOn(g, (RectangularShape) menu.getChildByIndex(1));
		assertFalse(scene(g).hasChildScene());
		Touches.run(0.1);
		assertTrue(p.getX() != x);

		// spraying an empty spot drains the tank until the spray stops
		assertEquals(200, tank(g), 0);
		touch(g, MotionEvent.ACTION_DOWN, 1300, 300);
		assertTrue(until(12, () -> {}, () -> !spray(g).isVisible()));
		assertTrue(tank(g) <= 20);
		Touches.tapOn(g, button(g, true));
		assertTrue(spinner(g).isVisible());
		touch(g, MotionEvent.ACTION_DOWN, 1300, 300);
		Touches.run(0.1);
		assertFalse(spray(g).isVisible());
		assertTrue(until(5, () -> {}, () -> !spinner(g).isVisible()));
		assertEquals(200, tank(g), 0);
		touch(g, MotionEvent.ACTION_DOWN, 1300, 300);
		assertTrue(spray(g).isVisible());
		touch(g, MotionEvent.ACTION_UP, 1300, 300);

		// Back opens and closes the menu; MAIN MENU leaves
		g.onBackPressed();
		assertTrue(scene(g).getChildScene() instanceof MenuScene);
		g.onBackPressed();
		assertFalse(scene(g).hasChildScene());
		g.onBackPressed();
		Touches.tapOn(g, (RectangularShape) menu.getChildByIndex(2));
		assertTrue(g.isFinishing());

		// RESTART starts the level again from the same Intent
		GameScreen h = Robolectric.buildActivity(GameScreen.class, g.getIntent()).setup().get();
		Touches.tapOn(h, button(h, false));
		Touches.tapOn(h, (RectangularShape) scene(h).getChildScene().getChildByIndex(0));
		assertTrue(h.isFinishing());
		Intent again = shadowOf(h).getNextStartedActivity();
		assertEquals(GameScreen.class.getName(), again.getComponent().getClassName());
		assertEquals(Utils.CITIES[0], again.getStringExtra("cityName"));
		assertEquals(1, again.getIntExtra("levelNumber", 0));
	}

	@Test
	public void sprayedPickUpActs() {
		GameScreen g = start(1);
		// level 1 shows one pick-up (rain, helicopter or full tank) after 20 s, somewhere on screen
		Sprite[] up = new Sprite[1];
		assertTrue(until(25, () -> {}, () -> (up[0] = find(g, Sprite.class).stream()
				.filter(s -> s.getZIndex() == 60 && s.isVisible()).findFirst().orElse(null)) != null));
		assertTrue(until(1, () -> sprayAt(g, up[0]), () -> !up[0].isVisible()));
		float tank = tank(g);
		Touches.run(0.5);
		boolean rain = RainDropPool.alRd.size() == 50;
		boolean helicopter = find(g, Sprite.class).stream().anyMatch(s -> s.getWidth() == 1280 && s.isVisible());
		boolean fullTank = tank(g) == tank;
		assertEquals(1, (rain ? 1 : 0) + (helicopter ? 1 : 0) + (fullTank ? 1 : 0));
	}

	/**
	 * The three pick-ups, the scene's plain sprites with their own update, in the order it holds
	 * them before any shows: rain, helicopter, full tank.
	 */
	static List<Sprite> pickUps(GameScreen g) {
		List<Sprite> ups = new ArrayList<>();
		for (int i = 0; i < scene(g).getChildCount(); i++) {
			Entity e = (Entity) scene(g).getChildByIndex(i);
			if (e.getClass().isAnonymousClass() && e.getClass().getSuperclass() == Sprite.class)
				ups.add((Sprite) e);
		}
		assertEquals(3, ups.size());
		return ups;
	}

	static int shown(List<Sprite> ups) {
		for (int i = 0; i < ups.size(); i++)
			if (ups.get(i).isVisible())
				return i;
		return -1;
	}

	/** Starts the level until its first pick-up, drawn at random, is the kind asked, then sprays it. */
	static GameScreen sprayedFirst(int level, int kind) {
		for (int tries = 0; tries < 60; tries++) {
			GameScreen g = Robolectric.buildActivity(GameScreen.class, new Intent()
					.putExtra("cityName", Utils.CITIES[0]).putExtra("levelNumber", level)).setup().get();
			dragNet(g, 0);
			List<Sprite> ups = pickUps(g);
			assertTrue(until(25, () -> {}, () -> shown(ups) >= 0));
			if (shown(ups) == kind) {
				assertTrue(until(1, () -> sprayAt(g, ups.get(kind)), () -> shown(ups) < 0));
				touch(g, MotionEvent.ACTION_UP, 0, 0);
				return g;
			}
			g.finish();
		}
		throw new AssertionError("no pick-up of kind " + kind);
	}

	@Test
	public void helicopterPutsOutTheFiresItPasses() {
		GameScreen g = sprayedFirst(1, 1);
		List<Fire> burning = fires(g);
		int before = Integer.parseInt(score(g));
		assertTrue(burning.size() > 0);
		Touches.run(1.2);
		assertTrue(Integer.parseInt(score(g)) >= before + 5 * burning.size());
	}

	@Test
	public void pickUpsComeAgainAfterOneTimesOutOrTheFullTankEnds() {
		// three extra hearts, so that no level here is lost
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt(Utils.STREXTRAHEART, 3).commit();
		// level 4 shows two pick-ups, 18 s apart: the first, left alone, hides after 15 s
		GameScreen g = start(4);
		List<Sprite> ups = pickUps(g);
		assertTrue(until(20, () -> net(g), () -> shown(ups) >= 0));
		assertTrue(until(16, () -> net(g), () -> shown(ups) < 0));
		assertTrue(until(20, () -> net(g), () -> shown(ups) >= 0));

		// a sprayed full tank keeps the tank full for 20 s; the next pick-up follows, in level 9,
		// which lasts longer
		GameScreen h = sprayedFirst(9, 2);
		List<Sprite> next = pickUps(h);
		assertTrue(until(40, () -> {}, () -> shown(next) >= 0));
	}
}
