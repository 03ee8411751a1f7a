package unnamed;

/**
 * One unit of work that TaskQueue runs on its worker thread.
 */
public interface Task {
    void execute();
}
