package EldeNia;

public final class GameState {

	// The screen shown: 0 logo, 1 splash, 2 menu, 3 level select, 4 paused, 5 settings, 6 help,
	// 7 high score, 8 about, 9 play, 10 level complete, 11 game over, 12 congratulations.
	static int screen = 0;
	/**
	 * These fields are static, so they outlive a MIDlet restart; Phone.start sets both back before
	 * each test.
	 */
	static boolean soundOn = true;
}
