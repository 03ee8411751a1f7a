/*
 * Collects Vec2 values in insertion order; get casts the stored element back to Vec2 and throws
 * when the index is out of range.
 */
package unnamed;

import java.util.Vector;

public final class ItemList {
    public Vector entries;
    public boolean dirty = false;
    private Vector times = new Vector();
    public Integer zeroInt = new Integer(0);
    public Float zeroFloat = new Float(0.0f);

    public ItemList() {
        this.entries = new Vector();
    }

    public final void add(Vec2 v) {
        this.entries.addElement(v);
        // Only the first add sees a size of 1 here, so times holds at most one value.
        if (this.entries.size() <= 1) {
            this.times.addElement(new Float(0.0f));
        }
    }

    public final Vec2 get(int index) {
        return (Vec2) this.entries.elementAt(index);
    }
}
