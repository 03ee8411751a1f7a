package unnamed;

import java.util.Vector;

import mcf.Application;

/**
 * One worker thread runs queued tasks in order. enqueue starts a thread only when none is running.
 */
public final class TaskQueue
  implements Runnable
{
  private Vector items = new Vector();
  
  public static TaskQueue getInstance() {
    if (instance == null) {
      instance = new TaskQueue();
    }
    return instance;
  }
  
  private static TaskQueue instance = null;
  
  private TaskQueue() {}
  
  /**
   * null tasks are dropped.
   */
  public final synchronized void enqueue(Task task) { if ((this.items == null) || (task == null)) { return;
    }
    this.items.addElement(task);
    
    if (!running) {
      // The flag is set before start so that the next enqueue does not start a second thread.
      running = true;
      new Thread(this).start();
    }
  }
  
  private static boolean running = false;
  
  // Runs queued tasks one by one and stops the worker once the queue is empty
  public final void run()
  {
    while (!Application.paused)
      try {
        if ((this.items != null) && (this.items.size() > 0)) {
          Object next = this.items.elementAt(0);
          this.items.removeElementAt(0);
          
          if ((next instanceof Task)) {
            Task task = (Task)next;
            task.execute();
          }
        }
        
        // Checked and cleared under the lock that enqueue holds, so no task is added unseen.
        synchronized (this) {
          int remaining = this.items != null ? this.items.size() : 0;
          if (remaining != 0) {
            continue;
          }
          running = false;
          return;
        }
      } catch (Throwable e) {
        System.out.print("tm");
        e.printStackTrace();
      }
    // A pause ends the loop; the flag is cleared so that the next enqueue, as on resume, starts a
    // worker for the tasks still queued.
    synchronized (this) {
      running = false;
    }
  }
}
