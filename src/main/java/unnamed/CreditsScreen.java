/*
 * Reuses InfoScreen's text page, reporting screen type 12 instead of 8 and always visible.
 */
package unnamed;

public final class CreditsScreen extends InfoScreen {

    public CreditsScreen(GameCanvas2 gameCanvas) {
        super(gameCanvas);
    }

    public final int getType() {
        return 12;
    }

    public final boolean isVisible() {
        return true;
    }
}
