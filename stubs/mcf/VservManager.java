package mcf;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's VservManager, which is not available here. It shows no ads: the start
 * ad hands straight over to the game, and the end ad ends the MIDlet. The configuration is
 * ignored.
 */
public class VservManager {
    public static boolean startMainApp;

    private MIDlet app;

    public VservManager(MIDlet app, Hashtable config) {
        this.app = app;
    }

    public void showAtStart() {
        Application a = (Application) app;
        a.constructorMainApp();
        startMainApp = true;
        a.startMainApp();
    }

    public void showAtEnd() {
        app.notifyDestroyed();
    }
}
