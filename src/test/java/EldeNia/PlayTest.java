/*
 * Plays levels through the phone helpers and checks movement by keys and by a held touch, taking
 * items, enemy hits, game over and retry, pausing, and that every level's items are within reach.
 * With the camera at 0, a touch at (x, y) steers towards (x / 160, 1.3 - y / 120) in world units.
 */
package EldeNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class PlayTest extends Phone {

	@Before
	public void toMenu() {
		start();
	}

	@Test
	public void heldKeyMovesHeroAndReleaseStops() throws Exception {
		play(1);
		hold(Canvas.RIGHT);
		// A held RIGHT sets vx to 1, so the hero covers about 0.8 units from x 0.2.
		await(() -> canvas.hero.x > 1.0F);
		release(Canvas.RIGHT);
		Thread.sleep(100);
		float x = canvas.hero.x;
		Thread.sleep(200);
		assertEquals(x, canvas.hero.x, 0.0F);
		assertEquals(0.9F, canvas.hero.y, 0.0F);
		// Between x 0.5 and 4.9 the camera sits half a unit behind the hero.
		assertEquals(x - 0.5F, canvas.scrollX, 0.0F);
	}

	@Test
	public void heldTouchMovesHeroTowardsPoint() throws Exception {
		play(1);
		// the point at (1.5, 0.8) in the world
		press(1, 240, 60);
		// The target is 240 / 160 = 1.5 and 1.3 - 60 / 120 = 0.8; step stops exactly on the
		// target, but y is compared loosely for float error.
		await(() -> canvas.hero.x == 1.5F && Math.abs(canvas.hero.y - 0.8F) < 0.001F);
		press(2, 240, 60);
		hold(Canvas.UP);
		// UP climbs to the clamp at 1.3, and x stays where steering left it.
		await(() -> canvas.hero.y == 1.3F);
		release(Canvas.UP);
		assertEquals(1.5F, canvas.hero.x, 0.0F);
	}

	@Test
	public void takingAnItemCountsAndScores() throws Exception {
		play(1);
		// the first item, at (0.5, -0.2)
		press(1, 80, 180);
		await(() -> canvas.collectCount > 0);
		assertTrue(canvas.items[0].taken);
		int alive = 0;
		for (int i = 0; i < canvas.particles.length; i++) {
			alive += canvas.particles[i].life > 0.0F ? 1 : 0;
		}
		// burst gives each take at most five particles, and those from earlier takes may already
		// have run out.
		assertTrue(alive > 0 && alive <= 5 * canvas.collectCount);
		await(() -> Math.abs(canvas.hero.y + 0.2F) < 0.001F);
		Thread.sleep(200);
		assertEquals(10 * canvas.collectCount, canvas.score);
		assertFalse(canvas.items[9].taken);
	}

	@Test
	public void enemyCostsOneLifeOnlyOnce() throws Exception {
		// Level 17 is unlocked in memory only, so its tile can be picked.
		canvas.savedLevel = 17;
		play(17);
		// straight down from the start onto the roller at (0.2, -0.5), and on to the bottom
		hold(Canvas.DOWN);
		await(() -> canvas.lives == 2);
		assertTrue(canvas.rollers[0].hit);
		// The roller's hit flag stays set, so passing through it and resting on the floor at -0.7
		// costs no more lives.
		await(() -> canvas.hero.y == -0.7F);
		Thread.sleep(200);
		release(Canvas.DOWN);
		assertEquals(2, canvas.lives);
		assertEquals(9, GameState.screen);
	}

	@Test
	public void lastLifeAndClockEndInGameOverAndRetryRestores() {
		canvas.savedLevel = 17;
		play(17);
		// The next hit leaves no lives, and update turns that into game over.
		canvas.lives = 1;
		hold(Canvas.DOWN);
		await(() -> GameState.screen == 11);
		release(Canvas.DOWN);
		assertNotEquals(Player.STARTED, canvas.midiPlayers[0].getState());
		// Game over focuses button 0, retry, which restarts the same level with three lives.
		key(Canvas.FIRE);
		await(() -> GameState.screen == 9);
		assertEquals(17, canvas.level);
		assertEquals(3, canvas.lives);
		assertFalse(canvas.rollers[0].hit);
		assertEquals(0.9F, canvas.hero.y, 0.0F);

		// The clock alone ends the level now, while lives stay at 3.
		canvas.levelDuration = 0.3F;
		await(() -> GameState.screen == 11);
		assertEquals(3, canvas.lives);
		touch(200, 160);
		await(() -> GameState.screen == 2);
	}

	@Test
	public void pauseKeepsTheClockAndResumeGoesOn() throws Exception {
		play(1);
		GameController controller = controller();
		await(() -> controller.clock > 0.2F);
		// by FIRE, by the pause button and when the canvas is hidden
		for (int way = 0; way < 3; way++) {
			if (way == 0) {
				key(Canvas.FIRE);
			} else if (way == 1) {
				touch(296, 16);
			} else {
				Display.getDisplay(MIDletBridge.getCurrentMIDlet()).setCurrent(new Form("away"));
			}
			await(() -> GameState.screen == 4);
			assertNotEquals(Player.STARTED, canvas.midiPlayers[0].getState());
			float clock = controller.clock;
			// update runs only on screen 9, so the clock holds while the game is paused.
			Thread.sleep(200);
			assertEquals(clock, controller.clock, 0.0F);
			if (way == 2) {
				Display.getDisplay(MIDletBridge.getCurrentMIDlet()).setCurrent(canvas);
			}
			key(Canvas.FIRE);
			// Resume picks button 0. paint caps each step at 0.1 s, so the first frame after the
			// pause adds at most that.
			await(() -> controller.clock > clock);
			assertTrue(controller.clock < clock + 0.5F);
		}
		key(Canvas.FIRE);
		// FIRE pauses, RIGHT focuses the menu button and FIRE picks it.
		key(Canvas.RIGHT);
		key(Canvas.FIRE);
		await(() -> GameState.screen == 2);
	}

	@Test
	public void everyLevelsItemsCanBeReached() {
		// the hero's box reaches 0.125 beyond its range of x 0..6.4 and y -0.7..1.3
		for (int level = 1; level <= 35; level++) {
			canvas.level = level;
			canvas.resetLevel();
			for (int i = 0; i < canvas.targetCount; i++) {
				Sprite item = canvas.items[i];
				assertTrue("level " + level + " item " + i, item.x > -0.125F && item.x < 6.525F && item.y > -0.825F && item.y < 1.425F);
			}
		}
	}
}
