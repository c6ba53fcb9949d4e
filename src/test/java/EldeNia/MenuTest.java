/*
 * Drives the menu screens through the key and touch helpers of Phone, with each test starting at
 * the menu. It checks the records written on first start and read on a later start, reaching each
 * menu screen and back, locked level tiles, the sound switch and exit. The game loop runs on its
 * own thread, so the tests read GameState and canvas fields directly and wait on them with await.
 */
package EldeNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

public class MenuTest extends Phone {

	@Before
	public void toMenu() {
		start();
	}

	@Test
	public void firstStartWritesDefaultsAndLaterStartReadsSavedLevel() throws Exception {
		// Opening with false fails when the store is missing, so this also shows that the first
		// start created it.
		RecordStore records = RecordStore.openRecordStore("EldeNia", false);
		assertEquals(3, records.getNumRecords());
		assertEquals("1", new String(records.getRecord(1)));
		assertEquals("1", new String(records.getRecord(2)));
		assertEquals("0", new String(records.getRecord(3)));

		canvas.store.saveLevel("4");
		// GameState is static and outlives the canvas, so it is set back to the logo before the
		// MIDlet starts again.
		GameState.screen = 0;
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		GameCanvas later = current();
		// A new canvas must take its unlocked level from record 2, and must add no record.
		assertNotEquals(canvas, later);
		assertEquals(4, later.savedLevel);
		assertEquals(3, records.getNumRecords());
	}

	@Test
	public void menuReachesEachScreenAndBackByKeys() {
		// setting, help, highscore and about, each one step further right; back is their last button
		for (int i = 1; i <= 4; i++) {
			for (int k = 0; k < i; k++) {
				// From selection 0, i steps right land on button i, and pick sends button i to
				// screen i + 4.
				key(Canvas.RIGHT);
			}
			key(Canvas.FIRE);
			final int screen = i + 4;
			await(() -> GameState.screen == screen);
			// LEFT wraps from selection 0 to the last button, which is back on each of these
			// screens: (0 + 2 - 1) % 2 = 1 on settings, and 0 on the one-button screens.
			key(Canvas.LEFT);
			key(Canvas.FIRE);
			await(() -> GameState.screen == 2);
		}
		key(Canvas.FIRE);
		await(() -> GameState.screen == 3);
		// On the level select LEFT wraps too, to button 35, the back button after the 35 tiles.
		key(Canvas.LEFT);
		key(Canvas.FIRE);
		await(() -> GameState.screen == 2);
	}

	@Test
	public void menuReachesEachScreenAndBackByTouch() {
		// Points a little in from the corners of the setting (50, 125), help (50, 170), highscore
		// (170, 80) and about (170, 125) buttons.
		int[] menuX = { 100, 100, 220, 220 };
		int[] menuY = { 140, 185, 95, 140 };
		for (int i = 0; i < 4; i++) {
			touch(menuX[i], menuY[i]);
			final int screen = i + 5;
			await(() -> GameState.screen == screen);
			touch(290, 220);
			await(() -> GameState.screen == 2);
		}
		// a release away from the pressed button picks nothing
		press(1, 100, 95);
		press(2, 10, 10);
		touch(100, 95);
		await(() -> GameState.screen == 3);
		touch(290, 220);
		await(() -> GameState.screen == 2);
	}

	@Test
	public void lockedTileDoesNotStartAndOpenOneDoes() {
		touch(100, 95);
		await(() -> GameState.screen == 3);
		// level 2 is locked: neither touch nor keys start it
		touch(80, 55);
		key(Canvas.FIRE);
		// a row down and a tile left, then a row up, back to tile 1
		key(Canvas.DOWN);
		key(Canvas.LEFT);
		await(() -> canvas.menuSelection == 7);
		assertEquals(3, GameState.screen);
		key(Canvas.UP);
		key(Canvas.FIRE);
		await(() -> GameState.screen == 9);
		assertEquals(1, canvas.level);
		assertEquals(3, canvas.lives);
		assertEquals(10, canvas.targetCount);
	}

	@Test
	public void soundOffStopsTunesAndShowsOffButton() {
		// A tune is started first so that the switch has one to stop.
		canvas.playMusic(2);
		touch(100, 140);
		await(() -> GameState.screen == 5);
		touch(160, 115);
		await(() -> !GameState.soundOn && canvas.midiPlayers[0].getState() != Player.STARTED
				&& canvas.midiPlayers[1].getState() != Player.STARTED && canvas.midiPlayers[2].getState() != Player.STARTED);
		// The press left selection 0, so the sound button is drawn with the focused image of the
		// off pair.
		assertEquals(colour(canvas.soundButtons[3]), shownColour(160, 115));
		touch(160, 115);
		await(() -> GameState.soundOn);
		assertEquals(colour(canvas.soundButtons[1]), shownColour(160, 115));
	}

	@Test
	public void exitDestroysMidlet() {
		for (int k = 0; k < 5; k++) {
			// Five steps down from play reach button 5, exit.
			key(Canvas.DOWN);
		}
		key(Canvas.FIRE);
		await(() -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet));
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
	}

	private static int colour(Image image) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
		return rgb[0];
	}

	private int shownColour(int x, int y) {
		// Paints one frame into an off-screen image the size of the screen that start sets.
		Image screen = Image.createImage(320, 240);
		canvas.paint(screen.getGraphics());
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}
}
