/*
 * Runs the bottom control bar and the hint cooldown. update lowers timeLeft at 20 ticks per second
 * and ticks every widget. handleTouch turns touches on widgets into layout changes, advance
 * handles the advance action for each layout, and pickTarget gives a hint by picking an unlockable
 * reaction. Widgets read timeLeft through the canvas's boardState to draw the countdown, and
 * pickTarget restarts it through refreshTimeLimit. lastTickTime is static, so every instance
 * shares it.
 */
package unnamed;

import java.util.Vector;

public final class GameFlow
{
  public GameCanvas2 game;
  /**
   * Cooldown in 1/20-second ticks, kept between 0 and 1200 (60 seconds); zero means no countdown
   * is running.
   */
  public int timeLeft = 1200;
  public int selected;
  public Sprite image;
  public int failedCount;
  public int hintsUsed;
  /**
   * Zero means no tick has been measured yet, so the first update takes exactly one tick.
   */
  private static long lastTickTime = 0L;
  /**
   * Read by UiWidget.slotX to centre the row of 36-pixel slots.
   */
  public static int slotsPerRow = 5;
  public UiWidget resetButton;
  public MeterWidget logButton;
  public UiWidget helpButton;
  public UiWidget forwardButton;
  public UiWidget privacyButton;
  public InfoButton infoButton;
  public ElapsedIcon elapsedTimer;
  public TimerLabel timeLabel;
  public long elapsedMillis = 0;
  public long lastUpdate = 0;
  /**
   * Widgets checked in order for touches; while the screen scrolls only the first one is checked.
   */
  public Vector children = new Vector();

  public GameFlow(GameCanvas2 game)
  {
    this.game = game;
  }

  public final void update()
  {
    long now = System.currentTimeMillis();
    if (this.timeLeft != 0)
    {
      if (lastTickTime > 0L)
      {
        // Elapsed milliseconds converted to 20 Hz ticks
        long ticks = (now - lastTickTime) * 20L / 1000L;
        this.timeLeft = (int)(this.timeLeft - ticks);
        // The time origin moves only once a whole tick has passed, so short gaps add up instead of
        // being lost: 30 ms gives 0 ticks, and the next call 30 ms later measures 60 ms, which is
        // 1 tick.
        if (ticks > 0L)
          lastTickTime = now;
      }
      else
      {
        this.timeLeft -= 1;
        lastTickTime = now;
      }
      // Pulses once on expiry on layouts 1 to 4, because the clamp below sets timeLeft to 0 and
      // later updates skip this block.
      if ((this.timeLeft <= 0) && ((this.game.currentLayout == 1) || (this.game.currentLayout == 2) || (this.game.currentLayout == 3) || (this.game.currentLayout == 4)))
        this.game.feedback.pulse(10);
      if (this.timeLeft < 0)
        this.timeLeft = 0;
      // Guards against negative tick counts, for example when the system clock goes backwards.
      if (this.timeLeft > 1200)
        this.timeLeft = 1200;
    }
    // helpButton and resetButton must be set before update runs. The forward and privacy buttons may
    // be null.
    for (int k = 0; k < this.children.size(); k++)
      ((UiWidget)this.children.elementAt(k)).tick();
    this.helpButton.tick();
    this.resetButton.tick();
    if (this.forwardButton != null)
      this.forwardButton.tick();
    if (this.privacyButton != null)
      this.privacyButton.tick();
  }

