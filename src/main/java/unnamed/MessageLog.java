/*
 * Keeps up to 100 Records, newest last, and mirrors them to storage through StringTable slots,
 * storing each string as an ElementCatalog id and turning the ids back into names on load. Every
 * accepted add or clear rewrites the whole log and commits it. Entries are drawn by looking up
 * their Area in the owner's stateMap. version counts accepted adds since the last clear.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MessageLog {
    public int itemWidth;
    public int columns;
    public int pageSize;
    public Vector items = new Vector();
    public int version = 0;
    public final GameCanvas2 owner;

    public MessageLog(GameCanvas2 canvas) {
        this.owner = canvas;
        // With cellSize 44 each item spans 48; a screen height of 320 gives columns = (320 - 71) /
        // 48 = 5 and pageSize = 240.
        this.itemWidth = Dimens.cellSize + 4;
        this.columns = (this.owner.screenHeight - 16 - 55) / this.itemWidth;
        this.pageSize = this.columns * this.itemWidth;
        this.owner.getHelper();
        SpriteFactory.createSprite("interface/up.png");
        this.owner.getHelper();
        SpriteFactory.createSprite("interface/down.png");
    }

    final void clear() {
        this.items.removeAllElements();
        save();
        this.version = 0;
    }

    // Saves the log: entry count at slot 654, then five element ids per entry from slot 658
    private void save() {
        Numbers.getInstance();
        StringTable.saveInt(this.items.size(), 654);
        int[] tmp = new int[5];
        ElementCatalog catalog = ElementCatalog.getInstance();
        // Each int takes 4 slot units, so entry i starts at 658 + 20 * i; a full log of 100
        // entries ends at 2657.
        int slot = 658;
        for (int i = 0; i < this.items.size(); i++) {
            Record record = (Record) this.items.elementAt(i);
            tmp[0] = catalog.getElementId(record.title);
            tmp[1] = catalog.getElementId(record.subtitle);
            tmp[2] = catalog.getElementId(record.caption);
            tmp[3] = catalog.getElementId(record.footer);
            tmp[4] = catalog.getElementId(record.tag);
            for (int k = 0; k < 5; k++) {
                StringTable.saveInt(tmp[k], slot);
                slot += 4;
            }
        }
        StringTable.commit();
    }

    public final void load() {
        // Reads back the layout that save writes: the count first, then five ids per entry,
        // starting at 658 and stepping by 4.
        this.items.removeAllElements();
        Numbers.getInstance();
        int count = Numbers.combineInts(654, 0);
        int[] tmp = new int[5];
        int slot = 658;
        ElementCatalog catalog = ElementCatalog.getInstance();
        for (int i = 0; i < count; i++) {
            for (int k = 0; k < 5; k++) {
                tmp[k] = Numbers.combineInts(slot, -1);
                slot += 4;
            }
            String t = catalog.getElementName(tmp[0]);
            String s = catalog.getElementName(tmp[1]);
            String c = catalog.getElementName(tmp[2]);
            String f = catalog.getElementName(tmp[3]);
            String g = catalog.getElementName(tmp[4]);
            Record record = new Record(t, s, c, f, g);
            this.items.addElement(record);
            this.owner.stateMap.get(t);
            this.owner.stateMap.get(s);
            this.owner.stateMap.get(c);
            if (f.length() > 0) {
                this.owner.stateMap.get(f);
            }
            if (g.length() > 0) {
                this.owner.stateMap.get(g);
            }
        }
    }

    final void addEntry(Record record) {
        Record last;
        // A record is skipped only when its title and subtitle are the same String objects (a
        // reference comparison) as the last entry's; equal text held in different objects is still
        // added.
        if (this.items.size() <= 0 || !(((last = (Record) this.items.elementAt(this.items.size() - 1)).title == record.title && last.subtitle == record.subtitle))) {
            this.items.addElement(record);
            // Drops the oldest entries first, so adding to a full log of 100 removes index 0 and
            // leaves 100.
            while (this.items.size() > 100) {
                this.items.removeElementAt(0);
            }
            save();
            this.version++;
        }
    }

    public final void drawLine(Graphics g, String name, float x, float y, float scale) {
        // Always draws at scale 1 and full alpha, whatever scale is passed.
        drawLineShaded(g, name, x, y, 1.0f, 255);
    }

    public final void drawLineShaded(Graphics g, String name, float x, float y, float scale, int alpha) {
        if (name.length() == 0) {
            return;
        }
        Area area = (Area) this.owner.stateMap.get(name);
        if (area != null) {
            if (area.icon != null) {
                area.icon.setColor(255.0f, 255.0f, 255.0f, 255.0f);
                // Draws the icon using Dimens.cellSize and itemWidth * scale as its size
                // arguments; anchor 20 on the text below is the MIDP TOP | LEFT (16 | 4).
                area.icon.drawScaled(g, x, y, Dimens.cellSize, this.itemWidth * scale);
                area.icon.setColor(255.0f, 255.0f, 255.0f, 255.0f);
                String dn = ElementCatalog.getInstance().getLocalizedName(area.name);
                // The text is placed one line height above the bottom of the icon.
                StringTable.drawString(g, dn, (int) x + 5, (int) (y + area.icon.height - StringTable.getLineHeight(this.owner.textRenderer.fontSize)), 20, this.owner.textRenderer.fontSize);
                return;
            }
            // An area without an icon asks the owner to load its images and draws nothing on this
            // call.
            this.owner.loadStateImages(area.name);
            return;
        }
        // A name with no Area in stateMap leads to the reaction tables being built instead of
        // drawing.
        new ReactionTable();
        ReactionTable.initTables();
    }
}
