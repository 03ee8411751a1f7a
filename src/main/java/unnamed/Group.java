/*
 * Holds a RootState, a vector of CellState children and a current StateNode. Key events, getState
 * and refresh all go through current, which both constructors leave null, so until other code sets
 * it they return false, return null and do nothing.
 */
package unnamed;

import java.util.Vector;

public final class Group {
    public RootState shape;
    public Vector children;
    public StateNode current;

    public Group() {
        this.current = null;
	shape = new RootState();
        this.children = new Vector();
        this.current = null;
        if (this.current != null) {
            (this.current).index = 0;
        }
    }
    
    /**
     * Deep copy: the shape and each child are rebuilt by their copy constructors, a null shape or
     * child vector becomes an empty one, and current is not carried over.
     */
    public Group(Group source) {
        if (source.shape != null) {
           this.shape = new RootState(source.shape);
        } else {
           this.shape = new RootState();
        }
        
        if (source.children != null) {
           this.children = new Vector();
           int count = source.children.size();
           
           for(int i = 0; i < count; ++i) {
              // Every child must be a CellState or the cast throws ClassCastException.
              CellState original = (CellState)source.children.elementAt(i);
              CellState copy = new CellState(original);
              this.children.addElement(copy);
           }
        } else {
           this.children = new Vector();
        }
        
        this.current = null;

     }

    
    public final boolean handleEvent(int event, GameScreen screen) {
        boolean handled = false;
        if (this.current != null) {
            handled = (this.current).handleKey(event, screen);
        }
        
        return handled;
     }
    
    public final SpriteState getState() {
        if (this.current != null) {
        	return this.current.current;
        } else {
           return null;
        }
     }

    public final void refresh() {
        if (this.current != null) {
	       this.current.updateCurrent();
        }
     }
    
}
