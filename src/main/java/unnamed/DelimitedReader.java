/*
 * Splits a string into tokens one call at a time: nextToken searches the unread tail for the
 * delimiter, returns the text before it and moves position past it, and returns an empty string
 * once the text is used up.
 */
package unnamed;

public final class DelimitedReader
{
  public int position;
  public int matchIndex;
  public String text;
  public String delimiter;

  public DelimitedReader(String text, String delimiter)
  {
    this.position = 0;
    this.matchIndex = -1;
    this.text = "";
    this.delimiter = "";
    this.text = text;
    this.delimiter = delimiter;
  }

  public final String nextToken() {
    if (this.position >= this.text.length())
      return "";
    String str = this.text.substring(this.position);
    this.matchIndex = str.indexOf(this.delimiter);
    if (this.matchIndex >= 0)
    {
      String token = str.substring(0, this.matchIndex);
      // The delimiter is skipped as well, so for "a,b" with "," the first call returns "a" and
      // leaves position at 2.
      this.position += this.matchIndex + this.delimiter.length();
      return token;
    }
    if (this.position < this.text.length())
    {
      this.position = this.text.length();
      return str;
    }
    return "";
  }
}
