package unnamed;

/**
 * One intro caption; only the text is shown.
 */
final class Line {
    /**
     * Set once in the constructor; a caption never changes.
     */
    final String text;

    Line(String label, String text, String extra) {
        this.text = text;
    }
}
