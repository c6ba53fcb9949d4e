/*
 * Loads every image, the three MIDI players and the saved progress once, then serves as the
 * full-screen drawing surface that passes pointer, key and paint events to a GameController built
 * from this canvas. Construction runs in a fixed order. First loadImages cuts the sprite sheets,
 * builds every sprite pool and ends in initGame, which calls resetLevel to lay out level 1. Only
 * then are the preference store, the players and the controller created. Game state lives in
 * package-visible fields, and resetLevel rewrites the per-level part of it from the current level
 * number. Image sizes become screen-relative floats through scaleX and scaleY, which divide by 320
 * and 240.
 */
package EldeNia;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * run only requests repaints in an endless loop, so whichever thread runs it sets the redraw pace;
 * all drawing happens in paint through the controller.
 */
public final class GameCanvas extends Canvas implements Runnable {

	/**
	 * Kept only so exitApp can tell the MIDlet to end.
	 */
	private MIDlet midlet;
	/**
	 * Built last in the constructor, after every image, sprite and player exists; every pointer,
	 * key and paint call goes through it.
	 */
	private GameController controller;

	Random random;
	Image titleBg;
	Image splash;
	Image[] fontSmall;
	/**
	 * Ten equal-width slices of font2.png, cut by loadFonts.
	 */
	private Image[] fontLarge;
	Image[] fontBig;
	Image[] wSprites;
	Image skyBg;
	Image skyImage;
	Image sky;
	Image[] retryButtons;
	Image[] stones;
	Image[] ships;
	Image pillar;
	Image[] trees;
	Image[] pillars;
	Image[] gifts;
	Image rightImg;
	/**
	 * Source picture that rightImg is transformed from inside loadImages.
	 */
	private Image right;
	Image bubbleSelect;
	Image pillar2;
	Image[] pauseButtons;
	/**
	 * Four frames cut from planeblast.png by loadBlasts.
	 */
	private Image[] blastFrames;
	Image fuel;
	Image[] blastFramesAlt;
	Image[] balloons;
	Image[] shipsAlt;
	Image well;
	Image[] nextButtons;
	Image[] playButtons;
	Image helpImage;
	Image lockImage;
	Image congratulationImage;
	Image[] backButtons;
	Image menuBg;
	Image pausedImage;
	Image fuelIcon;
	Image levelImage;
	Image[] worlds;
	Image highscoreImage;
	Image levelCompleteImage;
	Image popupBoard;
	Image itemImage;
	Image gameOverImage;
	Image[] menuButtons;
	Image[] playIcons;
	Image[] worldTiles;
	Image[] helpButtons;
	Image[] highscoreButtons;
	Image[] aboutButtons;
	Image[] soundButtons;
	Image[] soundIcons;
	Image[] levelImages;
	Image[] deers;
	Image[] giftOuters;
	/**
	 * Number of leading flyers entries that resetLevel places for the current level. Unlike the
	 * other per-kind counts, it is not zeroed before the level switch.
	 */
	int flyerCount;
	int score;
	Image aboutImage;
	Image[] exitButtons;
	Image[] settingButtons;
	int maxLives;
	/**
	 * Reset to 10 by every resetLevel.
	 */
	int countdown;
	boolean musicPlaying;
	boolean paused;
	boolean active;
	boolean gameOver;
	boolean levelLoaded;
	boolean finished;
	boolean bonusActive;
	boolean dragging;
	boolean levelComplete;
	float scrollX;
	Background background;
	/**
	 * Two pools of 50 sprites each. initGame fills both in one loop, so both pools get a Sprite at
	 * each index.
	 */
	Sprite[] bulletPool;
	Sprite[] bulletPool2;
	int level;
	int savedLevel;
	int lives;
	int tickCount;
	int frameCounter;
	int shotCount;
	int rocketCount;
	int plateCount;
	int rollerCount;
	/**
	 * Each level case sets it to the end index of the last items range it fills; level 1, for
	 * example, sets 10 and fills items[0..10).
	 */
	int targetCount;
	int turtleCount;
	int cloudCount;
	int bombCount;
	int coinTotal;
	/**
	 * Has 30 slots, though the level table places at most birds[0] to birds[3].
	 */
	Sprite[] birds;
	Sprite[] flyers;
	Sprite[] shots;
	Sprite[] rockets;
	Sprite[] plates;
	Sprite[] rollers;
	Sprite[] walkers;
	/**
	 * Has 56 slots; the largest layouts, levels 16 and 19, fill items[0..55), so any new range
	 * must end at 56 or below or place throws.
	 */
	Sprite[] items;
	Sprite[] turtles;
	Sprite hero;
	Sprite[] hazards;
	Sprite boss;
	private Sprite pickup;
	boolean won;
	boolean lost;
	/**
	 * Both arrays hold 200 entries that resetLevel refills: entry i of offsetsY is -(288 + 10i),
	 * so entry 3 is -318, and every speed is 0.4.
	 */
	float[] offsetsY;
	float[] speeds;
	int sceneIndex;
	int menuIndex;
	int boostTime;
	/**
	 * Set to 38 at the start of resetLevel and then replaced by the level case; a level number
	 * with no case keeps 38.
	 */
	float levelDuration;
	float gravity;
	float friction;
	float laneXa;
	float laneXb;
	float laneXc;
	float laneXd;
	float laneXe;
	float laneXf;
	float stepA;
	float ratioA;
	float ratioB;
	float offsetA;
	float offsetB;
	float offsetC;
	float offsetD;
	int birdCount;
	/**
	 * skyX, skyY, cloudX, blockX, blockY and cloudY are all derived from image sizes at the end of
	 * resetLevel, so they hold real values only after the first layout.
	 */
	float skyX;
	float blockX;
	float skyY;
	float blockY;
	float cloudX;
	float cloudY;
	int menuSelection;
	int bubbleSelectIndex;
	Preferences store;
	/**
	 * Index 0 plays bg.mid, 1 plays cong.mid and 2 plays levcomp.mid; playMusic and stopMusic take
	 * these indexes. A slot stays null if its player could not be created in the constructor.
	 */
	public Player[] midiPlayers;
	/**
	 * Set once in the constructor, to 11 and 0.2; resetLevel leaves both alone.
	 */
	int frameDelay;
	float speedFactor;
	Image bubbleSelect2;
	int iconIndex;
	/**
	 * 50 particles, each constructed in loadImages so no slot is null.
	 */
	Particle[] particles;
	int hitCount;
	int missCount;
	int comboCount;
	int bonusCount;
	int starCount;
	int chainCount;
	int wallHits;
	int nearMiss;
	int jumpCount;
	int collectCount;
	boolean invulnerable;
	/**
	 * Starts false and is flipped by each resetLevel, so the first layout sees true. Each level
	 * that places a bird passes it only to birds[0], so that bird's flag alternates from one reset
	 * to the next.
	 */
	boolean facingRight;
	boolean exploding;
	boolean showSettings;
	Image[] mouseFrames;
	Image[] sImages;
	int intro;
	int introTimer;
	boolean showHelp;
	boolean showAbout;
	boolean needsRedraw;
	Image bgImage;
	/**
	 * Flipped between 0 and 1 by each resetLevel; as an int field it starts at 0, so the first
	 * layout leaves it at 1.
	 */
	int bgToggle;

	/**
	 * The fields set before loadImages must stay there, because loadImages already runs the first
	 * level layout.
	 */
	public GameCanvas(MIDlet midlet) {
		random = new Random();

		flyerCount = 0;
		score = 0;
		// Allocated before loadImages because loadImages ends in initGame and resetLevel, which
		// writes all 200 entries of both arrays.
		offsetsY = new float[200];
		speeds = new float[200];
		menuSelection = 0;
		bubbleSelectIndex = 0;

		frameDelay = 11;
		speedFactor = 0.2F;

		// Must be false before loadImages, so the flip in the first resetLevel turns it true.
		facingRight = false;
		this.midlet = midlet;
		setFullScreenMode(true);

		// loadImage turns a missing file into null and carries on. Any later exception, such as
		// slicing or transforming a null image, is caught once at the end of loadImages and skips
		// all remaining setup, initGame included.
		loadImages();

		// Created after loadImages, so the first level layout never reads saved data.
		store = new Preferences();

		// first start: the store is still empty, write the defaults
		if (store.getRecordCount() == 0) {
			store.saveFirstRecord("1");
			store.saveLevel("1");
			store.saveScore("0");
		}

		// Only savedLevel is read back from the store; level itself stays at 1 as initGame set it.
		savedLevel = store.getLevel();

		try {
			// Players are created in order inside one try; if one throws, the catch ends the block
			// and the later slots stay null.
			midiPlayers = new Player[3];
			midiPlayers[0] = Manager.createPlayer(getClass().getResourceAsStream("/bg.mid"), "audio/midi");

			midiPlayers[1] = Manager.createPlayer(getClass().getResourceAsStream("/cong.mid"), "audio/midi");

			midiPlayers[2] = Manager.createPlayer(getClass().getResourceAsStream("/levcomp.mid"), "audio/midi");

		} catch (IOException ex1) {
			ex1.printStackTrace();
		} catch (MediaException ex2) {
			ex2.printStackTrace();
		}

		// Passing this gives the controller the fully built canvas; an event delivered before this
		// assignment would find controller null.
		this.controller = new GameController(this);
	}

