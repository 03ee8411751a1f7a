/*
 * Static table pairing each language code with a flag string, plus two fixed break keys.
 */
package unnamed;

public final class Languages {
    public static final String[][] supportedLanguages = {
            {"en", "0"},
            {"de", "0"},
            {"fr", "0"},
            {"ru", "1"}
    };
    public static final String[] breakKeys = {"brk_81", "brk_82"};
}
