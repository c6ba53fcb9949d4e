package EldeNia;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameController {

	private GameCanvas canvas;
	// time of the last paint, for the step of each frame
	private long lastTime;
	// seconds on the logo screen
	private float logoTime;
	// the buttons of the current screen, set by layout(): image pairs and top-left corners
	private Image[][] buttons = new Image[36][];
	private int[] buttonX = new int[36];
	private int[] buttonY = new int[36];
	private int buttonCount;
	// the button under the finger when it went down, -1 for none
	private int pressed = -1;
	private Image[] soundOffButtons;

	GameController(GameCanvas canvas) {
		this.canvas = canvas;
		soundOffButtons = new Image[] { canvas.soundButtons[2], canvas.soundButtons[3] };
	}

	final void paint(Graphics g) {
		long now = System.currentTimeMillis();
		float dt = lastTime == 0 ? 0.0F : Math.min(0.1F, (now - lastTime) / 1000.0F);
		lastTime = now;

		switch (GameState.screen) {
		case 0:
			logoTime += dt;
			if (logoTime >= 2.0F) {
				go(1);
			}
			g.drawImage(canvas.titleBg, 0, 0, Graphics.TOP | Graphics.LEFT);
			return;
		case 1:
			g.drawImage(canvas.splash, 0, 0, Graphics.TOP | Graphics.LEFT);
			return;
		case 6:
			g.drawImage(canvas.menuBg, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(canvas.helpImage, 40, 40, Graphics.TOP | Graphics.LEFT);
			break;
		case 7:
			g.drawImage(canvas.menuBg, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(canvas.highscoreImage, 80, 40, Graphics.TOP | Graphics.LEFT);
			drawNumber(g, canvas.fontBig, canvas.store.getScore(), 160, 110);
			break;
		case 8:
			g.drawImage(canvas.menuBg, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(canvas.aboutImage, 40, 40, Graphics.TOP | Graphics.LEFT);
			break;
		case 3:
			g.drawImage(canvas.menuBg, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(canvas.levelImage, 80, 4, Graphics.TOP | Graphics.LEFT);
			break;
		default:
			g.drawImage(canvas.menuBg, 0, 0, Graphics.TOP | Graphics.LEFT);
		}

		layout();
		for (int i = 0; i < buttonCount; i++) {
			int x = buttonX[i];
			int y = buttonY[i];
			if (GameState.screen == 3 && i < 35) {
				// a level tile: the focused one on the bubble, a locked one under the lock
				if (i == canvas.menuSelection) {
					g.drawImage(canvas.bubbleSelect, x - 2, y - 2, Graphics.TOP | Graphics.LEFT);
				}
				g.drawImage(buttons[i][0], x, y, Graphics.TOP | Graphics.LEFT);
				if (i + 1 > canvas.savedLevel) {
					g.drawImage(canvas.lockImage, x, y, Graphics.TOP | Graphics.LEFT);
				} else {
					drawNumber(g, canvas.fontSmall, i + 1, x + 15, y + 9);
				}
			} else {
				g.drawImage(buttons[i][i == canvas.menuSelection ? 1 : 0], x, y, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	final void handlePointer(int type, int x, int y) {
		if (GameState.screen == 0) {
			return;
		}
		if (GameState.screen == 1) {
			if (type == 1) {
				go(2);
			}
			return;
		}
		layout();
		int i = buttonCount - 1;
		while (i >= 0 && (x < buttonX[i] || y < buttonY[i] || x >= buttonX[i] + buttons[i][0].getWidth() || y >= buttonY[i] + buttons[i][0].getHeight())) {
			i--;
		}
		if (type == 1) {
			// a press focuses the button under the finger
			pressed = i;
			if (i >= 0) {
				canvas.menuSelection = i;
			}
		} else if (type == 2) {
			// a release on the button that was pressed picks it
			if (i >= 0 && i == pressed) {
				pick(i);
			}
			pressed = -1;
		}
	}

	final void keyPressed(int keyCode) {
		if (GameState.screen == 0) {
			return;
		}
		if (GameState.screen == 1) {
			go(2);
			return;
		}
		int action = canvas.getGameAction(keyCode);
		layout();
		int selection = canvas.menuSelection;
		if (GameState.screen == 3 && action == Canvas.UP) {
			// a row of seven tiles up, or from the back button to the last row
			canvas.menuSelection = Math.max(0, selection - 7);
		} else if (GameState.screen == 3 && action == Canvas.DOWN) {
			canvas.menuSelection = Math.min(35, selection + 7);
		} else if (action == Canvas.LEFT || action == Canvas.UP) {
			canvas.menuSelection = (selection + buttonCount - 1) % buttonCount;
		} else if (action == Canvas.RIGHT || action == Canvas.DOWN) {
			canvas.menuSelection = (selection + 1) % buttonCount;
		} else if (action == Canvas.FIRE) {
			pick(selection);
		}
	}

	final void keyReleased(int keyCode) {
	}

	private void go(int screen) {
		GameState.screen = screen;
		canvas.menuSelection = 0;
	}

	// what the focused button of the current screen does
	private void pick(int i) {
		switch (GameState.screen) {
		case 2:
			// play, setting, help, highscore, about, exit
			if (i == 5) {
				canvas.exitApp();
			} else {
				go(i == 0 ? 3 : i + 4);
			}
			break;
		case 3:
			if (i == 35) {
				go(2);
			} else if (i + 1 <= canvas.savedLevel) {
				startLevel(i + 1);
			}
			break;
		case 5:
			if (i == 0) {
				GameState.soundOn = !GameState.soundOn;
				if (!GameState.soundOn) {
					canvas.stopMusic(0);
					canvas.stopMusic(1);
					canvas.stopMusic(2);
				}
			} else {
				go(2);
			}
			break;
		default:
			// help, high score and about: back
			go(2);
		}
	}

	private void startLevel(int n) {
		canvas.level = n;
		canvas.resetLevel();
		canvas.lives = 3;
		canvas.hero.place(0.2F, 0.9F, 0.0F, 0.0F, false, false, false);
		go(9);
		canvas.playMusic(0);
	}

	// sets the buttons of the current screen
	private void layout() {
		buttonCount = 0;
		switch (GameState.screen) {
		case 2:
			add(canvas.playButtons, 50, 80);
			add(canvas.settingButtons, 50, 125);
			add(canvas.helpButtons, 50, 170);
			add(canvas.highscoreButtons, 170, 80);
			add(canvas.aboutButtons, 170, 125);
			add(canvas.exitButtons, 170, 170);
			break;
		case 3:
			for (int i = 0; i < 35; i++) {
				add(canvas.worldTiles, 25 + i % 7 * 40, 40 + i / 7 * 34);
			}
			add(canvas.backButtons, 270, 210);
			break;
		case 5:
			add(GameState.soundOn ? canvas.soundButtons : soundOffButtons, 110, 100);
			add(canvas.backButtons, 270, 210);
			break;
		default:
			add(canvas.backButtons, 270, 210);
		}
	}

	private void add(Image[] pair, int x, int y) {
		buttons[buttonCount] = pair;
		buttonX[buttonCount] = x;
		buttonY[buttonCount] = y;
		buttonCount++;
	}

	// draws n in the digit images of a font, centred on x
	private static void drawNumber(Graphics g, Image[] font, int n, int x, int y) {
		String digits = String.valueOf(n);
		int w = font[0].getWidth();
		for (int i = 0; i < digits.length(); i++) {
			g.drawImage(font[digits.charAt(i) - '0'], x - digits.length() * w / 2 + i * w, y, Graphics.TOP | Graphics.LEFT);
		}
	}
}
