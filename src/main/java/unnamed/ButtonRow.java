/*
 * Lays out, draws and saves a row of cell states as one group. onEnter needs the buttons vector
 * filled first: it places each cell in its slot and sets hasSelection and firstLabel. paint then
 * draws every cell at those positions, and onSave appends the same cell objects to the caller's
 * vector.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ButtonRow extends GameScreen {
	public Vector buttons = new Vector();
	public boolean hasSelection;
	public String firstLabel = "";
	private GameCanvas2 canvas;

	public ButtonRow(GameCanvas2 canvas) {
		this.canvas = canvas;
	}

	public final void onEnter(int mode) {
		this.hasSelection = false;
		this.firstLabel = "";
		int count = this.buttons.size();
		// buttons are laid out centred in 48-pixel slots
		float x = this.canvas.viewWidth / 2 - 48.0F * count / 2.0F;
		float y = this.canvas.hudY / 2 + 16 - 57.600002F;

		for (int index = 0; index < count; ++index) {
			CellState button = (CellState)this.buttons.elementAt(index);
			// Each cell is centred in its 48-pixel slot: with viewWidth 240 and three buttons the
			// row starts at x 48, so the slot centres fall at 72, 120 and 168.
			button.posX = x + 24.0F - Dimens.cellSize / 2;
			button.posY = y + 24.0F - Dimens.cellSize / 2;
			button.width = Dimens.cellSize;
			button.height = Dimens.cellSize;
			x += 48.0F;
			if (button.shape.completed) {
				this.hasSelection = true;
			}

			// Keeps the first non-empty shape name; a button whose name is empty lets the search
			// go on to the next button.
			if (this.firstLabel.length() == 0) {
				this.firstLabel = button.shape.name;
			}
		}

	}

	public final void paint(Graphics graphics) {
		for (int index = 0; index < this.buttons.size(); ++index) {
			MapRenderer iconSet = this.canvas.iconSet;
			MapRenderer.drawElement(graphics, (CellState)this.buttons.elementAt(index));
		}

	}

	public final void onLoad(Vector vector) {
	}

	public final void onSave(Vector vector) {
		int count = this.buttons.size();

		for (int index = 0; index < count; ++index) {
			vector.addElement((CellState)this.buttons.elementAt(index));
		}

	}
}