	/**
	 * Called by the platform when the canvas leaves the screen. Only when GameState.screen is 9
	 * does it stop the three players, clear musicPlaying and paused, and set GameState.screen to
	 * 4. The stops run in order inside one try, so an exception from any of them, for instance a
	 * null player, skips the remaining steps and is swallowed.
	 */
	protected final void hideNotify() {
		try {
			if (GameState.screen == 9) {
				musicPlaying = false;
				paused = false;
				midiPlayers[0].stop();
				midiPlayers[1].stop();
				midiPlayers[2].stop();
				GameState.screen = 4;
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Loads each picture through loadImage, then slices the sheets, builds the particle pool and
	 * calls initGame last. Everything sits in one try, so the first exception ends the whole
	 * sequence at that point.
	 */
	private void loadImages() {

		menuSelection = 0;
		try {

			bgImage = loadImage("bg1.jpg");
			mouseFrames = new Image[4];
			mouseFrames[0] = loadImage("mouse0.png");
			mouseFrames[1] = loadImage("mouse1.png");
			mouseFrames[2] = loadImage("mouse2.png");
			mouseFrames[3] = loadImage("mouse3.png");

			titleBg = loadImage("gameneeti.jpg");
			skyBg = loadImage("sky0.jpg");
			right = loadImage("right.png");
			popupBoard = loadImage("popupboard.png");
			splash = loadImage("splash.jpg");

			bubbleSelect = loadImage("bubbleselectsel.png");

			// transformed copy of the right arrow
			rightImg = Image.createImage(right, 0, 0, right.getWidth(), right.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_ROT270);
			// The three steps apply ROT270, then MIRROR, then ROT90, each to the result of the one
			// before. The two rotations undo each other around the mirror, so rightImg ends up as
			// right flipped top to bottom.
			rightImg = Image.createImage(rightImg, 0, 0, rightImg.getWidth(), rightImg.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR);
			rightImg = Image.createImage(rightImg, 0, 0, rightImg.getWidth(), rightImg.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_ROT90);

			balloons = new Image[5];
			balloons[0] = loadImage("ballon0.png");
			balloons[1] = loadImage("ballon1.png");
			balloons[2] = loadImage("ballon2.png");
			balloons[3] = loadImage("ballon3.png");
			balloons[4] = loadImage("ballon4.png");

			well = loadImage("well.png");

			deers = new Image[4];
			deers[0] = loadImage("deer1.png");
			deers[1] = loadImage("deer2.png");
			deers[2] = loadImage("deer3.png");
			deers[3] = loadImage("deer4.png");

			giftOuters = new Image[2];
			giftOuters[0] = loadImage("giftouter1.png");
			giftOuters[1] = loadImage("giftouter2.png");

			wSprites = new Image[6];

			// Loads w1.png to w6.png into indexes 0 to 5.
			for (int i = 0; i < 6; i++) {
				wSprites[i] = loadImage("w" + (i + 1) + ".png");
			}

			exitButtons = new Image[2];
			exitButtons[0] = loadImage("exit0.png");
			exitButtons[1] = loadImage("exit1.png");

			loadImage("star.png");

			retryButtons = new Image[2];
			retryButtons[0] = loadImage("retry.png");
			retryButtons[1] = loadImage("retry0.png");

			sky = loadImage("sky1.png");
			// skyImage refers to the same Image object as sky rather than a second load, so the
			// sky positions that resetLevel derives from the two use identical sizes.
			skyImage = sky;

			fuel = loadImage("fuel.png");

			stones = new Image[2];
			stones[0] = loadImage("stone0.png");
			stones[1] = loadImage("stone1.png");

			ships = new Image[2];
			ships[0] = loadImage("ship0.png");
			ships[1] = loadImage("ship1.png");

			pillar = loadImage("piller.png");
			// A separate load of the same file as pillar, giving a distinct Image object.
			pillar2 = loadImage("piller.png");

			trees = new Image[2];
			trees[0] = loadImage("tree1.png");
			trees[1] = loadImage("tree2.png");

			pauseButtons = new Image[2];
			pauseButtons[0] = loadImage("pause.png");
			pauseButtons[1] = loadImage("pause0.png");

			shipsAlt = new Image[2];
			// Loaded again from the same files as ships, so these are distinct Image objects.
			shipsAlt[0] = loadImage("ship0.png");
			shipsAlt[1] = loadImage("ship1.png");

			sImages = new Image[4];
			sImages[0] = loadImage("s0.png");

			sImages[1] = loadImage("s1.png");
			sImages[2] = loadImage("s2.png");
			sImages[3] = loadImage("s3.png");

			pausedImage = loadImage("game-paused.png");

			pillars = new Image[7];

			for (int i = 0; i < 7; i++) {
				if (i < 2) {
					pillars[i] = loadImage("piller.png");
				}
				if ((i >= 2) && (i < 5)) {
					pillars[i] = loadImage("piller.png");
				}
				if (i >= 5) {
					pillars[i] = loadImage("piller.png");
				}
			}

			playIcons = new Image[2];
			playIcons[0] = loadImage("playicon.png");
			playIcons[1] = loadImage("playicon0.png");

			itemImage = loadImage("item.png");
			levelCompleteImage = loadImage("level-complete.png");
			nextButtons = new Image[2];
			nextButtons[0] = loadImage("next.png");
			nextButtons[1] = loadImage("next0.png");

			gameOverImage = loadImage("game-over.png");
			menuButtons = new Image[2];
			menuButtons[0] = loadImage("menu.png");
			menuButtons[1] = loadImage("menu0.png");

			playButtons = new Image[2];
			playButtons[0] = loadImage("play0.png");
			playButtons[1] = loadImage("play1.png");

			settingButtons = new Image[2];
			settingButtons[0] = loadImage("setting0.png");
			settingButtons[1] = loadImage("setting1.png");

			helpButtons = new Image[2];
			helpButtons[0] = loadImage("help0.png");
			helpButtons[1] = loadImage("help1.png");

			highscoreButtons = new Image[2];
			highscoreButtons[0] = loadImage("highscor0.png");
			highscoreButtons[1] = loadImage("highscor1.png");

			aboutButtons = new Image[2];
			aboutButtons[0] = loadImage("abaut0.png");
			aboutButtons[1] = loadImage("abaut1.png");

			soundButtons = new Image[4];
			soundButtons[0] = loadImage("soundon0.png");
			soundButtons[1] = loadImage("soundon1.png");
			soundButtons[2] = loadImage("soundoff0.png");
			soundButtons[3] = loadImage("soundoff1.png");

			soundIcons = new Image[4];
			soundIcons[0] = loadImage("soundon-icon0.png");
			soundIcons[1] = loadImage("soundon-icon1.png");
			soundIcons[2] = loadImage("soundoff-icon0.png");
			soundIcons[3] = loadImage("soundoff-icon1.png");

			helpImage = loadImage("HELP.png");
			lockImage = loadImage("lock.png");
			menuBg = loadImage("menubg0.jpg");
			backButtons = new Image[2];
			fuelIcon = loadImage("fuel.png");
			backButtons[0] = loadImage("back.png");
			backButtons[1] = loadImage("back0.png");

			highscoreImage = loadImage("highscore.png");
			levelImage = loadImage("level.png");
			aboutImage = loadImage("about.png");

			congratulationImage = loadImage("congrtuletion.png");
			loadImage("star.png");

			// Allocated before initGame, along with all of its Particle objects.
			particles = new Particle[50];

			for (int i = 0; i < particles.length; i++) {
				particles[i] = new Particle();
			}

			// initGame must stay after every image load, because resetLevel at its end reads the
			// widths and heights of skyBg, skyImage and sky.
			loadFonts();
			loadWorlds();
			loadBlasts();
			loadGifts();
			loadBlastsAlt();
			initGame();

		} catch (Exception ex) {
			System.out.println("error___" + ex);
		}
	}

	/**
	 * Cuts each of three font sheets into ten equal-width slices, placed left to right, so slice i
	 * of a sheet becomes entry i of its array. The offset i * width / 10 multiplies before it
	 * divides, so rounding never builds up. A 205-pixel sheet gives slices 20 pixels wide, and
	 * slice 9 starts at 184.
	 */
	private void loadFonts() {

		fontSmall = new Image[10];
		fontLarge = new Image[10];
		fontBig = new Image[10];

		Image font1Sheet = loadImage("font.png");
		for (int i = 0; i < fontSmall.length; i++) {
			fontSmall[i] = Image.createImage(font1Sheet, i * font1Sheet.getWidth() / fontSmall.length, 0, font1Sheet.getWidth() / fontSmall.length, font1Sheet.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_NONE);
		}

		Image font2Sheet = loadImage("font2.png");
		for (int i = 0; i < fontSmall.length; i++) {
			fontLarge[i] = Image.createImage(font2Sheet, i * font2Sheet.getWidth() / fontLarge.length, 0, font2Sheet.getWidth() / fontLarge.length, font2Sheet.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_NONE);
		}

		Image font3Sheet = loadImage("font3.png");
		for (int i = 0; i < fontSmall.length; i++) {
			fontBig[i] = Image.createImage(font3Sheet, i * font3Sheet.getWidth() / fontBig.length, 0, font3Sheet.getWidth() / fontBig.length, font3Sheet.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_NONE);
		}
	}

	/**
	 * Every entry of worldTiles and of worlds refers to the one world.png Image loaded here. The
	 * three level pictures and bubbleSelect2 are separate loads.
	 */
	private void loadWorlds() {

		bubbleSelect2 = loadImage("bubbleselectsel.png");

		worldTiles = new Image[8];
		Image worldImage = loadImage("world.png");

		for (int i = 0; i < worldTiles.length; i++) {
			worldTiles[i] = worldImage;
		}

		levelImages = new Image[3];
		levelImages[0] = loadImage("level1.png");
		levelImages[1] = loadImage("level2.png");
		levelImages[2] = loadImage("level3.png");

		worlds = new Image[8];
		for (int i = 0; i < worlds.length; i++) {
			worlds[i] = worldImage;
		}
	}

	/**
	 * Four frames, each a quarter of the sheet's width and its full height.
	 */
	private void loadBlasts() {

		blastFrames = new Image[4];
		Image blastSheet = loadImage("planeblast.png");

		for (int i = 0; i < blastFrames.length; i++) {
			blastFrames[i] = Image.createImage(blastSheet, i * blastSheet.getWidth() / blastFrames.length, 0, blastSheet.getWidth() / blastFrames.length, blastSheet.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_NONE);
		}
	}

	/**
	 * Fills ten slots from five files. Indexes 0 to 4 load gift (1) to gift (5), and indexes 5 to
	 * 9 load the same five again, so index 7 loads gift (3).png as its own Image.
	 */
	private void loadGifts() {

		this.gifts = new Image[10];

		for (int i = 0; i < this.gifts.length; i++) {
			if (i < 5) {
				this.gifts[i] = loadImage("gift (" + (i + 1) + ").png");
			} else {
				this.gifts[i] = loadImage("gift (" + (i - 5 + 1) + ").png");
			}
		}
	}

	/**
	 * Reloads planeblast.png and slices it the same way as loadBlasts, so blastFramesAlt holds
	 * separate Image objects with the same pixels.
	 */
	private void loadBlastsAlt() {

		blastFramesAlt = new Image[4];
		Image blastSheet = loadImage("planeblast.png");

		for (int i = 0; i < blastFramesAlt.length; i++) {
			blastFramesAlt[i] = Image.createImage(blastSheet, i * blastSheet.getWidth() / blastFramesAlt.length, 0, blastSheet.getWidth() / blastFramesAlt.length, blastSheet.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_NONE);
		}
	}

	/**
	 * Sets game-wide starting values (3 lives, level 1, scene 0) and creates every sprite pool. It
	 * fills each slot so a level layout can call place on any index without null checks, then
	 * hands over to resetLevel. Lives and the pools are set up only here, so a later resetLevel
	 * keeps the lives count and reuses the same Sprite objects.
	 */
	private void initGame() {
		boostTime = 5;
		finished = false;
		active = true;
		gameOver = false;
		paused = false;
		musicPlaying = false;

		lives = 3;

		background = new Background();
		// Starting position only; resetLevel sets (-1.0, 0.4, 0, 0) at its end.
		background.setPosition(-1.3F, 0.0F, 0.0F, 0.0F);

		bulletPool = new Sprite[50];
		bulletPool2 = new Sprite[50];
		flyers = new Sprite[5];

		for (int i = 0; i < flyers.length; i++) {
			flyers[i] = new Sprite();
		}

		// One loop serves both bullet pools because both have length 50.
		for (int i = 0; i < bulletPool.length; i++) {
			bulletPool[i] = new Sprite();
			bulletPool2[i] = new Sprite();
		}

		hero = new Sprite();

		birds = new Sprite[30];
		rollers = new Sprite[7];

		for (int i = 0; i < rollers.length; i++) {
			rollers[i] = new Sprite();
		}

		for (int i = 0; i < birds.length; i++) {
			birds[i] = new Sprite();
		}

		items = new Sprite[56];
		for (int i = 0; i < items.length; i++) {
			items[i] = new Sprite();
		}

		shots = new Sprite[4];

		for (int i = 0; i < shots.length; i++) {
			shots[i] = new Sprite();
		}

		rockets = new Sprite[2];
		for (int i = 0; i < rockets.length; i++) {
			rockets[i] = new Sprite();
		}

		plates = new Sprite[4];
		hazards = new Sprite[4];
		for (int i = 0; i < plates.length; i++) {
			plates[i] = new Sprite();
			hazards[i] = new Sprite();
		}

		walkers = new Sprite[7];
		for (int i = 0; i < walkers.length; i++) {
			walkers[i] = new Sprite();
		}

		turtles = new Sprite[10];
		for (int i = 0; i < turtles.length; i++) {
			turtles[i] = new Sprite();
		}

		boss = new Sprite();
		pickup = new Sprite();
		level = 1;
		sceneIndex = 0;
		resetLevel();
	}

	/**
	 * Clears the per-attempt counters and flags, restores the physics and lane constants, then
	 * lays out the level chosen by level. Each case sets levelDuration, how many leading entries
	 * of each sprite pool are in use, and targetCount, then places those sprites and the items
	 * ranges through spawnLine and spawnColumn. Pool entries that a case does not place keep their
	 * old state. After the switch it sets the sky positions, the 200 offset and speed entries, and
	 * won and lost.
	 */
	final void resetLevel() {
		needsRedraw = false;

		// Alternates on each call, 0 to 1 and 1 to 0; the println reports the new value.
		if (bgToggle == 0) {

			bgToggle = 1;
			System.out.println("------ 1  countBg =  " + bgToggle);
		} else {
			bgToggle = 0;
			System.out.println("------ 2  countBg =  " + bgToggle);
		}

		showHelp = false;
		showAbout = false;
		// Flips on each call; each level that places a bird passes the new value to birds[0] only.
		if (facingRight == false) {
			facingRight = true;
		} else {
			facingRight = false;
		}
		showSettings = false;
		introTimer = 0;
		intro = 0;

		exploding = false;

		hitCount = 0;
		missCount = 0;
		comboCount = 0;
		bonusCount = 0;
		starCount = 0;
		chainCount = 0;
		wallHits = 0;
		nearMiss = 0;
		jumpCount = 0;
		collectCount = 0;
		invulnerable = false;
		// Score restarts with every layout, while lives is left untouched, so it carries over from
		// one reset to the next.
		score = 0;
		boostTime = 5;
		scrollX = 0.0F;

		// Default for a level number without a case; every case from 1 to 35 replaces it.
		levelDuration = 38.0F;

		countdown = 10;

		coinTotal = 0;
		bombCount = 0;
		cloudCount = 0;

		birdCount = 0;

		turtleCount = 0;

		targetCount = 0;

		rollerCount = 0;

		plateCount = 0;
		rocketCount = 0;
		shotCount = 0;

		frameCounter = 0;
		tickCount = 0;

		// Physics and lane values are written afresh on each reset, so every level starts from
		// these same numbers whatever they held before.
		gravity = 0.5F;
		friction = 0.3F;
		laneXa = -1.3F;
		laneXb = -1.3F;
		laneXc = -1.3F;
		laneXd = -1.3F;
		laneXe = -1.3F;
		laneXf = -1.3F;
		stepA = 0.09F;
		ratioA = 0.45F;
		ratioB = 0.37F;
		offsetA = -0.25F;
		offsetB = -0.4F;
		offsetC = -0.55F;
		offsetD = 0.25F;

		levelComplete = false;
		paused = false;
		musicPlaying = false;
		iconIndex = 0;

		// Cases cover levels 1 to 35. For any other value no case runs: the counts zeroed above
		// stay zero, levelDuration stays 38, and flyerCount and levelLoaded keep their earlier
		// values, since neither is cleared before the switch.
		switch (level) {
		case 1:
			levelDuration = 20.0F;
			flyerCount = 0;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 0;
			shotCount = 0;
			rollerCount = 0;
			targetCount = 10;
			levelLoaded = true;

			// With one step the row keeps y fixed and offsets x by the absolute index, so
			// items[0..5) run from x 0.5 to 0.94.
			spawnLine(0.5F, -0.2F, 0.11F, 5, 0);
			// Because the offset uses the absolute index, this row ends with items[9] at 1.0 +
			// 0.99 = 1.99, leaving a gap after 0.94.
			spawnLine(1.0F, -0.2F, 0.11F, 10, 5);

			break;
		case 2:
			levelDuration = 25.0F;
			flyerCount = 0;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 0;
			shotCount = 0;
			rollerCount = 0;
			targetCount = 10;
			levelLoaded = true;

			// The six-argument form steps both x and y from the range start: items[0] sits at
			// (1.3, -0.4) and items[4] at (1.66, 0.04).
			spawnLine(1.3F, -0.4F, 0.09F, 0.11F, 5, 0);
			spawnLine(1.9F, -0.4F, 0.09F, 0.11F, 10, 5);

			break;
		case 3:
			levelDuration = 35.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 1;
			shotCount = 0;
			rollerCount = 0;
			flyerCount = 0;
			targetCount = 15;
			levelLoaded = true;

			birds[0].place(2.0F, 0.5F, 0.0F, 0.0F, false, false, facingRight);

			spawnLine(1.25F, 0.5F, 0.11F, 5, 0);
			// At index 5 the offset is already 0.55, so this row at y 1.05 runs from x 1.75 to
			// 2.19, and the next row, starting at index 10, runs from 2.3 to 2.74.
			spawnLine(1.2F, 1.05F, 0.11F, 10, 5);
			spawnLine(1.2F, 0.5F, 0.11F, 15, 10);

			break;
		case 4:
			levelDuration = 25.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 2;
			shotCount = 0;
			rollerCount = 0;
			targetCount = 20;
			levelLoaded = true;
			flyerCount = 0;

			birds[0].place(1.4F, 0.5F, 0.0F, 0.0F, false, false, facingRight);
			birds[1].place(2.3F, 0.5F, 0.0F, 0.0F, false, false, false);

			spawnLine(0.6F, 0.35F, 0.09F, 0.11F, 5, 0);
			// A negative stepY makes the diagonal fall: from items[5] at (1.8, 0.65) to items[9]
			// at (2.0, 0.21).
			spawnLine(1.8F, 0.65F, 0.05F, -0.11F, 10, 5);
			// A small startX still lands mid-screen because of the index offset: items[10] sits at
			// x 0.07 + 1.1 = 1.17.
			spawnLine(0.07F, 1.1F, 0.11F, 15, 10);
			spawnLine(0.5F, -0.1F, 0.11F, 20, 15);

			break;
		case 5:
			levelDuration = 30.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 0;
			shotCount = 0;
			rollerCount = 2;
			targetCount = 24;
			levelLoaded = true;
			flyerCount = 0;

			rollers[0].place(2.0F, -0.5F, 0.0F, 0.0F, false, false, false);
			rollers[1].place(2.7F, -0.5F, 0.0F, 0.0F, false, false, false);

			// spawnColumn subtracts n * step, so the negative step here stacks upward: y is -0.1,
			// 0.05 and 0.2 for items[0..3).
			spawnColumn(1.7F, -0.1F, -0.15F, 3, 0);
			spawnColumn(2.3F, -0.1F, -0.15F, 6, 3);

			// Six hand-placed items between the columns rise to 0.2 and fall back, filling indexes
			// 6 to 11; items[12..24) repeat the pattern further right.
			items[6].place(1.75F, 0.0F, 0.0F, 0.0F, false, false, false);
			items[7].place(1.85F, 0.1F, 0.0F, 0.0F, false, false, false);
			items[8].place(1.95F, 0.2F, 0.0F, 0.0F, false, false, false);
			items[9].place(2.05F, 0.2F, 0.0F, 0.0F, false, false, false);
			items[10].place(2.15F, 0.1F, 0.0F, 0.0F, false, false, false);
			items[11].place(2.25F, 0.0F, 0.0F, 0.0F, false, false, false);

			spawnColumn(2.4F, -0.1F, -0.15F, 15, 12);
			spawnColumn(3.0F, -0.1F, -0.15F, 18, 15);

			items[18].place(2.45F, 0.0F, 0.0F, 0.0F, false, false, false);
			items[19].place(2.55F, 0.1F, 0.0F, 0.0F, false, false, false);
			items[20].place(2.65F, 0.2F, 0.0F, 0.0F, false, false, false);
			items[21].place(2.75F, 0.2F, 0.0F, 0.0F, false, false, false);
			items[22].place(2.85F, 0.1F, 0.0F, 0.0F, false, false, false);
			items[23].place(2.95F, 0.0F, 0.0F, 0.0F, false, false, false);

			break;
		case 6:
			levelDuration = 20.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 2;
			shotCount = 0;
			rollerCount = 0;
			flyerCount = 1;
			targetCount = 20;
			levelLoaded = true;
			birds[0].place(1.9F, -0.1F, 0.0F, 0.0F, false, false, facingRight);
			birds[1].place(3.9F, -0.1F, 0.0F, 0.0F, false, false, false);
			// The one flyer that flyerCount = 1 counts.
			flyers[0].place(3.0F, -0.5F, 0.0F, 0.0F, false, false, false);

			spawnLine(2.4F, -0.3F, 0.09F, 0.11F, 5, 0);
			spawnLine(3.2F, 0.1F, 0.09F, -0.11F, 10, 5);
			// Index offset again: items[10..15) run from x 1.7 to 2.14 at y -0.6.
			spawnLine(0.6F, -0.6F, 0.11F, 15, 10);
			spawnLine(2.02F, -0.61F, 0.11F, 20, 15);

			break;
		case 7:
			levelDuration = 25.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 1;
			shotCount = 0;
			rollerCount = 0;
			flyerCount = 2;
			targetCount = 20;
			levelLoaded = true;

			birds[0].place(2.5F, 0.2F, 0.0F, 0.0F, false, false, facingRight);

			flyers[0].place(1.5F, -0.5F, 0.0F, 0.0F, false, false, false);
			flyers[1].place(3.6F, -0.5F, 0.0F, 0.0F, false, false, false);

			spawnLine(1.8F, 0.1F, 0.09F, -0.11F, 5, 0);
			spawnLine(1.8F, 0.5F, 0.09F, 0.11F, 10, 5);
			spawnLine(2.9F, 0.9F, 0.09F, -0.11F, 15, 10);
			spawnLine(2.9F, -0.45F, 0.09F, 0.11F, 20, 15);

			break;
		case 8:
			levelDuration = 30.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 1;
			birdCount = 0;
			shotCount = 0;
			rollerCount = 0;
			flyerCount = 0;
			targetCount = 20;

			turtles[0].place(2.8F, -0.5F, 0.0F, 0.0F, false, false, false);

			levelLoaded = true;
			spawnLine(1.3F, -0.5F, 0.09F, 0.11F, 5, 0);
			spawnLine(1.9F, -0.5F, 0.09F, 0.11F, 10, 5);
			spawnLine(3.4F, -0.1F, 0.09F, -0.11F, 15, 10);
			spawnLine(4.0F, -0.1F, 0.09F, -0.11F, 20, 15);
			break;
		case 9:
			targetCount = 20;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 0;
			shotCount = 0;
			rollerCount = 1;
			flyerCount = 2;
			levelDuration = 25.0F;

			rollers[0].place(2.5F, -0.5F, 0.0F, 0.0F, false, false, false);

			flyers[0].place(0.8F, -0.5F, 0.0F, 0.0F, false, false, false);

			flyers[1].place(4.25F, -0.5F, 0.0F, 0.0F, false, false, false);

			levelLoaded = true;

			spawnLine(1.85F, -0.7F, 0.09F, 0.11F, 5, 0);

			spawnLine(1.2F, -0.25F, 0.09F, -0.11F, 10, 5);

			spawnLine(3.45F, -0.7F, 0.09F, 0.11F, 15, 10);

			spawnLine(2.8F, -0.25F, 0.09F, -0.11F, 20, 15);

			break;
		case 10:
			levelDuration = 35.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 3;
			shotCount = 0;
			rollerCount = 0;
			flyerCount = 0;
			targetCount = 44;
			levelLoaded = true;

			birds[0].place(2.12F, 0.0F, 0.0F, 0.0F, false, false, facingRight);
			birds[1].place(1.0F, 0.8F, 0.0F, 0.0F, false, false, false);
			birds[2].place(4.0F, 0.8F, 0.0F, 0.0F, false, false, false);

			spawnLine(1.0F, 0.0F, 0.05F, -0.11F, 5, 0);
			// Ten items on one diagonal, from (1.3, -0.4) at items[5] to (2.11, 0.59) at
			// items[14].
			spawnLine(1.3F, -0.4F, 0.09F, 0.11F, 15, 5);
			spawnLine(2.2F, 0.5F, 0.09F, -0.11F, 25, 15);
			spawnLine(3.1F, -0.4F, 0.05F, 0.11F, 30, 25);

			// A negative startX is offset by the index: items[30] lands at -1.9 + 3.3 = 1.4 and
			// items[43] at 2.83.
			spawnLine(-1.9F, -0.4F, 0.11F, 44, 30);

			break;
		case 11:
			targetCount = 30;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 1;
			shotCount = 0;
			rollerCount = 0;
			flyerCount = 2;
			levelDuration = 30.0F;

			birds[0].place(2.5F, 0.2F, 0.0F, 0.0F, false, false, facingRight);

			flyers[0].place(0.8F, -0.5F, 0.0F, 0.0F, false, false, false);

			flyers[1].place(4.1F, -0.5F, 0.0F, 0.0F, false, false, false);

			levelLoaded = true;

			spawnLine(0.52F, 0.2F, 0.11F, 5, 0);

			spawnLine(3.31F, 0.2F, 0.11F, 10, 5);

			spawnLine(1.8F, 0.1F, 0.09F, -0.11F, 15, 10);

			spawnLine(1.8F, 0.5F, 0.09F, 0.11F, 20, 15);

			spawnLine(2.9F, 0.9F, 0.09F, -0.11F, 25, 20);

			spawnLine(2.9F, -0.45F, 0.09F, 0.11F, 30, 25);

			break;
		case 12:
			levelDuration = 35.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 2;
			shotCount = 0;
			rollerCount = 0;
			flyerCount = 1;
			targetCount = 40;
			levelLoaded = true;
			birds[0].place(1.9F, -0.1F, 0.0F, 0.0F, false, false, facingRight);
			birds[1].place(3.9F, -0.1F, 0.0F, 0.0F, false, false, false);
			flyers[0].place(3.0F, -0.5F, 0.0F, 0.0F, false, false, false);

			spawnLine(1.7F, -0.65F, 0.11F, 5, 0);

			spawnLine(1.15F, 0.5F, 0.11F, 10, 5);

			// A positive step lays this column downward: y is 0.15, 0.04, -0.07, -0.18 and -0.29.
			spawnColumn(1.4F, 0.15F, 0.11F, 15, 10);

			spawnColumn(2.4F, 0.15F, 0.11F, 20, 15);

			spawnLine(1.45F, -0.65F, 0.11F, 25, 20);

			spawnLine(0.9F, 0.5F, 0.11F, 30, 25);

			spawnColumn(3.4F, 0.15F, 0.11F, 35, 30);

			spawnColumn(4.4F, 0.15F, 0.11F, 40, 35);

			break;
		case 13:
			levelDuration = 35.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 2;
			birdCount = 1;
			shotCount = 0;
			rollerCount = 0;
			flyerCount = 0;
			targetCount = 30;
			levelLoaded = true;

			birds[0].place(2.5F, 0.2F, 0.0F, 0.0F, false, false, facingRight);

			turtles[0].place(0.8F, -0.5F, 0.0F, 0.0F, false, false, false);
			turtles[1].place(4.3F, -0.5F, 0.0F, 0.0F, false, false, false);

			spawnLine(0.1F, -0.5F, 0.09F, 0.11F, 5, 0);

			spawnLine(1.2F, -0.1F, 0.09F, -0.11F, 10, 5);

			spawnLine(0.7F, -0.5F, 0.11F, 15, 10);

			spawnLine(1.25F, -0.5F, 0.11F, 20, 15);

			spawnLine(3.6F, -0.5F, 0.09F, 0.11F, 25, 20);

			spawnLine(4.7F, -0.1F, 0.09F, -0.11F, 30, 25);

			break;
		case 14:
			levelDuration = 35.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 1;
			birdCount = 2;
			shotCount = 0;
			rollerCount = 2;
			flyerCount = 0;
			targetCount = 30;
			levelLoaded = true;

			turtles[0].place(2.5F, -0.5F, 0.0F, 0.0F, false, false, false);

			rollers[0].place(0.8F, -0.5F, 0.0F, 0.0F, false, false, false);

			rollers[1].place(4.1F, -0.5F, 0.0F, 0.0F, false, false, false);

			birds[0].place(1.71F, 0.1F, 0.0F, 0.0F, false, false, facingRight);
			birds[1].place(3.36F, 0.1F, 0.0F, 0.0F, false, false, false);

			spawnLine(1.85F, -0.7F, 0.09F, 0.11F, 5, 0);

			spawnLine(1.2F, -0.25F, 0.09F, -0.11F, 10, 5);

			spawnLine(3.45F, -0.7F, 0.09F, 0.11F, 15, 10);

			spawnLine(2.8F, -0.25F, 0.09F, -0.11F, 20, 15);

			spawnLine(-0.75F, 0.7F, 0.11F, 25, 20);
			spawnLine(0.35F, 0.7F, 0.11F, 30, 25);

			break;
		case 15:
			levelDuration = 40.0F;
			rocketCount = 0;
			plateCount = 1;
			turtleCount = 0;
			birdCount = 2;
			shotCount = 0;
			rollerCount = 1;
			flyerCount = 0;
			targetCount = 38;
			levelLoaded = true;

			rollers[0].place(1.0F, -0.5F, 0.0F, 0.0F, false, false, false);

			birds[0].place(1.7F, 0.6F, 0.0F, 0.0F, false, false, facingRight);

			plates[0].place(3.3F, -0.7F, 0.0F, 0.0F, false, false, false);

			birds[1].place(4.5F, 0.5F, 0.0F, 0.0F, false, false, false);

			// Ranges need not be five long: this one covers items[0..10), ending at (1.81, -0.49),
			// and the next takes 13 items.
			spawnLine(1.0F, 0.5F, 0.09F, -0.11F, 10, 0);

			// Runs from items[10] at (1.9, -0.4) to items[22] at (3.22, 0.92).
			spawnLine(1.9F, -0.4F, 0.11F, 0.11F, 23, 10);

			spawnLine(3.4F, 0.9F, 0.11F, -0.11F, 33, 23);

			spawnLine(4.5F, -0.2F, 0.11F, 0.11F, 38, 33);

			break;
		case 16:
			levelDuration = 50.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 1;
			birdCount = 2;
			shotCount = 0;
			rollerCount = 0;
			flyerCount = 0;
			targetCount = 55;
			levelLoaded = true;

			birds[0].place(1.9F, -0.1F, 0.0F, 0.0F, false, false, facingRight);
			birds[1].place(4.6F, -0.1F, 0.0F, 0.0F, false, false, false);

			turtles[0].place(3.3F, -0.5F, 0.0F, 0.0F, false, false, false);

			spawnLine(1.7F, -0.65F, 0.11F, 5, 0);

			spawnLine(1.15F, 0.5F, 0.11F, 10, 5);

			spawnColumn(1.4F, 0.15F, 0.11F, 15, 10);

			spawnColumn(2.4F, 0.15F, 0.11F, 20, 15);

			spawnLine(2.15F, -0.65F, 0.11F, 25, 20);

			spawnLine(1.6F, 0.5F, 0.11F, 30, 25);

			spawnColumn(4.1F, 0.15F, 0.11F, 35, 30);

			spawnColumn(5.1F, 0.15F, 0.11F, 40, 35);

			// items[40] lands at -1.3 + 4.4 = 3.1 and items[44] at 3.54.
			spawnLine(-1.3F, 0.2F, 0.11F, 45, 40);

			spawnColumn(3.0F, -0.17F, 0.11F, 50, 45);
			spawnColumn(3.64F, -0.17F, 0.11F, 55, 50);

			break;
		case 17:
			levelDuration = 75.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 1;
			shotCount = 0;
			rollerCount = 3;
			flyerCount = 2;
			targetCount = 40;
			levelLoaded = true;

			flyers[0].place(1.4F, -0.4F, 0.0F, 0.0F, false, false, false);

			rollers[0].place(0.2F, -0.5F, 0.0F, 0.0F, false, false, false);

			rollers[1].place(2.7F, -0.5F, 0.0F, 0.0F, false, false, false);
			rollers[2].place(5.2F, -0.5F, 0.0F, 0.0F, false, false, false);

			birds[0].place(2.7F, 0.6F, 0.0F, 0.0F, false, false, facingRight);

			flyers[1].place(3.9F, -0.4F, 0.0F, 0.0F, false, false, false);

			spawnColumn(0.9F, -0.1F, 0.11F, 5, 0);

			spawnLine(0.9F, 0.3F, 0.09F, 0.11F, 10, 5);

			spawnLine(1.6F, 0.7F, 0.09F, -0.11F, 15, 10);

			spawnColumn(2.0F, -0.15F, 0.11F, 20, 15);

			spawnColumn(3.4F, -0.1F, 0.11F, 25, 20);

			spawnLine(3.4F, 0.3F, 0.09F, 0.11F, 30, 25);

			spawnLine(4.1F, 0.7F, 0.09F, -0.11F, 35, 30);

			spawnColumn(4.5F, -0.15F, 0.11F, 40, 35);

			break;
		case 18:
			levelDuration = 65.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 3;
			shotCount = 0;
			rollerCount = 2;
			flyerCount = 0;
			targetCount = 40;
			levelLoaded = true;

			rollers[0].place(1.7F, -0.5F, 0.0F, 0.0F, false, false, false);
			birds[0].place(0.9F, -0.1F, 0.0F, 0.0F, false, false, facingRight);
			birds[1].place(2.9F, -0.1F, 0.0F, 0.0F, false, false, false);

			birds[2].place(5.5F, -0.3F, 0.0F, 0.0F, false, false, false);

			rollers[1].place(4.2F, -0.5F, 0.0F, 0.0F, false, false, false);

			spawnLine(0.67F, -0.41F, 0.11F, 5, 0);

			spawnLine(0.14F, 0.2F, 0.11F, 10, 5);

			spawnLine(2.3F, -0.4F, 0.09F, 0.11F, 15, 10);

			spawnLine(3.2F, -0.4F, 0.09F, 0.11F, 20, 15);

			spawnLine(4.6F, -0.6F, 0.09F, 0.11F, 25, 20);

			spawnLine(2.54F, -0.61F, 0.11F, 30, 25);

			spawnLine(2.0F, -0.0F, 0.11F, 35, 30);
			spawnLine(1.3F, -0.4F, 0.09F, 0.11F, 40, 35);

			break;
		case 19:
			levelDuration = 55.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 2;
			birdCount = 0;
			shotCount = 0;
			rollerCount = 1;
			flyerCount = 1;
			targetCount = 55;
			levelLoaded = true;

			rollers[0].place(1.1F, -0.5F, 0.0F, 0.0F, false, false, false);

			turtles[0].place(2.85F, -0.5F, 0.0F, 0.0F, false, false, false);
			turtles[1].place(4.5F, -0.5F, 0.0F, 0.0F, false, false, false);

			flyers[0].place(6.1F, -0.4F, 0.0F, 0.0F, false, false, false);

			spawnLine(1.7F, -0.65F, 0.11F, 5, 0);

			spawnColumn(1.4F, 0.15F, 0.11F, 10, 5);

			spawnColumn(2.4F, 0.15F, 0.11F, 15, 10);

			spawnLine(1.0F, 0.2F, 0.11F, 20, 15);

			spawnLine(1.3F, -0.65F, 0.11F, 25, 20);

			spawnColumn(3.3F, 0.15F, 0.11F, 30, 25);

			spawnColumn(4.1F, 0.15F, 0.11F, 35, 30);

			spawnLine(0.4F, 0.2F, 0.11F, 40, 35);

			spawnLine(0.8F, -0.65F, 0.11F, 45, 40);

			spawnColumn(5.05F, 0.15F, 0.11F, 50, 45);
			spawnColumn(5.76F, 0.15F, 0.11F, 55, 50);

			break;
		case 20:
			levelDuration = 30.0F;
			rocketCount = 2;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 1;
			shotCount = 0;
			rollerCount = 0;
			flyerCount = 0;
			targetCount = 44;
			levelLoaded = true;

			// Both rockets are placed, matching rocketCount 2.
			rockets[0].place(1.0F, -0.5F, 0.0F, 0.0F, false, false, false);
			rockets[1].place(4.0F, -0.5F, 0.0F, 0.0F, false, false, false);

			birds[0].place(2.5F, 0.5F, 0.0F, 0.0F, false, false, facingRight);

			// Twelve items at y 1.3, from x 1.8 to 3.01.
			spawnLine(1.8F, 1.3F, 0.11F, 12, 0);
			// The absolute index puts items[12] at 0.5 + 1.32 = 1.82 and items[23] at 3.03.
			spawnLine(0.5F, -0.2F, 0.11F, 24, 12);

			// The larger step of 0.16 carries the ten-item column from y 1.3 down to -0.14.
			spawnColumn(1.8F, 1.3F, 0.16F, 34, 24);
			spawnColumn(3.1F, 1.3F, 0.16F, 44, 34);

			break;
		case 21:
			levelDuration = 45.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 4;
			shotCount = 0;
			rollerCount = 0;
			flyerCount = 1;
			targetCount = 30;
			levelLoaded = true;

			birds[0].place(1.4F, -0.1F, 0.0F, 0.0F, false, false, facingRight);
			birds[1].place(2.2F, -0.1F, 0.0F, 0.0F, false, false, false);
			birds[2].place(3.0F, -0.1F, 0.0F, 0.0F, false, false, false);
			birds[3].place(3.8F, -0.1F, 0.0F, 0.0F, false, false, false);

			flyers[0].place(4.4F, -0.4F, 0.0F, 0.0F, false, false, false);

			spawnLine(0.9F, -0.3F, 0.09F, 0.11F, 5, 0);

			spawnLine(1.5F, 0.16F, 0.09F, -0.11F, 10, 5);

			spawnLine(0.05F, -0.4F, 0.11F, 15, 10);

			spawnLine(2.5F, -0.3F, 0.09F, 0.11F, 20, 15);

			spawnLine(3.1F, 0.16F, 0.09F, -0.11F, 25, 20);

			spawnLine(0.01F, -0.4F, 0.11F, 30, 25);

			break;
		case 22:
			levelDuration = 35.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 4;
			shotCount = 0;
			rollerCount = 0;
			flyerCount = 0;
			flyerCount = 0;
			targetCount = 40;
			levelLoaded = true;

			birds[0].place(0.9F, -0.1F, 0.0F, 0.0F, false, false, facingRight);
			birds[1].place(1.6F, -0.1F, 0.0F, 0.0F, false, false, false);
			birds[2].place(2.4F, -0.1F, 0.0F, 0.0F, false, false, false);
			birds[3].place(3.2F, -0.1F, 0.0F, 0.0F, false, false, false);

			spawnLine(0.67F, -0.41F, 0.11F, 5, 0);

			spawnLine(0.14F, 0.2F, 0.11F, 10, 5);

			spawnLine(0.3F, -0.41F, 0.11F, 15, 10);

			// items[15] lands at -0.233 + 1.65 = 1.417.
			spawnLine(-0.233F, 0.2F, 0.11F, 20, 15);

			spawnLine(0.0F, -0.41F, 0.11F, 25, 20);

			spawnLine(-0.55F, 0.2F, 0.11F, 30, 25);

			spawnLine(-0.31F, -0.41F, 0.11F, 35, 30);

			// items[35] lands at -0.88 + 3.85 = 2.97.
			spawnLine(-0.88F, 0.2F, 0.11F, 40, 35);

			break;
		case 23:
			levelDuration = 55.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 1;
			birdCount = 4;
			shotCount = 0;
			rollerCount = 0;
			flyerCount = 0;
			targetCount = 40;
			levelLoaded = true;

			birds[0].place(0.9F, -0.0F, 0.0F, 0.0F, false, false, facingRight);
			birds[1].place(1.9F, -0.0F, 0.0F, 0.0F, false, false, false);

			turtles[0].place(2.5F, -0.5F, 0.0F, 0.0F, false, false, false);

			birds[2].place(3.2F, -0.0F, 0.0F, 0.0F, false, false, false);
			birds[3].place(4.1F, -0.0F, 0.0F, 0.0F, false, false, false);

			spawnLine(0.65F, 0.3F, 0.11F, 5, 0);

			spawnColumn(1.36F, 0.15F, 0.11F, 10, 5);

			spawnLine(0.023F, -0.5F, 0.11F, 15, 10);

			spawnLine(0.0F, 0.3F, 0.11F, 20, 15);

			spawnLine(0.8F, -0.5F, 0.11F, 25, 20);

			spawnLine(0.7F, 0.3F, 0.11F, 30, 25);

			spawnColumn(3.67F, 0.15F, 0.11F, 35, 30);

			spawnLine(0.0F, -0.5F, 0.11F, 40, 35);

			break;
		case 24:
			levelDuration = 55.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 0;
			shotCount = 0;
			rollerCount = 2;
			flyerCount = 1;
			targetCount = 40;
			levelLoaded = true;

			rollers[0].place(1.6F, -0.5F, 0.0F, 0.0F, false, false, false);

			rollers[1].place(2.6F, -0.5F, 0.0F, 0.0F, false, false, false);

			flyers[0].place(4.0F, -0.4F, 0.0F, 0.0F, false, false, false);

			spawnLine(1.0F, -0.4F, 0.09F, 0.11F, 5, 0);

			spawnLine(1.0F, 0.055F, 0.09F, -0.11F, 10, 5);

			spawnLine(1.8F, -0.4F, 0.09F, 0.11F, 15, 10);

			spawnLine(1.8F, 0.055F, 0.09F, -0.11F, 20, 15);

			spawnLine(-0.84F, 0.3F, 0.11F, 25, 20);

			spawnLine(3.0F, -0.4F, 0.09F, 0.11F, 30, 25);

			spawnLine(3.0F, 0.055F, 0.09F, -0.11F, 35, 30);

			spawnLine(-1.5F, 0.3F, 0.11F, 40, 35);

			break;
		case 25:
			levelDuration = 75.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 3;
			shotCount = 0;
			rollerCount = 2;
			flyerCount = 0;
			targetCount = 30;
			levelLoaded = true;

			rollers[0].place(1.0F, -0.5F, 0.0F, 0.0F, false, false, false);

			rollers[1].place(4.0F, -0.5F, 0.0F, 0.0F, false, false, false);

			birds[0].place(2.2F, 0.0F, 0.0F, 0.0F, false, false, facingRight);
			birds[1].place(1.5F, 0.4F, 0.0F, 0.0F, false, false, false);

			birds[2].place(2.8F, 0.4F, 0.0F, 0.0F, false, false, false);

			spawnLine(0.6F, 0.2F, 0.09F, 0.11F, 5, 0);

			// A zero stepX gives a vertical run: x stays 1.2 while y falls from 0.6 to 0.04.
			spawnLine(1.2F, 0.6F, 0.0F, -0.14F, 10, 5);

			spawnLine(1.7F, 0.9F, 0.09F, -0.14F, 15, 10);

			// A negative stepX runs leftward, from (2.7, 0.9) to (2.34, 0.34).
			spawnLine(2.7F, 0.9F, -0.09F, -0.14F, 20, 15);

			spawnLine(3.2F, 0.6F, 0.0F, -0.14F, 25, 20);

			spawnLine(3.5F, 0.6F, 0.09F, -0.14F, 30, 25);

			break;
		case 26:
			levelDuration = 55.0F;
			targetCount = 40;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 0;
			// The two shots are placed between the two flyers, matching shotCount 2.
			shotCount = 2;
			rollerCount = 0;
			flyerCount = 2;
			levelLoaded = true;

			flyers[0].place(1.0F, -0.4F, 0.0F, 0.0F, false, false, false);

			shots[0].place(2.0F, -0.4F, 0.0F, 0.0F, false, false, false);

			flyers[1].place(3.0F, -0.4F, 0.0F, 0.0F, false, false, false);

			shots[1].place(4.0F, -0.4F, 0.0F, 0.0F, false, false, false);

			// The ranges alternate between rising from y -0.2 and falling from y 0.255, each
			// starting 0.5 further right, which forms a zigzag.
			spawnLine(0.55F, -0.2F, 0.09F, 0.11F, 5, 0);

			spawnLine(1.05F, 0.255F, 0.09F, -0.11F, 10, 5);

			spawnLine(1.55F, -0.2F, 0.09F, 0.11F, 15, 10);

			spawnLine(2.05F, 0.255F, 0.09F, -0.11F, 20, 15);

			spawnLine(2.55F, -0.2F, 0.09F, 0.11F, 25, 20);

			spawnLine(3.05F, 0.255F, 0.09F, -0.11F, 30, 25);

			spawnLine(3.55F, -0.2F, 0.09F, 0.11F, 35, 30);

			spawnLine(4.05F, 0.255F, 0.09F, -0.11F, 40, 35);

			break;
		case 27:
			levelDuration = 55.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 1;
			birdCount = 2;
			shotCount = 0;
			rollerCount = 0;
			flyerCount = 0;
			targetCount = 50;
			levelLoaded = true;

			birds[0].place(1.9F, -0.1F, 0.0F, 0.0F, false, false, facingRight);

			turtles[0].place(3.1F, -0.4F, 0.0F, 0.0F, false, false, false);

			birds[1].place(4.3F, -0.1F, 0.0F, 0.0F, false, false, false);

			spawnLine(1.7F, -0.45F, 0.1F, 5, 0);

			spawnLine(1.2F, 0.3F, 0.1F, 10, 5);

			spawnColumn(1.7F, 0.15F, 0.11F, 15, 10);

			spawnLine(2.4F, -0.4F, 0.09F, 0.08F, 20, 15);

			spawnLine(2.4F, 0.255F, 0.09F, -0.08F, 25, 20);
			spawnLine(3.45F, -0.095000006F, 0.09F, 0.08F, 30, 25);
			spawnLine(3.45F, -0.1F, 0.09F, -0.08F, 35, 30);
			spawnLine(0.59F, -0.45F, 0.1F, 40, 35);
			spawnLine(0.08F, 0.3F, 0.1F, 45, 40);
			spawnColumn(4.52F, 0.15F, 0.11F, 50, 45);
			break;

		case 28:
			levelDuration = 75.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 1;
			shotCount = 0;
			rollerCount = 4;
			flyerCount = 0;
			targetCount = 40;
			levelLoaded = true;

			rollers[0].place(1.0F, -0.5F, 0.0F, 0.0F, false, false, false);
			rollers[1].place(2.0F, -0.5F, 0.0F, 0.0F, false, false, false);
			birds[0].place(3.1F, -0.1F, 0.0F, 0.0F, false, false, facingRight);

			rollers[2].place(4.1F, -0.5F, 0.0F, 0.0F, false, false, false);
			rollers[3].place(5.0F, -0.5F, 0.0F, 0.0F, false, false, false);

			spawnLine(2.5F, -0.6F, 0.09F, 0.08F, 5, 0);

			spawnLine(2.5F, 0.455F, 0.09F, -0.08F, 10, 5);

			spawnLine(3.36F, 0.155F, 0.09F, 0.08F, 15, 10);

			spawnLine(3.36F, -0.3F, 0.09F, -0.08F, 20, 15);

			spawnLine(0.44F, -0.07F, 0.1F, 25, 20);

			spawnLine(0.86F, -0.07F, 0.1F, 30, 25);

			// The negative step makes this column rise from -0.45 to -0.01; the next one falls
			// from 0.65 to 0.21, both at x 3.1.
			spawnColumn(3.1F, -0.45F, -0.11F, 35, 30);
			spawnColumn(3.1F, 0.65F, 0.11F, 40, 35);

			break;
		case 29:
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 0;
			shotCount = 0;
			rollerCount = 1;
			flyerCount = 2;
			targetCount = 25;
			levelDuration = 25.0F;
			levelLoaded = true;

			rollers[0].place(2.5F, -0.5F, 0.0F, 0.0F, false, false, false);

			flyers[0].place(0.8F, -0.5F, 0.0F, 0.0F, false, false, false);

			flyers[1].place(4.1F, -0.5F, 0.0F, 0.0F, false, false, false);

			spawnLine(1.85F, -0.7F, 0.09F, 0.11F, 5, 0);

			spawnLine(1.2F, -0.25F, 0.09F, -0.11F, 10, 5);

			spawnLine(3.45F, -0.7F, 0.09F, 0.11F, 15, 10);

			spawnLine(2.8F, -0.25F, 0.09F, -0.11F, 20, 15);

			spawnLine(4.3F, -0.25F, 0.09F, -0.11F, 25, 20);

			break;

		case 30:
			levelDuration = 35.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 2;
			birdCount = 3;
			shotCount = 0;
			rollerCount = 0;
			flyerCount = 0;
			targetCount = 30;
			levelLoaded = true;

			birds[0].place(2.5F, 0.2F, 0.0F, 0.0F, false, false, facingRight);

			turtles[0].place(0.8F, -0.5F, 0.0F, 0.0F, false, false, false);
			turtles[1].place(4.3F, -0.5F, 0.0F, 0.0F, false, false, false);

			birds[1].place(1.5F, 0.2F, 0.0F, 0.0F, false, false, false);
			birds[2].place(0.1F, 0.2F, 0.0F, 0.0F, false, false, false);

			spawnLine(0.1F, -0.5F, 0.09F, 0.11F, 5, 0);

			spawnLine(1.2F, -0.1F, 0.09F, -0.11F, 10, 5);

			spawnLine(0.7F, -0.5F, 0.11F, 15, 10);

			spawnLine(1.25F, -0.5F, 0.11F, 20, 15);

			spawnLine(3.6F, -0.5F, 0.09F, 0.11F, 25, 20);

			spawnLine(4.7F, -0.1F, 0.09F, -0.11F, 30, 25);

			break;

		case 31:
			levelDuration = 50.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 1;
			birdCount = 2;
			shotCount = 0;
			rollerCount = 0;
			flyerCount = 0;
			targetCount = 45;
			levelLoaded = true;

			birds[0].place(1.9F, -0.1F, 0.0F, 0.0F, false, false, facingRight);
			birds[1].place(4.6F, -0.1F, 0.0F, 0.0F, false, false, false);

			turtles[0].place(3.3F, -0.5F, 0.0F, 0.0F, false, false, false);

			spawnLine(1.7F, -0.41F, 0.11F, 5, 0);

			spawnLine(1.15F, 0.19F, 0.11F, 10, 5);

			spawnColumn(1.4F, 0.15F, 0.11F, 15, 10);

			spawnColumn(2.4F, 0.15F, 0.11F, 20, 15);

			spawnLine(2.15F, -0.41F, 0.11F, 25, 20);

			spawnLine(1.6F, 0.19F, 0.11F, 30, 25);

			spawnColumn(4.1F, 0.15F, 0.11F, 35, 30);

			spawnColumn(5.1F, 0.15F, 0.11F, 40, 35);
			spawnColumn(5.4F, 0.15F, 0.11F, 45, 40);

			break;

		case 32:
			levelDuration = 75.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 1;
			shotCount = 0;
			rollerCount = 3;
			flyerCount = 2;
			targetCount = 50;
			levelLoaded = true;

			flyers[0].place(1.4F, -0.4F, 0.0F, 0.0F, false, false, false);

			rollers[0].place(0.1F, -0.5F, 0.0F, 0.0F, false, false, false);

			rollers[1].place(2.7F, -0.5F, 0.0F, 0.0F, false, false, false);
			rollers[2].place(5.2F, -0.5F, 0.0F, 0.0F, false, false, false);

			birds[0].place(2.7F, 0.6F, 0.0F, 0.0F, false, false, facingRight);

			flyers[1].place(3.9F, -0.4F, 0.0F, 0.0F, false, false, false);

			spawnColumn(0.9F, -0.1F, 0.11F, 5, 0);

			spawnLine(0.9F, 0.3F, 0.09F, 0.11F, 10, 5);

			spawnLine(1.6F, 0.7F, 0.09F, -0.11F, 15, 10);

			spawnColumn(2.0F, -0.15F, 0.11F, 20, 15);

			spawnColumn(3.4F, -0.1F, 0.11F, 25, 20);

			spawnLine(3.4F, 0.3F, 0.09F, 0.11F, 30, 25);

			spawnLine(4.1F, 0.7F, 0.09F, -0.11F, 35, 30);

			spawnColumn(4.5F, -0.15F, 0.11F, 40, 35);
			spawnColumn(0.4F, -0.1F, 0.11F, 45, 40);
			spawnColumn(4.95F, -0.1F, 0.11F, 50, 45);

			break;

		case 33:
			levelDuration = 45.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 0;
			birdCount = 4;
			shotCount = 0;
			rollerCount = 1;
			flyerCount = 1;
			targetCount = 35;
			levelLoaded = true;

			birds[0].place(1.4F, -0.1F, 0.0F, 0.0F, false, false, facingRight);
			birds[1].place(2.2F, -0.1F, 0.0F, 0.0F, false, false, false);
			birds[2].place(3.0F, -0.1F, 0.0F, 0.0F, false, false, false);
			birds[3].place(3.8F, -0.1F, 0.0F, 0.0F, false, false, false);

			rollers[0].place(0.7F, -0.4F, 0.0F, 0.0F, false, false, false);
			flyers[0].place(4.4F, -0.4F, 0.0F, 0.0F, false, false, false);

			spawnLine(0.9F, -0.3F, 0.09F, 0.11F, 5, 0);

			spawnLine(1.5F, 0.16F, 0.09F, -0.11F, 10, 5);

			spawnLine(0.05F, -0.4F, 0.11F, 15, 10);

			spawnLine(2.5F, -0.3F, 0.09F, 0.11F, 20, 15);

			spawnLine(3.1F, 0.16F, 0.09F, -0.11F, 25, 20);

			spawnLine(0.01F, -0.4F, 0.11F, 30, 25);

			spawnColumn(4.0F, -0.1F, 0.11F, 35, 30);

			break;

		case 34:
			levelDuration = 55.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 1;
			birdCount = 4;
			shotCount = 0;
			rollerCount = 1;
			flyerCount = 0;
			targetCount = 45;
			levelLoaded = true;

			birds[0].place(0.9F, -0.0F, 0.0F, 0.0F, false, false, facingRight);
			birds[1].place(1.9F, -0.0F, 0.0F, 0.0F, false, false, false);

			turtles[0].place(2.5F, -0.5F, 0.0F, 0.0F, false, false, false);

			birds[2].place(3.2F, -0.0F, 0.0F, 0.0F, false, false, false);
			birds[3].place(4.1F, -0.0F, 0.0F, 0.0F, false, false, false);

			rollers[0].place(0.43F, -0.4F, 0.0F, 0.0F, false, false, false);

			spawnLine(0.65F, 0.3F, 0.11F, 5, 0);

			spawnColumn(1.36F, 0.15F, 0.11F, 10, 5);

			spawnLine(0.023F, -0.5F, 0.11F, 15, 10);

			spawnLine(0.0F, 0.3F, 0.11F, 20, 15);

			spawnLine(0.8F, -0.5F, 0.11F, 25, 20);

			spawnLine(0.7F, 0.3F, 0.11F, 30, 25);

			spawnColumn(3.67F, 0.15F, 0.11F, 35, 30);

			spawnLine(0.0F, -0.5F, 0.11F, 40, 35);

			spawnColumn(0.65F, 0.15F, 0.11F, 45, 40);

			break;
		// Places the same items, birds and turtle as level 27 and adds two rollers.
		case 35:
			levelDuration = 55.0F;
			rocketCount = 0;
			plateCount = 0;
			turtleCount = 1;
			birdCount = 2;
			shotCount = 0;
			rollerCount = 2;
			flyerCount = 0;
			targetCount = 50;
			levelLoaded = true;

			rollers[0].place(1.42F, -0.4F, 0.0F, 0.0F, false, false, false);

			birds[0].place(1.9F, -0.1F, 0.0F, 0.0F, false, false, facingRight);

			turtles[0].place(3.1F, -0.4F, 0.0F, 0.0F, false, false, false);

			birds[1].place(4.3F, -0.1F, 0.0F, 0.0F, false, false, false);

			rollers[1].place(4.84F, -0.4F, 0.0F, 0.0F, false, false, false);

			spawnLine(1.7F, -0.45F, 0.1F, 5, 0);
			spawnLine(1.2F, 0.3F, 0.1F, 10, 5);
			spawnColumn(1.7F, 0.15F, 0.11F, 15, 10);

			spawnLine(2.4F, -0.4F, 0.09F, 0.08F, 20, 15);

			spawnLine(2.4F, 0.255F, 0.09F, -0.08F, 25, 20);
			spawnLine(3.45F, -0.095000006F, 0.09F, 0.08F, 30, 25);
			spawnLine(3.45F, -0.1F, 0.09F, -0.08F, 35, 30);
			spawnLine(0.59F, -0.45F, 0.1F, 40, 35);
			spawnLine(0.08F, 0.3F, 0.1F, 45, 40);
			spawnColumn(4.52F, 0.15F, 0.11F, 50, 45);
			break;
		}

		// Because of precedence, (width / 2) << 1 rounds an odd width down to even. A width of 481
		// gives 480, scaleX turns that into 1.5, and skyX becomes 0.1.
		skyX = -1.4F + scaleX(skyBg.getWidth() / 2 << 1);
		// skyImage and sky are the same image, so skyY and cloudX add -1.9 to the same scaled
		// width.
		skyY = -1.9F + scaleX(skyImage.getWidth() / 2 << 1);
		cloudX = -1.9F + scaleX(sky.getWidth() / 2 << 1);

		// Heights are scaled by 240: a height of 240 gives 1.0, so blockX becomes 0.0.
		blockX = -1.0F + scaleY(skyBg.getHeight() / 2 << 1);
		blockY = -1.0F + scaleY(skyImage.getHeight() / 2 << 1);

		cloudY = -1.0F + scaleY(sky.getHeight() / 2 << 1);

		background.setPosition(-1.0F, 0.4F, 0.0F, 0.0F);

		// The last entry becomes -(288 + 1990) = -2278.
		for (int i = 0; i < 200; i++) {
			offsetsY[i] = -(288.0F + i * 10.0F);
			speeds[i] = 0.4F;
		}
		// Cleared last, after the whole layout is in place.
		lost = false;
		won = false;
	}

	// places items[start..end) in a horizontal row, step apart
	private void spawnLine(float startX, float y, float step, int end, int start) {
		// Arguments come as end before start; when end is not above start nothing is placed.
		for (int i = start; i < end; i++) {
			// Unlike the other overloads, x is offset by the absolute item index i, not by a
			// count from start. The same startX therefore lands further right for later ranges.
			// For example, spawnLine(1.0F, -0.2F, 0.11F, 10, 5) puts items[5] at x = 1.0 + 5 *
			// 0.11 = 1.55.
			items[i].place(startX + i * step, y, 0.0F, 0.0F, false, false, false);
		}
	}

	// places items[start..end) in a vertical column going down from startY
	private void spawnColumn(float x, float startY, float step, int end, int start) {
		// The counter n, not i, drives the offset, so items[start] sits exactly at startY. A
		// negative step raises the column instead of lowering it, and when end is not above start
		// nothing is placed.
		int n = 0;
		for (int i = start; i < end; i++) {
			items[i].place(x, startY - n * step, 0.0F, 0.0F, false, false, false);
			n++;
		}
	}

	// places items[start..end) along a diagonal from (startX, startY)
	private void spawnLine(float startX, float startY, float stepX, float stepY, int end, int start) {
		// Arguments come as end before start. An end at or above 56 makes place run past items and
		// throws ArrayIndexOutOfBoundsException.
		int n = 0;
		for (int i = start; i < end; i++) {
			// Offsets count from the range start, so items[start] sits exactly at (startX,
			// startY). For example, stepX 0.09 and stepY 0.11 put the third item at (startX +
			// 0.18, startY + 0.22).
			items[i].place(startX + n * stepX, startY + n * stepY, 0.0F, 0.0F, false, false, false);
			n++;
		}
	}

	/**
	 * Prefixes "/" so the name is read from the root of the application's resources. Any failure
	 * is printed with the name and returns null, so a caller that slices or measures the result
	 * throws later instead.
	 */
	private static Image loadImage(String name) {
		Image image = null;
		try {
			image = Image.createImage("/" + name);
		} catch (Exception e) {
			System.out.println("image not found     " + name);
		}
		return image;
	}

	/**
	 * Drags do nothing; only press and release reach the controller.
	 */
	protected final void pointerDragged(int pX, int pY) {
	}

	public final void pointerReleased(int pX, int pY) {
		// handlePointer receives 2 for a release and 1 for a press, with the raw screen
		// coordinates.
		this.controller.handlePointer(2, pX, pY);
	}

	public final void pointerPressed(int pX, int pY) {
		this.controller.handlePointer(1, pX, pY);
	}

	public final void paint(Graphics g) {
		// Clears a fixed 320 by 240 area to white before the controller draws, the same size that
		// scaleX and scaleY divide by.
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, 320, 240);

		this.controller.paint(g);
	}

	public final void run() {
		// Never returns. repaint only queues a paint request, and sleep(0) plus an ignored
		// InterruptedException keep the loop going.
		while (true) {
			try {
				Thread.sleep(0L);
				repaint();
			} catch (InterruptedException ex) {
			}
		}
	}

	/**
	 * With GameState.soundOn false, it only stops the player at songIndex. With sound on, a
	 * PREFETCHED player is rebuilt, and then the player is prefetched, realized and started. A
	 * songIndex outside 0 to 2 skips the switch and then throws ArrayIndexOutOfBoundsException,
	 * which neither catch handles. The System.gc call runs before either branch.
	 */
	public final void playMusic(int songIndex) {
		System.gc();
		if (GameState.soundOn) {
			try {
				switch (songIndex) {
				case 0:
					// A player left in PREFETCHED is closed and rebuilt from a fresh resource
					// stream before it plays again. Other states reuse the existing player. If
					// creating the player failed in the constructor, the slot stays null and the
					// start calls below throw.
					if ((midiPlayers[0] != null) && (midiPlayers[0].getState() == Player.PREFETCHED)) {
						midiPlayers[0].close();
						midiPlayers[0] = Manager.createPlayer(getClass().getResourceAsStream("/bg.mid"),
								"audio/midi");
					}

					break;
				case 1:
					if ((midiPlayers[1] != null) && (midiPlayers[1].getState() == Player.PREFETCHED)) {
						midiPlayers[1].close();
						midiPlayers[1] = Manager.createPlayer(getClass().getResourceAsStream("/cong.mid"),
								"audio/midi");
					}

					break;
				case 2:
					if ((midiPlayers[2] != null) && (midiPlayers[2].getState() == Player.PREFETCHED)) {
						midiPlayers[2].close();
						midiPlayers[2] = Manager.createPlayer(getClass().getResourceAsStream("/levcomp.mid"),
								"audio/midi");
					}

					break;
				}

				// In MMAPI prefetch also realizes an unrealized player, so the realize call that
				// follows finds it already past REALIZED and returns at once.
				midiPlayers[songIndex].prefetch();
				midiPlayers[songIndex].realize();
				midiPlayers[songIndex].start();

			} catch (IOException ex1) {
				ex1.printStackTrace();
			} catch (MediaException ex2) {
				ex2.printStackTrace();
			}
		} else
			try {
				// A null slot here gives a NullPointerException that the MediaException catch does
				// not handle.
				midiPlayers[songIndex].stop();
			} catch (MediaException ex3) {
				ex3.printStackTrace();
			}
	}

	/**
	 * Catches every exception, so a null slot or a bad index only prints a stack trace.
	 */
	public final void stopMusic(int songIndex) {
		try {
			midiPlayers[songIndex].stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Divides pixels by 320: 160 becomes 0.5 and 320 becomes 1.0.
	 */
	static float scaleX(int x) {
		return x / 320.0F;
	}

	/**
	 * Divides pixels by 240: 120 becomes 0.5.
	 */
	static float scaleY(int y) {
		return y / 240.0F;
	}

	/**
	 * Tells the platform the MIDlet has finished, through notifyDestroyed.
	 */
	public final void exitApp() {
		this.midlet.notifyDestroyed();
	}

	protected final void keyPressed(int keyCode) {
		// Key codes go to the controller unchanged.
		this.controller.keyPressed(keyCode);
	}

	protected final void keyReleased(int keyCode) {
		// Releases reach the controller as well, so it can track keys that are held down.
		this.controller.keyReleased(keyCode);
	}
}
