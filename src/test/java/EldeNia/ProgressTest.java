/*
 * Finishes levels and checks the saved progress, reading it straight from the record store: the
 * unlocked level in record 2 and the best score in record 3. It also checks the screen and the
 * tune that follow. The first two tests share finishLevel1.
 */
package EldeNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class ProgressTest extends Phone {

	private RecordStore records;

	@Before
	public void toMenu() throws Exception {
		start();
		records = RecordStore.openRecordStore("EldeNia", false);
	}

	// takes level 1's ten items, in a row at y -0.2 from x 0.5 to 1.99
	private void finishLevel1() {
		play(1);
		// Steers to (0.5, -0.2), the height of the row, and then a held RIGHT sweeps along it.
		press(1, 80, 180);
		await(() -> Math.abs(canvas.hero.y + 0.2F) < 0.001F);
		press(2, 80, 180);
		hold(Canvas.RIGHT);
		await(() -> GameState.screen == 10);
		release(Canvas.RIGHT);
		// Ten items at 10 points each.
		assertEquals(100, canvas.score);
		assertNotEquals(Player.STARTED, canvas.midiPlayers[0].getState());
		await(() -> canvas.midiPlayers[2].getState() == Player.STARTED);
	}

	private String record(int id) throws Exception {
		return new String(records.getRecord(id));
	}

	@Test
	public void finishingTheSavedLevelUnlocksAndSavesTheNext() throws Exception {
		finishLevel1();
		assertEquals(2, canvas.savedLevel);
		assertEquals("2", record(2));
		assertEquals("100", record(3));
		key(Canvas.FIRE);
		await(() -> GameState.screen == 9 && canvas.level == 2);
		assertEquals(0, canvas.collectCount);
	}

	@Test
	public void anEarlierLevelOrLowerScoreChangesNoProgress() throws Exception {
		canvas.store.saveLevel("3");
		canvas.store.saveScore("500");
		// Level 1 is now below the saved level, so finishing it unlocks nothing, and 100 is below
		// the best score of 500.
		canvas.savedLevel = 3;
		finishLevel1();
		assertEquals(3, canvas.savedLevel);
		assertEquals("3", record(2));
		assertEquals("500", record(3));
	}

	@Test
	public void finishingLevel35ShowsCongratulations() throws Exception {
		canvas.savedLevel = 35;
		play(35);
		// all but the item at (1.7, 0.3) are taken already
		for (int i = 0; i < canvas.targetCount; i++) {
			// Only item 5 is left, and the count is one short, so taking that item completes the
			// level.
			canvas.items[i].taken = i != 5;
		}
		canvas.collectCount = canvas.targetCount - 1;
		// The target is 272 / 160 = 1.7 and 1.3 - 120 / 120 = 0.3, with the camera still at 0.
		press(1, 272, 120);
		await(() -> GameState.screen == 12);
		await(() -> canvas.midiPlayers[1].getState() == Player.STARTED);
		// savedLevel was raised in memory only, and level 35 unlocks no further level, so record 2
		// keeps its first-start value.
		assertEquals("1", record(2));
		assertEquals(35, canvas.savedLevel);
		// The menu button sits at (140, 150).
		touch(160, 160);
		await(() -> GameState.screen == 2);
	}
}
