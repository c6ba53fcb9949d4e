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
	// seconds played in the level; it stops off screen 9
	float clock;
	// seconds of play, for the animation frames
	private float animTime;
	// the point held down on the play screen, in world units
	private boolean steering;
	private float steerX;
	private float steerY;
	// where the last blast plays, and for how many seconds it has played
	private float blastX;
	private float blastY;
	private float blastTime = 1.0F;
	// the enemy pools in drawing order (birds, turtles, rollers, flyers, rockets, plates, shots)
	// and their images
	private Sprite[][] pools;
	private Image[][] poolImages;

	GameController(GameCanvas canvas) {
		this.canvas = canvas;
		soundOffButtons = new Image[] { canvas.soundButtons[2], canvas.soundButtons[3] };
		pools = new Sprite[][] { canvas.birds, canvas.turtles, canvas.rollers, canvas.flyers, canvas.rockets, canvas.plates, canvas.shots };
		poolImages = new Image[][] { canvas.wSprites, canvas.deers, canvas.stones, canvas.ships, canvas.shipsAlt, { canvas.well }, canvas.sImages };
	}

	final void paint(Graphics g) {
		long now = System.currentTimeMillis();
		// The first frame steps by 0; any gap over 100 ms counts as 0.1 s, so a stall or a pause
		// never jumps the hero (a 250 ms gap moves it 0.1 units at most).
		float dt = lastTime == 0 ? 0.0F : Math.min(0.1F, (now - lastTime) / 1000.0F);
		lastTime = now;
		// State moves before drawing, so a screen change made by update this frame is drawn this
		// frame.
		if (GameState.screen == 0) {
			logoTime += dt;
			if (logoTime >= 2.0F) {
				go(1);
			}
		} else if (GameState.screen == 9) {
			update(dt);
		}

		// The logo and splash return early, so they lay out and draw no buttons.
		switch (GameState.screen) {
		case 0:
			g.drawImage(canvas.titleBg, 0, 0, Graphics.TOP | Graphics.LEFT);
			return;
		case 1:
			g.drawImage(canvas.splash, 0, 0, Graphics.TOP | Graphics.LEFT);
			return;
		case 3:
			drawOnMenu(g, canvas.levelImage, 80, 4);
			break;
		case 6:
			drawOnMenu(g, canvas.helpImage, 40, 40);
			break;
		case 7:
			drawOnMenu(g, canvas.highscoreImage, 80, 40);
			drawNumber(g, canvas.fontBig, canvas.store.getScore(), 160, 110);
			break;
		case 8:
			drawOnMenu(g, canvas.aboutImage, 40, 40);
			break;
		case 12:
			drawOnMenu(g, canvas.congratulationImage, 80, 56);
			break;
		case 9:
			drawPlay(g);
			break;
		case 4:
			drawPopup(g, canvas.pausedImage);
			break;
		case 10:
			drawPopup(g, canvas.levelCompleteImage);
			drawNumber(g, canvas.fontBig, canvas.score, 160, 100);
			break;
		case 11:
			drawPopup(g, canvas.gameOverImage);
			break;
		default:
			g.drawImage(canvas.menuBg, 0, 0, Graphics.TOP | Graphics.LEFT);
		}

		// Laid out again here because go() may have changed the screen since the last frame.
		layout();
		// in play the pause button shows focused only while the finger is on it
		int focus = GameState.screen == 9 ? pressed : canvas.menuSelection;
		for (int i = 0; i < buttonCount; i++) {
			int x = buttonX[i];
			int y = buttonY[i];
			// Indices 0 to 34 are the level tiles, for levels 1 to 35; index 35 is the back
			// button.
			if (GameState.screen == 3 && i < 35) {
				// a level tile: the focused one on the bubble, a locked one under the lock
				if (i == canvas.menuSelection) {
					g.drawImage(canvas.bubbleSelect, x - 2, y - 2, Graphics.TOP | Graphics.LEFT);
				}
				g.drawImage(buttons[i][0], x, y, Graphics.TOP | Graphics.LEFT);
				// Tile i is level i + 1, locked once it is past the saved level.
				if (i + 1 > canvas.savedLevel) {
					g.drawImage(canvas.lockImage, x, y, Graphics.TOP | Graphics.LEFT);
				} else {
					drawNumber(g, canvas.fontSmall, i + 1, x + 15, y + 9);
				}
			} else {
				g.drawImage(buttons[i][i == focus ? 1 : 0], x, y, Graphics.TOP | Graphics.LEFT);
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
		// The search runs from the last button to the first, so a later button wins where two
		// overlap; i ends at -1 when no button is hit.
		int i = buttonCount - 1;
		// The hit box is the size of the unfocused image of the pair.
		while (i >= 0 && (x < buttonX[i] || y < buttonY[i] || x >= buttonX[i] + buttons[i][0].getWidth() || y >= buttonY[i] + buttons[i][0].getHeight())) {
			i--;
		}
		// Any release stops steering, whether or not it lands on a button.
		if (type == 2) {
			steering = false;
		} else if (GameState.screen == 9 && i < 0) {
			// the hero flies towards the point held down
			steering = true;
			// Inverse of screenX and screenY. With scrollX 0, the point (240, 60) is world (1.5,
			// 0.8).
			steerX = canvas.scrollX + x / 160.0F;
			steerY = 1.3F - y / 120.0F;
		}
		// Any other type, such as a drag, only moves the steering point.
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
		if (GameState.screen == 9) {
			// a held direction key flies the hero at 1 unit a second
			if (action == Canvas.FIRE) {
				pause();
			} else if (action == Canvas.LEFT || action == Canvas.RIGHT) {
				canvas.hero.vx = action == Canvas.LEFT ? -1.0F : 1.0F;
			} else if (action == Canvas.UP || action == Canvas.DOWN) {
				// World y grows upwards, so DOWN is negative.
				canvas.hero.vy = action == Canvas.DOWN ? -1.0F : 1.0F;
			}
			return;
		}
		layout();
		int selection = canvas.menuSelection;
		if (GameState.screen == 3 && action == Canvas.UP) {
			// a row of seven tiles up, or from the back button to the last row
			canvas.menuSelection = Math.max(0, selection - 7);
		} else if (GameState.screen == 3 && action == Canvas.DOWN) {
			canvas.menuSelection = Math.min(35, selection + 7);
		} else if (action == Canvas.LEFT || action == Canvas.UP) {
			// Adding buttonCount keeps the sum positive, so LEFT from button 0 wraps to the last
			// button.
			canvas.menuSelection = (selection + buttonCount - 1) % buttonCount;
		} else if (action == Canvas.RIGHT || action == Canvas.DOWN) {
			canvas.menuSelection = (selection + 1) % buttonCount;
		} else if (action == Canvas.FIRE) {
			pick(selection);
		}
	}

	/**
	 * This runs on every screen, so a direction key held into a pause still zeroes the hero's
	 * speed when it is let go.
	 */
	final void keyReleased(int keyCode) {
		int action = canvas.getGameAction(keyCode);
		if (action == Canvas.LEFT || action == Canvas.RIGHT) {
			canvas.hero.vx = 0.0F;
		} else if (action == Canvas.UP || action == Canvas.DOWN) {
			canvas.hero.vy = 0.0F;
		}
	}

	private void go(int screen) {
		GameState.screen = screen;
		// Focus always starts on the first button of the new screen.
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
				// Menu buttons 1 to 4 open screens 5 to 8, and button 0 opens the level select.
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
				// Turning sound off stops all three tunes; turning it on starts none.
				if (!GameState.soundOn) {
					canvas.stopMusic(0);
					canvas.stopMusic(1);
					canvas.stopMusic(2);
				}
			} else {
				go(2);
			}
			break;
		case 4:
			// resume, where the clock stopped, or menu
			if (i == 0) {
				// This does not call startLevel, so the clock, the hero and the items stay as they
				// were.
				go(9);
				canvas.playMusic(0);
			} else {
				go(2);
			}
			break;
		case 9:
			pause();
			break;
		case 10:
		case 11:
			// next or retry, and menu
			if (i == 0) {
				// Level 35 ends on screen 12, not 10, so "next" never asks for level 36.
				startLevel(GameState.screen == 10 ? canvas.level + 1 : canvas.level);
			} else {
				go(2);
			}
			break;
		default:
			// help, high score, about and congratulations: back to the menu
			go(2);
		}
	}

	private void pause() {
		canvas.stopMusic(0);
		go(4);
	}

	private void startLevel(int n) {
		canvas.level = n;
		// resetLevel comes first; the lives, the hero and the blast are set after it, for every
		// level.
		canvas.resetLevel();
		canvas.lives = 3;
		canvas.hero.place(0.2F, 0.9F, 0.0F, 0.0F, false, false, false);
		clock = 0.0F;
		steering = false;
		// 1.0 is past the 0.4 s a blast shows, so no blast from the last level is drawn.
		blastTime = 1.0F;
		go(9);
		canvas.playMusic(0);
	}

	// sets the buttons of the current screen
	private void layout() {
		// The arrays hold 36 entries: the 35 tiles and the back button of the level select, the
		// largest screen.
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
				// Seven tiles a row, 40 by 34 pixels apart; tile 8 sits at (65, 74).
				add(canvas.worldTiles, 25 + i % 7 * 40, 40 + i / 7 * 34);
			}
			add(canvas.backButtons, 270, 210);
			break;
		case 4:
		case 10:
		case 11:
			// resume, next or retry, and menu
			add(GameState.screen == 4 ? canvas.playIcons : GameState.screen == 10 ? canvas.nextButtons : canvas.retryButtons, 100, 150);
			add(canvas.menuButtons, 180, 150);
			break;
		case 12:
			add(canvas.menuButtons, 140, 150);
			break;
		case 9:
			add(canvas.pauseButtons, 276, 4);
			break;
		case 5:
			// soundOffButtons holds soundButtons[2] and [3], so this pair changes with the sound
			// setting.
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

	// moves the hero and the camera, takes the items and counts the hits for dt seconds of play
	private void update(float dt) {
		GameCanvas c = canvas;
		Sprite hero = c.hero;
		clock += dt;
		animTime += dt;
		blastTime += dt;
		if (steering) {
			// When steering, each axis moves at most dt, which is 1 unit a second, the same speed
			// the keys give.
			hero.x = step(hero.x, steerX, dt);
			hero.y = step(hero.y, steerY, dt);
		} else {
			hero.x += hero.vx * dt;
			hero.y += hero.vy * dt;
		}
		// The camera keeps the hero 0.5 units (80 px) from the left edge. Its limit of 4.4 is 6.4
		// minus the 2 units (320 px) the screen shows.
		hero.x = Math.max(0.0F, Math.min(6.4F, hero.x));
		hero.y = Math.max(-0.7F, Math.min(1.3F, hero.y));
		c.scrollX = Math.max(0.0F, Math.min(4.4F, hero.x - 0.5F));

		for (int i = 0; i < c.targetCount; i++) {
			Sprite item = c.items[i];
			// Item i has the hit box of gift image i % 10.
			if (!item.taken && touches(item, c.gifts[i % 10])) {
				item.taken = true;
				c.collectCount++;
				c.score += 10;
				burst(item.x, item.y);
			}
		}
		for (int p = 0; p < pools.length; p++) {
			for (int i = 0; i < enemyCount(p); i++) {
				Sprite enemy = pools[p][i];
				// The hit flag makes each enemy cost at most one life per level; its box is the
				// pool's first image.
				if (!enemy.hit && touches(enemy, poolImages[p][0])) {
					enemy.hit = true;
					c.lives--;
					blastX = enemy.x;
					blastY = enemy.y;
					blastTime = 0.0F;
				}
			}
		}
		// Particles move only in play, so they freeze under a popup.
		for (int i = 0; i < c.particles.length; i++) {
			Particle p = c.particles[i];
			if (p.life > 0.0F) {
				p.x += p.vx * dt;
				p.y += p.vy * dt;
				p.life -= dt;
			}
		}

		// Winning is checked first, so taking the last item in the same frame as losing the last
		// life, or as the clock running out, still finishes the level.
		if (c.collectCount >= c.targetCount) {
			finishLevel();
		} else if (c.lives <= 0 || clock >= c.levelDuration) {
			c.stopMusic(0);
			go(11);
		}
	}

	// the last item is taken: the next level opens and the best score is kept
	private void finishLevel() {
		GameCanvas c = canvas;
		c.stopMusic(0);
		// Only finishing the highest unlocked level unlocks another; the count stops at 35.
		if (c.level == c.savedLevel && c.level < 35) {
			c.savedLevel++;
			c.store.saveLevel(String.valueOf(c.savedLevel));
		}
		if (c.score > c.store.getScore()) {
			c.store.saveScore(String.valueOf(c.score));
		}
		if (c.level == 35) {
			go(12);
			c.playMusic(1);
		} else {
			go(10);
			c.playMusic(2);
		}
	}

	// from goes towards to by at most max
	private static float step(float from, float to, float max) {
		// This reaches to exactly when it is within max. Example: from 0.2 towards 1.5 with max
		// 0.016 gives 0.216.
		return Math.max(from - max, Math.min(from + max, to));
	}

	// how many of pool p the level uses
	private int enemyCount(int p) {
		switch (p) {
		case 0:
			return canvas.birdCount;
		case 1:
			return canvas.turtleCount;
		case 2:
			return canvas.rollerCount;
		case 3:
			return canvas.flyerCount;
		case 4:
			return canvas.rocketCount;
		case 5:
			return canvas.plateCount;
		// Pool 6, the shots.
		default:
			return canvas.shotCount;
		}
	}

	// whether the half-size boxes of the hero and of s, drawn with image, overlap
	private boolean touches(Sprite s, Image image) {
		Image hero = canvas.mouseFrames[0];
		// Distances are measured between centres, as drawSprite draws every sprite centred on its
		// point.
		return Math.abs(s.x - canvas.hero.x) < GameCanvas.scaleX(image.getWidth()) + GameCanvas.scaleX(hero.getWidth())
				&& Math.abs(s.y - canvas.hero.y) < GameCanvas.scaleY(image.getHeight()) + GameCanvas.scaleY(hero.getHeight());
	}

	// throws up to 5 free particles outwards from (x, y) for half a second
	private void burst(float x, float y) {
		int n = 0;
		// Only free particles are used: fewer than 5 are thrown when fewer are free, and none when
		// all are alive.
		for (int i = 0; i < canvas.particles.length && n < 5; i++) {
			Particle p = canvas.particles[i];
			if (p.life <= 0.0F) {
				// five directions, 2 pi / 5 apart
				p.x = x;
				p.y = y;
				p.vx = (float) Math.cos(n * 1.2566F) * 0.5F;
				// Each particle moves 0.5 units a second for 0.5 s, so it travels 0.25 units,
				// which is 40 px across.
				p.vy = (float) Math.sin(n * 1.2566F) * 0.5F;
				p.life = 0.5F;
				n++;
			}
		}
	}

	private void drawPlay(Graphics g) {
		GameCanvas c = canvas;
		// the backdrop, tiled from background.x and scrolling at half the camera's speed
		Image backdrop = c.bgToggle == 0 ? c.skyBg : c.bgImage;
		// The first tile may start left of the screen. With background.x 0 and scrollX 2 it starts
		// at -160, and tiles repeat until they pass x 320.
		for (int x = screenX(c.background.x + c.scrollX / 2); x < 320; x += backdrop.getWidth()) {
			g.drawImage(backdrop, x, 0, Graphics.TOP | Graphics.LEFT);
		}
		// The frame rate is 8 a second. animTime runs only in play, so the frames hold still while
		// paused.
		int frame = (int) (animTime * 8);
		for (int i = 0; i < c.targetCount; i++) {
			if (!c.items[i].taken) {
				drawSprite(g, c.gifts[i % 10], c.items[i], false);
			}
		}
		for (int p = 0; p < pools.length; p++) {
			Image[] images = poolImages[p];
			for (int i = 0; i < enemyCount(p); i++) {
				Sprite enemy = pools[p][i];
				if (!enemy.hit) {
					// birds are mirrored while they face right
					drawSprite(g, images[frame % images.length], enemy, p == 0 && enemy.facingRight);
				}
			}
		}
		drawSprite(g, c.mouseFrames[frame % c.mouseFrames.length], c.hero, false);
		g.setColor(255, 255, 0);
		for (int i = 0; i < c.particles.length; i++) {
			Particle p = c.particles[i];
			if (p.life > 0.0F) {
				g.fillRect(screenX(p.x), screenY(p.y), 2, 2);
			}
		}
		if (blastTime < 0.4F) {
			// Frames 0 to 3 are used, one per 0.1 s of the 0.4 s the blast shows.
			g.drawImage(c.blastFramesAlt[(int) (blastTime * 10)], screenX(blastX), screenY(blastY), Graphics.HCENTER | Graphics.VCENTER);
		}
		// items left, seconds left and lives
		g.drawImage(c.itemImage, 4, 4, Graphics.TOP | Graphics.LEFT);
		drawNumber(g, c.fontSmall, c.targetCount - c.collectCount, 62, 10);
		g.drawImage(c.fuelIcon, 84, 4, Graphics.TOP | Graphics.LEFT);
		// The count is rounded up, so 59.2 s left shows as 60.
		drawNumber(g, c.fontSmall, (int) Math.ceil(c.levelDuration - clock), 142, 10);
		g.drawImage(c.mouseFrames[0], 164, 6, Graphics.TOP | Graphics.LEFT);
		drawNumber(g, c.fontSmall, c.lives, 196, 10);
	}

	// the play scene as it stopped, under a board with a title
	private void drawPopup(Graphics g, Image title) {
		// No update runs behind a popup, so the scene is drawn as it stopped.
		drawPlay(g);
		g.drawImage(canvas.popupBoard, 40, 40, Graphics.TOP | Graphics.LEFT);
		g.drawImage(title, 80, 56, Graphics.TOP | Graphics.LEFT);
	}

	// the menu's backdrop under a screen's own picture
	private void drawOnMenu(Graphics g, Image picture, int x, int y) {
		g.drawImage(canvas.menuBg, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(picture, x, y, Graphics.TOP | Graphics.LEFT);
	}

	// an image centred on a sprite
	private void drawSprite(Graphics g, Image image, Sprite s, boolean mirrored) {
		g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), mirrored ? javax.microedition.lcdui.game.Sprite.TRANS_MIRROR : javax.microedition.lcdui.game.Sprite.TRANS_NONE, screenX(s.x), screenY(s.y), Graphics.HCENTER | Graphics.VCENTER);
	}

	// world to screen: 160 px a unit across from scrollX, 120 px a unit down from y 1.3
	private int screenX(float x) {
		// The cast truncates towards zero.
		return (int) ((x - canvas.scrollX) * 160);
	}

	private static int screenY(float y) {
		// y 1.3 is the top row of the screen, and y -0.7 is 240 px down.
		return (int) ((1.3F - y) * 120);
	}

	// draws n in the digit images of a font, centred on x
	private static void drawNumber(Graphics g, Image[] font, int n, int x, int y) {
		// n is expected to be 0 or more, since every character indexes font as a digit.
		String digits = String.valueOf(n);
		int w = font[0].getWidth();
		for (int i = 0; i < digits.length(); i++) {
			// With 3 digits 8 px wide centred on 160, the first digit is drawn at 148.
			g.drawImage(font[digits.charAt(i) - '0'], x - digits.length() * w / 2 + i * w, y, Graphics.TOP | Graphics.LEFT);
		}
	}
}
