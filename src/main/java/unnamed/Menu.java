/*
 * Plays sound indexes 0 to 7 through StringTable.playSound, and only while the owner has
 * soundEnabled set.
 */
package unnamed;

public final class Menu
{
  private GameCanvas2 owner;
  
  public Menu(GameCanvas2 owner) {
    this.owner = owner;
  }
  
  public final void pulse(int sound) {
    if (!this.owner.soundEnabled) return;
    if ((sound < 0) || (sound >= 8)) return;
    StringTable.playSound(sound);
  }
}
