/*
 * Describes a group with a name, label, colour, score and cost, plus a copy constructor and a
 * hard-mode availability check for premium groups.
 */
package unnamed;

public final class Category {
	public String name;
	public Sprite[] sprites = new Sprite[ 1 ];
	private int color = 0xFFFFFF;
	public String label;
	public boolean selected = false;
	public boolean locked = false;
	private boolean premium = false;
	public int score = 0;
	public int weight = 1;
	public int cost = 100;
	private int row, column, depth;

	public Category() {
	}

	/**
	 * The colour is hex text with an optional 0x prefix, so "0xFF8800" becomes 0xFF8800;
	 * Integer.parseInt throws NumberFormatException on anything else. scale is not stored.
	 */
	public Category(String name, String label, String color, int row, int column, int scale) {
		this.name = name;
		this.label = label;
		if ( color.indexOf( "0x" ) >= 0 ) {
			color = color.substring( 2 );
		}
		this.color = Integer.parseInt( color, 16 );
		this.row = row;
		this.column = column;
		this.depth = 0;
	}

	/**
	 * The copy shares the sprites array with the source, and name must be non-null.
	 */
	public Category(Category s) {
		name = new String( s.name );
		label = s.label;
		color = s.color;
		selected = s.selected;
		locked = s.locked;
		score = s.score;
		sprites = s.sprites;
		premium = s.premium;
		weight = s.weight;
		cost = s.cost;
		row = s.row;
		column = s.column;
		depth = s.depth;
	}

	public final boolean isAvailable() {
		GameCanvas2 game = GameCanvas2.getInstance();
		if ( premium ) {
			return !game.hardMode;
		}
		return true;
	}
}
