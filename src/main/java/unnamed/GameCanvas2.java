/*
 * Central controller of the game: it owns every screen, the element table (stateMap of Area) and
 * the group table (groupMap of Category), and it paints the current frame according to screenState
 * and currentLayout. Touch input arrives through handle or onTap and is split into onTouchDown and
 * onTouchUp, which pick, drag and drop cells and pass pairs to tryReaction. tryReaction matches
 * the pair against the reaction records, unlocks results and switches to the result layout.
 * changeLayout swaps currentScreen and sets activePanel, the animation or panel that blocks input
 * while it is set. Unlocked element indices are persisted through numbered StringTable slots, and
 * onResult handles server replies for hint credits and payment items.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import mcf.Application;

/**
 * A single shared instance is reached through the static instance field. It receives network
 * replies through the ResponseCallback method onResult.
 */
public final class GameCanvas2 extends Widget implements ResponseCallback {
    public int frameCount = 0;
    /**
     * Set by restartGame and resumeGame. resumeGame clears it and calls resetCounters, which
     * switches the widget to the idle state that paint needs before it draws the game view.
     */
    private volatile boolean needsReload = true;
    public Sprite splashImage;
    public int screenHeight = 480;
    public int screenWidth = 320;
    /**
     * Computed once at construction from the initial sizes: 480 - 16 - 40 = 424. It does not
     * follow later changes to screenHeight.
     */
    public int hudY = this.screenHeight - 16 - 40;
    /**
     * Copied from screenWidth at construction only.
     */
    public int viewWidth = this.screenWidth;
    /**
     * Assigned by the constructor, so it refers to the most recently constructed canvas.
     */
    public static GameCanvas2 instance;
    /**
     * paint draws nothing for -1. It draws the main menu plus splash for 0, and the game view or
     * splash for 1.
     */
    public int screenState = -1;
    public int nextScreenState = 0;
    private volatile int touchState = 0;
    /**
     * Maps a group name, as stored in Area.groupName, to its Category. The selected, score and
     * locked flags are kept on those Category objects.
     */
    public Hashtable groupMap = new Hashtable();
    /**
     * Maps an element name to its Area. getState, unlockElement and the save and load code all
     * look elements up here.
     */
    public Hashtable stateMap = new Hashtable();
    /**
     * Reaction records scanned in order by tryReaction. The first record matching a pair of cells
     * wins.
     */
    public Vector reactions = new Vector();
    public boolean busy;
    /**
     * Recomputed by updateCounts as the number of unlocked Areas. It is the numerator of the left
     * header counter "label unlocked/available".
     */
    public int unlockedStates;
    /**
     * While positive, the left header draws the unlocked count alone and alternates its colour
     * between white and red.
     */
    public float warningTimer = 0.0f;
    /**
     * While positive, the right header draws the group count alone and alternates its colour
     * between white and red.
     */
    public float bonusTimer = 0.0f;
    /**
     * While positive, the title text blinks. One colour step lasts 0.05 timer units because the
     * timer is multiplied by 20.
     */
    public float alertTimer = 0.0f;
    public boolean wasReset;
    /**
     * Starts at 52, a layout with no screen. While idle, paint draws nothing for 52 or 53.
     */
    public int currentLayout = 52;
    /**
     * Number of selected Categories, recomputed by updateCounts and shown on the right header.
     */
    private int unlockedGroups = 0;
    /**
     * Cell picked on the current press. While set, it is drawn under the pointer and flagged
     * flipV. onTouchUp always clears it.
     */
    private CellState selectedItem = null;
    private int pointerX = 0;
    private int pointerY = 0;
    /**
     * Cell chosen by tapping it once. Its locked flag is set while it is the target, and the next
     * different cell that is pressed or dropped onto reacts with it.
     */
    private CellState targetItem = null;
    /**
     * Press position. onTouchUp compares it with the last pointer position to tell a swipe from a
     * tap.
     */
    private int downX = 0;
    private int downY = 0;
    /**
     * clickCount and tapTimer detect a double tap on empty space in onTouchUp.
     */
    public int clickCount = 0;
    public float tapTimer = 0.0f;
    /**
     * While positive, message replaces the current screen's title in the header.
     */
    public float messageTimer = 0.0f;
    public String message;
    /**
     * Set only at the end of loadAssets. handle, onTouchDown and onTouchUp ignore input until
     * then.
     */
    public volatile boolean initialized = false;
    /**
     * Counts frames painted in the idle game view.
     */
    private int frameTick;
    public byte[][] saveBlobs = new byte[2][];
    public int startLayout = 5;
    public Vector pendingEvents = new Vector();
    public TextRenderer2 textRenderer;
    public Sprite background;
    public Sprite overlay = null;
    public Sprite hintImage = null;
    public Sprite scrollerIcon;
    public Sprite plusIcon;
    public Sprite equalsIcon;
    public Sprite helpIcon;
    public Sprite elementBackground;
    public OptionsMenu mapLayout;
    public MenuScreen mainMenu;
    public DelayAnimation delayAnimation;
    public PauseAnimation pauseAnimation;
    public TransitionAnimation transitionAnimation;
    public ShakeAnimation shakeAnimation;
    public BezierAnimation bezierAnimation;
    public Animation2 activePanel;
    public MapRenderer iconSet;
    public LayoutScreen homeLayout;
    public LayoutScreen shopLayout;
    public LayoutScreen helpLayout;
    public LayoutScreen optionsLayout;
    public BagPanel bagPanel;
    public ButtonRow resultPanel;
    public SwipeScroller journalLayout;
    public TradeLayout tradeLayout;
    public EmptyScreen menuLayout;
    public TeaserScreen introLayout;
    public HelpScreen victoryLayout;
    public PauseScreen privacyLayout;
    public ConfirmDialog newGameLayout;
    public InventoryLayout inventoryLayout;
    public InfoScreen statsLayout;
    public CreditsScreen questLayout;
    public CreditsScreen2 aboutLayout;
    public SplashScreen mixLayout;
    public SaveScreen saveLayout;
    public LoadScreen loadLayout;
    public SmsScreen smsScreen;
    public PaymentOptionsScreen paymentScreen;
    public ReactionTable reactionTable;
    public GameScreen currentScreen;
    public ElementNames startingElements;
    public boolean skipIntro = true;
    public WordFilter nameTable;
    public boolean soundEnabled = true;
    public boolean hintsEnabled = true;
    public boolean hardMode = false;
    public int pendingLayout = -1;
    public int loadStage = 1;
    public int stageLevel = 1;
    /**
     * Starts at 5 and grows by the increase reported in onResult id 0 replies.
     */
    public int hintsTotal = 5;
    boolean bonusMode = false;
    public TextFlow settings;
    public MessageLog journal;
    public LanguageLayout extraLayout;
    public GameFlow boardState;
    public Menu feedback;
    public HintController hintController;
    private boolean pointerUp;
    public int loadStep = 0;
    /**
     * Cache of the header strings last registered with textRenderer.addStyle. A style is removed
     * and re-added only when the text changes, ignoring case.
     */
    private String lastCountText = "";
    private String lastStatusText = "";
    /**
     * Denominator of the right header counter. countAvailableGroups sets it.
     */
    private int availableGroups = 0;
    /**
     * Denominator of the left header counter. countAvailableStates sets it.
     */
    public int availableStates = 0;
    public boolean autoPlay = false;
    /**
     * Last hint total reported by the server. Only the amount above it is credited.
     */
    int lastHints = 0;
    public Sprite flashImage = null;
    public Sprite popupImage = null;
    Sprite tooltipImage = null;
    /**
     * Set when the server reports new hints, which makes paint draw the reward popup. The next
     * release that does not end a drag clears it.
     */
    public boolean hintPending = false;
    /**
     * LogEntry records parsed from an id 1 server reply. The same Vector is handed to the SMS and
     * payment screens.
     */
    public Vector serverItems = new Vector();
    /**
     * Second token of the last payment reply. The value "BR" selects the overlay help variant in
     * onResult.
     */
    public String userCountry = "";

