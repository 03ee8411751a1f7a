/*
 * A screen of type 13 that draws nothing, keeps no state and reports itself as not visible.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class EmptyScreen extends GameScreen {
	public final void paint(Graphics graphics) {
	}

	public final int getType() {
		return 13;
	}

	public final void onLoad(Vector vector) {
	}

	public final void onSave(Vector vector) {
	}

	public final boolean isVisible() {
		return false;
	}
}
