package unnamed;

/**
 * The privacy-policy page (layout 19), reached from About.
 */
public final class PauseScreen extends TradeLayout {

    public PauseScreen(GameCanvas2 gameCanvas) {
        super(gameCanvas);
        // Replaces TradeLayout's 159 and 157. Type 19 also makes paint skip the forward button.
        titleId = 122;
        textId = 126;
    }

    public int getType() {
        return 19;
    }
}
