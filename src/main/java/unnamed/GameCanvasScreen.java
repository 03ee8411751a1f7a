/*
 * Runs the game on a full-screen MIDP canvas. The event callbacks only record the latest key and
 * pointer state into fields, and a RenderLoop thread calls paintFrame about every 40 ms. Each
 * frame turns that recorded input into pointer and key events for the shared GameCanvas2 state,
 * then advances either the stepwise loading or the game update. It then draws, either straight to
 * the screen or through a 240x400 back buffer that is rotated for landscape or shifted up 22
 * pixels under a status bar. Touch coordinates are converted into that same 240x400 portrait space
 * before they are stored.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameCanvasScreen extends GameCanvas implements CommandListener {
	/**
	 * Set to true by sizeChangedMainApp when the reported width exceeds the height. It both
	 * rotates incoming touch coordinates and selects the rotated back-buffer drawing path in
	 * paintFrame.
	 */
	private boolean isLandscape = false;
	
	// Игровое состояние
	private GameCanvas2 gameState;
	
	// Флаг первого показа
	private boolean firstShow = true;
	
	// Игровой цикл
	private RenderLoop renderLoop = null;
	
	// Команды
	private Command backCommand;
	
	// Указатели
	private Cursor pointerTarget;
	/**
	 * pointer holds the input seen in the current frame, and pointerTarget holds the last values
	 * passed to gameState, so an event is sent only when they differ. Both start as type 1 at (-1,
	 * -1).
	 */
	private Cursor pointer;
	
	// Координаты указателя
	private static int pointerX;
	/**
	 * Static and written from the event thread without a lock. paintFrame reads them once per
	 * frame, so only the latest position between two frames reaches the game.
	 */
	private static int pointerY;
	
	// Состояния указателя
	private static boolean dragged;
	/**
	 * paintFrame maps these flags to a Cursor type: dragged gives 2, pressed without a drag gives
	 * 1, and neither gives 4.
	 */
	private static boolean pointerDown;

	/**
	 * Created at 240x400 the first time a frame needs it. That frame only allocates the buffer, so
	 * the indirect drawing path starts showing output on the following frame. In portrait without
	 * a status bar the buffer is released again.
	 */
	private static Image backBuffer;
	private static Graphics backBufferGraphics;
	
	/**
	 * Becomes true the first time a frame is drawn through the back buffer; nothing here clears
	 * it.
	 */
	public static boolean frameDrawn = false;

	/**
	 * Counts sizeChanged calls. The call that brings it to exactly 2 returns early and never
	 * reaches sizeChangedMainApp.
	 */
	static int vservDisplaybleSet;
	
	public GameCanvasScreen() {
		// Passing false keeps key events delivered to keyPressed and keyReleased, which is the
		// only way keys reach the game here.
		super(false);
		setFullScreenMode(true);
		pointer = new Cursor(1, -1.0F, -1.0F);
		pointerTarget = new Cursor(1, -1.0F, -1.0F);
		
		backCommand = new Command("Back", Command.BACK, 0);
		addCommand(backCommand);
		setCommandListener(this);
		gameState = new GameCanvas2();
		StringTable.hasStatusBar();
	}
	
	// Обработчик команд
	public final void commandAction(Command cmd, Displayable screen) {
		// The Back command advances the singleton's board state instead of leaving the screen.
		if (backCommand == cmd) {
			GameCanvas2.getInstance().boardState.advance();
		}
	}
	
	protected final void keyPressed(int keyCode) {
		// Only the last key pressed before a frame survives. paintFrame handles lastKey once and
		// resets it to 0, so 0 means no key, and a second press within the same frame overwrites
		// the first.
		StringTable.lastKey = keyCode;
	}
	
	protected final void keyReleased(int keyCode) {
		// Every release is ignored except this one code, which is recorded again as a press.
		if (keyCode == 54564564) {
			keyPressed(54564564);
		}
	}
	
	// Получение действия по коду клавиши
	public final int getGameAction(int keyCode) {
		// Codes that the platform rejects with IllegalArgumentException map to 0, the value
		// getGameAction uses for no action, so callers never need to catch it.
		try {
			return super.getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}
	
	protected final void pointerPressed(int x, int y) {
		int px = x;
		int py = y;
		
		// Landscape touches are turned into portrait coordinates by swapping the axes. x becomes
		// the old y, and y becomes 400 minus the old x, so a touch at (100, 50) becomes (50, 300).
		if (isLandscape) {
			px = y;
			py = 400 - x;
		}
		
		// Under a status bar the frame is drawn 22 pixels higher, so the touch y is moved down by
		// 22 to match; a touch at y 10 lands at game y 32.
		if (StringTable.hasStatusBar()) {
			py += 22;
		}
		
		// A press starts a new gesture. Clearing dragged makes the next frame report type 1
		// instead of a drag left over from an earlier gesture.
		pointerDown = true;
		dragged = false;
		pointerX = px;
		pointerY = py;
	}
	
	protected final void pointerDragged(int x, int y) {
		int px = x;
		int py = y;
		
		if (isLandscape) {
			px = y;
			py = 400 - x;
		}
		
		if (StringTable.hasStatusBar()) {
			py += 22;
		}
		
		// dragged stays true until the next release or press, so every frame in between reports
		// type 2 even if the finger stops moving.
		dragged = true;
		pointerX = px;
		pointerY = py;
	}
	
	public final void pointerReleased(int x, int y) {
		int px = x;
		int py = y;
		
		if (isLandscape) {
			px = y;
			py = 400 - x;
		}
		
		if (StringTable.hasStatusBar()) {
			py += 22;
		}
		
		// Both flags are cleared, so the next frame reports type 4 at the release point.
		pointerDown = false;
		pointerX = px;
		pointerY = py;
		dragged = false;
	}
	
	/**
	 * Reached only through sizeChanged. It only ever sets isLandscape to true, when the width is
	 * greater than the height, and Clock.init runs on every call.
	 */
	protected final synchronized void sizeChangedMainApp(int arg0, int arg1) {
		StringBuffer str = new StringBuffer();
		str.append("sizeChanged w= ").append(arg0);
		str.append("  h= ").append(arg1);
		Clock.init();
		
		if (arg0 > arg1) {
			isLandscape = true;
		}
	}
	
	protected final void showNotify() {
		System.out.println("showNotify");
		// Applies the current size on each show through the same counting path as platform resize
		// events, so this call also increments vservDisplaybleSet.
		sizeChanged(getWidth(), getHeight());
		
		RenderLoop loop;
		// A loop is started only when none is running, so repeated showNotify calls don't create a
		// second drawing thread. The thread draws into the canvas Graphics obtained here.
		if (renderLoop == null) {
			loop = new RenderLoop(this, getGraphics());
			renderLoop = loop;
			loop.start();
		}
		
		if (firstShow) {
			firstShow = false;
		}
	}
	
	protected final void hideNotify() {
		// Clearing running lets the thread leave its loop after the frame it is in. Dropping the
		// reference lets the next showNotify start a fresh thread.
		if (renderLoop != null) {
			RenderLoop loop = renderLoop;
			loop.running = false;
			renderLoop = null;
		}
	}
	
	/**
	 * Stops the render loop as hideNotify does, so a screen that destroyApp tears down draws no more.
	 */
	public final synchronized void idle() {
		hideNotify();
	}
	
	
	/**
	 * Runs one frame in this order: pointer, keys, state update, then drawing. The key and pointer
	 * callbacks only record input and take no lock: flushing a frame waits for the event thread.
	 */
	private synchronized void paintFrame(Graphics g) {
		int type;

		// Determine pointer type
		if (dragged) {
			type = 2;
		} else if (pointerDown) {
			type = 1;
		} else {
			type = 4;
		}
		
		// Update pointer
		pointer.set(type, pointerX, pointerY);
		
		// Check if pointer changed
		Cursor p2 = pointer;
		Cursor tp2 = pointerTarget;
		boolean pointerUnchanged = false;
		// The game receives a pointer event only when the type or position differs from the last
		// one delivered. For example, a finger held still after a press produces one type 1 event,
		// not one per frame.
		if (p2.type == tp2.type && p2.x - tp2.x == 0 && p2.y - tp2.y == 0) {
			pointerUnchanged = true;
		}
		
		// Handle pointer move event if changed
		if (!pointerUnchanged) {
			gameState.handle(pointer);
			
			Cursor p4 = pointerTarget;
			Cursor p5 = pointer;
			Cursor p6 = p4;
			int t = p5.type;
			float x = p5.x;
			float y = p5.y;
			
			// pointerTarget copies the delivered values, so the next frame compares against what
			// the game last saw.
			p6.set(t, x, y);
		}
		
		// Обработка нажатой клавиши
		keyHandling: {
			// lastKey is cleared after this block on every frame, whether or not anything handled
			// the key, so a key acts in at most one frame.
			if (StringTable.lastKey != 0) {
				GameCanvas2 game = gameState;
				int key = StringTable.lastKey;
				// keypadMode is set before any handling, even when the game is not yet initialized
				// and the key is then dropped.
				GameScreen.keypadMode = true;
				if (game.initialized) {
					// A pending hint consumes the key: the flag is cleared and no other handler
					// sees that key.
					if (game.hintPending) {
						game.hintPending = false;
					} else if (game.currentLayout == 13) {
						// Главное меню: клавиша выбирает пункт меню
						if (game.mainMenu != null && GameScreen.isKeypadMode()) {
							MenuScreen menu = game.mainMenu;
							int item = -1;
							// Keys map to menu item numbers as follows: 2 to 0, 1 to 1, 3 to 2, 7
							// to 3 and 9 to 4. Any other key leaves item at -1, and nothing is
							// tapped.
							if (GameScreen.isDigit2(key)) {
								item = 0;
							} else if (GameScreen.isDigit1(key)) {
								item = 1;
							} else if (GameScreen.isDigit7(key)) {
								item = 3;
							} else if (GameScreen.isDigit3(key)) {
								item = 2;
							} else if (GameScreen.isDigit9(key)) {
								item = 4;
							}
							new StringBuffer("mm ").append(item);
							Clock.init();
							// The menu entry whose kind equals item is found by a linear search.
							// Its center, posX + width/2 and posY + height/2, is passed to onTap,
							// so a key press acts exactly like touching that button.
							if (item >= 0 && menu.effects != null && item < menu.effects.size()) {
								int size = menu.effects.size();
								for (int idx = 0; idx < size; idx++) {
									Unit unit;
									if ((unit = (Unit) menu.effects.elementAt(idx)) != null && unit.kind == item) {
										// Нажатие в центр пункта меню
										int tapX = (int) (unit.posX + unit.width / 2.0F);
										int tapY = (int) (unit.posY + unit.height / 2.0F);
										menu.owner.onTap(tapX, tapY);
										break;
									}
								}
							}
						}
					} else if (game.currentLayout == 53) {
						if (game.currentScreen != null && GameScreen.isKeypadMode()) {
							game.currentScreen.onKeyAction(key);
						}
					} else if (game.currentLayout == 52) {
						if (game.currentScreen != null && GameScreen.isKeypadMode()) {
							game.currentScreen.onKeyAction(key);
						}
					} else {
						// In layout 23 the current screen gets the key first. If it doesn't take
						// it, the toolbar and generic handling below still run.
						if (game.currentLayout == 23) {
							boolean handled = false;
							if (game.currentScreen != null && GameScreen.isKeypadMode()) {
								handled = game.currentScreen.onKeyAction(key);
							}
							if (handled) {
								break keyHandling;
							}
						}
						if (game.boardState != null && GameScreen.isKeypadMode()) {
							// Панель инструментов
							GameFlow board = game.boardState;
							boolean handled = false;
							// # and * tap the last and first toolbar slots. The +18 offsets aim at
							// a point inside the slot, so slot 0 is tapped at slotX(0) + 18,
							// slotY() + 18.
							if (GameScreen.isHashKey(key)) {
								int tapX = UiWidget.slotX(GameFlow.slotsPerRow - 1) + 18;
								int tapY = UiWidget.slotY() + 18;
								board.game.onTap(tapX, tapY);
								handled = true;
							} else if (GameScreen.isStarKey(key)) {
								int tapX = UiWidget.slotX(0) + 18;
								int tapY = UiWidget.slotY() + 18;
								board.game.onTap(tapX, tapY);
								handled = true;
							} else if (GameScreen.toolbarFocus == 1 && (board.game.currentLayout == 4 || board.game.currentLayout == 1
									|| board.game.currentLayout == 2 || board.game.currentLayout == 3 || board.game.currentLayout == 25)) {
								if (GameScreen.isUpKey(key)) {
									// Keeps selected within 0 to slotsPerRow - 1. At an edge the
									// key is left unhandled, so it falls through.
									if (board.selected > 0) {
										board.selected--;
										handled = true;
									}
								} else if (GameScreen.isDownKey(key)) {
									if (board.selected < GameFlow.slotsPerRow - 1) {
										board.selected++;
										handled = true;
									}
								} else if (GameScreen.isFireKey(key)) {
									int tapX = UiWidget.slotX(board.selected) + 18;
									int tapY = UiWidget.slotY() + 18;
									board.game.onTap(tapX, tapY);
									handled = true;
								}
							}
							if (handled) {
								break keyHandling;
							}
							// The left soft key returns focus from the toolbar to the screen.
							if (GameScreen.isLeftSoftKey(key) && GameScreen.toolbarFocus == 1) {
								GameScreen.toolbarFocus = 0;
								break keyHandling;
							}
						}
						if (game.currentScreen != null && GameScreen.isKeypadMode()) {
							if (game.currentScreen.onKeyAction(key)) {
								break keyHandling;
							}
							// The right soft key moves focus to the toolbar only on the options,
							// help, home and shop screens. On other screens the key is consumed
							// without any change.
							if (GameScreen.isRightSoftKey(key) && GameScreen.toolbarFocus == 0) {
								if (game.currentScreen != game.optionsLayout && game.currentScreen != game.helpLayout
										&& game.currentScreen != game.homeLayout && game.currentScreen != game.shopLayout) {
									break keyHandling;
								}
								GameScreen.toolbarFocus = 1;
								break keyHandling;
							}
						}
						if (GameScreen.isStarKey(key) && game.currentLayout != 13) {
							float backX = game.boardState.infoButton.posX;
							float backY = game.boardState.infoButton.posY;
						}
					}
				}
			}
		}
		
		// Сброс обработанной клавиши
		StringTable.lastKey = 0;
		
		GameCanvas2 state = gameState;
		
		// screenState 0 runs the stepwise loading and 1 runs the game update. Any other value
		// skips straight to drawing.
		switch (state.screenState) {
			case 0: { // Состояние загрузки
				boolean loaded;
				// Loading is split into one step per frame, indexed by loadStep, so each frame
				// stays short and the screen keeps being flushed. Only step 6 or a later value
				// finishes loading.
				switch (state.loadStep) {
					case 0:
						StringTable.reload();
						state.getHelper();

						if (StringTable.hasStatusBar()) {
							Dimens.cellSize -= 2;
						}
		
						state.getHelper();
						state.getHelper();
						state.getHelper();
						
						// Game logic works in a fixed 240x400 portrait space whatever the real
						// screen size is. hudY becomes 400 - 56 = 344.
						state.screenWidth = 240;
						state.getHelper();
						state.screenHeight = 400;
						state.hudY = state.screenHeight - ((16 + 40));
						state.viewWidth = state.screenWidth;
						// Text renderer variant 1 is used for Russian and 0 for every other
						// language.
						if (StringTable.language.equals("ru")) {
							state.textRenderer = new TextRenderer2(1);
						} else {
							state.textRenderer = new TextRenderer2(0);
						}
						
						loaded = false;
						break;
					case 1: {
						state.settings = new TextFlow();
						state.mainMenu = new MenuScreen();
						// Загрузка дополнительных ресурсов и компонентов
						state.boardState = new GameFlow(state);
						MenuScreen mainMenu = state.mainMenu;
						GameCanvas2 gameState2 = state;
						MenuScreen screen = mainMenu;
						
						// The menu loads its background and buttons only once, because the loaded
						// flag blocks a second load. The five entries, kinds 0 to 4, are placed at
						// fixed points in the 240x400 space, and kind is the item number the
						// keypad handler searches for.
						if (!mainMenu.loaded) {
							screen.owner = gameState2;
							gameState2.getHelper();
							screen.background = SpriteFactory.loadSprite("langs/320_" + StringTable.language + "/interface/bkg_menu.png");
							
							screen.effects.addElement(new Unit(0, 96.0F, 259.0F));
							screen.effects.addElement(new Unit(1, 18.0F, 275.0F));
							screen.effects.addElement(new Unit(2, 173.0F, 275.0F));
							screen.effects.addElement(new Unit(3, 54.0F, 343.0F));
							screen.effects.addElement(new Unit(4, 140.0F, 343.0F));
							
							GameCanvas2.getInstance().settings.load();
							gameState2.getHelper();
							screen.buttonPlay = SpriteFactory.loadSprite("interface/new2.png");
							gameState2.getHelper();
							screen.buttonOptions = SpriteFactory.loadSprite("interface/new4.png");
							gameState2.getHelper();
							screen.buttonExit = SpriteFactory.loadSprite("interface/new6.png");
							gameState2.getHelper();
							screen.buttonHelp = SpriteFactory.loadSprite("interface/new8.png");
							gameState2.getHelper();
							screen.buttonSound = SpriteFactory.loadSprite("interface/new9.png");
							screen.loaded = true;
						}
						
						state.getHelper();
						state.splashImage = SpriteFactory.loadSprite("interface/litle_paper.png");
						loaded = false;
						break;
					}
					case 2: {
						// Панель инструментов
						GameFlow board = state.boardState;
						board.game.getHelper();
						board.image = SpriteFactory.loadSprite("interface/tap.png");
						board.infoButton = new InfoButton(0, 4);
						board.elapsedTimer = new ElapsedIcon(2, 0);
						board.timeLabel = new TimerLabel(7, 1);
						board.resetButton = new UiWidget(4, 2);
						board.logButton = new MeterWidget(5, 2);
						board.helpButton = new UiWidget(6, 3);
						board.forwardButton = new UiWidget(8, 0);
						board.privacyButton = new UiWidget(9, 0);
						if (board.infoButton != null) {
							board.infoButton.setContent("toolbar/back.png", "toolbar/menu.png");
						}
						board.elapsedTimer.setContent("toolbar/hint_03.png", "toolbar/hint_03_glow.png");
						board.timeLabel.setContent("toolbar/hint_01_two_lamp.png", "toolbar/hint_02_two_lamp.png");
						board.resetButton.loadSprite("toolbar/reset.png");
						board.logButton.loadSprite("toolbar/log.png");
						board.helpButton.loadSprite("toolbar/help.png");
						board.forwardButton.loadSprite("toolbar/forward.png");
						// The privacy button sprite depends on whether a key has already switched
						// the game into keypad mode.
						if (GameScreen.isKeypadMode()) {
							board.privacyButton.loadSprite("toolbar/privacy_policy_button.png");
						} else {
							board.privacyButton.loadSprite("toolbar/privacy_policy_button_t.png");
						}
						if (board.infoButton != null) {
							board.children.addElement(board.infoButton);
						}
						board.children.addElement(board.elapsedTimer);
						board.children.addElement(board.timeLabel);
						board.children.addElement(board.logButton);
						
						state.mapLayout = new OptionsMenu();
						state.getHelper();
						state.background = SpriteFactory.loadSprite("interface/bkg.png");
						state.getHelper();
						state.plusIcon = SpriteFactory.loadSprite("interface/plus.png");
						state.getHelper();
						state.equalsIcon = SpriteFactory.loadSprite("interface/equal.png");
						state.getHelper();
						state.scrollerIcon = SpriteFactory.loadSprite("interface/scroller.png");
						state.getHelper();
						state.flashImage = SpriteFactory.loadSprite("interface/new_element.png");
						state.popupImage = SpriteFactory.loadSprite("interface/dialog.png");
						state.tooltipImage = SpriteFactory.loadSprite("interface/button_yes.png");
						state.getHelper();
						state.helpIcon = SpriteFactory.loadSprite("toolbar/help.png");
						state.getHelper();
						state.elementBackground = SpriteFactory.loadSprite("interface/element_background.png");
						loaded = false;
						break;
					}
					case 3:
						ElementCatalog.getInstance();
						// Создание менеджера рецептов и лаяутов
						state.reactionTable = new ReactionTable();
						state.nameTable = new WordFilter();
						
						// Инициализация лаяутов
						state.journal = new MessageLog(GameCanvas2.instance);
						state.iconSet = new MapRenderer(GameCanvas2.instance);
						state.homeLayout = new LayoutScreen(GameCanvas2.instance);
						state.shopLayout = new LayoutScreen(GameCanvas2.instance);
						state.helpLayout = new LayoutScreen(GameCanvas2.instance);
						state.optionsLayout = new LayoutScreen(GameCanvas2.instance);
						loaded = false;
						break;
					case 4:
						// Инициализация панелей инвентаря и крафта
						state.bagPanel = new BagPanel(GameCanvas2.instance);
						state.resultPanel = new ButtonRow(GameCanvas2.instance);
						state.journalLayout = new SwipeScroller(GameCanvas2.instance);
						state.tradeLayout = new TradeLayout(GameCanvas2.instance);
						state.inventoryLayout = new InventoryLayout(GameCanvas2.instance);
						state.menuLayout = new EmptyScreen();
						loaded = false;
						break;
					case 5:
						state.introLayout = new TeaserScreen(GameCanvas2.instance);
						state.victoryLayout = new HelpScreen(state);
						state.privacyLayout = new PauseScreen(state);
						state.statsLayout = new InfoScreen(state);
						state.newGameLayout = new ConfirmDialog(state);
						state.questLayout = new CreditsScreen(state);
						loaded = false;
						break;
					case 6: {
						// Инициализация основных компонентов
						state.aboutLayout = new CreditsScreen2(state);
						state.mixLayout = new SplashScreen(state);
						state.loadLayout = new LoadScreen(state);
						state.saveLayout = new SaveScreen(state);
						state.delayAnimation = new DelayAnimation(GameCanvas2.instance);
						state.pauseAnimation = new PauseAnimation(GameCanvas2.instance);
						state.transitionAnimation = new TransitionAnimation(GameCanvas2.instance);
						state.shakeAnimation = new ShakeAnimation(GameCanvas2.instance);
						state.bezierAnimation = new BezierAnimation(GameCanvas2.instance);
						state.journal = new MessageLog(GameCanvas2.instance);
						state.extraLayout = new LanguageLayout(GameCanvas2.instance);
						state.feedback = new Menu(GameCanvas2.instance);
						state.startingElements = new ElementNames();
						state.hintController = new HintController(GameCanvas2.instance);
						state.smsScreen = new SmsScreen();
						state.paymentScreen = new PaymentOptionsScreen();
						
						// Установка начального экрана
						state.currentScreen = state.menuLayout;
						// The menu layout must exist and be current before loadAssets runs.
						state.loadAssets();
						
						// Установка флага инициализации
						state.initialized = true;
						
						// Send start game statistics
						RequestBuilder session = RequestBuilder.getInstance();
						
						StringBuffer sb = new StringBuffer();
						sb.append("?cmd=start_game");
						sb.append(RequestBuilder.buildUrl());
						HttpRequest r = new HttpRequest("http://stats.game.example/game/stats.php" + sb.toString(), null, 0);
						TaskQueue.getInstance().enqueue(r);
						
						// autoPlay is cleared and saved, so the hints request is sent on a single
						// start only, and only when a user id is known.
						if (state.autoPlay) {
							state.autoPlay = false;
							state.settings.save();
							System.out.println("requestHintsFromServer");
							if (RequestBuilder.uid != null) {
								String hintsUrl = "http://stats.game.example/game/fortumo-j2me/sms2.php";
								String query = "?user_id=" + RequestBuilder.uid;
								HttpRequest hintsRequest = new HttpRequest(hintsUrl + query, state, 0);
								TaskQueue.getInstance().enqueue(hintsRequest);
							}
						}
						
						loaded = true;
						break;
					}
					default:
						loaded = true;
						break;
				}
				
				// Each frame advances one step. When loading finishes, the switch to the game is
				// only requested through nextScreenState, and the main menu (layout 13) is made
				// current.
				if (!loaded) {
					state.loadStep++;
				} else {
					state.getHelper();
					state.nextScreenState = 1;
					state.settings.load();
					// The language is taken from the device locale after settings are loaded, then
					// saved. Earlier steps had already chosen the text renderer and menu
					// background from the previous value.
					StringTable.language = DeviceLocale.language.toLowerCase();
					state.settings.save();
					state.currentLayout = 13;
				}
				
				break;
			}
			
			// Основное игровое состояние
			case 1:
				// While idle, the whole update pass runs twice per frame, and the main menu layout
				// ends each pass right after the menu update. Timers drop by 0.05 per pass, so a
				// timer set to 1.0 lasts about 20 passes, or about 10 frames at the loop's 40 ms.
				if (state.flags == Widget.STATE_IDLE) {
					// Update components
					GameCanvas2 instance = state;
					state.boardState.update();
					
					// Handle main menu if active
					if (instance.currentLayout == 13) {
						instance.mainMenu.update();
						break;
					}
					
					// Showing game layout
					if (instance.currentScreen != null) {
						instance.currentScreen.update();
					}
					
					// Update active panel
					if (instance.activePanel != null) {
						instance.activePanel.update();
						// When a panel finishes, the layout named by its type is switched to. The
						// panel is dropped only when keepsAlive returns true; otherwise it stays
						// active and is updated again.
						if (instance.activePanel.isFinished()) {
							boolean persistent = instance.activePanel.keepsAlive();
							int layoutType = instance.activePanel.getType();
							instance.changeLayout(layoutType, false);
							if (persistent) {
								instance.activePanel = null;
							}
						}
					}
					
					// Обновление таймеров и анимаций
					if (instance.busy) {
						instance.warningTimer = 1.0F;
						instance.busy = false;
					}
					if (instance.wasReset) {
						instance.bonusTimer = 1.0F;
						instance.wasReset = false;
					}
					
					// Уменьшение значений таймеров
					if (instance.warningTimer > 0.0F) instance.warningTimer -= 0.05F;
					if (instance.bonusTimer > 0.0F) instance.bonusTimer -= 0.05F;
					// clickCount resets once tapTimer has run out, so clicks add up only while
					// that timer is positive.
					if (instance.tapTimer > 0.0F) {
						instance.tapTimer -= 0.05F;
					} else {
						instance.clickCount = 0;
					}
					if (instance.messageTimer > 0.0F) instance.messageTimer -= 0.05F;
					if (instance.alertTimer > 0.0F) instance.alertTimer -= 0.05F;
					
					// Обновление панели подсказок
					instance.hintController.refresh();
					
					// Повторный проход обновления
					if (instance.currentLayout == 13) {
						if (instance.mainMenu != null) {
							instance.mainMenu.update();
						}
						break;
					}
					
					// The second pass repeats the first and adds updateCounts.
					instance.boardState.update();
					instance.updateCounts();
					if (instance.currentScreen != null) {
						instance.currentScreen.update();
					}
					
					if (instance.activePanel != null) {
						instance.activePanel.update();
						if (instance.activePanel.isFinished()) {
							boolean persistent = instance.activePanel.keepsAlive();
							int layoutType = instance.activePanel.getType();
							instance.changeLayout(layoutType, false);
							if (persistent) {
								instance.activePanel = null;
							}
						}
					}
					
					if (instance.busy) {
						instance.warningTimer = 1.0F;
						instance.busy = false;
					}
					if (instance.wasReset) {
						instance.bonusTimer = 1.0F;
						instance.wasReset = false;
					}
					
					if (instance.warningTimer > 0.0F) instance.warningTimer -= 0.05F;
					if (instance.bonusTimer > 0.0F) instance.bonusTimer -= 0.05F;
					if (instance.tapTimer > 0.0F) {
						instance.tapTimer -= 0.05F;
					} else {
						instance.clickCount = 0;
					}
					if (instance.messageTimer > 0.0F) instance.messageTimer -= 0.05F;
					if (instance.alertTimer > 0.0F) instance.alertTimer -= 0.05F;
					
					instance.hintController.refresh();
				
				} else if (state.flags == Widget.STATE_ACTIVE) {
					// Смена экрана в середине перехода
					GameCanvas2 instance2 = state;
					// The screen swap happens at the midpoint step of the fade. flags then
					// returns to 0, so normal updates resume next frame.
					instance2.unloadImages();
					instance2.loadImages();
					
					state.flags = Widget.STATE_IDLE;
				} else if (state.flags == Widget.STATE_DONE) {
					state.flags--;
				}
				break;
			default:
				break;
		}
		
		// The new screen state takes effect after this frame's update, so the first game update
		// runs on the next frame.
		if (state.screenState != state.nextScreenState) {
			state.screenState = state.nextScreenState;
		}

		// Without a status bar, portrait mode draws straight to the screen and drops any back
		// buffer. Landscape mode draws into the buffer and rotates it onto the screen.
		if (!StringTable.hasStatusBar()) {
			if (isLandscape) {
				if (GameCanvasScreen.backBuffer != null) {
					gameState.paint(GameCanvasScreen.backBufferGraphics);
					frameDrawn = true;
					// Transform 5 is Sprite.TRANS_ROT90, which rotates the 240x400 portrait buffer
					// to fit the landscape screen.
					g.drawRegion(GameCanvasScreen.backBuffer, 0, 0, 240, 400, 5, 0, 0, Graphics.TOP | Graphics.LEFT);
					g.setColor(16711680);
				}
				if (GameCanvasScreen.backBuffer == null) {
					GameCanvasScreen.backBuffer = Image.createImage(240, 400);
					GameCanvasScreen.backBufferGraphics = GameCanvasScreen.backBuffer.getGraphics();
				}
			} else {
				if (GameCanvasScreen.backBuffer != null) {
					GameCanvasScreen.backBuffer = null;
					System.gc();
					Runtime.getRuntime().gc();
				}

				gameState.paint(g);
			}
		} else {
			if (GameCanvasScreen.backBuffer != null) {
				gameState.paint(GameCanvasScreen.backBufferGraphics);
				// Under a status bar the buffer is drawn 22 pixels up, which matches the 22 added
				// to every touch y.
				g.drawImage(GameCanvasScreen.backBuffer, 0, -22, Graphics.TOP | Graphics.LEFT);
				g.setColor(16711680);
				frameDrawn = true;
			}
			if (GameCanvasScreen.backBuffer == null) {
				GameCanvasScreen.backBuffer = Image.createImage(240, 400);
				GameCanvasScreen.backBufferGraphics = GameCanvasScreen.backBuffer.getGraphics();
			}
		}
		// GameCanvas draws off-screen, so nothing from this frame appears until this flush, done
		// once after all drawing.
		flushGraphics();
	}

	/**
	 * paintFrame is private; this static bridge lets RenderLoop run a frame.
	 */
	static void paintFrameOf(GameCanvasScreen canvas, Graphics g) {
		canvas.paintFrame(g);
	}
	protected final synchronized void sizeChanged(int arg0, int arg1) {
		vservDisplaybleSet ++;
		if (vservDisplaybleSet == 2)
			return;
		sizeChangedMainApp(arg0, arg1);
	}
}