    /**
     * Returns the canvas registered by the constructor. It is null before one is built.
     */
    public static GameCanvas2 getInstance() {
        return instance;
    }

    /**
     * Registers this canvas as the shared instance used by static callers and by the main menu
     * click handling.
     */
    public GameCanvas2() {
        instance = this;
    }

    /**
     * State 0 draws the main menu and then falls through to the splash. State 1 in the idle widget
     * state draws the full game view and returns. State 1 in any other widget state draws the
     * background and then the splash. Every other state draws nothing.
     */
    public final void paint(Graphics graphics) {
        switch (this.screenState) {
            case 0:
                if (this.mainMenu != null) {
                    this.mainMenu.draw(graphics);
                    break;
                }
                return;
            case 1:
                // flags becomes STATE_IDLE through resetCounters, so the game view appears only
                // after resumeGame has run it.
                if (this.flags == Widget.STATE_IDLE) {
                    this.frameTick++;
                    if (this.currentLayout == 13) {
                        if (this.mainMenu != null) {
                            this.mainMenu.draw(graphics);
                        }
                    } else {
                        // Layouts 52 and 53 have no screen. The frame returns before the header,
                        // the hints and the hint popup.
                        if (this.currentLayout == 52 || this.currentLayout == 53) {
                            return;
                        }
                        // The background is drawn only for enabled screens. changeLayout uses the
                        // same isEnabled test to load or free it.
                        if (this.currentScreen != null && this.currentScreen.isEnabled() && this.background != null) {
                            this.background.draw(graphics, 0.0f, 0.0f);
                        }
                        // The board and the dragged cell are drawn when no panel is set or when
                        // the panel reports blocksInput.
                        if (this.activePanel == null || this.activePanel.blocksInput()) {
                            if (this.selectedItem != null) {
                                float panX = this.selectedItem.posX + this.selectedItem.width / 2.0f;
                                float panY = this.selectedItem.posY + this.selectedItem.height / 2.0f;
                                // rotation receives the squared distance from the pointer to the
                                // cell centre, without a square root. For example, centre
                                // (100,100) and pointer (103,104) give 9 + 16 = 25.
                                this.selectedItem.rotation = (this.pointerX - panX) * (this.pointerX - panX) + (this.pointerY - panY) * (this.pointerY - panY);
                                this.selectedItem.flipV = true;
                            }
                            if (this.targetItem != null) {
                                this.targetItem.locked = true;
                            }
                            if (this.currentScreen != null) {
                                this.currentScreen.paint(graphics);
                            }
                            if (this.selectedItem != null) {
                                // dragged element follows the pointer, drawn slightly enlarged
                                float size = Dimens.cellSize * 1.2f;
                                this.selectedItem.shape.icon.drawScaled(graphics, this.pointerX - size / 2.0f, this.pointerY - size / 2.0f, size, size);
                            }
                        }
                        if (this.activePanel != null) {
                            this.activePanel.draw(graphics);
                        }
                        GameFlow boardState = this.boardState;
                        if (boardState.game.currentScreen.isVisible()) {
                            // The forward button appears only on layouts 9 and 10 in keypad mode.
                            if ((boardState.game.currentLayout == 10 || boardState.game.currentLayout == 9) && GameScreen.isKeypadMode()) {
                                boardState.forwardButton.paint(graphics);
                            }
                            if (boardState.game.currentLayout == 24 && boardState.privacyButton != null) {
                                boardState.privacyButton.paint(graphics);
                            }
                            // Scrollable screens show only the info button. Other screens show
                            // every toolbar child and the three fixed buttons.
                            if (boardState.game.currentScreen.isScrollable()) {
                                if (boardState.infoButton != null) {
                                    boardState.infoButton.paint(graphics);
                                }
                            } else {
                                int size = boardState.children.size();
                                for (int i = 0; i < size; i++) {
                                    ((UiWidget) boardState.children.elementAt(i)).paint(graphics);
                                }
                                boardState.resetButton.paint(graphics);
                                boardState.logButton.paint(graphics);
                                boardState.helpButton.paint(graphics);
                                // Focus rectangle around the selected toolbar slot. Normally it is
                                // 40 wide and shifted right by 4; slot 5 uses 32 with no shift.
                                // For a slot x of 100, both give a left edge of 100 + 18 - 20 + 4
                                // = 102 and 100 + 18 - 16 = 102, and the top is slotY + 3.
                                if (GameScreen.toolbarFocus == 1) {
                                    int x = UiWidget.slotX(boardState.selected);
                                    int y = UiWidget.slotY();
                                    int offsetX = 4;
                                    int width = 40;
                                    if (boardState.selected == 5) {
                                        width = 32;
                                        offsetX = 0;
                                    }
                                    GameScreen.drawFocusRect(graphics, x + 18 - width / 2 + offsetX, y + 18 - 15, width, 30.0f);
                                }
                            }
                        }
                        // A pending message takes priority over the screen title. The counters are
                        // drawn only when both are null or empty.
                        String text;
                        if (this.messageTimer > 0.0f) {
                            text = this.message;
                        } else {
                            text = this.currentScreen.getTitle();
                        }
                        if (text != null && text.length() > 0) {
                            if (this.alertTimer > 0.0f) {
                                // blink between white and red
                                this.textRenderer.color = (int) (this.alertTimer * 20.0f) % 2 > 0 ? 16777215 : 16711680;
                            } else {
                                this.textRenderer.color = 16777215;
                            }
                            // Modal screens draw plain text. Others register a style first and
                            // draw it styled. Both centre the text: a width of 100 on a 320-wide
                            // screen starts at x 110.
                            if (this.currentScreen.isModal()) {
                                float textWidth = this.textRenderer.getWidth(text);
                                this.textRenderer.drawText(graphics, text, this.screenWidth / 2 - textWidth / 2.0f, getTopMargin());
                            } else {
                                float textWidth = this.textRenderer.getWidth(text);
                                int x = (int) (this.screenWidth / 2 - textWidth / 2.0f);
                                this.textRenderer.addStyle(text);
                                this.textRenderer.drawStyled(graphics, text, x, getTopMargin());
                            }
                        } else {
                            float top = getTopMargin();
                            String label = getText(151);
                            if (this.warningTimer > 0.0f) {
                                this.textRenderer.addStyle(label);
                                this.textRenderer.color = 16777215;
                                this.textRenderer.drawStyled(graphics, label, 10.0f, top);
                                float x = this.textRenderer.textWidth(label) + 10.0f;
                                // The blink colour flips every 0.01 timer units. For example, 0.53
                                // gives 53, which is odd and therefore white; 0.54 gives red.
                                this.textRenderer.color = (int) (this.warningTimer * 100.0f) % 2 > 0 ? 16777215 : 16711680;
                                // The count and "/total" are drawn as separate pieces so that only
                                // the count blinks, each piece placed after the width of the
                                // previous one.
                                String count = new StringBuffer().append(this.unlockedStates).toString();
                                this.textRenderer.drawText(graphics, count, x, top);
                                this.textRenderer.color = 16777215;
                                float totalX = x + this.textRenderer.getWidth(count);
                                String total = new StringBuffer().append("/").append(this.availableStates).toString();
                                this.textRenderer.drawText(graphics, total, totalX, top);
                            } else {
                                this.textRenderer.color = 16777215;
                                String countText = new StringBuffer().append(label).append(this.unlockedStates).append("/").append(this.availableStates)
                                        .toString();
                                // compareIgnoreCase treats a null string as equal, so the style is
                                // not swapped in that case.
                                if (compareIgnoreCase(this.lastCountText, countText) != 0) {
                                    this.textRenderer.removeStyle(this.lastCountText);
                                    this.lastCountText = countText;
                                    this.textRenderer.addStyle(countText);
                                }
                                this.textRenderer.drawStyled(graphics, countText, 10.0f, top);
                            }
                            // The right counter is right-aligned to screenWidth - 14, which is 306
                            // at the default width. In the blinking case it is built from right to
                            // left: "/total", then the count, then the label.
                            float right = this.screenWidth - 14;
                            float rightTop = getTopMargin();
                            if (this.bonusTimer > 0.0f) {
                                this.textRenderer.color = 16777215;
                                String total = new StringBuffer("/").append(this.availableGroups).toString();
                                float totalWidth = this.textRenderer.getWidth(total);
                                this.textRenderer.drawText(graphics, total, right - totalWidth, rightTop);
                                float x = right - totalWidth;
                                this.textRenderer.color = (int) (this.bonusTimer * 100.0f) % 2 > 0 ? 16777215 : 16711680;
                                String count = new StringBuffer().append(this.unlockedGroups).toString();
                                float countWidth = this.textRenderer.getWidth(count);
                                this.textRenderer.drawText(graphics, count, x - countWidth, rightTop);
                                float labelX = x - countWidth;
                                this.textRenderer.color = 16777215;
                                String elementsLabel = getText(152);
                                this.textRenderer.addStyle(elementsLabel);
                                float labelWidth = this.textRenderer.textWidth(elementsLabel);
                                this.textRenderer.drawStyled(graphics, elementsLabel, labelX - labelWidth, rightTop);
                            } else {
                                this.textRenderer.color = 16777215;
                                String statusText = new StringBuffer().append(getText(152)).append(" ").append(this.unlockedGroups).append("/")
                                        .append(this.availableGroups).toString();
                                if (compareIgnoreCase(this.lastStatusText, statusText) != 0) {
                                    this.textRenderer.removeStyle(this.lastStatusText);
                                    this.lastStatusText = statusText;
                                    this.textRenderer.addStyle(statusText);
                                }
                                // Aligned using the cached text, which matches statusText apart
                                // from letter case.
                                float x = right - this.textRenderer.textWidth(this.lastStatusText);
                                this.textRenderer.drawStyled(graphics, statusText, x, rightTop);
                            }
                        }
                        // Tutorial hints are drawn only when no panel is set. hints.state comes
                        // from computeState in changeLayout and is reset to 0 by restartGame.
                        // States 1, 2 and 5 label a particle at its side, and states 3 and 4 label
                        // a token from its centre.
                        if (this.activePanel == null) {
                            HintController hints = this.hintController;
                            switch (hints.state) {
                                case 1:
                                    hints.target = hints.findParticle("Nature");
                                    if (hints.target != null) {
                                        hints.drawLabel(graphics, getText(153), hints.target, hints.sideOf(hints.target));
                                    }
                                    break;
                                case 2:
                                    hints.target = hints.findParticle("Powers");
                                    if (hints.target != null) {
                                        hints.drawLabel(graphics, getText(153), hints.target, hints.sideOf(hints.target));
                                    }
                                    break;
                                case 3:
                                    hints.target = hints.findToken("Flatlands");
                                    if (hints.target != null) {
                                        hints.drawCenterLabel(graphics, getText(155), hints.target, 2, 0);
                                    }
                                    break;
                                case 4:
                                    hints.target = hints.findToken("Life");
                                    if (hints.target != null) {
                                        hints.drawCenterLabel(graphics, getText(155), hints.target, 2, 0);
                                    }
                                    break;
                                case 5:
                                    hints.target = hints.findParticle("Nature");
                                    if (hints.target != null) {
                                        hints.drawLabel(graphics, getText(156), hints.target, hints.sideOf(hints.target));
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // The reward popup is drawn over the whole game view. The images and the OK
                    // label are centred on a fixed width of 240, and the two text lines are
                    // centred on screenWidth.
                    if (this.hintPending) {
                        this.popupImage.draw(graphics, 0.0f, 20.0f);
                        this.flashImage.draw(graphics, (240.0f - this.flashImage.width) / 2.0f - 50.0f, 140.0f);
                        this.tooltipImage.draw(graphics, (240.0f - this.tooltipImage.width) / 2.0f, 220.0f);
                        String reward = new StringBuffer("10 ").append(getText(178)).toString();
                        this.textRenderer.addColoredStyle(reward, 160, true, 20);
                        int rewardWidth = this.textRenderer.textWidth(reward);
                        this.textRenderer.color = 0;
                        this.textRenderer.drawStyled(graphics, reward, (this.screenWidth - rewardWidth) / 2 + 10, 175.0f);
                        String title = getText(175);
                        this.textRenderer.addColoredStyle(title, 160, true, 20);
                        int titleWidth = this.textRenderer.textWidth(title);
                        this.textRenderer.color = 0;
                        this.textRenderer.drawStyled(graphics, title, (this.screenWidth - titleWidth) / 2, 90.0f);
                        String ok = "OK";
                        this.textRenderer.addDefaultStyle(ok, true);
                        int okWidth = this.textRenderer.textWidth(ok);
                        this.textRenderer.color = 0;
                        this.textRenderer.drawStyled(graphics, ok, 0 + (240 - okWidth) / 2, 250.0f);
                    }
                    return;
                }
                if (this.background != null) {
                    this.background.draw(graphics, 0.0f, 0.0f);
                }
                break;
            default:
                return;
        }
        // The splash is centred on the screen: a 200-wide image on a 320-wide screen starts at x
        // 60. Its caption is centred within the image, 50 pixels below its top.
        float x2 = (this.screenWidth - this.splashImage.width) / 2.0f;
        float y2 = (this.screenHeight - this.splashImage.height) / 2.0f;
        this.splashImage.draw(graphics, x2, y2);
        String label = getText(149);
        this.textRenderer.addStyle(label);
        this.textRenderer.setColor(0, 0, 0);
        float labelWidth = this.textRenderer.textWidth(label);
        this.textRenderer.drawStyled(graphics, label, x2 + (this.splashImage.width - labelWidth) / 2.0f, y2 + 50.0f);
    }

    /**
     * Type 1 and type 2 while pointerUp is set route to onTouchDown, and type 4 routes to
     * onTouchUp. Any other type 2 event is a drag, which updates the drag position unless a panel
     * is active or the screen consumed it. pointerUp is set on release, so the first move after
     * a release is treated as a new press.
     */
    public final boolean handle(Cursor touch) {
        // Events before loadAssets has finished are rejected with false, so the caller can handle
        // them.
        if (!this.initialized) {
            return false;
        }
        int x = (int) touch.x;
        int y = (int) touch.y;
        if (touch.type == 2) {
            if (this.pointerUp) {
                this.pointerUp = false;
                onTouchDown(x, y);
                return true;
            } else if (!this.initialized) {
                return true;
            } else {
                // The screen gets the first chance to consume a drag. Only unconsumed drags with
                // no panel set move the pointer, and onPointerHeld is sent only while no cell is
                // being dragged.
                if (this.activePanel == null && !this.currentScreen.onPointerDragged(x, y)) {
                    this.pointerX = x;
                    this.pointerY = y;
                    if (this.selectedItem == null && this.currentScreen != null) {
                        this.currentScreen.onPointerHeld(x, y);
                    }
                }
                return true;
            }
        } else if (touch.type == 1) {
            this.pointerUp = false;
            onTouchDown(x, y);
            return true;
        } else if (touch.type != 4) {
            return false;
        } else {
            this.pointerUp = true;
            onTouchUp(x, y);
            return true;
        }
    }

    /**
     * Runs once. The initialized flag guards every later call.
     */
    public final void loadAssets() {
        if (!this.initialized) {
            // The reaction tables and reactions are built before the saved state is replayed
            // through unlockElement.
            ReactionTable.initTables();
            this.reactionTable.initReactions();
            // Each put pairs one element name with the replacement text the word filter returns
            // for it.
            WordFilter wordFilter = this.nameTable;
            wordFilter.cache.put("Animal", "Beast");
            wordFilter.cache.put("Arable", "Field");
            wordFilter.cache.put("Clothing", "Clothes");
            wordFilter.cache.put("Livestock", "Domestic animal");
            wordFilter.cache.put("Manure", "Fertilizer");
            wordFilter.cache.put("Philosophers stone", "Philosophers' stone");
            wordFilter.cache.put("Sailing ship", "Frigate");
            wordFilter.cache.put("Spirit", "Alcohol");
            wordFilter.cache.put("Team", "Chariot");
            wordFilter.cache.put("Palm", "Palm tree");
            // No saved count in slot 66 means no save exists, so a fresh game starts through
            // restartGame(1).
            if (!loadSavedState()) {
                restartGame(1);
            }
            // Group scores are zeroed after loading, and updateCounts then rebuilds the header
            // counts from the restored flags.
            Enumeration it = this.groupMap.elements();
            while (it.hasMoreElements()) {
                ((Category) it.nextElement()).score = 0;
            }
            updateCounts();
            MapRenderer iconSet = this.iconSet;
            iconSet.sprites = new Sprite[3];
            Sprite[] sprites = iconSet.sprites;
            // getHelper is called before every sprite creation, matching the pattern used
            // throughout this class.
            iconSet.game.getHelper();
            sprites[0] = SpriteFactory.createSprite("interface/new1.png");
            sprites = iconSet.sprites;
            iconSet.game.getHelper();
            sprites[1] = SpriteFactory.createSprite("interface/new2.png");
            sprites = iconSet.sprites;
            iconSet.game.getHelper();
            sprites[2] = SpriteFactory.createSprite("interface/new3.png");
            this.homeLayout.select(1);
            HintController s2 = this.hintController;
            s2.game.getHelper();
            s2.leftIcon = SpriteFactory.createSprite("interface/arrow_l.png");
            s2.game.getHelper();
            s2.rightIcon = SpriteFactory.createSprite("interface/arrow_r.png");
            s2.game.getHelper();
            s2.centerIcon = SpriteFactory.createSprite("interface/arrow_u.png");
            s2.game.getHelper();
            SpriteFactory.createSprite("interface/arrow_d.png");
            // Fixed hit boxes used by the hint controller: a 10 by 10 box at (90,20) and another
            // at (250,45).
            s2.leftBox.posX = 90.0f;
            s2.leftBox.posY = 20.0f;
            s2.leftBox.width = 10.0f;
            s2.leftBox.height = 10.0f;
            s2.rightBox.posX = 250.0f;
            s2.rightBox.posY = 45.0f;
            s2.rightBox.width = 10.0f;
            s2.rightBox.height = 10.0f;
            // Set last, so input handlers stay inactive until every asset above exists.
            this.initialized = true;
        }
    }

    public static float clamp(float f, float f2, float f3) {
        // Bounds a value to [f2, f3]. For example, clamp(5,0,3) is 3 and clamp(-1,0,3) is 0.
        return f < f2 ? f2 : f > f3 ? f3 : f;
    }

    /**
     * True only for a non-empty name of a known element that is not yet unlocked and is not locked
     * while hard mode is on.
     */
    public final boolean canUnlock(String str) {
        if (str.length() == 0) {
            return false;
        }
        Area state = getState(str);
        if (state == null) {
            return false;
        }
        if (state.locked && this.hardMode) {
            return false;
        }
        if (state.unlocked) {
            return false;
        }
        return true;
    }

    /**
     * Recomputes both numerators from scratch. The available totals are left unchanged.
     */
    public final void updateCounts() {
        this.unlockedGroups = 0;
        this.unlockedStates = 0;
        Enumeration it = this.groupMap.elements();
        while (it.hasMoreElements()) {
            if (((Category) it.nextElement()).selected) {
                this.unlockedGroups++;
            }
        }
        Enumeration it2 = this.stateMap.elements();
        while (it2.hasMoreElements()) {
            if (((Area) it2.nextElement()).unlocked) {
                this.unlockedStates++;
            }
        }
    }

    /**
     * Leaves the current screen, picks the screen for layout number i, loads or frees the shared
     * background, and starts a panel over the new screen. The boolean argument is not read.
     */
    public final void changeLayout(int i, boolean z) {
        GameScreen gameScreen;
        if (i == this.currentLayout) {
            Clock.init();
            // layouts 1..5 are rebuilt even when already shown
            if (i != 1 && i != 2 && i != 3 && i != 4 && i != 5) {
                return;
            }
        }
        // The free memory figures are formatted around the switch and passed through Clock.init.
        new StringBuffer("ChangeLayout ").append(i);
        Clock.init();
        new StringBuffer("ChangeLayout: freememory= ").append(Runtime.getRuntime().freeMemory());
        Clock.init();
        // The main menu background is released only when leaving layout 13 for a different layout.
        // Every other transition instead notifies the outgoing screen through onLeave.
        if (i == this.currentLayout || this.currentLayout != 13 || i == 13 || this.mainMenu == null) {
            if (this.currentScreen != null) {
                this.currentScreen.onLeave();
            }
        } else {
            MenuScreen menu = this.mainMenu;
            Clock.init();
            menu.owner.getHelper();
            SpriteFactory.deleteSprite(menu.background);
            menu.loaded = false;
        }
        // Entering the main menu releases every element and group image. loadImages or
        // loadStateImages must recreate them later.
        if (i == 13) {
            unloadImages();
        }
        // The outgoing screen is captured as the transition source before currentScreen is
        // replaced. Reversing the order would animate from the new screen.
        this.transitionAnimation.loadSource(this.currentScreen);
        this.currentLayout = i;
        // A number without a case here, such as 11, updates currentLayout but keeps the previous
        // screen. Layouts 52 and 53 set the screen to null.
        switch (i) {
            case 1:
                gameScreen = this.homeLayout;
                this.currentScreen = gameScreen;
                break;
            case 2:
                gameScreen = this.shopLayout;
                this.currentScreen = gameScreen;
                break;
            case 3:
                gameScreen = this.helpLayout;
                this.currentScreen = gameScreen;
                break;
            case 4:
                gameScreen = this.optionsLayout;
                this.currentScreen = gameScreen;
                break;
            case 5:
                gameScreen = this.resultPanel;
                this.currentScreen = gameScreen;
                break;
            case 6:
                gameScreen = this.bagPanel;
                this.currentScreen = gameScreen;
                break;
            case 7:
                gameScreen = this.journalLayout;
                this.currentScreen = gameScreen;
                break;
            case 8:
                gameScreen = this.statsLayout;
                this.currentScreen = gameScreen;
                break;
            case 9:
                gameScreen = this.tradeLayout;
                this.currentScreen = gameScreen;
                break;
            case 10:
                gameScreen = this.inventoryLayout;
                this.currentScreen = gameScreen;
                break;
            case 12:
                gameScreen = this.questLayout;
                this.currentScreen = gameScreen;
                break;
            case 13:
                this.currentScreen = this.menuLayout;
                this.mainMenu.load();
                break;
            case 14:
                gameScreen = this.introLayout;
                this.currentScreen = gameScreen;
                break;
            case 19:
                gameScreen = this.privacyLayout;
                this.currentScreen = gameScreen;
                break;
            case 22:
                gameScreen = this.victoryLayout;
                this.currentScreen = gameScreen;
                break;
            case 23:
                gameScreen = this.newGameLayout;
                this.currentScreen = gameScreen;
                break;
            case 24:
                gameScreen = this.aboutLayout;
                this.currentScreen = gameScreen;
                break;
            case 25:
                gameScreen = this.mixLayout;
                this.currentScreen = gameScreen;
                break;
            case 26:
                gameScreen = this.saveLayout;
                this.currentScreen = gameScreen;
                break;
            case 27:
                gameScreen = this.loadLayout;
                this.currentScreen = gameScreen;
                break;
            case 30:
                this.currentScreen = this.smsScreen;
                break;
            case 52:
                this.currentScreen = null;
                break;
            case 53:
                this.currentScreen = null;
                break;
            case 54:
                this.currentScreen = this.paymentScreen;
                break;
            default:
                break;
        }
        // The background is loaded lazily for enabled screens. For other screens it is freed and a
        // collection is requested to recover its memory.
        if (this.currentScreen.isEnabled()) {
            if (this.background == null) {
                getHelper();
                this.background = SpriteFactory.createSprite("interface/bkg.png");
            }
        } else {
            SpriteFactory.deleteSprite(this.background);
            this.background = null;
            System.gc();
            Runtime.getRuntime().gc();
        }
        // onEnter receives the layout number, so one screen object can serve several layouts.
        this.currentScreen.onEnter(i);
        // The result layout (5) uses the delay animation as its panel. Every other layout plays the
        // transition animation, which is configured from the new screen.
        if (i == 5) {
            this.activePanel = this.delayAnimation;
        } else {
            this.activePanel = this.transitionAnimation;
            this.transitionAnimation.kind = this.currentScreen.getType();
            this.transitionAnimation.loadTarget(this.currentScreen);
            this.transitionAnimation.prepare();
        }
        // Hints are recomputed after every switch, because the tutorial states depend on what is
        // now shown.
        this.hintController.computeState();
        new StringBuffer("ChangeLayout: freememory2= ").append(Runtime.getRuntime().freeMemory());
        Clock.init();
    }

    /**
     * Resets every element and group flag, then either unlocks the six starting elements (i equal
     * to 1) or unlocks everything with stage 2 and bonus mode. The result is saved at once.
     */
    public final void restartGame(int i) {
        Clock.init();
        this.needsReload = true;
        // Images are dropped before the unlock flags change, since they were loaded for the old
        // set of unlocked elements.
        unloadImages();
        this.loadStage = i;
        ReactionTable.refreshValues();
        Enumeration it = this.stateMap.elements();
        while (it.hasMoreElements()) {
            Area area = (Area) it.nextElement();
            area.unlocked = false;
        }
        it = this.groupMap.elements();
        while (it.hasMoreElements()) {
            Category s2 = (Category) it.nextElement();
            s2.selected = false;
            s2.score = 0;
        }
        Area state;
        // For a new game, each of the first six starting names must be a key of stateMap; a
        // missing one leaves state null. Each unlocked element also selects its group.
        if (i == 1) {
            Clock.init();
            // unlock the six starting elements
            for (int i2 = 0; i2 < 6; i2++) {
                state = (Area) this.stateMap.get(this.startingElements.elementNames[i2]);
                state.unlocked = true;
                new StringBuffer("reset : found ").append(state.description);
                Clock.init();
                if (this.groupMap != null) {
                    Category s3 = (Category) this.groupMap.get(state.groupName);
                    if (s3 != null) {
                        s3.selected = true;
                    }
                }
            }
            this.boardState.failedCount = 0;
        } else {
            Clock.init();
            this.loadStage = 2;
            this.stageLevel = 2;
            this.bonusMode = true;
            it = this.stateMap.elements();
            while (it.hasMoreElements()) {
                state = (Area) it.nextElement();
                state.unlocked = true;
                ((Area) this.groupMap.get(state.groupName)).unlocked = true;
            }
        }
        // Totals are recounted before saveState, so the stored count and the header match the new
        // game.
        countAvailableStates();
        countAvailableGroups();
        updateCounts();
        saveState();
        this.journal.clear();
        this.boardState.refreshTimeLimit();
        this.boardState.hintsUsed = 0;
        this.hintController.state = 0;
        this.reactionTable.initReactions();
        Clock.init();
    }

    /**
     * Goes to the victory layout 22 only when z is true, more than the six starting elements are
     * unlocked and every available element is unlocked. Otherwise it goes to layout 1. For
     * example, 6 unlocked of 6 available still goes to layout 1.
     */
    public final void advanceLayout(boolean z) {
        if (this.unlockedStates == 6 || this.unlockedStates != countAvailableStates() || !z) {
            changeLayout(1, false);
        } else {
            changeLayout(22, false);
        }
    }

    /**
     * Reloads the saved progress, or starts a new game when there is none, then puts the widget
     * into the idle state that paint needs. It always ends on layout 1, because advanceLayout is
     * given false.
     */
    public final void resumeGame() {
        this.needsReload = true;
        this.reactionTable.initReactions();
        if (!loadSavedState()) {
            restartGame(1);
        }
        if (this.needsReload) {
            this.needsReload = false;
            resetCounters();
        }
        countAvailableStates();
        countAvailableGroups();
        updateCounts();
        advanceLayout(false);
    }

    /**
     * Returns false and changes nothing when the stored count is zero or less. Otherwise it clears
     * every element and group flag and replays each stored index. A count of 3 reads slots 70, 74
     * and 78.
     */
    private boolean loadSavedState() {
        Numbers.getInstance();
        // slot 66 holds the number of saved states, their ids start at slot 70 in steps of 4
        int intValue = Numbers.combineInts(66, 0);
        if (intValue > 0) {
            Enumeration it = this.stateMap.elements();
            while (it.hasMoreElements()) {
                Area state = (Area) it.nextElement();
                state.unlocked = false;
                state.completed = false;
            }
            it = this.groupMap.elements();
            while (it.hasMoreElements()) {
                Category s = (Category) it.nextElement();
                s.selected = false;
                s.score = 0;
            }
            for (int i = 0; i < intValue; i++) {
                int combineInts = Numbers.combineInts(70 + (i << 2), -1);
                String selectedElement = ElementCatalog.getInstance().getElementName(combineInts);
                if (selectedElement.length() > 0) {
                    // Replayed with countIt false, so restored elements add nothing to group
                    // scores. Indices whose name lookup is empty are skipped.
                    unlockElement(selectedElement, false);
                }
            }
            this.busy = false;
            this.wasReset = false;
            this.journal.load();
            return true;
        }
        return false;
    }

    /**
     * The first pass counts unlocked, named elements into slot 66. The second pass writes the
     * index of each element that also has an index of 0 or more into consecutive slots from 70.
     * This is the layout loadSavedState reads.
     */
    public final void saveState() {
        Numbers.getInstance();
        Enumeration it = this.stateMap.elements();
        int i = 0;
        while (it.hasMoreElements()) {
            Area area = (Area) it.nextElement();
            if (area.unlocked && area.name.length() > 0) {
                i++;
            }
        }
        StringTable.saveInt(i, 66);
        int i2 = 0;
        it = this.stateMap.elements();
        while (it.hasMoreElements()) {
            Area state = (Area) it.nextElement();
            if (state.unlocked && state.name.length() > 0 && state.index >= 0) {
                StringTable.saveInt(state.index, 70 + (i2 << 2));
                i2++;
            }
        }
        // Written values become persistent only through this commit.
        StringTable.commit();
    }

    /**
     * Setting the idle state enables the full game view in paint.
     */
    public final void resetCounters() {
        this.counter = 0;
        this.flags = Widget.STATE_IDLE;
    }

    /**
     * Frees every element icon and the first sprite of every group. The references are nulled so
     * the loaders treat them as missing and recreate them.
     */
    public final void unloadImages() {
        Enumeration it = this.stateMap.elements();
        while (it.hasMoreElements()) {
            Area state = (Area) it.nextElement();
            if (state.icon != null) {
                getHelper();
                SpriteFactory.deleteSprite(state.icon);
                state.icon = null;
            }
        }
        it = this.groupMap.elements();
        while (it.hasMoreElements()) {
            Category s = (Category) it.nextElement();
            if (s.sprites[0] != null) {
                getHelper();
                SpriteFactory.deleteSprite(s.sprites[0]);
                s.sprites[0] = null;
            }
        }
    }

    /**
     * Three passes: an icon for each unlocked element; the group sprite for each element that now
     * has an icon; then the sprite of any selected group still missing one. The null checks stop a
     * sprite from being created twice.
     */
    public final void loadImages() {
        Clock.init();
        Enumeration it = this.stateMap.elements();
        while (it.hasMoreElements()) {
            Area state = (Area) it.nextElement();
            if (state.unlocked) {
                getHelper();
                state.icon = SpriteFactory.createSprite(state.description);
                Clock.init();
            }
        }
        Clock.init();
        it = this.stateMap.elements();
        while (it.hasMoreElements()) {
            Category s;
            Area state2 = (Area) it.nextElement();
            if (state2 != null && state2.icon != null
                    && (s = (Category) this.groupMap.get(state2.groupName)).sprites[0] == null) {
                new StringBuffer("loadElementsSpite ").append(s.label);
                Clock.init();
                Sprite[] spriteArr = s.sprites;
                getHelper();
                spriteArr[0] = SpriteFactory.createSprite(s.label);
            }
        }
        it = this.groupMap.elements();
        while (it.hasMoreElements()) {
            Category s = (Category) it.nextElement();
            if (s.selected) {
                if (s.sprites[0] == null) {
                    Sprite[] spriteArr2 = s.sprites;
                    getHelper();
                    spriteArr2[0] = SpriteFactory.createSprite(s.label);
                    new StringBuffer("loadElementsSpite ").append(s.label);
                    Clock.init();
                } else {
                    new StringBuffer("image not null: ").append(s.label);
                    Clock.init();
                }
            }
        }
    }

    /**
     * Loads one element's icon and its group sprite, each only when missing. An unknown name does
     * nothing. tryReaction uses it for newly unlocked results.
     */
    public final void loadStateImages(String str) {
        Area state = getState(str);
        if (state != null) {
            if (state.icon == null) {
                getHelper();
                state.icon = SpriteFactory.loadSprite(state.description);
            }
            Category s = (Category) this.groupMap.get(state.groupName);
            if (s != null && s.sprites[0] == null) {
                Sprite[] spriteArr = s.sprites;
                getHelper();
                spriteArr[0] = SpriteFactory.loadSprite(s.label);
            }
        }
    }

    public final Area getState(String str) {
        return (Area) this.stateMap.get(str);
    }

    /**
     * A missing string id yields the placeholder "Text...", so callers never receive null.
     */
    public static String getText(int id) {
        String str = StringTable.getString(id);
        return str != null ? str : "Text...";
    }

    /**
     * If the SMS screen is waiting in state 2, its follow-up help is prepared first. The SMS state
     * is then reset whatever the reply. Id 0 carries a hint total and id 1 carries payment items;
     * other ids are ignored.
     */
    public final void onResult(Object obj, int i) {
        new StringBuffer("MyGame:onResult: ").append(i);
        Clock.init();
        if (this.smsScreen.state == 2) {
            // Only carrier billing type "MO" triggers help: users in "BR" get a scroll list
            // overlay, and others get the plain help flag.
            if (smsScreen.carrier != null && smsScreen.carrier.billingType.compareTo("MO") == 0) {
                if (this.userCountry.equals("BR")) {
                    smsScreen.helpPanel = new ScrollList(0, null, 160, 180, 0, false);
                    smsScreen.helpPanel.setColor(0, 255);
                    smsScreen.showOverlay = true;
                } else {
                    smsScreen.helpPanel = null;
                    smsScreen.showHelp = true;
                }
            }
        }
        this.smsScreen.state = -1;
        if (obj != null) {
            new StringBuffer("onResult: id: ").append(i);
            Clock.init();
            // The body is read as a decimal hint total. Unparsable text becomes 0 and is ignored.
            // Only an increase is credited: with lastHints 3 and a reply of 5, hintsTotal grows by
            // 2, lastHints becomes 5, the popup shows and settings are saved.
            if (i == 0) {
                byte[] bArr = (byte[]) obj;
                String stringObj = new String(bArr);
                int parseInt = 0;
                try {
                    parseInt = Integer.parseInt(stringObj);
                } catch (Exception e) {
                }
                new StringBuffer("hints: ").append(parseInt).append(" m_lastHints ").append(this.lastHints);
                Clock.init();
                if (parseInt > 0 && this.lastHints < parseInt) {
                    new StringBuffer("hints: ").append(parseInt);
                    Clock.init();
                    int i2 = parseInt - this.lastHints;
                    this.hintPending = true;
                    new StringBuffer().append(i2);
                    this.hintsTotal += i2;
                    this.lastHints = parseInt;
                    this.settings.save();
                }
                return;
            }
            if (i == 1) {
                // The parsed Vector is shared by reference with both screens. The payment layout
                // 54 then opens with its scroll offset at 0.
                parseResponse(obj);
                Vector vector = this.serverItems;
                if (vector != null) {
                    smsScreen.pending = vector;
                    PaymentOptionsScreen paymentOptionsScreen = this.paymentScreen;
                    paymentOptionsScreen.items = vector;
                    if (paymentOptionsScreen.items != null) {
                        this.serverItems.size();
                        paymentOptionsScreen.scrollOffset = 0;
                        // With both bounds equal to the offset just set, the clamp keeps it at 0.
                        paymentOptionsScreen.scrollOffset = clamp(paymentOptionsScreen.scrollOffset, 0.0f, paymentOptionsScreen.scrollOffset);
                    }
                    this.changeLayout(54, false);
                    return;
                }
                Clock.init();
            }
        }
    }

    /**
     * A body that is not a byte array ends the parse without touching serverItems, as does an
     * empty body. Otherwise the previous items are discarded before parsing.
     */
    private void parseResponse(Object obj) {
        Clock.init();
        String response;
        try {
            byte[] bArr = (byte[]) obj;
            response = new String(bArr);
        } catch (Exception e) {
            return;
        }
        if (response.length() > 0) {
            Clock.init();
            this.serverItems.removeAllElements();
            // "|"-separated records; the first token is skipped, the second is the country
            DelimitedReader splitter = new DelimitedReader(response, "|");
            splitter.nextToken();
            this.userCountry = splitter.nextToken();
            new StringBuffer("user country is ").append(this.userCountry);
            Clock.init();
            // Each further "|" field is one item, parsed while the reader position is before the
            // end of the text and the text still contains the delimiter.
            while (splitter.position < splitter.text.length()
                    && (splitter.matchIndex = splitter.text.indexOf(splitter.delimiter)) >= 0) {
                // The item's ":"-separated fields are read in a fixed order. "a:b:c:d:e:f" becomes
                // price a, currency b, prefix c, number d, operator e and billing type f.
                DelimitedReader splitter2 = new DelimitedReader(splitter.nextToken(), ":");
                String price = splitter2.nextToken();
                String currency = splitter2.nextToken();
                String prefix = splitter2.nextToken();
                String number = splitter2.nextToken();
                String operator = splitter2.nextToken();
                String billingType = splitter2.nextToken();
                LogEntry table = new LogEntry(price, currency, prefix, number, operator, billingType);
                this.serverItems.addElement(table);
            }
        }
    }

    /**
     * Compares without regard to case. When either argument is null the result is 0, which the
     * header code reads as equal.
     */
    private static int compareIgnoreCase(String str, String str2) {
        return (str == null || str2 == null) ? 0 : str.toLowerCase().compareTo(str2.toLowerCase());
    }

    /**
     * Shallow copy: a new Vector holding the same element objects, or null for null. Clearing the
     * source later leaves the copy intact.
     */
    private static Vector copyVector(Vector vector) {
        if (vector == null) {
            return null;
        }
        Vector vector2 = new Vector();
        Enumeration elements = vector.elements();
        while (elements.hasMoreElements()) {
            vector2.addElement(elements.nextElement());
        }
        return vector2;
    }

    /**
     * The group's locked flag records whether the group was not selected before this call. The
     * area's completed flag is true only on its first unlock. The score grows only on a first
     * unlock counted with countIt. The id and its group must both exist in the maps. Repeating an
     * unlock leaves completed false, the score unchanged and the group unlocked.
     */
    private Area unlockElement(String stateId, boolean countIt) {
        Area state = getState(stateId);
        boolean first = !state.unlocked;
        ((Category) this.groupMap.get(state.groupName)).locked = !((Category) this.groupMap.get(state.groupName)).selected;
        state.unlocked = true;
        state.completed = first;
        ((Category) this.groupMap.get(state.groupName)).selected = true;
        if (first && countIt) {
            ((Category) this.groupMap.get(state.groupName)).score++;
        }
        return state;
    }

    /**
     * The header baseline sits lower, at 36 instead of 14, when a status bar is present.
     */
    private static int getTopMargin() {
        return StringTable.hasStatusBar() ? 36 : 14;
    }

    /**
     * Simulates a full tap as a press followed by a release at the same point.
     */
    public final void onTap(int i, int i2) {
        Clock.init();
        onTouchDown(i, i2);
        onTouchUp(i, i2);
    }

    private void onTouchDown(int i, int i2) {
        if (!this.initialized) {
            return;
        }
        // Presses are ignored while a panel is active.
        if (this.activePanel != null) {
            return;
        }
        GameFlow board = this.boardState;
        if (board.game.currentScreen != null) {
            board.game.currentScreen.isVisible();
        }
        // Presses in the bottom 40 pixels bypass the screen's press handler and go straight to
        // cell picking. With a height of 480, that is y of 440 or more.
        if (i2 < this.screenHeight - 40 && this.currentScreen.onPointerPressed(i, i2)) {
            return;
        }
        this.selectedItem = this.currentScreen != null ? this.currentScreen.getElementAt(i, i2) : null;
        // When a target is already chosen, pressing a different cell reacts the two at once.
        // Nothing stays selected afterwards.
        if (this.targetItem != null && this.selectedItem != null && this.selectedItem != this.targetItem) {
            tryReaction(this.selectedItem, this.targetItem, i, i2);
            clearTarget();
            this.selectedItem.flipV = false;
            this.selectedItem = null;
        }
        // The press position is stored both as the current pointer and as the down point for the
        // swipe test in onTouchUp.
        this.pointerX = i;
        this.pointerY = i2;
        this.downX = i;
        this.downY = i2;
    }

    private void onTouchUp(int i, int i2) {
        if (!this.initialized) {
            return;
        }
        // The screen can consume the release before any drop logic runs.
        if (this.currentScreen.onPointerReleased(i, i2)) {
            return;
        }
        // The drop cell is found with a tolerance of a third of a cell. Releasing on the picked
        // cell toggles it as the target, or reacts it with an existing target. Releasing on
        // another cell reacts that cell with the picked one. Releasing on nothing just drops it.
        if (this.selectedItem != null) {
            try {
                CellState cellState;
                if (this.currentScreen != null) {
                    cellState = this.currentScreen.findElementAt(i, i2, Dimens.cellSize / 3);
                } else {
                    cellState = null;
                }
                if (cellState != null) {
                    if (cellState == this.selectedItem) {
                        if (this.targetItem != null) {
                            if (cellState == this.targetItem) {
                                clearTarget();
                            } else {
                                tryReaction(cellState, this.targetItem, i, i2);
                                clearTarget();
                            }
                        } else {
                            this.targetItem = cellState;
                            this.feedback.pulse(1);
                        }
                    } else {
                        tryReaction(this.selectedItem, cellState, i, i2);
                        clearTarget();
                    }
                }
                this.selectedItem.flipV = false;
                this.selectedItem = null;
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        boolean handled;
        // A pending reward popup is dismissed by the first release that reaches here, and that
        // release does nothing else.
        if (this.hintPending) {
            this.hintPending = false;
            handled = true;
        } else if (this.currentLayout == 13) {
            if (this.mainMenu != null) {
                MenuScreen menu = this.mainMenu;
                if (instance.initialized) {
                    new StringBuffer("ClickMainMenu ").append(i).append("   ").append(i2);
                    Clock.init();
                    // Every menu button whose rectangle contains the point, edges included, is
                    // dimmed and fired. Overlapping buttons would all fire. Kind 0 resumes, kinds
                    // 1 to 3 open layouts 23, 24 and 10, and kind 4 shows the end ad.
                    for (int i7 = 0; i7 < menu.effects.size(); i7++) {
                        Unit button = (Unit) menu.effects.elementAt(i7);
                        boolean hit;
                        if (i >= button.posX && i <= button.posX + button.width && i2 >= button.posY && i2 <= button.posY + button.height) {
                            button.alpha = 0.1f;
                            hit = true;
                        } else {
                            hit = false;
                        }
                        if (hit) {
                            switch (button.kind) {
                                case 0:
                                    instance.resumeGame();
                                    break;
                                case 1:
                                    instance.changeLayout(23, false);
                                    break;
                                case 2:
                                    instance.changeLayout(24, false);
                                    break;
                                case 3:
                                    instance.changeLayout(10, false);
                                    break;
                                case 4:
                                    Application.showEndAd();
                                    break;
                                default:
                                    break;
                            }
                            menu.owner.feedback.pulse(0);
                        }
                    }
                }
            }
            handled = true;
        } else if (this.boardState.handleTouch(i, i2)) {
            handled = true;
        } else if (this.activePanel != null) {
            handled = true;
        } else if (this.currentScreen != null) {
            this.currentScreen.onTap(i, i2);
            clearTarget();
            handled = true;
        } else {
            handled = false;
        }
        if (!handled) {
            try {
                // The squared distance is taken from the press to the last drag position, not to
                // the release point. 10000 corresponds to 100 pixels and 100 to 10 pixels.
                float distance = (this.pointerX - this.downX) * (this.pointerX - this.downX) + (this.pointerY - this.downY) * (this.pointerY - this.downY);
                // a long swipe over empty space or a double tap returns to the main layout
                if (distance > 10000.0f && this.currentScreen.getElementAt(this.downX, this.downY) == null) {
                    changeLayout(1, false);
                    return;
                }
                if (distance < 100.0f && this.currentScreen.getElementAt(i, i2) == null) {
                    // A short tap on empty space arms the tap timer. A second such tap while the
                    // timer is still positive returns to layout 1, and clickCount restarts at 1.
                    if (this.tapTimer > 0.0f && this.clickCount > 0) {
                        changeLayout(1, false);
                        this.clickCount = 0;
                    }
                    this.clickCount++;
                    this.tapTimer = 1.0f;
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Unlocks the target cell before forgetting it, so it is no longer drawn as chosen.
     */
    private void clearTarget() {
        if (this.targetItem != null) {
            this.targetItem.locked = false;
            this.targetItem = null;
        }
    }

    /**
     * The first record whose two ingredients match the pair in either order, and whose results are
     * not all unlocked, decides the outcome. A match unlocks its results and shows them; no match
     * plays the shake panel and counts a failure. Returns true only on success.
     */
    private boolean tryReaction(CellState cellState, CellState cellState2, int i, int i2) {
        Clock.init();
        Area area = cellState.shape;
        Area area2 = cellState2.shape;
        for (int i3 = 0; i3 < this.reactions.size(); i3++) {
            Record record = (Record) this.reactions.elementAt(i3);
            if (record == null) {
                Clock.init();
            }
            // Records whose main result is not a known element are skipped.
            if (getState(record.caption) == null) {
                new StringBuffer("do reaction 1 **********").append(record.title).append("   ").append(record.subtitle).append(record.footer);
                Clock.init();
            } else if ((!getState(record.caption).unlocked || getState(record.footer) == null || !getState(record.footer).unlocked) && ((record.title.equals(area.name) && record.subtitle.equals(area2.name)) || (record.subtitle.equals(area.name) && record.title.equals(area2.name)))) {
                Clock.init();
                boolean valid;
                Area result = getState(record.caption);
                if (result == null) {
                    valid = false;
                } else if (!result.locked || !this.hardMode) {
                    valid = true;
                } else {
                    valid = false;
                }
                if (valid) {
                    // The bag receives a new cell for each non-empty result, in the order caption,
                    // footer, tag. Only the caption's level is raised.
                    this.bagPanel.items.removeAllElements();
                    if (record.caption.length() > 0) {
                        this.bagPanel.items.addElement(new CellState(unlockElement(record.caption, true)));
                        getState(record.caption).level++;
                        loadStateImages(record.caption);
                    }
                    if (record.footer.length() > 0) {
                        this.bagPanel.items.addElement(new CellState(unlockElement(record.footer, true)));
                        loadStateImages(record.footer);
                    }
                    if (record.tag.length() > 0) {
                        this.bagPanel.items.addElement(new CellState(unlockElement(record.tag, true)));
                        loadStateImages(record.tag);
                    }
                    new Record(record);
                    // The result panel gets its own copy, so clearing the bag on the next reaction
                    // does not empty it.
                    this.resultPanel.buttons = copyVector(this.bagPanel.items);
                    this.currentScreen.getType();
                    // changeLayout(5) sets activePanel to delayAnimation. That value is overwritten a
                    // few lines below by bezierAnimation, which becomes the panel actually shown.
                    changeLayout(5, false);
                    // Reset after changeLayout, so the delay starts from zero each time.
                    this.delayAnimation.time = 0.0f;
                    if (!record.enabled) {
                        this.journal.addEntry(record);
                    }
                    updateCounts();
                    saveState();
                    this.bezierAnimation.sprites.removeAllElements();
                    // The animation gets copies of the two source cells rather than the board
                    // cells themselves.
                    this.bezierAnimation.sprites.addElement(new CellState(cellState));
                    this.bezierAnimation.sprites.addElement(new CellState(cellState2));
                    this.bezierAnimation.reset();
                    this.activePanel = this.bezierAnimation;
                    this.feedback.pulse(3);
                    return true;
                }
            }
        }
        // On a failed combination both cells shake, the failure pulse plays and the board's
        // failure count grows.
        this.shakeAnimation.firstToken = cellState;
        this.shakeAnimation.secondToken = cellState2;
        this.shakeAnimation.type = this.currentScreen.getType();
        this.shakeAnimation.time = 0.0f;
        this.activePanel = this.shakeAnimation;
        this.feedback.pulse(10);
        this.boardState.failedCount++;
        return false;
    }

    /**
     * Counts the elements reporting isAvailable, stores the count as the left header denominator
     * and returns it. advanceLayout relies on both the return value and the stored value.
     */
    public final int countAvailableStates() {
        int i = 0;
        Enumeration i2 = this.stateMap.elements();
        while (i2.hasMoreElements()) {
            if (((Area) i2.nextElement()).isAvailable()) {
                i++;
            }
        }
        this.availableStates = i;
        return i;
    }

    /**
     * Stores the result in availableGroups, which is the denominator of the right header counter.
     */
    private int countAvailableGroups() {
        int i = 0;
        Enumeration i2 = this.groupMap.elements();
        while (i2.hasMoreElements()) {
            if (((Category) i2.nextElement()).isAvailable()) {
                i++;
            }
        }
        this.availableGroups = i;
        return i;
    }
}
