package unnamed;

public final class LogEntry {
    public String first = "";
    public String second = "";
    public String third = "";
    public String fourth = "";
    public String prefix, number;

    /**
     * Stamp, title, extra and tag go to first..fourth; body and footer are kept as prefix and number.
     */
    LogEntry(String stamp, String title, String body, String footer, String extra, String tag) {
        this.first = stamp;
        this.second = title;
        this.third = extra;
        this.fourth = tag;
        this.prefix = body;
        this.number = footer;
        new StringBuffer().append(stamp).append("  ").append(title).append("  ").append(body).append("  ").append(footer).append("  ").append(extra).append(" ").append(tag);
        Clock.init();
    }
}
