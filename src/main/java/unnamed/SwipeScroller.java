/*
 * Scrolls through the canvas journal's records, one row per record, by drag or up and down keys.
 * onEnter loads the journal and opens at its last rows. update moves the list by velocity and
 * eases overscroll back into range. paint draws each visible row with its five text fields and two
 * icons, plus a scroll bar while the list moves. The pointer handlers change scrollOffset
 * directly, and the key handler works only through velocity.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SwipeScroller extends GameScreen {
	private boolean isDragging;
	private boolean moved;
	private int lastY;
	private int delta;
	private int totalDelta;
	private float velocity;
	private float scrollOffset;
	private float elapsed;
	private float lastVelocity;
	private GameCanvas2 canvas;

	public SwipeScroller(GameCanvas2 canvas) {
		this.canvas = canvas;
		this.velocity = 0.0F;
		this.scrollOffset = 0.0F;
	}

	public final void onEnter(int mode) {
		this.canvas.journal.load();
		MessageLog journal = this.canvas.journal;
		// Opens at the end: 12 records with 5 columns and itemWidth 30 start at offset 210.
		this.scrollOffset = (journal.items.size() - this.canvas.journal.columns) * this.canvas.journal.itemWidth;
		this.scrollOffset = GameCanvas2.clamp(this.scrollOffset, 0.0F, this.scrollOffset);
	}

	public final void update() {
		if (this.isDragging) {
			this.elapsed += 0.1F;
		}

		this.moved = false;
		// A velocity of 2 pixels or less per frame is ignored.
		if (Math.abs(this.velocity) > 2.0F) {
			this.scrollOffset += this.velocity;
			this.moved = true;
		}

		float total = this.canvas.journal.items.size() * this.canvas.journal.itemWidth;
		float maxOffset = GameCanvas2.clamp(total - this.canvas.journal.pageSize, 0.0F, total - this.canvas.journal.pageSize);
		// ease back into range when scrolled past either end
		if (this.scrollOffset < 0.0F) {
			// Past the end the offset falls back by 1 plus a tenth of the excess each frame, and
			// the clamp stops at maxOffset: 150 over a maximum of 100 becomes 144.
			this.scrollOffset += 1.0F + -this.scrollOffset / 10.0F;
			this.scrollOffset = GameCanvas2.clamp(this.scrollOffset, this.scrollOffset, 0.0F);
			this.velocity = 0.0F;
		} else if (this.scrollOffset > 0.0F && this.scrollOffset > maxOffset) {
			this.scrollOffset -= 1.0F + (this.scrollOffset - maxOffset) / 10.0F;
			this.scrollOffset = GameCanvas2.clamp(this.scrollOffset, maxOffset, this.scrollOffset);
			this.velocity = 0.0F;
		}

		if (isKeypadMode()) {
			// This runs after velocity was applied, so in keypad mode one key press moves the list
			// exactly one cell, in a single frame.
			this.velocity = 0.0F;
		}

	}

	public final boolean isScrollable() {
		return true;
	}

	public final void paint(Graphics graphics) {
		MessageLog journal = this.canvas.journal;
		float offset = this.scrollOffset;
		int showBar = this.isDragging || this.moved || isKeypadMode() ? 1 : 0;
		journal.version = 0;
		int size = journal.items.size();
		Sprite icon = journal.owner.plusIcon;
		// Column spacing follows the plus icon, 8 pixels narrower than its width.
		float columnGap = icon.width - 8.0F;
		float top = 16 + (journal.owner.screenHeight - 16 - 55 - journal.pageSize) / 2;
		float bottom = top + journal.pageSize;
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipWidth = graphics.getClipWidth();
		int clipHeight = graphics.getClipHeight();
		if (showBar != 0) {
			float range = (journal.items.size() - journal.columns) * journal.itemWidth;
			// A range below one pixel divides by 1, so a list no longer than a page gives no NaN;
			// the second clamp keeps progress in 0..1.
			float progress = offset / GameCanvas2.clamp(range, 1.0F, range);
			progress = GameCanvas2.clamp(progress, 0.0F, 1.0F);
			icon = journal.owner.scrollerIcon;
			float track = journal.pageSize - icon.height;
			journal.owner.scrollerIcon.draw(graphics, (float)journal.owner.screenWidth - (float)icon.width, top + track * progress);
		}

		int cell = Dimens.cellSize;
		graphics.setClip(0, (int)top, journal.owner.screenWidth, (int)(bottom - top));

		for (int index = 0; index < size; ++index) {
			float y = top + index * journal.itemWidth - offset;
			// Rows up to one item beyond either edge are still drawn, so partly visible rows
			// appear and the clip cuts them.
			if (!(y < top - journal.itemWidth) && !(y > bottom + journal.itemWidth)) {
				Record record = (Record)journal.items.elementAt(index);
				journal.drawLineShaded(graphics, record.title, 1.0F, y, 1.0F, 255);
				// Fields advance across the row. With cellSize 32 and a plus icon 20 wide (gap
				// 12), the title is at 1, plus at 29, subtitle at 45, equals at 73, caption at 88,
				// footer at 121 and tag at 154.
				float x = 1.0F + cell;
				icon = journal.owner.plusIcon;
				icon.setColor(255.0F, 255.0F, 255.0F, 255.0F);
				icon.drawScaled(graphics, x - 4.0F, y, (float)icon.width, (float)Dimens.cellSize);
				icon.setColor(255.0F, 255.0F, 255.0F, 255.0F);
				x += columnGap;
				journal.drawLineShaded(graphics, record.subtitle, x, y, 1.0F, 255);
				x += cell;
				icon = journal.owner.equalsIcon;
				icon.setColor(255.0F, 255.0F, 255.0F, 255.0F);
				icon.drawScaled(graphics, x - 4.0F, y, (float)icon.width, (float)Dimens.cellSize);
				icon.setColor(255.0F, 255.0F, 255.0F, 255.0F);
				x += columnGap - 1.0F;
				journal.drawLineShaded(graphics, record.caption, x, y, 1.0F, 255);
				x += (float)(cell + 1);
				journal.drawLineShaded(graphics, record.footer, x, y, 1.0F, 255);
				journal.drawLineShaded(graphics, record.tag, x + (cell + 1), y, 1.0F, 255);
			}
		}

		graphics.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	public final String getTitle() {
		return GameCanvas2.getText(158);
	}

	public final int getType() {
		return 7;
	}

	public final boolean onPointerPressed(int x, int y) {
		this.isDragging = true;
		this.lastY = y;
		this.delta = 0;
		this.totalDelta = 0;
		this.velocity = 0.0F;
		this.lastVelocity = 0.0F;
		this.elapsed = 0.0F;
		return true;
	}

	public final boolean onPointerDragged(int x, int y) {
		if (!this.isDragging) {
			return false;
		} else {
			// Moving the finger up scrolls toward later records, by the same number of pixels.
			this.delta = this.lastY - y;
			this.scrollOffset += (float)this.delta;
			this.totalDelta += this.delta;
			this.lastY = y;
			this.lastVelocity = this.elapsed;
			return true;
		}
	}

	public final boolean onPointerReleased(int x, int y) {
		if (!this.isDragging) {
			return false;
		} else {
			if (this.delta != 0 && this.lastVelocity != 0.0F) {
				this.velocity = this.delta / this.lastVelocity / 20.0F * 2.0F;
				this.elapsed = 0.0F;
			}

			this.velocity = 0.0F;
			this.isDragging = false;
			return true;
		}
	}

	public final void onLoad(Vector vector) {
	}

	public final void onSave(Vector vector) {
	}

	/**
	 * Up and down keys scroll by one cell per press through the velocity used in update.
	 */
	public final boolean onKeyAction(int key) {
		boolean handled = false;
		// Down scrolls toward later records and up toward earlier ones, and no other key is
		// handled.
		if (isDownKey(key)) {
			handled = true;
			this.velocity = (float)Dimens.cellSize;
		} else if (isUpKey(key)) {
			handled = true;
			this.velocity = (float)(-Dimens.cellSize);
		}

		return handled;
	}
}
