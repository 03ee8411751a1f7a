package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game board, layouts 1 to 4. Each half of the view shows either the grid of the player's
 * groups or one open group: title is the group open on the left, category the one on the right,
 * and "" means that half shows the grid. Tiles and cells are rebuilt on every enter.
 */
public final class LayoutScreen extends GameScreen {
    public String title = "", category = "";
    private GameCanvas2 game;
    private int type = 1;
    private Vector tiles = new Vector();
    private Group[] open = new Group[2];
    private StateNode[] focus = new StateNode[2];
    private int side;

    public LayoutScreen(GameCanvas2 game) {
        this.game = game;
    }

    /**
     * A new layout number puts both halves back to the grid.
     */
    public void select(int n) {
        type = n;
        title = category = "";
    }

    /**
     * Starts a new pick with the group on the left.
     */
    public void select(String group) {
        // An unknown group normalises to "", so that half shows the grid instead.
        title = norm(group);
        category = "";
    }

    public void add(String group) {
        category = norm(group);
    }

    /**
     * The catalog's own name of the group, or "" when there is none.
     */
    private String norm(String group) {
        Category c = (Category) game.groupMap.get(group);
        return c == null ? "" : c.name;
    }

    public int getType() {
        return type;
    }

    /**
     * Focus always restarts on the left half after a layout change.
     */
    public void onEnter(int layout) {
        type = layout;
        side = 0;
        tiles.removeAllElements();
        // The left half is built first and its result held. The right half is built inside the
        // condition ahead of ||, so it is always built, and one loadImages call covers both
        // halves.
        boolean missing = build(0, title);
        if (build(1, category) || missing) {
            game.loadImages();
        }
    }

    /**
     * Lays out half h and returns true when an image it shows is not loaded.
     */
    private boolean build(int h, String name) {
        // Each half holds two columns. With viewWidth 240, x0 is 0 or 120 and pitch is 60. A size
        // of 40 then gives posX 10 or 70 in the left half.
        int x0 = h * game.viewWidth / 2;
        int pitch = game.viewWidth / 4;
        int top = 16;
        int size = Dimens.cellSize;
        boolean missing = false;
        Vector items = new Vector();
        if (name.length() == 0) {
            open[h] = null;
            Category[] groups = ElementCatalog.getInstance().groups;
            for (int i = 0; i < groups.length; i++) {
                if (groups[i].selected) {
                    RootState tile = new RootState();
                    tile.image = groups[i];
                    tile.width = tile.height = size;
                    tile.posX = x0 + (pitch - size) / 2 + (items.size() % 2) * pitch;
                    // Items go left, right, then down a row. The space above hudY is split into
                    // seven row steps.
                    tile.posY = top + (items.size() / 2) * ((game.hudY - top) / 7);
                    missing |= groups[i].sprites[0] == null;
                    items.addElement(tile);
                    tiles.addElement(tile);
                }
            }
        } else {
            open[h] = new Group();
            RootState shape = open[h].shape;
            shape.image = (Category) game.groupMap.get(name);
            // The header is a fixed 48 px, centred in its half. With viewWidth 240 its posX is
            // (120 - 48) / 2 = 36, or 156 on the right.
            shape.width = shape.height = 48;
            shape.posX = x0 + (game.viewWidth / 2 - 48) / 2;
            shape.posY = top;
            missing |= shape.image.sprites[0] == null;
            Area[] elements = ElementCatalog.getInstance().elements;
            for (int i = 0; i < elements.length; i++) {
                Area area = game.getState(elements[i].name);
                // Only elements that have a state, are unlocked and belong to this group get a
                // cell.
                if (area != null && area.unlocked && area.groupName.equals(name)) {
                    CellState cell = new CellState(area);
                    cell.width = cell.height = size;
                    cell.posX = x0 + (pitch - size) / 2 + (items.size() % 2) * pitch;
                    // Cells start 52 px below top: the 48 px header plus a 4 px gap. Rows are size
                    // + 4 apart.
                    cell.posY = top + 52 + (items.size() / 2) * (size + 4);
                    missing |= area.icon == null;
                    items.addElement(cell);
                }
            }
            open[h].children = items;
        }
        // The count is the number of two-wide rows the items fill, rounded up, so five items fill
        // three.
        focus[h] = new StateNode(items, (items.size() + 1) / 2, 2, 0);
        focus[h].updateCurrent();
        return missing;
    }

