/*
 * Builds a query string of GameCanvas2 progress in which every parameter begins with '&'. It
 * includes a device id that is computed once per process and cached in uid.
 */
package unnamed;

import mcf.Application;

public final class RequestBuilder
{
  public static String uid = null;
  
  public static RequestBuilder getInstance() {
    if (instance == null) {
      instance = new RequestBuilder();
    }
    return instance;
  }
  
  private static RequestBuilder instance = null;
  
  private RequestBuilder()
  {}
  
  public static String buildUrl() { String query = "";
    
    String version = Application.appVersion;
    String platform = "J2ME";
    String store = "SCHMOO";
    String gameType = "PAID";
    String gameId = "DoodleKingdom";
    // The id comes from the long in slot 630. If that slot reads 0, the current time is saved
    // there under numbers.guard so later runs reuse it. The decimal text is then hashed, so a
    // stored 12345 yields the MD5 hex of the bytes of "12345".
    if (uid == null) {
      StringBuffer buffer = new StringBuffer();
      Clock.init();
      Numbers numbers = Numbers.getInstance();
      long stored = Numbers.combineLongs(630, 0L);
      new StringBuffer("getUid :").append(stored);
      Clock.init();
      // First run: remember the creation time as the device id seed
      if (stored == 0L) {
        stored = System.currentTimeMillis();
        synchronized (numbers.guard) {
          StringTable.saveLong(stored, 630);
        }
      }
      uid = buffer.append(stored).toString();
      if (uid != null) {
        Md5 md5 = new Md5();
        uid = md5.hexDigest(uid.getBytes());
      }
      
    }
    
    new StringBuffer("idPhone: ").append(uid);
    Clock.init();
    query = query + "&udid=" + uid;
    query = query + "&version=" + version;
    query = query + "&platform=" + platform;
    query = query + "&store=" + store;
    query = query + "&game_type=" + gameType;
    query = query + "&game_id=" + gameId;
    query = query + "&lang=" + DeviceLocale.language;
    
    // The timestamp changes on every call, so each result differs.
    query = query + "&timestamp=" + System.currentTimeMillis();
    query = query + "&mana=0";
    query = query + "&mana_buy=0";
    
    query = query + "&elements=" + GameCanvas2.getInstance().unlockedStates;
    query = query + "&episode=" + GameCanvas2.getInstance().loadStage;
    query = query + "&session=" + 0;
    return query; }
}
