/*
 * One shared cell size, which MessageLog widens by 4 for each item.
 */
package unnamed;

public final class Dimens {
    public static int cellSize = 44;
}
