/*
 * Waits without drawing. time grows by 0.05 per update, and isFinished is true whenever time is
 * non-negative, which already holds from construction.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DelayAnimation extends Animation2 {
	public DelayAnimation(GameCanvas2 game) {
	}

	public final void update() {
		time += 1 / 20f;
	}

	public final void draw(Graphics g) {
	}

	public final boolean isFinished() {
		return time >= 0;
	}

	public final int getType() {
		return 6;
	}

	public final boolean keepsAlive() {
		return false;
	}
}
