/*
 * Slides token by its translateX and translateY each update, about two 0.05 steps until time
 * reaches 0.1, then reports finished. token must be set before the first update.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PauseAnimation extends Animation2 {
	private GameCanvas2 game;
	public CellState token;

	public PauseAnimation(GameCanvas2 game) {
		this.game = game;
	}

	public final void update() {
		time += 1 / 20f;
		token.posX += token.translateX;
		token.posY += token.translateY;
	}

	public final void draw(Graphics g) {
		MapRenderer.drawElement( g, token );
	}

	public final boolean isFinished() {
		return time >= 0.1f;
	}

	public final int getType() {
		return 0;
	}
}