  public final void advance()
  {
    // Mapping from layout to action: 6 goes to layout 1 and 13 shows the end ad, both before the
    // pending-hint check. After that, 26 and 27 go to 23; 25, 7, 30 and 9 go back to 1; 19 goes to
    // 24, 8 to 9, 12 to 10 and 54 to 30.
    Clock.init();
    if (this.game.currentLayout == 6)
    {
      this.game.changeLayout(1, false);
    }
    else if (this.game.currentLayout == 13)
    {
      mcf.Application.showEndAd();
    }
    // A pending hint uses up this advance action, and no pulse is given.
    if (this.game.hintPending) {
      this.game.hintPending = false;
      return;
    }

    boolean scrollable = this.game.currentScreen.isScrollable();
    if ((this.game.currentLayout != 26) && (this.game.currentLayout != 27))
    {
      if ((this.game.currentLayout != 25) && (this.game.currentLayout != 7) && (this.game.currentLayout != 30) && (this.game.currentLayout != 9))
      {
        if (this.game.currentLayout == 19)
        {
          this.game.changeLayout(24, false);
        }
        else if (this.game.currentLayout == 8)
        {
          this.game.changeLayout(9, false);
        }
        else if (this.game.currentLayout == 12)
        {
          this.game.changeLayout(10, false);
        }
        else if (this.game.currentLayout == 54)
        {
          this.game.changeLayout(30, false);
        }
        else
        {
          if ((this.game.currentLayout == 30) && (this.game.smsScreen.showHelp))
          {
            this.game.smsScreen.showHelp = false;
            this.game.changeLayout(1, false);
            return;
          }
          if (this.game.currentLayout == 30)
          {
            this.game.smsScreen.showOverlay = false;
            Clock.init();
            return;
          }
          if (this.game.currentLayout == 30)
          {
            this.game.changeLayout(1, false);
          }
          else
          {
            // On other layouts a scrollable screen saves game state and settings and then opens
            // layout 13. A non-scrollable layout other than 1 returns to 1, and layout 1 itself
            // opens 13.
            if (scrollable)
            {
              this.game.saveState();
              this.game.settings.save();
            }
            else if (this.game.currentLayout != 1)
            {
              this.game.changeLayout(1, false);
              this.game.feedback.pulse(0);
              // Returns early so that only one pulse is given.
              return;
            }
            this.game.changeLayout(13, false);
          }
        }
      }
      else
      {
        Clock.init();
        this.game.changeLayout(1, false);
      }
    } else {
      this.game.changeLayout(23, false);
    }
    // One shared pulse for every branch that reaches this point.
    this.game.feedback.pulse(0);
  }

  /**
   * Returns true only when a child or the privacy or forward button takes the touch. Touches on
   * help or reset still change layout but return false.
   */
  public final boolean handleTouch(int mx, int my)
  {
    if (!this.game.currentScreen.isEnabled())
      return false;
    boolean scrollable = this.game.currentScreen.isScrollable();
    // While the screen scrolls only the first child receives touches
    for (int i = 0; i < this.children.size() && (!scrollable || i <= 0); i++)
    {
      // contains also starts the widget's highlight, so every button tested for a hit lights up.
      if (!(((UiWidget)this.children.elementAt(i)).contains(mx, my)))
        continue;
      // By kind: 0 advances, 2 and 7 ask for a hint in mode 0 or 1 (or close layout 30), and 5
      // switches layout 7 on and off. Other kinds take the touch and do nothing.
      switch (((UiWidget)this.children.elementAt(i)).kind)
      {
      case 0:
        advance();
        break;
      case 2:
        if (this.game.currentLayout == 30)
        {
          this.game.changeLayout(1, false);
        }
        else
        {
          pickTarget(0);
        }
        this.game.feedback.pulse(0);
        break;
      case 5:
        this.game.feedback.pulse(0);
        if (this.game.currentLayout != 7)
        {
          this.game.changeLayout(7, false);
        }
        else
        {
          this.game.changeLayout(1, false);
        }
        break;
      case 7:
        if (this.game.currentLayout == 30)
        {
          this.game.changeLayout(1, false);
        }
        else
        {
          pickTarget(1);
        }
        this.game.feedback.pulse(0);
        break;
      default:
        break;
      }
      return true;
    }

    // privacyButton and forwardButton are used here, so both must be set before touches arrive.
    if ((this.game.currentLayout == 24) && (this.privacyButton.contains(mx, my)))
    {
      this.game.feedback.pulse(0);
      this.game.changeLayout(19, false);
      return true;
    }
    if (this.forwardButton.contains(mx, my))
    {
      if (this.game.currentLayout == 10)
      {
        this.game.feedback.pulse(0);
        this.game.changeLayout(12, false);
        return true;
      }
      if (this.game.currentLayout == 9)
      {
        this.game.feedback.pulse(0);
        this.game.changeLayout(8, false);
        return true;
      }
    }
    // Help switches between layouts 9 and 1. Reset is offered only once every available state is
    // unlocked.
    if (!scrollable)
    {
      if (this.helpButton.contains(mx, my))
      {
        if (this.game.currentLayout == 9)
        {
          this.game.changeLayout(1, false);
        }
        else
        {
          this.game.changeLayout(9, false);
        }
        this.game.feedback.pulse(0);
      }
      if ((this.game.unlockedStates == this.game.availableStates) && (this.resetButton.contains(mx, my)))
      {
        this.game.changeLayout(23, false);
      }
    }
    return false;
  }

