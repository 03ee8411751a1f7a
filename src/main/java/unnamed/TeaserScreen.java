/*
 * Plays a captioned intro in steps 0 to 7: each step shows one caption from lines and adds its
 * animations to activeSprites, which update animates and paint draws in insertion order. A step
 * ends after 5 seconds (10 for step 7), or earlier on a tap or fire once elapsed reaches 1.0; both
 * paths raise step before calling showStep. Reaching 8 switches to layout 1 and frees the four
 * element animations, and with step left at 8, paint also draws a row of equation icons. onEnter
 * must run first, since it loads the images and sets currentLine, which paint reads.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TeaserScreen extends BasePanel {

    /**
     * Current step, 0..7 while playing; it reaches 8 when the sequence ends.
     */
    private int step;
    private Vector lines = new Vector();
    private Line currentLine;
    /**
     * Rises by 0.05 per update call, not per second, and is reset by each new step.
     */
    private float elapsed;
    /**
     * Phase of the pulsing last icon, shared by all instances; it grows by 0.1 per paint while
     * step is 8.
     */
    private static float waveTime = 0.0F;
    /**
     * Animations in paint order, so later entries draw over earlier ones.
     */
    private Vector activeSprites;

    private Animation earth;
    private Animation water;
    private Animation fire;
    private Animation air;
    
    private Animation man;
    
    private Animation factory1;
    private Animation factory2;
    private Animation ship;
    private Animation darkWater;
    private Animation farCity;
    private Animation dirt;
    private Animation nuke;
    private Animation pause;
    private Animation rewind;
    private Animation man2;
    private Animation magicCircle;
    private Animation magicCircleLight;
    
    private Animation sparkles1;
    private Animation sparkles2;
    

    /**
     * Seconds a step stays on screen before update moves on.
     */
    private static final float STEP_DELAY = 5;
    private static final float FINAL_STEP_DELAY = 10;
    
    public TeaserScreen(GameCanvas2 gameRef) {
        super(gameRef);
        new Vector();
        new Vector();
        this.activeSprites = new Vector();

        earth = new Animation(0.0F, 176.66666F);
        water = new Animation(118.0F, 192.5F);
        fire = new Animation(21.0F, 119.166664F);
        air = new Animation(135.0F, 101.666664F);
        man = new Animation(105.0F, 250.0F);
        factory1 = new Animation(25.5F, 115.0F);
        factory2 = new Animation(12.75F, 173.33333F);
        ship = new Animation(141.75F, 116.666664F);
        darkWater = new Animation(87.75F, 205.0F);
        farCity = new Animation(12.75F, 62.5F);
        dirt = new Animation(43.5F, 242.5F);
        nuke = new Animation(26.25F, 36.666664F);
        pause = new Animation(187.5F, 37.5F);
        rewind = new Animation(187.5F, 37.5F);
        man2 = new Animation(37.5F, 215.0F);
        magicCircle = new Animation(54.0F, 265.8333F);
        magicCircleLight = new Animation(75.0F, 267.5F);
        new Animation(54.75F, 45.833332F);
        sparkles1 = new Animation(52.5F, 39.166664F);
        sparkles2 = new Animation(76.5F, 50.833332F);
        
        this.loadLines();
    }

    /**
     * The index in lines equals the step number, and showStep reads lines.elementAt(step), so all
     * eight entries 0..7 are needed.
     */
    public final void loadLines() {
        this.lines.removeAllElements();
        this.lines.addElement(new Line(" 0.", GameCanvas2.getText(128), ""));
        this.lines.addElement(new Line(" 1.", GameCanvas2.getText(129), ""));
        this.lines.addElement(new Line(" 2.", GameCanvas2.getText(130), ""));
        this.lines.addElement(new Line(" 3.", GameCanvas2.getText(131), ""));
        this.lines.addElement(new Line(" 4.", GameCanvas2.getText(132), ""));
        this.lines.addElement(new Line(" 5.", GameCanvas2.getText(133), ""));
        this.lines.addElement(new Line(" 6.", GameCanvas2.getText(134), ""));
        this.lines.addElement(new Line(" 7.", GameCanvas2.getText(135), ""));
    }

    public final boolean isEnabled() {
        return false;
    }

    public final void paint(Graphics graphics) {

        for (int i = 0; i < this.activeSprites.size(); i++) {
            Animation anim = (Animation)this.activeSprites.elementAt(i);

            // If not visible, skip drawing entirely
            if (!anim.visible) continue;

            // Draw current animation frame
            Sprite sprite = (Sprite)anim.children.elementAt(anim.frame);

            // Apply transforms if needed
            if (anim.scaleX != 0 || anim.scaleY != 0 ||
                anim.rotation != 0 || anim.offsetX != 0 ||
                anim.offsetY != 0) {

                float spriteWidth = sprite.width;
                float spriteHeight = sprite.height;
                float dx = anim.posX + anim.offsetX + 0.0F;
                float dy = anim.posY + anim.offsetY + 0.0F;

                // The sprite is reset to the origin, given the animation's rotation and drawn at
                // posX + offsetX, posY + offsetY at its own size.
                sprite.setPosition(0.0F, 0.0F);
                sprite.updateTransform(anim.rotation);
                sprite.drawScaled(graphics, dx + -0.0F, dy + -0.0F, spriteWidth + 0.0F, spriteHeight + 0.0F);

            } else {
                sprite.draw(graphics, anim.posX, anim.posY);
            }
        }

        if (this.step == 8) {

            // Slot width for the two element names and the result; the row holds three slots and
            // two icon widths, centred. Example: screen 240, cellSize 36 and icon 20 give slot 48
            // and margin (240 - 144 - 40) / 2 = 28, so Fire sits at 28, plus at 76, Earth at 96,
            // equals at 144 and the result at 164.
            int frameIndex = Dimens.cellSize + 12;
            float iconWidth = this.game.plusIcon.width;
            float mapMarginX = (this.game.screenWidth - frameIndex * 3 - iconWidth * 2.0F) / 2.0F;

            GameCanvas2.getInstance().journal.drawLine(graphics, "Fire", mapMarginX, 120.0F, 1.0F);
            mapMarginX += frameIndex;
            this.game.plusIcon.drawScaled(graphics, mapMarginX, 120.0F, this.game.plusIcon.width, Dimens.cellSize);
            mapMarginX += iconWidth;
            GameCanvas2.getInstance().journal.drawLine(graphics, "Earth", mapMarginX, 120.0F, 1.0F);
            mapMarginX += frameIndex;
            this.game.equalsIcon.drawScaled(graphics, mapMarginX, 120.0F, this.game.equalsIcon.width, frameIndex);
            // The equals icon also advances by plusIcon.width.
            mapMarginX += iconWidth;
            waveTime += 0.1F;
            // pulsing size of the last icon
            float scale = (float)(frameIndex + 0.2F * frameIndex * Math.sin(waveTime));
            // Centres the icon on the slot middle and cellSize/2 below row 120; scale swings
            // between 0.8 and 1.2 slots, e.g. 38.4 to 57.6 for a 48 slot.
            this.game.helpIcon.drawScaled(graphics, mapMarginX + frameIndex / 2 - scale / 2.0F, 120.0F + Dimens.cellSize / 2 - scale / 2.0F, scale, scale);
        }

        LanguageLayout lang = this.game.extraLayout;
        Line current = this.currentLine;
        float textY = (float)(this.game.screenHeight - 50);
        lang.game.textRenderer.setColorAlpha(255, 255, 255, 255);
        if (current.text.length() != 0) {
            String text = current.text;
            lang.game.textRenderer.addSizedStyle(text, lang.game.screenWidth - 20, true);
            int textHeight = lang.game.textRenderer.textHeight(text);
            int textWidth = lang.game.textRenderer.textWidth(text);
            float centeredY = textY - textHeight / 2;
            lang.game.textRenderer.drawStyled(graphics, text, lang.game.screenWidth / 2 - textWidth / 2, centeredY);
        }

        this.game.textRenderer.setColorAlpha(255, 255, 255, 255);
        // Keypad mode keeps ElementCatalog.hintText; other modes show text 179.
        String footer = ElementCatalog.hintText;
        if (!GameScreen.isKeypadMode()) {
            footer = GameCanvas2.getText(179);
        }

        float footerX = this.game.screenWidth / 2;
        float footerBottom = this.game.screenHeight - 16;
        graphics.setColor(this.game.textRenderer.color);
        // The first footer row sits one renderer line height above screenHeight - 16, and each
        // further row goes one StringTable line height lower.
        float footerY = footerBottom - this.game.textRenderer.lineHeight;
        int lineStart = 0;
        int lineHeight = StringTable.getLineHeight(this.game.textRenderer.fontSize);
        // draw the footer line by line, centered
        while (lineStart < footer.length()) {
            int lineEnd;
            // 10 is '\n'; with no newline left, lineEnd is the last character and the row takes
            // the rest. Example: "ab\ncd" gives "ab", then lineStart 3 and "cd".
            if ((lineEnd = footer.indexOf(10, lineStart)) < 0) {
                lineEnd = footer.length() - 1;
            }
            String row;
            if (footer.charAt(lineEnd) == '\n') {
                row = footer.substring(lineStart, lineEnd);
            } else {
                row = footer.substring(lineStart, lineEnd + 1);
            }
            // Carriage returns become spaces and are trimmed, so CRLF text leaves no stray
            // character.
            String trimmed = row.replace('\r', ' ').trim();
            lineStart = lineEnd + 1;
            StringTable.drawString(graphics, trimmed, (int) footerX, (int) footerY, 17, this.game.textRenderer.fontSize);
            footerY += (float) lineHeight;
        }
    }

    public final String getTitle() {
        return GameCanvas2.getText(127);
    }

    public final int getType() {
        return 14;
    }

    /**
     * Images are loaded on each entry, then step and activeSprites are reset and step 0 is shown.
     */
    public final void onEnter(int mode) {
        Clock.init();
        this.earth.setImages("teaser/earth_01.png","teaser/earth_02.png","teaser/earth_03.png");
        this.water.setImages("teaser/water_01.png","teaser/water_02.png","teaser/water_03.png");
        this.fire.setImages("teaser/fire_01.png","teaser/fire_02.png","teaser/fire_03.png");
        this.air.setImages("teaser/air_01.png","teaser/air_02.png","teaser/air_03.png");
        this.man.setImage("teaser/man_01.png");
        this.factory1.setImage("teaser/factory_01.png");
	this.factory2.setImage("teaser/factory_02.png");
	this.ship.setImage("teaser/ship.png");
	this.darkWater.setImage("teaser/dark_water.png");
	this.farCity.setImage("teaser/far_city.png");
	this.dirt.setImage("teaser/dirt.png");
	this.nuke.setImage("teaser/nuke.png");
	this.pause.setImage("teaser/pause.png");
	this.rewind.setImage("teaser/rewind.png");
	this.man2.setImage("teaser/man_02.png");
	this.magicCircle.setImage("teaser/magic_circle.png");
	this.magicCircleLight.setImage("teaser/magic_circle_light.png");
	this.sparkles1.setImage("teaser/sparcles_01.png");
	this.sparkles2.setImage("teaser/sparcles_02.png");

        this.game.loadStage = 1;
        this.step = 0;
        this.activeSprites.removeAllElements();
        this.showStep(0);
        
    }

    private static long lastTick = 0L;
    
    public final void update() {
        // Frame and movement updates run at most once every 20 ms, however often update is called.
        if (System.currentTimeMillis() - lastTick > 20L) {
            for (int i = 0; i < this.activeSprites.size(); i++) {
                Animation anim = (Animation)this.activeSprites.elementAt(i);

                // Frame animation with loop
                anim.maxFrames--;
                // maxFrames counts down to the next frame; if it starts at 0 it goes negative and
                // the frame never changes.
                if (anim.maxFrames == 0) {
                    // Wraps frames, e.g. three children run 0, 1, 2, 0; speed reloads the
                    // countdown.
                    anim.frame = (anim.frame + 1) % anim.children.size();
                    anim.maxFrames = anim.speed;
                }

                // Movement
                if (anim.scaleX != 0 || anim.scaleY != 0) {
                    anim.rotation += 0.0F;
                    anim.offsetX += anim.scaleX;
                    anim.offsetY += anim.scaleY;
                }
            }
            // lastTick is static, so all instances share one 20 ms throttle.
            lastTick = System.currentTimeMillis();
        }
        
        this.elapsed += 0.05f;
        
        // The last caption (step 7) stays for FINAL_STEP_DELAY, every other step for STEP_DELAY.
        float limit = (this.step == 7) ? FINAL_STEP_DELAY : STEP_DELAY;
        // Seconds since showStep set startTime; e.g. step 3 moves on once this exceeds 5.0.
        float seconds = (System.currentTimeMillis() - this.startTime) / 1000.0f;
        // advance to the next step automatically once its time is up
        if (seconds > limit) {
        	// The prefix increment updates step before the call, so after step 7 step stays 8 even
        	// though showStep does not store it.
        	this.showStep(++step);   	
        }
    }

    /**
     * Tap coordinates are ignored; any tap past the guard advances one step.
     */
    public final boolean onTap(int x, int y) {
        // elapsed grows by 0.05 per update, so a tap is ignored for the first 20 updates of a
        // step, which stops one tap from skipping two steps.
        if (this.elapsed < 1.0f) {
            return true;
        }
        this.showStep(++step);
        return true;
    }

    private void showStep(int stepIndex) {
        // Both branches restart the timer, so update's check counts from this moment.
        this.startTime = System.currentTimeMillis();
        // Step 8 or beyond ends the intro: it switches to layout 1 with false, clears the images
        // of the four element animations and resets the counters.
        if (stepIndex >= 8) {
            this.game.changeLayout(1, false);
            this.earth.clearImages();
            this.water.clearImages();
            this.fire.clearImages();
            this.air.clearImages();
            this.game.resetCounters();
        } else {
            this.step = stepIndex;
            this.currentLine = (Line)this.lines.elementAt(this.step);
            this.elapsed = 0.0f;

            // Animations pile up across steps 0 to 6, so each scene adds to the previous ones.
            if (this.step == 0) {
                this.activeSprites.addElement(this.earth);
            }

            if (this.step == 1) {
                this.activeSprites.addElement(this.water);
                this.activeSprites.addElement(this.fire);
                this.activeSprites.addElement(this.air);
            }

            if (this.step == 2) {
                this.activeSprites.addElement(this.man);
            }
            
            if (this.step == 3) {
                this.activeSprites.addElement(this.factory1);
                this.activeSprites.addElement(this.factory2);
                this.activeSprites.addElement(this.ship);
            }
            
            if (this.step == 4) {
                this.activeSprites.addElement(this.darkWater);
                this.activeSprites.addElement(this.farCity);
                this.activeSprites.addElement(this.dirt);
                this.activeSprites.addElement(this.nuke);
            }
            
            if (this.step == 5) {
                this.activeSprites.addElement(this.pause);
            }
            
            if (this.step == 6) {
                // pause stays in the list but hidden, and rewind is shown in its place at the same
                // coordinates.
                this.pause.visible = false;
                this.activeSprites.addElement(this.rewind);
            }
            
            if (this.step == 7) {
                // Step 7 empties the list and hides the earlier scenes except earth before adding
                // the final five animations.
                this.activeSprites.removeAllElements();
                this.water.visible = false;
                this.fire.visible = false;
                this.air.visible = false;
                this.man.visible = false;
                this.factory1.visible = false;
                this.factory2.visible = false;
                this.ship.visible = false;
                this.darkWater.visible = false;
                this.farCity.visible = false;
                this.dirt.visible = false;
                this.nuke.visible = false;
                this.pause.visible = false;
                this.rewind.visible = false;
                
                this.activeSprites.addElement(this.man2);
                this.activeSprites.addElement(this.magicCircle);
                this.activeSprites.addElement(this.magicCircleLight);
                this.activeSprites.addElement(this.sparkles1);
                this.activeSprites.addElement(this.sparkles2);
            }

        }
    }

    /**
     * Nothing is saved or restored for this screen.
     */
    public final void onSave(Vector data) {
    }

    public final void onLoad(Vector data) {
    }

    /**
     * Fire acts as a tap, so it steps forward under the same 1.0 elapsed rule.
     */
    public final boolean onKeyAction(int key) {
        if (isFireKey(key)) {
            this.onTap(0, 0);
            return true;
        } else {
            return false;
        }
    }
}
