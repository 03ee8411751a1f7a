/*
 * Static helpers: a shared java.util.Random, the current time, a lookup in a name table, and
 * replacing the first or the nth occurrence of a string.
 */
package unnamed;

public final class Random
{
  private static java.util.Random random;
  private static String[] names;

  static
  {
    random = new java.util.Random();
    names = new String[0];
  }

  public static int nextInt(int bound)
  {
    return random.nextInt(bound);
  }
  public static long now() {
    return System.currentTimeMillis();
  }

  /**
   * Returns the matching position plus 16, or -1 when the name is absent; the table set in the
   * static block is empty.
   */
  public static int indexOfName(String name)
  {
    for (int i = 0; i < names.length; i++)
      if (names[i].equals(name))
        return i + 16;
    return -1;
  }

  /**
   * Replaces only the first match and returns the text unchanged when target is absent; for
   * example ("a-b-c", "-", "+") gives "a+b-c".
   */
  public static String replaceFirst(String text, String target, String replacement)
  {
    int i;
    if ((i = text.indexOf(target)) >= 0)
    {
      text = new StringBuffer().append(new StringBuffer().append(text.substring(0, i)).append(replacement).toString()).append(text.substring(i + target.length())).toString();
    }
    return text;
  }

  /**
   * Each search starts just past the previous match, so matches never overlap: ("a-b-c", "-", "+",
   * 2) gives "a-b+c". With fewer than n matches the text comes back unchanged, and n below 1 gives
   * an empty string.
   */
  public static String replaceNth(String text, String target, String replacement, int n)
  {
    int i = 0;
    String str = "";
    for (int j = 1; j <= n; j++)
      if ((i = text.indexOf(target, i)) >= 0)
      {
        if (j == n)
          str = new StringBuffer().append(new StringBuffer().append(text.substring(0, i)).append(replacement).toString()).append(text.substring(i + target.length())).toString();
        else
          i += target.length();
      }
      else
      {
        str = text;
        break;
      }
    return str;
  }
}
