/*
 * A lazily created singleton that holds a cache table; markFilteredWords sets locked on each Area
 * in the GameCanvas2 stateMap whose name exactly matches one of its fixed names.
 */
package unnamed;

import java.util.Hashtable;

public final class WordFilter {
    private static WordFilter instance = null;
    Hashtable cache = new Hashtable();

    public static WordFilter getInstance() {
        if (instance == null) {
            instance = new WordFilter();
        }
        return instance;
    }

    // Locks every area whose name is in the list below
    static void markFilteredWords() {
        Hashtable stateMap = GameCanvas2.getInstance().stateMap;
        String[] filtered = {
                "Sex", "Spirit", "Vodka", "Beer", "Tobacco", "Cigarette",
                "Alcoholic", "Pirate", "Rock-n-roll", "Death metal",
                "Absinthe", "B52", "Censored", "Hangover",
                "Molotov cocktail", "Rum", "Russian roulette",
                "Tavern", "Tequila", "White russian", "Lust",
                "Chastity", "Sublimation", "Abstention", "Continence"};

        // The bound 25 equals the number of names, so adding a name means raising it; names
        // missing from stateMap, or mapped to something other than an Area, are passed over.
        for (int i = 0; i < 25; i++) {
            Object obj = stateMap.get(filtered[i]);
            if (obj != null && obj instanceof Area) {
                ((Area) obj).locked = true;
            }
        }
    }
}
