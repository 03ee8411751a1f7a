/*
 * Shows the credits: onEnter fills game.mapLayout.items with a background sprite and a star
 * animation, update advances each listed sprite once per call, and paint draws the app name,
 * version and vendor lines, then the sprites, then a footer chosen by input mode. onLeave releases
 * the listed sprites and clears mapLayout.active, which lets the next onEnter load them again. All
 * screen state lives in game.mapLayout rather than in this class.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import mcf.Application;

/**
 * Credits screen: draws three centred text lines over a background and star animation that are
 * loaded once per entry and freed again in onLeave.
 */
public final class CreditsScreen2 extends GameScreen
{
    private GameCanvas2 game;

     public CreditsScreen2(GameCanvas2 game)
    {
        this.game = game;
    }

    public final int getType()
    {
        return 24;
    }

    public final void onEnter(int i)
    {
        // The active flag keeps the sprites from being loaded and offset twice if onEnter runs
        // again before onLeave clears it.
        if (!game.mapLayout.active)
        {
            // Emptying the list first means it holds only edge and stars, so update, paint and
            // onLeave work on just those two.
            game.mapLayout.items.removeAllElements();
            game.mapLayout.edge.load("credits/log_bkg.png");
            game.mapLayout.stars.loadQuad("", "credits/stars_01.png", "credits/stars_02.png", "credits/stars_03.png");
            // centre the layout vertically
            int offsetY = (GameCanvas2.getInstance().screenHeight - 320) / 2;
            // Example: on a 400-pixel-high screen the offset is (400-320)/2 = 40, so both sprites
            // move down 40; a screen shorter than 320 gives a negative shift.
            game.mapLayout.edge.posY += offsetY;
            game.mapLayout.stars.posY += offsetY;
            game.mapLayout.items.addElement(game.mapLayout.edge);
            game.mapLayout.items.addElement(game.mapLayout.stars);
            game.mapLayout.active = true;
        }
    }

    public final void onLeave()
    {
		// Releases each sprite but leaves it in items; the list is emptied on the next onEnter.
		for (int i=0; i<game.mapLayout.items.size(); i++)
		{
			new StringBuffer("release cr ").append(i);
			Clock.init();
			AnimatedSprite p = (AnimatedSprite)game.mapLayout.items.elementAt(i);
			p.release();
		}
        game.mapLayout.active=false;
    }

    public final void update()
    {
		for (int i=0; i<game.mapLayout.items.size(); i++)
		{
			AnimatedSprite p = (AnimatedSprite)game.mapLayout.items.elementAt(i);
			p.advance();
		}

    }

    public final void paint(Graphics g)
    {
        String title = Application.appName;
        game.textRenderer.setColorAlpha(48, 38, 25, 0xff);

        // With a status bar the text starts lower, at 38 instead of 16.
        float topY = 16;
		if (StringTable.hasStatusBar()) topY=38;
		float centerX = (game.screenWidth/2);

   		// Width and height are measured from the app name, and that one lineHeight spaces all
   		// three lines.
   		float titleWidth = game.textRenderer.getWidth(title);
        float lineHeight = game.textRenderer.getHeight(title);
        // topY is advanced before the first draw. Example with lineHeight 12 and no status bar:
        // the lines are drawn at y 28, 40 and 52.
        topY += lineHeight;
		game.textRenderer.drawText(g, title, centerX-titleWidth/2, topY);
        topY += lineHeight;

        title = GameCanvas2.getText(125) + Application.appVersion;
		titleWidth = game.textRenderer.getWidth(title);
		game.textRenderer.drawText(g, title, centerX-titleWidth/2, topY);
        topY += lineHeight;

        title = GameCanvas2.getText(124) + Application.appVendor;
		titleWidth = game.textRenderer.getWidth(title);
		game.textRenderer.drawText(g, title, centerX-titleWidth/2, topY);


        // Sprites are painted after the text, so they cover it wherever they overlap.
        for (int i=0; i<game.mapLayout.items.size(); i++)
		{
			((AnimatedSprite)game.mapLayout.items.elementAt(i)).paint(g);
		}

        if (!isKeypadMode())
		{
			title = GameCanvas2.getText(123);
			Rect r = game.textRenderer.measure(title);
			centerX = (game.screenWidth/2);
			// Uses the same vertical offset as the sprites, so the label sits at y 185 within the
			// centred 320-pixel layout.
			topY = ((game.screenHeight-320)/2);

			game.textRenderer.drawText(g, title, centerX-r.width/2f, 185-r.height/2f+topY);

			game.textRenderer.setColor(0xff, 0xff, 0xff);
		}
        else
        {
            // In keypad mode this footer is drawn in black at a fixed position that ignores the
            // vertical offset.
            title = "(D) www.game.example ";
            game.textRenderer.setColor(0, 0, 0);
            game.textRenderer.drawText(g, title, 20, 260);
        }

    }

    public final boolean onTap(int x, int y)
    {
        // Taps and keys are never consumed by this screen.
        return false;
    }

    public final boolean onKeyAction(int i)
    {
        return false;
    }

    public final String getTitle()
    {
        return GameCanvas2.getText(121);
    }

    public final boolean isScrollable()
    {
        return true;
    }

    public final boolean isVisible()
    {
	   return true;
    }





}
