/*
 * Drives the canvas from its own thread, running one frame about every 40 ms measured from the
 * previous frame's start, with a sleep of at least 1 ms, until hideNotify clears running.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class RenderLoop extends Thread {

	private final GameCanvasScreen canvas;
	
	private final Graphics graphics;
	
	volatile boolean running;
	
	public RenderLoop(GameCanvasScreen canvas, Graphics graphics) {
		running = true;
		this.canvas = canvas;
		this.graphics = graphics;
	}
	
	public final void run() {
		long nextTime = 0L;
		
		while (running) {
			long currentTime = System.currentTimeMillis();
			long delay;
			
			// Кадр примерно каждые 40 мс, но не меньше 1 мс паузы
			delay = (nextTime + 40L - currentTime);
			
			if (delay < 1L) {
				delay = 1L;
			}
			
			try {
				sleep(delay);
			} catch (InterruptedException exc) {
			}
			
			GameCanvasScreen.paintFrameOf(canvas, graphics);

			nextTime = currentTime;
		}
	}
}
