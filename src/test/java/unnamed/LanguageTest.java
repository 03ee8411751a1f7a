package unnamed;

import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class LanguageTest {
    /**
     * DeviceLocale reads the locale once, when its class loads, so it is loaded afresh for each
     * locale; its language then picks the strings file as at the MIDlet's start.
     */
    private static String load(String locale) throws Exception {
        System.setProperty("microedition.locale", locale);
        URL classes = DeviceLocale.class.getProtectionDomain().getCodeSource().getLocation();
        // A null parent makes this loader define its own DeviceLocale, so the static initializer
        // runs again under the new property.
        Class<?> device = Class.forName("unnamed.DeviceLocale", true, new URLClassLoader(new URL[] {classes}, null));
        StringTable.language = (String) device.getField("language").get(null);
        StringTable.reload();
        return StringTable.language;
    }

    @Test
    public void loadsTheDeviceLanguageAndPlaysAnUnsupportedOneInEnglish() throws Exception {
        assertEquals("de", load("de-DE"));
        assertEquals("Elemente: ", StringTable.getString(151));
        assertEquals("Drache", StringTable.getString(26));
        // Spanish is not supported, so the game falls back to English.
        assertEquals("en", load("es-ES"));
        assertEquals("Elements: ", StringTable.getString(151));
        assertEquals("Dragon", StringTable.getString(26));
    }
}
