package unnamed;

public final class LogEntry {
    public String first = "";
    public String second = "";
    public String third = "";
    public String fourth = "";

    /**
     * Only stamp, title, extra and tag are stored; body and footer are not kept.
     */
    LogEntry(String stamp, String title, String body, String footer, String extra, String tag) {
        this.first = stamp;
        this.second = title;
        this.third = extra;
        this.fourth = tag;
        new StringBuffer().append(stamp).append("  ").append(title).append("  ").append(body).append("  ").append(footer).append("  ").append(extra).append(" ").append(tag);
        Clock.init();
    }
}
