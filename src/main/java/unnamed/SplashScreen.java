/*
 * Shows one state from canvas.stateMap: a localized title, a row of pulsing icons followed by the
 * state's own entry, a hint, and a bottom prompt. setMessage must run before onEnter and paint,
 * because both read message and translatedMessage. onEnter also needs stateMap to hold an Area for
 * that key, and loads its images when the Area has no icon. The shared animPhase drives the pulse
 * and advances on each paint.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Graphics;

/**
 * Screen that names one state, shows its icon row and a localized "tap to continue" prompt, and
 * leaves to layout 1 on any tap or fire key.
 */
public final class SplashScreen extends GameScreen {
	private String message;
	private String translatedMessage;
	/**
	 * Static, so the pulse keeps its phase when a new instance is shown.
	 */
	private static float animPhase = 0f;
	private GameCanvas2 canvas;

	public final void setMessage(String message) {
		this.message = message;
		this.translatedMessage = ElementCatalog.getInstance().getLocalizedName(message);
	}

	public final boolean isScrollable() {
		return true;
	}

	public SplashScreen(GameCanvas2 canvas) {
		this.canvas = canvas;
	}

	public final void onEnter(int mode) {
		Area area = (Area)this.canvas.stateMap.get(this.message);
		// A message with no entry in stateMap makes area null and this check throw.
		if (area.icon == null) {
			this.canvas.loadStateImages(this.message);
		}

	}

	public final void paint(Graphics graphics) {
		GameCanvas2 instance = GameCanvas2.getInstance();
		String title = Random.replaceFirst(GameCanvas2.getText(139), "%s", this.translatedMessage);
		instance.textRenderer.setColorAlpha(48, 38, 25, 255);
		instance.textRenderer.addStyle(title);
		float width = instance.textRenderer.getWidth(title);
		instance.textRenderer.drawStyled(graphics, title, instance.screenWidth / 2 - width / 2.0F, 120.0F);
		String hint = GameCanvas2.getText(140);
		instance.textRenderer.addStyle(hint);
		width = instance.textRenderer.getWidth(hint);
		instance.textRenderer.drawStyled(graphics, hint, instance.screenWidth / 2 - width / 2.0F, (float)(260 + Dimens.cellSize - 80));
		// The icon row starts one and a half cells left of centre: screenWidth 240 and cellSize 32
		// give x 72.
		float x = instance.screenWidth / 2 - Dimens.cellSize * 3 / 2;
		Sprite icon = instance.helpIcon;
		icon.setColor(255.0F, 255.0F, 255.0F, 255.0F);
		icon = instance.plusIcon;
		icon.setColor(255.0F, 255.0F, 255.0F, 255.0F);
		icon = instance.equalsIcon;
		icon.setColor(255.0F, 255.0F, 255.0F, 255.0F);
		animPhase += 0.1F;
		// the two "ok" icons pulse out of phase
		float size = (float)(Dimens.cellSize + 0.2F * Dimens.cellSize * Math.sin(animPhase));
		icon = instance.helpIcon;
		icon.drawScaled(graphics, x + Dimens.cellSize / 2 - size / 2.0F, 160.0F + Dimens.cellSize / 2 - size / 2.0F, size, size);
		// Each pulsing icon advances the row by a cell less 5 pixels, and each plus or equals sign
		// by 10 pixels.
		x += (float)(Dimens.cellSize - 5);
		icon = instance.plusIcon;
		icon.drawScaled(graphics, x, 160.0F, (float)instance.plusIcon.width, (float)Dimens.cellSize);
		x += 10.0F;
		size = (float)(Dimens.cellSize + 0.2F * Dimens.cellSize * Math.cos(animPhase));
		icon = instance.helpIcon;
		icon.drawScaled(graphics, x + Dimens.cellSize / 2 - size / 2.0F, 160.0F + Dimens.cellSize / 2 - size / 2.0F, size, size);
		x += (float)(Dimens.cellSize - 5);
		icon = instance.equalsIcon;
		icon.drawScaled(graphics, x, 160.0F, (float)instance.equalsIcon.width, (float)Dimens.cellSize);
		// Adds half of what a 64-pixel slot leaves beyond one cell, to centre the state's entry.
		x += 10.0F + (64 - Dimens.cellSize) / 2;
		MessageLog journal = instance.journal;
		journal.drawLine(graphics, this.message, x, 160.0F, 1.0F);
		instance.textRenderer.setColorAlpha(255, 255, 255, 255);

		// Languages not listed below, and keypad mode, keep the catalog's default text.
		String prompt = ElementCatalog.hintText;
		if (!GameScreen.isKeypadMode()) {
			// Only English, Russian, German and French get a touch prompt.
			if (StringTable.language.equals("en")) {
				prompt = "tap to continue";
			} else if (StringTable.language.equals("ru")) {
				try {
					// The Russian prompt is decoded as Cp1251 from the literal's bytes; if that
					// fails, the catalog's default text stays.
					prompt = new String("\u00d0\u00bd\u00d0\u00b0\u00d0\u00b6\u00d0\u00bc\u00d0\u00b8\u00d1\u201a\u00d0\u00b5, \u00d1\u2021\u00d1\u201a\u00d0\u00be\u00d0\u00b1\u00d1\u2039 \u00d0\u00bf\u00d1\u20ac\u00d0\u00be\u00d0\u00b4\u00d0\u00be\u00d0\u00bb\u00d0\u00b6\u00d0\u00b8\u00d1\u201a\u00d1\u0152".getBytes(), "Cp1251");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else if (StringTable.language.equals("de")) {
				prompt = "weiter mit Antippen";
			} else if (StringTable.language.equals("fr")) {
				prompt = "touchez pour continuer";
			}
		}

		instance.textRenderer.addStyle(prompt);
		width = instance.textRenderer.getWidth(prompt);
		instance.textRenderer.drawStyled(graphics, prompt, (float)(instance.screenWidth / 2) - width / 2.0F, (float)(instance.hudY - 15));
	}

	/**
	 * Any tap leaves the screen.
	 */
	public final boolean onTap(int x, int y) {
		GameCanvas2 instance = GameCanvas2.getInstance();
		instance.changeLayout(1, false);
		return true;
	}

	public final boolean onKeyAction(int key) {
		boolean handled = false;
		// Fire is the only key handled, and it leaves through the same path as a tap.
		if (isFireKey(key)) {
			handled = true;
			this.onTap(0, 0);
		}

		return handled;
	}
}
