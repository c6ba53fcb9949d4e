package EldeNia;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts the game in MicroEmulator headless, with a new record store in memory, and hands it
// keys and touches as the phone does.
public abstract class Phone {

	GameCanvas canvas;

	void start() {
		GameState.screen = 0;
		GameState.soundOn = true;
		// A 320 by 240 device, the size the layouts are drawn for.
		Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "320", "240", "EldeNia.GameMIDlet" });
		canvas = current();
		// The logo lasts 2 s, within the 5 s await.
		await(() -> GameState.screen == 1);
		key(Canvas.FIRE);
		await(() -> GameState.screen == 2);
	}

	// from the menu, through the level select, into a level up to the saved one
	void play(int level) {
		touch(100, 95);
		await(() -> GameState.screen == 3);
		// Tile centres: 15 px into the tile at 25 + 40 per column and 40 + 34 per row.
		touch(40 + (level - 1) % 7 * 40, 55 + (level - 1) / 7 * 34);
		await(() -> GameState.screen == 9 && canvas.level == level);
	}

	GameController controller() {
		try {
			// The field is private, so it is read by reflection.
			Field field = GameCanvas.class.getDeclaredField("controller");
			field.setAccessible(true);
			return (GameController) field.get(canvas);
		} catch (ReflectiveOperationException ex) {
			throw new RuntimeException(ex);
		}
	}

	// the canvas of the MIDlet running now, once it is shown
	static GameCanvas current() {
		// The canvas is shown after startApp, so this waits for it.
		await(() -> Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() != null);
		return (GameCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	void key(int gameAction) {
		hold(gameAction);
		release(gameAction);
	}

	void hold(int gameAction) {
		// getKeyCode gives a key that getGameAction maps back to the same action.
		display().keyPressed(canvas.getKeyCode(gameAction));
	}

	void release(int gameAction) {
		display().keyReleased(canvas.getKeyCode(gameAction));
	}

	void touch(int x, int y) {
		press(1, x, y);
		press(2, x, y);
	}

	// 1 puts the finger down, 2 lifts it
	static void press(int type, int x, int y) {
		if (type == 1) {
			display().pointerPressed(x, y);
		} else {
			display().pointerReleased(x, y);
		}
	}

	static void await(BooleanSupplier condition) {
		// Each condition gets 5 s, checked every 5 ms.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("state not reached in 5 s");
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException ex) {
				throw new RuntimeException(ex);
			}
		}
	}
}
