/*
 * Runs the MIDlet lifecycle around a gate in VservManager. Until VservManager.startMainApp is set,
 * startApp builds a settings table once and calls showAtStart; after that, startApp builds the
 * GameCanvasScreen. pauseApp and destroyApp idle and drop that screen, and pauseMainApp also sets
 * the static paused flag. showEndAd reaches the running instance through mainApp, tears the screen
 * down and calls showAtEnd once. The static fields expose descriptor properties that
 * constructorMainApp fills in.
 */
package mcf;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Clock;
import unnamed.DeviceLocale;
import unnamed.GameCanvasScreen;
import unnamed.StringTable;

public class Application
  extends MIDlet
{
  /**
   * mainApp is set before anything else so that showEndAd can reach this instance later. On a
   * resume, paused is cleared so that the TaskQueue worker runs again.
   */
  protected final void startMainApp() {
    mainApp = this;
    paused = false;
    mainScreen = new GameCanvasScreen();
    Display.getDisplay(this).setCurrent(mainScreen);
    StringTable.language = DeviceLocale.language.toLowerCase();
    Clock.init();
  }
  
  
  /**
   * destroyApp is reused here only to idle and drop the screen; the MIDlet is not ended, and the
   * next startApp rebuilds the screen.
   */
  protected final void pauseMainApp() {
    destroyApp(true);
    paused = true;
  }
  
  /**
   * The unconditional flag is ignored. Because mainScreen is cleared, a repeated call finds null
   * and does nothing.
   */
  protected final void destroyApp(boolean unconditional) {
    if (mainScreen != null) {
      mainScreen.idle();
    }
    mainScreen = null;
  }
  
  /**
   * Does nothing until startMainApp has stored mainApp.
   */
  public static void showEndAd() {
    if (mainApp != null) {
      mainApp.destroyApp(true);
      vservMidlet = mainApp;
    }
    else {
      return;
    }
    
    // The flag is never cleared here, so every later call returns at this point.
    if (isEndInstanceRunning) {
      return;
    }
    isEndInstanceRunning = true;

    configHashTable = new Hashtable();
    configHashTable.put("staticAdOnlyOnFailure", "false");
    configHashTable.put("zoneId", "YOUR_ZONE_ID");
    configHashTable.put("viewMandatory", "true");
    configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
    configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
    configHashTable.put("staticAdPosition", "0");
    configHashTable.put("staticAdTemplate", "staticAd_end.txt");
    configHashTable.put("showAds", "true");
    
    new VservManager(vservMidlet, configHashTable).showAtEnd();
  }
  
  /**
   * Before the gate opens, no screen has been built, so a pause is ignored.
   */
  protected final void pauseApp() {
    if (!VservManager.startMainApp) return;
    pauseMainApp();
  }
  
  public void constructorMainApp() {
    instance = this;
    // getAppProperty returns null for attributes missing from the descriptor and manifest.
    appVersion = getAppProperty("MIDlet-Version");
    appName = getAppProperty("MIDlet-Name");
    appVendor = getAppProperty("MIDlet-Vendor");
  }
  private static Application mainApp = null;
  
  protected void startApp() {
    if (VservManager.startMainApp) {
      startMainApp();
      return;
    }
    // Guards against a second showAtStart when startApp runs again before the gate opens.
    if (isStartInstanceRunning) {
      return;
    }
    isStartInstanceRunning = true;
    
    configHashTable = new Hashtable();
    configHashTable.put("staticAdOnlyOnFailure", "false");
    configHashTable.put("staticAdTemplate", "staticAd_start.txt");
    configHashTable.put("zoneId", "YOUR_ZONE_ID");
    configHashTable.put("viewMandatory", "true");
    configHashTable.put("staticAdPosition", "0");
    configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
    configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
    configHashTable.put("showAds", "true");
    
    new VservManager(this, configHashTable).showAtStart();
  }
  
  public static String appVersion = null;
  
  public static String appName = null;
  
  public static String appVendor = null;
  
  public static Application instance = null;
  
  private GameCanvasScreen mainScreen;
  
  public static boolean paused = false;
  
  static Hashtable configHashTable;
  static MIDlet vservMidlet;
  static boolean isStartInstanceRunning = false;
  static boolean isEndInstanceRunning = false;
}
