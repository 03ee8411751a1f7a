/*
 * Paints and drags ScrollList and draws wrapped text into off-screen images. These checks confirm
 * that short lists paint, that overscroll is clamped and that the reported widths are in pixels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class TextTest {
    @Test
    public void aScrollListOfAnyLengthPaintsAndADragPastItsEndIsUndoneAtOnce() throws Exception {
        Emulator.start();
        Graphics g = Image.createImage(240, 400).getGraphics();
        int row = StringTable.getLineHeight(0);
        // Lists of two and three lines fill less or all of a three-row view, and painting them
        // must not throw.
        new ScrollList(0, "a\nb", 0, 3 * row, 0, false).paint(g, 0, 0);
        new ScrollList(0, "a\nb\nc", 0, 3 * row, 0, false).paint(g, 0, 0);
        ScrollList list = new ScrollList(0, "a\nb\nc\nd\ne\nf", 0, 3 * row, 0, false);
        list.startDrag(200);
        // Dragging up ten rows overshoots the six-line list; had that been kept, one row back
        // would leave scrollTop far above 1.
        list.endDrag(200 - 10 * row);
        list.startDrag(200);
        list.endDrag(200 + row);
        java.lang.reflect.Field top = ScrollList.class.getDeclaredField("scrollTop");
        top.setAccessible(true);
        assertEquals(1, top.get(list));
    }

    @Test
    public void wrappedTextReportsItsWidthsInPixels() throws Exception {
        Emulator.start();
        int[] widest = new int[1], last = new int[1];
        TextFlow.drawWrappedText(Image.createImage(240, 400).getGraphics(), new TextRenderer2(0), new Rect(0, 0, 40, 200),
                "wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww", 13, 0, widest, -1, last, null);
        assertTrue(widest[0] > 0 && widest[0] <= 40 && last[0] > 0 && last[0] <= 40);
    }
}
