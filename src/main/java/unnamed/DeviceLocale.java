package unnamed;

/**
 * The device's language: the first two letters of microedition.locale when they name a supported
 * language, else "en".
 */
public final class DeviceLocale {
    public static String language = "en";

    static {
        String locale = System.getProperty("microedition.locale");
        // No locale, or one under two letters, keeps "en". Only the first two letters count, so
        // "de-DE" gives "de".
        if (locale != null && locale.length() >= 2) {
            String code = locale.substring(0, 2).toLowerCase();
            for (int i = 0; i < Languages.supportedLanguages.length; i++) {
                if (Languages.supportedLanguages[i][0].equals(code)) {
                    language = code;
                }
            }
        }
    }
}
