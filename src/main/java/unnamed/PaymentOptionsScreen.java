/*
 * Lists payment entries as rows of operator and price that scroll by drag, soft keys or frame
 * velocity, and hands the chosen entry to smsScreen before switching to layout 30. The items
 * vector is set from outside before onEnter. The press, drag and release handlers move
 * scrollOffset directly, and update applies velocity and eases overscroll back. paint and onTap
 * share the page geometry from the canvas journal (itemWidth, pageSize, columns), plus a 100-pixel
 * shift when a country notice is shown.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class PaymentOptionsScreen extends GameScreen {
	private boolean isDragging;
	private boolean moved;
	private int lastY;
	/**
	 * Pixel step of the latest drag event, positive when the finger moves up.
	 */
	private int delta;
	private int totalDelta;
	private float elapsed;
	public float scrollOffset;
	private float velocity;
	public Vector items;
	private int selectedIndex;
	private int chosenIndex;
	private String notice;
	/**
	 * Holds the drag time (elapsed) at the latest drag step, not a speed.
	 */
	private float lastVelocity;

	public final void onEnter(int mode) {
		// The notice is decoded as UTF-8 from the literal's bytes; if that fails, the exception is
		// only printed and notice keeps its old value, null on the first entry.
		try {
			this.notice = new String("Servis numaras\u00c4\u00b1na g\u00c3\u00b6nderilen her mesaj Avea ve Turkcell'de %sKr, Vodafone'da %sKr ayr\u00c4\u00b1ca \u00c3\u00bccretlenir. Musteri Hizmetleri: support@fortumo.com".getBytes(), "UTF8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// When items has not been set, the scroll reset and notice pricing are skipped.
		if (this.items != null) {
			GameCanvas2.getInstance().serverItems.size();
			this.scrollOffset = 0;
			this.scrollOffset = GameCanvas2.clamp(this.scrollOffset, 0.0F, this.scrollOffset);
			// Takes the first server entry's price, so serverItems must not be empty here. Its
			// operator chooses which %s placeholder takes the price: one operator name fills the
			// first occurrence, another the second.
			if (GameCanvas2.getInstance().userCountry.compareTo("TR") == 0) {
				// fill the carrier price into the notice
				LogEntry entry = (LogEntry)GameCanvas2.getInstance().serverItems.elementAt(0);
				if (entry.operator.compareTo("Vodafone") == 0) {
					this.notice = Random.replaceNth(this.notice, "%s", entry.price, 1);
				} else if (entry.operator.compareTo("Turkcell") == 0) {
					this.notice = Random.replaceNth(this.notice, "%s", entry.price, 2);
				}

				if (entry.operator.compareTo("Turkcell") == 0) {
					this.notice = Random.replaceNth(this.notice, "%s", entry.price, 2);
				} else if (entry.operator.compareTo("Vodafone") == 0) {
					this.notice = Random.replaceNth(this.notice, "%s", entry.price, 1);
				}
			}
		}

	}

	/**
	 * Same scroll update as the journal list, with the journal's row height and page size.
	 */
	public final void update() {
		if (this.isDragging) {
			// Drag time advances 0.1 per frame while the pointer is held.
			this.elapsed += 0.1F;
		}

		this.moved = false;
		if (Math.abs(this.velocity) > 2.0F) {
			this.scrollOffset += this.velocity;
			this.moved = true;
		}

		GameCanvas2.getInstance().serverItems.size();
		// The list is items times itemWidth tall, and the furthest offset is that height less one
		// page: 10 items of 30 with pageSize 200 give 300 and 100.
		float total = this.items.size() * GameCanvas2.getInstance().journal.itemWidth;
		float maxOffset = GameCanvas2.clamp(total - GameCanvas2.getInstance().journal.pageSize, 0.0F, total - GameCanvas2.getInstance().journal.pageSize);
		if (this.scrollOffset < 0.0F) {
			// Below zero, each frame adds 1 plus a tenth of the overshoot: -20 becomes -17, then
			// about -14.3, and the clamp stops it at 0.
			this.scrollOffset += 1.0F + -this.scrollOffset / 10.0F;
			this.scrollOffset = GameCanvas2.clamp(this.scrollOffset, this.scrollOffset, 0.0F);
			this.velocity = 0.0F;
		} else if (this.scrollOffset > 0.0F && this.scrollOffset > maxOffset) {
			this.scrollOffset -= 1.0F + (this.scrollOffset - maxOffset) / 10.0F;
			this.scrollOffset = GameCanvas2.clamp(this.scrollOffset, maxOffset, this.scrollOffset);
			this.velocity = 0.0F;
		}

		if (GameScreen.isKeypadMode()) {
			this.velocity = 0.0F;
		}

	}

	public final boolean isScrollable() {
		return true;
	}

	public final void paint(Graphics graphics) {
		float offset = this.scrollOffset;
		// The scroll bar shows only while dragging, while velocity moved the list this frame, or
		// in keypad mode.
		int showBar = !this.isDragging && !this.moved && !GameScreen.isKeypadMode() ? 0 : 1;
		int size = this.items.size();
		// Centres the page between a 16-pixel top margin and a 55-pixel bottom band with integer
		// division: screenHeight 320 and pageSize 200 give 16 + 49/2 = 40.
		float top = 16 + (GameCanvas2.getInstance().screenHeight - 16 - 55 - GameCanvas2.getInstance().journal.pageSize) / 2;
		// For TR a notice above the list pushes it down 100 pixels. onTap adds the same shift only
		// when notice is non-null, which keeps taps lined up with the drawn rows.
		if (GameCanvas2.getInstance().userCountry.compareTo("TR") == 0) {
			if (this.notice != null) {
				top += 100.0F;
				GameCanvas2.getInstance().textRenderer.addSizedStyle(this.notice, 220, false);
				GameCanvas2.getInstance().textRenderer.color = 0;
				GameCanvas2.getInstance().textRenderer.drawStyled(graphics, this.notice, 10.0F, 36.0F);
			} else {
				Clock.init();
			}
		}

		float bottom = top + GameCanvas2.getInstance().journal.pageSize;
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipWidth = graphics.getClipWidth();
		int clipHeight = graphics.getClipHeight();
		if (showBar != 0) {
			this.items.size();
			float range = (this.items.size() - GameCanvas2.getInstance().journal.columns) * GameCanvas2.getInstance().journal.itemWidth;
			// The offset as a fraction of (items − columns) × itemWidth, held in 0..1, places the
			// icon on a track of pageSize less icon height: offset 60 over range 120 with a 180
			// track puts it 90 below top.
			float progress = GameCanvas2.clamp(offset / GameCanvas2.clamp(range, 0.0F, range), 0.0F, 1.0F);
			Sprite icon = GameCanvas2.getInstance().scrollerIcon;
			float track = GameCanvas2.getInstance().journal.pageSize - icon.height;
			GameCanvas2.getInstance().scrollerIcon.draw(graphics, (float)GameCanvas2.getInstance().screenWidth - (float)GameCanvas2.getInstance().scrollerIcon.width, top + track * progress);
		}

		// The clip confines rows to the page band and is restored after the loop.
		graphics.setClip(0, (int)top, GameCanvas2.getInstance().screenWidth, (int)(bottom - top));
		GameCanvas2.getInstance().textRenderer.color = 0;

		for (int index = 0; index < size; ++index) {
			// Rows sit 18 pixels below their slot top, and the highlight box subtracts 18 again to
			// start at the slot. Rows above top are skipped, while one extra row past the bottom
			// is still drawn and clipped.
			float y = top + index * GameCanvas2.getInstance().journal.itemWidth - offset + 18.0F;
			if (!(y < top) && !(y > bottom + GameCanvas2.getInstance().journal.itemWidth)) {
				LogEntry entry = (LogEntry)this.items.elementAt(index);
				if (GameCanvas2.getInstance().userCountry.compareTo("BR") == 0) {
					GameCanvas2.getInstance().textRenderer.drawText(graphics, new StringBuffer().append(entry.operator).append(" R$ ").append(entry.price).append(" + Tributos").toString(), 20.0F, y);
				} else if (GameCanvas2.getInstance().userCountry.compareTo("RO") == 0) {
					String label = "";

					try {
						// If the UTF-8 round trip fails, label stays empty and an empty row is
						// drawn.
						label = new String(new StringBuffer().append(entry.operator).append(" \u20ac ").append(entry.price).append(" + TVA").toString().getBytes("UTF-8"), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					GameCanvas2.getInstance().textRenderer.drawText(graphics, label, 20.0F, y);
				} else {
					GameCanvas2.getInstance().textRenderer.drawText(graphics, new StringBuffer().append(entry.operator).append("   ").append(entry.price).append(" ").append(entry.currency).toString(), 20.0F, y);
				}

				if (this.selectedIndex == index) {
					graphics.setColor(255, 0, 0);
					graphics.drawRect(5, (int)y - 18, 200, GameCanvas2.getInstance().journal.itemWidth - 4);
				}
			}
		}

		graphics.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	public final boolean onTap(int x, int y) {
		int top = 16 + (GameCanvas2.getInstance().screenHeight - 16 - 55 - GameCanvas2.getInstance().journal.pageSize) / 2;
		if (GameCanvas2.getInstance().userCountry.compareTo("TR") == 0 && this.notice != null) {
			top += 100;
		}

		// Maps the tap to a row by integer division: with top 40 and itemWidth 30, y 100 picks row
		// 2.
		this.chosenIndex = (y - top) / GameCanvas2.getInstance().journal.itemWidth;
		if (this.chosenIndex < this.items.size()) {
			// The chosen entry goes to smsScreen before the layout switch, and for IT its help
			// opens as well.
			GameCanvas2.getInstance().smsScreen.setCarrier((LogEntry)this.items.elementAt(this.chosenIndex));
			GameCanvas2.getInstance().changeLayout(30, false);
			new StringBuffer("--").append(GameCanvas2.getInstance().userCountry);
			Clock.init();
			if (GameCanvas2.getInstance().userCountry.compareTo("IT") == 0) {
				GameCanvas2.getInstance().smsScreen.openHelp();
			}
		}

		// Always reports the tap as handled, even when the row is past the list.
		return true;
	}

	public final String getTitle() {
		return GameCanvas2.getText(171);
	}

	public final int getType() {
		return 54;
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
			// Moving the finger up scrolls down: lastY 200 to y 180 gives delta 20, so the offset
			// grows by 20.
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
		} else if (this.delta <= 5) {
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
	 * Only the soft keys make this return true, setting one cell of velocity for update to apply.
	 * Up, down and fire act but report false.
	 */
	public final boolean onKeyAction(int key) {
		boolean handled = false;
		if (isRightSoftKey(key)) {
			handled = true;
			this.velocity = (float)Dimens.cellSize;
		} else if (isLeftSoftKey(key)) {
			handled = true;
			this.velocity = (float)(-Dimens.cellSize);
		}

		if (isUpKey(key)) {
			// Up and down keep selectedIndex within 0 to size − 1, and only the down path checks
			// items for null.
			if (this.selectedIndex > 0) {
				--this.selectedIndex;
			}
		} else if (isDownKey(key)) {
			if (this.items != null && this.selectedIndex < this.items.size() - 1) {
				++this.selectedIndex;
			}
		} else if (isFireKey(key)) {
			// Fire picks the highlighted row and follows the same path as a tap on it.
			this.chosenIndex = this.selectedIndex;
			if (this.chosenIndex < this.items.size()) {
				GameCanvas2.getInstance().smsScreen.setCarrier((LogEntry)this.items.elementAt(this.chosenIndex));
				GameCanvas2.getInstance().changeLayout(30, false);
				new StringBuffer("--").append(GameCanvas2.getInstance().userCountry);
				Clock.init();
				if (GameCanvas2.getInstance().userCountry.compareTo("IT") == 0) {
					GameCanvas2.getInstance().smsScreen.openHelp();
				}
			}
		}

		return handled;
	}
}
