package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Localized strings, fonts, the saved slots, resource bytes, the last key and tones. A slot is a
 * byte offset in one record of the "save" store; a read gives the default until that slot has
 * been written.
 */
public final class StringTable {
    /**
     * Set this before calling reload; it names the strings file that reload reads.
     */
    public static String language = "en";
    public static int lastKey = 0;

    private static Hashtable strings = new Hashtable();
    /**
     * Every byte a value uses must lie below SIZE. The second SIZE bytes of the buffer hold the
     * write marks.
     */
    private static final int SIZE = 4096;
    private static byte[] slots;

    /**
     * Loads langs/<language>.txt, or langs/en.txt when that file is missing. Each line is
     * id=text, and \n in the text stands for a newline.
     */
    public static void reload() {
        byte[] data = loadBytes("langs/" + language + ".txt");
        if (data == null) {
            data = loadBytes("langs/en.txt");
        }
        // The table is replaced even when no file loads, so getString then gives null for every
        // id.
        strings = new Hashtable();
        if (data == null) {
            return;
        }
        String text;
        try {
            // Without UTF-8 support, the platform's default charset decodes the file.
            text = new String(data, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            text = new String(data);
        }
        // A width of 0 splits only at newlines, and a trailing \r is dropped, so files saved with
        // CRLF line ends also parse.
        String[] lines = wrapText(text, 0, 0);
        for (int i = 0; i < lines.length; i++) {
            int eq = lines[i].indexOf('=');
            // Lines without '=', or starting with it, are skipped. A non-numeric id throws
            // NumberFormatException out of reload, and the lines after it are not loaded.
            if (eq > 0) {
                String value = lines[i].substring(eq + 1);
                int nl;
                // Replaces the two characters backslash and n: a\nb becomes a, a newline, then b.
                while ((nl = value.indexOf("\\n")) >= 0) {
                    value = value.substring(0, nl) + "\n" + value.substring(nl + 2);
                }
                strings.put(new Integer(Integer.parseInt(lines[i].substring(0, eq).trim())), value);
            }
        }
    }

    /**
     * Returns null for an id the loaded file lacks.
     */
    public static String getString(int id) {
        return (String) strings.get(new Integer(id));
    }

    /**
     * Both font ids, 0 latin and 1 Cyrillic, use the same small proportional device font.
     */
    private static Font font(int font) {
        return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    public static int getLineHeight(int font) {
        return font(font).getHeight();
    }

    public static int getStringWidth(String s, int font) {
        // A null string measures 0 wide.
        return s == null ? 0 : font(font).stringWidth(s);
    }

    public static void drawString(Graphics g, String s, int x, int y, int anchor, int font) {
        g.setFont(font(font));
        g.drawString(s, x, y, anchor);
    }

    /**
     * Splits at newlines and, when width is above 0, at the last space that keeps a line within
     * width. A null text gives null.
     */
    public static String[] wrapText(String text, int width, int font) {
        if (text == null) {
            return null;
        }
        Vector lines = new Vector();
        int start = 0;
        // Because the test is <=, a text ending in a newline gives a last empty line ("a\n" gives
        // "a" and ""), and "" gives one empty line.
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end);
            if (line.endsWith("\r")) {
                line = line.substring(0, line.length() - 1);
            }
            while (width > 0 && getStringWidth(line, font) > width) {
                int cut = line.lastIndexOf(' ');
                while (cut > 0 && getStringWidth(line.substring(0, cut), font) > width) {
                    cut = line.lastIndexOf(' ', cut - 1);
                }
                // A line with no usable space, such as one long word, stays wider than width
                // rather than being cut mid-word.
                if (cut <= 0) {
                    break;
                }
                lines.addElement(line.substring(0, cut));
                // The space at the cut is dropped from both pieces.
                line = line.substring(cut + 1);
            }
            lines.addElement(line);
            start = end + 1;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /**
     * MIDP cannot tell whether a status bar is shown, so none is assumed.
     */
    public static boolean hasStatusBar() {
        return false;
    }

    /**
     * The first half of the buffer holds the slot bytes, the second half marks the bytes written.
     */
    private static byte[] slots() {
        // Loaded on first use. If the store cannot be read, every mark stays unset, so every read
        // gives its default.
        if (slots == null) {
            slots = new byte[SIZE * 2];
            try {
                RecordStore store = RecordStore.openRecordStore("save", true);
                if (store.getNumRecords() > 0) {
                    byte[] data = store.getRecord(1);
                    // A record longer than the buffer is cut to the buffer's length.
                    System.arraycopy(data, 0, slots, 0, Math.min(data.length, slots.length));
                }
                store.closeRecordStore();
            } catch (RecordStoreException e) {
            }
        }
        return slots;
    }

    private static void put(long value, int slot, int size) {
        byte[] b = slots();
        // Highest byte first: 0x0102 with size 2 puts 1 at slot and 2 at slot + 1.
        for (int i = size - 1; i >= 0; i--) {
            b[slot + i] = (byte) value;
            b[SIZE + slot + i] = 1;
            value >>= 8;
        }
    }

    private static long get(int slot, int size) {
        byte[] b = slots();
        long value = 0;
        for (int i = 0; i < size; i++) {
            // & 0xFF stops sign extension. A 4-byte -7 reads back as 0xFFFFFFF9, and combineInts'
            // cast to int turns that back into -7.
            value = (value << 8) | (b[slot + i] & 0xFF);
        }
        return value;
    }

    /**
     * put and get are unsynchronized and run only from these synchronized methods, which keeps the
     * buffer consistent.
     */
    public static synchronized void saveInt(int value, int slot) {
        put(value, slot, 4);
    }

    public static synchronized void saveLong(long value, int slot) {
        put(value, slot, 8);
    }

    public static synchronized void saveBoolean(boolean value, int slot) {
        put(value ? 1 : 0, slot, 1);
    }

    public static synchronized void saveString(String value, int slot) {
        // A 2-byte length, then 2 bytes per char, so n chars use 2 + 2n bytes; "ab" at slot 10
        // fills 10 to 15.
        put(value.length(), slot, 2);
        for (int i = 0; i < value.length(); i++) {
            put(value.charAt(i), slot + 2 + i * 2, 2);
        }
    }

    public static synchronized int combineInts(int slot, int def) {
        // Only the mark on the first byte decides whether the slot counts as written.
        return slots()[SIZE + slot] == 0 ? def : (int) get(slot, 4);
    }

    public static synchronized long combineLongs(int slot, long def) {
        return slots()[SIZE + slot] == 0 ? def : get(slot, 8);
    }

    public static synchronized boolean combineFlag(int slot, boolean def) {
        return slots()[SIZE + slot] == 0 ? def : get(slot, 1) != 0;
    }

    /**
     * Writes the buffer to record 1; store errors are swallowed.
     */
    public static synchronized void commit() {
        // The whole buffer is written, marks included, so the written state survives a reload.
        byte[] b = slots();
        try {
            RecordStore store = RecordStore.openRecordStore("save", true);
            if (store.getNumRecords() > 0) {
                // The first record added to a new store gets id 1, which is the id slots() reads.
                store.setRecord(1, b, 0, b.length);
            } else {
                store.addRecord(b, 0, b.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
        }
    }

    /**
     * Reads a resource from the jar root; null when it is missing or cannot be read.
     */
    public static byte[] loadBytes(String path) {
        try {
            // The leading "/" resolves path from the jar root, not from this class's package.
            InputStream in = StringTable.class.getResourceAsStream("/" + path);
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One short tone per sound id; a device without tones stays silent.
     */
    public static void playSound(int id) {
        try {
            Manager.playTone(60 + id * 2, 100, 80);
        } catch (Exception e) {
        }
    }
}
