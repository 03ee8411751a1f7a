/*
 * Plain holder for five text fields and an enabled flag. The empty constructor sets every string
 * to "", the copy shares the source's strings, and the five-argument form leaves enabled false.
 */
package unnamed;

public final class Record {
	public String title;
	public String subtitle;
	public String caption;
	public String footer;
	public String tag;
	public boolean enabled;

	public Record() {
		title = "";
		subtitle = "";
		caption = "";
		footer = "";
		tag = "";
	}

	public Record(Record s) {
		title = s.title;
		subtitle = s.subtitle;
		caption = s.caption;
		footer = s.footer;
		tag = s.tag;
		enabled = s.enabled;
	}

	public Record(String title, String subtitle, String caption, String footer, String tag) {
		this.title = title;
		this.subtitle = subtitle;
		this.caption = caption;
		this.footer = footer;
		this.tag = tag;
	}
}