  private void pickTarget(int mode)
  {
    // Does nothing once all states are unlocked. During the hint cooldown it opens the hint shop.
    if (this.game.unlockedStates >= this.game.countAvailableStates())
      return;
    // While the cooldown is still running, the hint shop (layout 30) opens instead.
    if (GameCanvas2.getInstance().boardState.timeLeft > 0)
    {
      this.game.changeLayout(30, false);
      return;
    }
    GameCanvas2 g = GameCanvas2.getInstance();
    // Collects up to 10 reactions whose two inputs are both unlocked and which can still unlock
    // their caption, footer or tag.
    if (g.unlockedStates != g.countAvailableStates())
    {
      Vector candidates = new Vector();
      int candidateCount = 0;
      for (int i = 0; i < g.reactions.size(); i++)
      {
        Record r = (Record)g.reactions.elementAt(i);
        if ((g.getState(r.title).unlocked) && (g.getState(r.subtitle).unlocked))
        {
          if ((!(g.canUnlock(r.caption))) && (!(g.canUnlock(r.footer))) && (!(g.canUnlock(r.tag))))
            continue;
          candidates.addElement(r);
          if (++candidateCount >= 10)
            break;
        }
      }
      if (candidateCount > 0)
      {
        int lastIndex;
        Record r;
        // A single candidate is taken directly, because nextInt needs a positive bound.
        if ((lastIndex = candidates.size() - 1) > 0)
          r = (Record)candidates.elementAt(Random.nextInt(lastIndex));
        else
          r = (Record)candidates.elementAt(0);
        // Mode 1 selects both input groups and opens layout 4 with text 150 as the message. Mode 0
        // sets the mix message to the first unlockable of caption, footer and tag, then opens
        // layout 25.
        if (mode == 1)
        {
          g.optionsLayout.select(g.getState(r.title).groupName);
          g.optionsLayout.add(g.getState(r.subtitle).groupName);
          g.changeLayout(4, false);
          String msg = GameCanvas2.getText(150);
          g.message = msg;
          g.messageTimer = 3.0F;
          g.alertTimer = 0.5F;
        }
        else
        {
          if (g.canUnlock(r.caption))
            g.mixLayout.setMessage(r.caption);
          else if (g.canUnlock(r.footer))
            g.mixLayout.setMessage(r.footer);
          else if (g.canUnlock(r.tag))
            g.mixLayout.setMessage(r.tag);
          g.changeLayout(25, false);
        }
        g.feedback.pulse(10);
        // Counted on the board state, not on this instance.
        g.boardState.hintsUsed += 1;
      }
    }
    else
    {
      g.changeLayout(22, false);
    }
    // The cooldown restarts and settings are saved even when no candidate was found.
    GameCanvas2.getInstance().boardState.refreshTimeLimit();
    GameCanvas2.getInstance().settings.save();
  }

  /**
   * The cooldown grows with progress: at most 10 unlocked gives 400 ticks (20 s), at most 20 gives
   * 600 (30 s), and more gives 1200 (60 s). Once everything is unlocked the cooldown is zero.
   */
  public final void refreshTimeLimit()
  {
    this.timeLeft = 1200;
    if (this.game.unlockedStates <= 10)
      this.timeLeft /= 3;
    else if (this.game.unlockedStates <= 20)
      this.timeLeft /= 2;
    else if (this.game.unlockedStates >= 100)
      this.timeLeft = 1200;
    if (this.game.unlockedStates == this.game.countAvailableStates())
      this.timeLeft = 0;
    // Resets the tick origin so that update counts from now.
    lastTickTime = System.currentTimeMillis();
  }
}
