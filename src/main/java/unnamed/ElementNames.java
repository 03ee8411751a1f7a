/*
 * Holds six display names in a per-instance array.
 */
package unnamed;

public final class ElementNames
{
  public String[] elementNames = { "Flatlands", "Mountains", "Air", "Life", "Magic", "Sea" };
}
