package unnamed;

/**
 * Help page 1 opened from the main menu (layout 10).
 */
public final class InventoryLayout extends TradeLayout {

    public InventoryLayout(GameCanvas2 gameCanvas) {
        super(gameCanvas);
    }

    /**
     * Only the layout number differs; the title and text ids come from TradeLayout unchanged.
     */
    public int getType() {
        return 10;
    }
}
