/*
 * Base for frame-stepped animations: subclasses advance state in update and render in draw. The
 * defaults report type 0, already finished, input-blocking and keep-alive.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class Animation2 {
	public int type;
	public float time;
	public Vector sprites = new Vector();
	Vector paths = new Vector();

	public Animation2() {
		time = 0;
	}

	public abstract void update();

	public abstract void draw(Graphics g);

	public int getType() {
		return 0;
	}

	public boolean isFinished() {
		return true;
	}

	public boolean blocksInput() {
		return true;
	}

	public boolean keepsAlive() {
		return true;
	}
}
