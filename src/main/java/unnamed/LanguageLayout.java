/*
 * Picks a fixed layout width for the active StringTable language on construction and on each
 * selectLayout call. Codes other than en, de, ru and fr keep the previous width, which starts at
 * 0.
 */
package unnamed;

public final class LanguageLayout {
	public GameCanvas2 game;
	public int layoutWidth = 0;

	public LanguageLayout(GameCanvas2 game) {
		super();
		this.game = game;
		selectLayout();
	}

	public final void selectLayout() {
		if ( StringTable.language.equals( "en" ) ) {
			layoutWidth = 891;
		}
		else if ( StringTable.language.equals( "de" ) ) {
			layoutWidth = 954;
		}
		else if ( StringTable.language.equals( "ru" ) ) {
			layoutWidth = 816;
		}
		else if ( StringTable.language.equals( "fr" ) ) {

			layoutWidth = 921;
		}
	}
}
