package EldeNia;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameMIDlet extends MIDlet {

	private GameCanvas canvas;

	protected final void startApp() {
		// The canvas and its loop are made on the first call only; a later call shows it again.
		if (canvas == null) {
			canvas = new GameCanvas(this);
			// The canvas is its own Runnable, and its loop runs on this thread.
			new Thread(canvas).start();
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
	}
}
