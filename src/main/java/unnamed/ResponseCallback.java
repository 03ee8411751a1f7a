package unnamed;

/**
 * Receives an HttpRequest's body, or null, with the request id.
 */
public interface ResponseCallback {
    /**
     * data may be null; id says which request the result answers.
     */
    void onResult(Object data, int id);
}
