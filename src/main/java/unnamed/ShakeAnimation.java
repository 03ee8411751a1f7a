/*
 * Jiggles two tokens sideways over about five 0.1 updates. Each offset is added to posX, so the
 * offsets accumulate, and the second token runs 0.02 ahead in phase. Both tokens must be set
 * first.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ShakeAnimation extends Animation2 {

	public CellState firstToken;
	public CellState secondToken;

	public ShakeAnimation(GameCanvas2 game) {
	}

	private static void shake(CellState p, float offset) {
		float shake = (float) ( 4 * Math.sin( offset * 3.1459f * 20f ) );
		p.posX += shake;
	}

	public final void update() {
		time += 1 / 10f;
		shake( firstToken, time );
		shake( secondToken, time + 0.02f );
	}

	public final void draw(Graphics g) {
	}

	public final boolean isFinished() {
		return time >= 0.5f;
	}

	public final int getType() {
		return type;
	}
}
