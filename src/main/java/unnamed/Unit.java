/*
 * A SpriteState with a kind, a fixed 55 by 55 size and a position; alpha starts at 0 and is
 * package-visible so MenuScreen can fade it.
 */
package unnamed;

public final class Unit extends SpriteState {
    public int kind;
    float alpha;

    public Unit(int kind, float x, float y) {
        this.kind = kind;
        this.alpha = 0.0f;
        this.height = 55.0f;
        this.width = 55.0f;
        this.posX = x;
        this.posY = y;
    }
}