    public void paint(Graphics g) {
        for (int i = 0; i < tiles.size(); i++) {
            game.iconSet.drawGroup(g, (RootState) tiles.elementAt(i));
        }
        for (int h = 0; h < 2; h++) {
            if (open[h] != null) {
                game.iconSet.drawTile(g, open[h]);
            }
        }
        // Only the half that has focus shows a focus rectangle.
        SpriteState c = focus[side].current;
        if (c != null) {
            drawFocusRect(g, c.posX, c.posY, c.width, c.height);
        }
    }

    /**
     * Hands out copies: the transition moves the tiles it is given off screen, and the board's
     * own tiles must stay in place.
     */
    public void onLoad(Vector v) {
        for (int i = 0; i < tiles.size(); i++) {
            v.addElement(new RootState((RootState) tiles.elementAt(i)));
        }
        for (int h = 0; h < 2; h++) {
            if (open[h] != null) {
                v.addElement(new RootState(open[h].shape));
            }
        }
    }

    /**
     * Hands out the open groups' own cells, left half first, not copies.
     */
    public void onSave(Vector v) {
        for (int h = 0; h < 2; h++) {
            if (open[h] != null) {
                for (int i = 0; i < open[h].children.size(); i++) {
                    v.addElement(open[h].children.elementAt(i));
                }
            }
        }
    }

    public CellState getElementAt(int x, int y) {
        return findElementAt(x, y, 0);
    }

    /**
     * Searches only the half under x, so the tolerance never bridges the two halves.
     */
    public CellState findElementAt(int x, int y, int tolerance) {
        // A tap exactly at viewWidth / 2 belongs to the right half.
        Group group = open[x < game.viewWidth / 2 ? 0 : 1];
        return group == null ? null : MapRenderer.findElementAt(x, y, group, tolerance);
    }

    /**
     * A tap on an open group's header closes that half; a tap on a grid tile opens the group in
     * the tile's half.
     */
    public boolean onTap(int x, int y) {
        // Headers are tested before grid tiles, so a tap on a header always closes that half.
        for (int h = 0; h < 2; h++) {
            if (open[h] != null && MapRenderer.getGroupAt(x, y, open[h].shape) != null) {
                // Closing the left half keeps category, and closing the right half keeps title.
                go(h == 0 ? "" : title, h == 1 ? "" : category);
                return true;
            }
        }
        for (int i = 0; i < tiles.size(); i++) {
            RootState tile = (RootState) tiles.elementAt(i);
            Category c = MapRenderer.getGroupAt(x, y, tile);
            if (c != null) {
                // The tile's own position decides the half the group opens in.
                if (tile.posX < game.viewWidth / 2) {
                    go(c.name, category);
                } else {
                    go(title, c.name);
                }
                return true;
            }
        }
        return false;
    }

    private void go(String left, String right) {
        // Both halves on the grid give 1, only the right half open gives 2, only the left gives 3,
        // and both give 4. For example, left "Nature" and right "" give 1 + 0 + 2 = 3.
        int n = 1 + (right.length() > 0 ? 1 : 0) + (left.length() > 0 ? 2 : 0);
        LayoutScreen target = n == 1 ? game.homeLayout : n == 2 ? game.shopLayout : n == 3 ? game.helpLayout : game.optionsLayout;
        // select clears category, so it must run before add.
        target.select(left);
        target.add(right);
        game.changeLayout(n, false);
    }

    /**
     * Fire taps the focused tile or cell; at the edge of a half the horizontal keys switch halves.
     */
    public boolean onKeyAction(int k) {
        // Fire goes through game.onTap at the sprite's centre, the same path as a touch.
        SpriteState c = focus[side].current;
        if (isFireKey(k)) {
            if (c != null) {
                game.onTap((int) (c.posX + c.width / 2), (int) (c.posY + c.height / 2));
            }
            return true;
        }
        if (focus[side].handleKey(k, this)) {
            return true;
        }
        // && binds tighter than ||. This only runs when the focus node leaves the key unused: the
        // right soft key moves from the left half to the right, and the left soft key moves back.
        if (isRightSoftKey(k) && side == 0 || isLeftSoftKey(k) && side == 1) {
            side = 1 - side;
            return true;
        }
        return false;
    }
}
