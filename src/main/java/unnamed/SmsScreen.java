/*
 * Screen that fetches a carrier's SMS details and offers a send button. paint loads its images on
 * the first call, then draws a header with game.hintsTotal filled in, the carrier name or a
 * placeholder, and, once setCarrier has supplied a LogEntry, its prefix and number and the
 * send-button label. A tap on the send button changes layout when pending is set; otherwise it
 * queues an HTTP request and marks state as REQUEST_SENT, which paint shows with animated dots.
 * Two overlays can sit on top: a help dialog that the next tap dismisses, and a scrolling help
 * panel that openHelp creates and that soft keys and pointer drags scroll.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SmsScreen extends GameScreen
{
    private static final int STATE_INITIAL = -1;
    private static final int STATE_REQUEST_SENT = 1;
    private static final int STATE_SMS_SENT = 2;

    private GameCanvas2 game;
	private AnimatedSprite sendSmsButton;
    private AnimatedSprite btnChangeCarrier;
    private Sprite bkg;
    private Sprite ok;
    

    /**
     * Keypad focus: 0 is the send button and 1 is the carrier button. It never drops below 0 and
     * only rises to 1 while a carrier is set.
     */
    private int selected;
    private boolean loaded;
    /**
     * Holds one of the STATE_ constants; setCarrier resets it to STATE_INITIAL.
     */
    public int state;
    public boolean showHelp;
    public ScrollList helpPanel;
    public boolean showOverlay;


    /**
     * Static, so every instance shares one dot animation and timer.
     */
    private static int dotCount = 0;
    private static long lastTick = 0;

    public LogEntry carrier;
    public Vector pending;
    /**
     * Set only when a press was routed to helpPanel; drag and release events are ignored without
     * it.
     */
    private boolean touchHeld;


    public final int getType()
    {
        return 30;
    }

    public final boolean isScrollable()
    {
        return true;
    }

    public SmsScreen()
    {
        game = GameCanvas2.getInstance();
        // Positions are fixed here, and the images are loaded on the first paint.
        sendSmsButton = new AnimatedSprite(60, 230);
        btnChangeCarrier = new AnimatedSprite(20, 120);
    }

    public final void paint(Graphics g)
    {
        int topY;

        // Images are loaded lazily on the first paint, so sendSmsButton and btnChangeCarrier must be set
        // before that paint.
        if (!loaded)
        {
            sendSmsButton.load("interface/send_sms.png");
            btnChangeCarrier.load("interface/select_carrier.png");
            bkg = SpriteFactory.createSprite("interface/dialog.png");
            ok = SpriteFactory.createSprite("interface/button_yes.png");
            loaded = true;
        }



		topY =   20;

        game.textRenderer.setColorAlpha(48, 38, 25, 0xff);

        String txt = GameCanvas2.getText(145);
        // Only the first "%d" is replaced.
        txt = Random.replaceFirst(txt, "%d", ""+game.hintsTotal);
        game.textRenderer.addSizedStyle(txt, 220, true);
        int w = game.textRenderer.textWidth(txt);
        // Centred in a 220-wide column. topY is an int, so the compound += with a float casts
        // back: the first line is drawn at 50 and the second at 95.
        game.textRenderer.drawStyled(g, txt, (220-w)/2, topY += 30f);


        game.textRenderer.color = 0;
        txt = GameCanvas2.getText(171);
        game.textRenderer.addSizedStyle(txt, 220, true);
        w = game.textRenderer.textWidth(txt);

        game.textRenderer.drawStyled(g, txt, (220-w)/2, topY += 45f);

        sendSmsButton.paint(g);



        // Text 177 is the placeholder until a carrier is set. While a request is pending, the text
        // is replaced by text 176 plus dots.
        txt = GameCanvas2.getText(177);
        if (carrier!=null)
        {
            txt = carrier.operator;
        }


        if (state==STATE_REQUEST_SENT)
        {
            txt = GameCanvas2.getText(176);
            game.textRenderer.addDefaultStyle(txt, true);
            w = game.textRenderer.textWidth(txt);
            // Example: for a text width of 100 the x is (240-100)/2 + 10 = 80; the y sits 25 below
            // the carrier button.
            game.textRenderer.drawText(g, txt+animatedDots(), 0+(240-w)/2+10, btnChangeCarrier.posY+25f);
        }
        else
        {
            game.textRenderer.addDefaultStyle(txt, true);
            w = game.textRenderer.textWidth(txt);
            game.textRenderer.drawStyled(g, txt, 0+(240-w)/2+10, btnChangeCarrier.posY+25f);
        }



        // Drawn only after setCarrier has supplied a carrier.
        if (carrier!=null)
        {
            String info = GameCanvas2.getText(173)+" "+carrier.prefix+" "+carrier.number;
			game.textRenderer.addSizedStyle(info, 220, true);
			w = game.textRenderer.textWidth(txt);

            game.textRenderer.drawStyled(g, info, 10, btnChangeCarrier.posY + 70f );

            sendSmsButton.paint(g);
			float x = sendSmsButton.posX;
			float y = sendSmsButton.posY;
			float width = sendSmsButton.width;
			// This holds the button's bottom y (posY + height), so the label's y of height-22 sits
			// 22 pixels above the bottom edge.
			float height = sendSmsButton.posY + sendSmsButton.height;
			game.textRenderer.setColorAlpha(0xff, 0xff, 0xff, 0xff);
            txt = GameCanvas2.getText(174);
            // In STATE_SMS_SENT the label becomes text 176 with animated dots; otherwise text 174
            // is fitted to 100 pixels.
            if (state==STATE_SMS_SENT)
            {
                 txt = animatedDots();
                txt = GameCanvas2.getText(176);
                game.textRenderer.addDefaultStyle(txt, true);
                w = game.textRenderer.textWidth(txt);
                game.textRenderer.drawText(g, txt+animatedDots(), sendSmsButton.posX + (width-w)/2f + 10f, sendSmsButton.posY+sendSmsButton.height-12f);
            }
            else
            {
                game.textRenderer.addSizedStyle(txt, 100, true);
                w = game.textRenderer.textWidth(txt);
                game.textRenderer.drawStyled(g, txt, x +(width-w)/2f+10, height-22f);
            }
        }


        // The focus rectangle appears only in keypad mode and follows selected.
        if (isKeypadMode())
        {
			if (selected == 0 )
			{
	            drawFocusRect(g, sendSmsButton.posX, sendSmsButton.posY, sendSmsButton.width, sendSmsButton.height);
			}

			if (selected == 1)
			{
	            drawFocusRect(g, btnChangeCarrier.posX, btnChangeCarrier.posY, btnChangeCarrier.width, btnChangeCarrier.height);
	        }


        }

		game.textRenderer.setColorAlpha(255, 255, 255, 255);

        if (showHelp)
        {
            // Users in BR see the scrolling panel; everyone else sees a fixed dialog with text 172
            // and an OK button.
            if (game.userCountry.equals("BR"))
            {
                bkg.draw(g, 0, 20);
                g.setColor(255, 255, 255);
                helpPanel.paint(g, 40, 55);
            }
            else
            {
                bkg.draw(g,  0,  20);
                ok.draw(g, (240-ok.width)/2f,  180);


		        String ss = GameCanvas2.getText(172);

		        game.textRenderer.addColoredStyle(ss, 160, true, 20);
		        w = game.textRenderer.textWidth(ss);
		        game.textRenderer.color = 0;
		        game.textRenderer.drawStyled(g, ss, (game.screenWidth-w)/2, 90);

		        ss = "OK";
		        game.textRenderer.addDefaultStyle(ss, true);
		        w = game.textRenderer.textWidth(ss);
		        game.textRenderer.drawStyled(g, ss, 0+(240-w)/2, 210);

            }
        }



        // Painted last, so it covers everything drawn before it, including the help dialog.
        if (showOverlay)
        {
            bkg.draw(g, 0, 20);
            g.setColor(255, 255, 255);
            helpPanel.paint(g, 40, 55);


        }

    }

    private static String animatedDots()
    {
        String txt = "";

        // advance the dots at most every 400 ms
        long now = System.currentTimeMillis();
        // The first call counts up because lastTick starts at 0. After that, each call more than
        // 400 ms after the previous tick adds a dot, cycling 1, 2, 3, 1.
        if (now - lastTick > 400)
        {
            dotCount++;
            lastTick = now;
        }
        if (dotCount>3)
            dotCount=1;
        for (int i=0; i<dotCount; i++)
        {
            txt += ".";
        }


        return txt;
    }

    public final boolean onTap(int x, int y)
    {
        Clock.init();

        // While the help dialog is shown, a tap only dismisses it and reaches no button.
        if (showHelp)
        {
           showHelp = false;
           return true;
        }


        if (sendSmsButton.contains(x, y))
        {
            // With pending set, the layout changes and no request is sent.
            if (pending != null)
            {
                game.changeLayout(54, false);
            }
            else
            {
                HttpRequest r = new HttpRequest("http://stats.game.example/game/fortumo-j2me/get_phone2.php", game, 1);

                TaskQueue.getInstance().enqueue(r);
                state = STATE_REQUEST_SENT;
            }

            // Both branches give the same feedback pulse and consume the tap.
            game.feedback.pulse(10);
            return true;
        }


        return false;
    }

    public final boolean onKeyAction(int i)
    {
        boolean res = false;

        // While the overlay is shown, only the soft keys act, scrolling the panel one step; every
        // other key returns false.
        if (showOverlay)
        {
                            if (isRightSoftKey(i))
                            {
                                res = true;
                                helpPanel.scroll(1);
                            }
                            else if (isLeftSoftKey(i))
                            {
                                res = true;
                                helpPanel.scroll(-1);
                            }


            return res;
        }


        if (isLeftSoftKey(i))
        {
            if (selected > 0)
                selected--;
            res = true;
        }
        else if (isRightSoftKey(i))
        {
            // Focus can move to the carrier button only once a carrier is known.
            if (carrier!=null)
                if (selected <=0)
                selected++;
            res = true;
        }
        else if (isFireKey(i))

        {
            if (selected == 0)
            {
                res = true;
                // Simulates a tap just inside sendSmsButton's top-left corner so the key path matches the
                // touch path.
                onTap((int)sendSmsButton.posX+1, (int)sendSmsButton.posY+1);
            }
            else if (selected == 1)
            {
                res = true;
                 onTap((int)sendSmsButton.posX+1, (int)sendSmsButton.posY+1);
            }
        }

        return res;

    }

    public final boolean isVisible()
    {
	    return true;
    }

    public final void onEnter(int i)
    {
    }

    public final void setCarrier(LogEntry carrier)
    {
        this.carrier = carrier;
        // Resetting the state ends the request-sent dots, so the carrier's operator name is shown
        // instead.
        state = STATE_INITIAL;
    }

    /**
     * Builds a fresh help panel each time it is opened, with text colour 0 (black).
     */
    public final void openHelp()
    {
        Clock.init();
        helpPanel = new ScrollList(0,null,160,180,0,false);
        helpPanel.setColor(0,255);
        // Any previous panel is replaced; showHelp is left unchanged.
        showOverlay = true;
    }

    public final boolean onPointerPressed(int x, int y)
    {
       // Since helpPanel != null alone passes this test, once openHelp has run every press goes to
       // the panel and returns true.
       if (showOverlay || showHelp || helpPanel!=null)
       {
           if (helpPanel==null) return false;
           touchHeld = true;
           helpPanel.startDrag(y);
           return true;
       }
       return false;
    }

    public final boolean onPointerDragged(int x, int y)
    {
        if (!touchHeld) return false;

        if (showOverlay || showHelp || helpPanel!=null)
        {
            if (helpPanel!=null) helpPanel.drag(y);
        }
        return true;
    }

    public final boolean onPointerReleased(int x, int y)
    {
       if (!touchHeld) return false;

       if (showOverlay || showHelp  || helpPanel!=null)
       {
           if (helpPanel!=null) helpPanel.endDrag(y);
       }
       // Clearing the flag means later drags are ignored until the next captured press.
       touchHeld=false;
       return true;
    }

    public final void update()
    {
    }

    public final String getTitle()
    {
        return GameCanvas2.getText(143);
    }
}
