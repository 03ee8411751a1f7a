/*
 * Holds one selectable area's display text, icon and progress flags, with a field-by-field copy
 * constructor and an availability check that reads the global hard-mode setting.
 */
package unnamed;

public final class Area {
	public int index;
	public String name;
	public Sprite icon = null;
	public String groupName;
	public String description;
	public boolean unlocked = false;
	public boolean completed = false;
	public boolean locked = false;
	public int priority = 1;
	public int cost = 100;
	public int level = 0;
	private int sortKey = -1;

	/**
	 * Only name, group name, description and progress are taken from the arguments; the other
	 * parameters are ignored.
	 */
	public Area(String name, String groupName, String description, int type, int level, int difficulty, int progress) {
		super();
		index = -1;
		this.name = name;
		this.groupName = groupName;
		this.description = description;
		minX = 0;
		minY = 0;
		this.progress = progress;
		sortKey = 0;
	}

	public int progress = -1;
	private int minX = -1;
	private int minY = -1;

	/**
	 * Copies every field, but description and icon are shared with the source. name and groupName
	 * get new String objects, so both must be non-null.
	 */
	public Area(Area s) {
		index = s.index;
		name = new String( s.name );
		groupName = new String( s.groupName );
		description = s.description;
		icon = s.icon;
		progress = s.progress;
		unlocked = s.unlocked;
		completed = s.completed;
		locked = s.locked;
		priority = s.priority;
		cost = s.cost;
		level = s.level;
		minX = s.minX;
		minY = s.minY;
		sortKey = s.sortKey;
	}

	/**
	 * Locked areas count as available only when GameCanvas2's hardMode is off; unlocked areas are
	 * always available.
	 */
	public final boolean isAvailable() {
		if ( locked ) {
			return !GameCanvas2.getInstance().hardMode;
		}
		return true;
	}
}
