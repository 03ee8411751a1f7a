/*
 * Holds no state; its constructor ignores the Numbers it receives.
 */
package unnamed;

public final class Token {

	public Token(Numbers guard) { }

}
