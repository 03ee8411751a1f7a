/*
 * Builds GameCanvas2's lookup maps and its reaction list from the element catalog and a static
 * recipe table. initTables fills groupMap by group name and stateMap by element name, then marks
 * filtered words. initReactions copies current group names onto the stateMap entries, recomputes
 * every group's selected flag from the unlocked entries, and rebuilds gc.reactions from the table.
 * refreshValues and updateActive act only on entries that initTables has already placed in
 * stateMap.
 */
package unnamed;

import java.util.Enumeration;

/**
 * The recipes table is read in rows of five strings. Each row holds two names followed by up to
 * three more, and unused trailing slots are empty strings. Every row has all five slots, so the
 * table length divides evenly by five.
 */
public final class ReactionTable {

  // Five strings per reaction
  private static String[] recipes =
  {
    "Life", "Mountains", "Dwarf", "", "",
    "Life", "Flatlands", "Human", "Animal", "Forest",
    "Life", "Forest", "Elf", "", "",
    "Animal", "Air", "Bird", "", "",
    "Life", "Air", "Bird", "", "",
    "Bird", "Animal", "Pegasus", "", "",
    "Bird", "Bird", "Egg", "", "",
    "Bird", "Forest", "Egg", "", "",
    "Egg", "Magic", "Dragon", "", "",
    "Egg", "Darkness", "Dragon", "", "",
    "Human", "Flatlands", "Peasant", "", "",
    "Flatlands", "Peasant", "Arable", "", "",
    "Tools", "Flatlands", "Arable", "", "",

    "Human", "Mountains", "Stone", "", "",
    "Peasant", "Mountains", "Stone", "", "",
    "Human", "Stone", "House", "", "",
    "Peasant", "Stone", "House", "", "",
    "Human", "Forest", "Lumber", "Berries", "",
    "Human", "Lumber", "Hut", "", "",
    "Peasant", "Lumber", "Hut", "", "",
    "Human", "Animal", "Livestock", "", "",
    "Peasant", "Animal", "Livestock", "", "",
    "Arable", "Animal", "Livestock", "", "",
    "Hut", "Arable", "Village", "", "",
    "Hut", "Hut", "Village", "", "",
    "Hut", "House", "Village", "", "",
    "House", "House", "Village", "", "",

    "Human", "Mine", "Ore", "", "",
    "Human", "Ore", "Metal", "", "",
    "Human", "Metal", "Weapon", "", "",
    "Metal", "Skin", "Armor", "", "",
    "House", "Fire", "Forge", "", "",
    "House", "Metal", "Forge", "", "",
    "Peasant", "Weapon", "Militia", "", "",
    "Human", "Weapon", "Soldier", "", "",

    "Human", "Power", "Noble", "", "",
    "Human", "Gold", "Power", "", "",
    "Noble", "Weapon", "Knight", "", "",
    "Noble", "Chariot", "Knight", "", "",
    "Noble", "House", "Castle", "", "",
    "Knight", "House", "Castle", "", "",
    "Castle", "House", "Town", "", "",
    "Castle", "Village", "Town", "", "",
    "Knight", "Soldier", "Army", "", "",
    "Noble", "Soldier", "Army", "", "",

    "Dwarf", "Mountains", "Cave", "Mine", "Dwarven town",
    "Town", "Cave", "Dwarven town", "", "",
    "Dwarf", "Cave", "Fire", "Lava", "Darkness",
    "Dwarf", "Stone", "Statue", "", "",
    "Statue", "Life", "Golem", "", "",
    "Mine", "Darkness", "Catacombs", "", "",
    "Cave", "Darkness", "Catacombs", "", "",
    "Catacombs", "Human", "Zombie", "", "",
    "Human", "Cave", "Darkness", "", "",
    "Dwarf", "Mine", "Ore", "Dwarf-miner", "",
    "Dwarf-miner", "Mine", "Gold", "Gem", "",
    "Fire", "Ore", "Metal", "", "",
    "Dwarf", "Lava", "Forge", "", "",
    "Dwarf", "Metal", "Weapon", "Tools", "",
    "Metal", "Forge", "Weapon", "Tools", "",
    "Metal", "Magic", "Mithril", "", "",
    "Lava", "Magic", "Demon", "", "",
    "Lava", "Life", "Demon", "", "",
    "Darkness", "Life", "Demon", "", "",
    "Dwarf", "Weapon", "Dwarf-warrior", "", "",
    "Dwarf", "Mithril", "Mythril armor", "", "",
    "Dwarf-warrior", "Mythril armor", "Dwarven king", "", "",
    "Dwarven king", "Dwarf", "Power", "", "",

    "Dwarf", "Lumber", "Catapult", "", "",
    "Stone", "Lumber", "Catapult", "", "",
    "Orc", "Lumber", "Ram", "", "",
    "Troll", "Lumber", "Ram", "", "",
    "Orc", "Cart", "Siege tower", "", "",
    "Troll", "Cart", "Siege tower", "", "",
    "Elf", "Forest", "Elven town", "", "",
    "Elf", "Mithril", "Mythril armor", "", "",
    "Elf", "Stone", "Statue", "", "",
    "Elf", "Metal", "Tools", "", "",
    "Elf", "Lumber", "Bow", "", "",
    "Elf", "Weapon", "Bow", "", "",
    "Elf", "Cart", "Chariot", "", "",
    "Elf", "Bow", "Ranger", "", "",

    "Human", "Bow", "Hunter", "", "",
    "Hunter", "Animal", "Hunter", "Skin", "",
    "Hunter", "Tools", "Trap", "", "",
    "Ranger", "Tools", "Trap", "", "",
    "Trap", "Hunter", "Meat", "Skin", "",
    "Trap", "Human", "Corpse", "", "",
    "Trap", "Orc", "Corpse", "", "",
    "Trap", "Dwarf", "Metal", "Dwarf", "",
    "Ranger", "Forest", "Meat", "Skin", "Berries",
    "Hunter", "Forest", "Meat", "Skin", "",
    "Stone", "Forest", "Ruins", "", "",
    "Magic", "Forest", "Druid", "", "",

    "Elf", "Livestock", "Unicorn", "", "",
    "Druid", "Livestock", "Unicorn", "", "",
    "Druid", "Stone", "Stone circle", "", "",
    "Livestock", "Magic", "Unicorn", "", "",
    "Unicorn", "Air", "Pegasus", "", "",
    "Elf", "Darkness", "Orc", "", "",
    "Elf", "Cave", "Dark elf", "", "",
    "Elf", "Catacombs", "Dark elf", "", "",
    "Animal", "Orc", "Warg", "", "",
    "Animal", "Darkness", "Warg", "", "",
    "Orc", "Warg", "Orc rider", "", "",
    "Life", "Stone", "Troll", "", "",
    "Life", "Cave", "Troll", "", "",
    "Demon", "Air", "Dragon", "", "",

    "Tools", "Lumber", "Wheel", "", "",
    "Wheel", "Lumber", "Cart", "", "",
    "Cart", "Livestock", "Team", "", "",
    "Team", "Soldier", "Chariot", "", "",
    "Wheel", "House", "Siege tower", "", "",
    "Cart", "House", "Siege tower", "", "",
    "Wheel", "Hut", "Siege tower", "", "",
    "Cart", "Hut", "Siege tower", "", "",
    "Cart", "Ram", "Siege tower", "", "",
    "Flatlands", "Air", "Flying island", "", "",
    "Mountains", "Air", "Flying island", "", "",
    "Livestock", "Flying island", "Pegasus", "", "",
    "Bird", "Fire", "Phoenix", "", "",
    "Bird", "Lightning bolt", "Thunderbird", "", "",
    "Forest", "Tools", "Lumber", "", "",

    "Elf", "Magic", "Magician", "", "",
    "Human", "Magic", "Magician", "", "",
    "Magician", "House", "Mage tower", "", "",
    "Magician", "Castle", "Mage tower", "", "",
    "Magician", "Stone", "Rune", "", "",
    "Magic", "Stone", "Stone circle", "", "",
    "Magic", "Fire", "Fire storm", "", "",
    "Magic", "Flatlands", "Earthquake", "", "",
    "Magic", "Air", "Lightning bolt", "", "",
    "Magician", "Fire", "Fire storm", "", "",
    "Magician", "Flatlands", "Earthquake", "", "",
    "Magician", "Air", "Lightning bolt", "", "",

    "Life", "Forest", "Ent", "", "",
    "Ghost", "Forest", "Ent", "", "",
    "Druid", "Stone circle", "Ent", "", "",
    "Earthquake", "Cave", "Collapse", "", "",
    "Earthquake", "Mine", "Collapse", "", "",
    "Earthquake", "Mountains", "Avalanche", "", "",
    "Avalanche", "Town", "Ruins", "", "",
    "Collapse", "Dwarven town", "Ruins", "", "",
    "Fire storm", "Town", "Ruins", "Ash", "",
    "Dragon", "Town", "Ruins", "", "",
    "Lava", "Town", "Ruins", "", "",
    "Lava", "Dwarven town", "Ruins", "", "",
    "Army", "Town", "Ruins", "", "",
    "Dragon", "Town", "Ruins", "", "",

    "Ruins", "Magic", "Ghost", "", "",
    "Life", "Ash", "Ghost", "", "",
    "Ruins", "Darkness", "Ghost", "Zombie", "",
    "Ghost", "Human", "Zombie", "", "",
    "Darkness", "Human", "Zombie", "", "",
    "Castle", "Darkness", "Dark fortress", "", "",
    "Ruins", "Zombie", "Dark fortress", "", "",
    "Mage tower", "Darkness", "Dark fortress", "", "",
    "Life", "Fire", "Fire elemental", "", "",

    "Tools", "Livestock", "Skin", "Meat", "",
    "Weapon", "Livestock", "Skin", "Meat", "",
    "Hunter", "Animal", "Skin", "Meat", "",
    "Ranger", "Animal", "Skin", "Meat", "",
    "Skin", "Tools", "Parchment", "", "",
    "Parchment", "Magic", "Scroll", "", "",
    "Parchment", "Rune", "Scroll", "", "",
    "Scroll", "Magician", "Spellbook", "", "",
    "Parchment", "Magician", "Spellbook", "", "",
    "Scroll", "Scroll", "Spellbook", "", "",
    "Scroll", "Fire", "Fire storm", "", "",
    "Scroll", "Life", "Resurrection", "", "",
    "Resurrection", "Corpse", "Human", "", "",
    "Spellbook", "Darkness", "Necronomicon", "", "",

    "Air", "Lightning bolt", "Thunder", "", "",
    "Air", "Darkness", "Thunder", "", "",
    "Lightning bolt", "Forest", "Fire", "", "",
    "Lightning bolt", "Human", "Bones", "Ash", "",
    "Fire", "Human", "Bones", "Ash", "",
    "Fire storm", "Human", "Bones", "Ash", "",
    "Lightning bolt", "Animal", "Ash", "", "",
    "Fire", "Animal", "Ash", "", "",
    "Fire storm", "Animal", "Bones", "Ash", "",
    "Lightning bolt", "Peasant", "Bones", "Ash", "",
    "Fire", "Peasant", "Bones", "Ash", "",
    "Fire storm", "Peasant", "Bones", "Ash", "",
    "Lightning bolt", "Soldier", "Bones", "Weapon", "",
    "Fire", "Soldier", "Bones", "Ash", "Weapon",
    "Fire storm", "Soldier", "Bones", "Ash", "Weapon",
    "Lightning bolt", "Elf", "Bones", "Ash", "",
    "Fire", "Elf", "Bones", "Ash", "",
    "Fire storm", "Elf", "Bones", "Ash", "",
    "Lightning bolt", "Dwarf", "Bones", "Ash", "",
    "Fire", "Dwarf", "Bones", "Ash", "",
    "Fire storm", "Dwarf", "Bones", "Ash", "",
    "Lightning bolt", "Orc", "Bones", "Ash", "",
    "Fire", "Orc", "Bones", "Ash", "",
    "Fire storm", "Orc", "Bones", "Ash", "",
    "Fire", "Lumber", "Ash", "", "",
    "Fire", "Forest", "Fire", "Fire", "Fire",
    "Fire", "Hut", "Ash", "", "",
    "Fire", "House", "Stone", "Stone", "Ash",
    "Fire", "Parchment", "Ash", "", "",

    "Poison", "Human", "Corpse", "", "",
    "Poison", "Elf", "Corpse", "", "",
    "Poison", "Dwarf", "Corpse", "", "",
    "Poison", "Noble", "Corpse", "", "",
    "Poison", "Knight", "Corpse", "", "",
    "Poison cloud", "Human", "Corpse", "", "",
    "Poison cloud", "Elf", "Corpse", "", "",
    "Poison cloud", "Dwarf", "Corpse", "", "",
    "Poison cloud", "Noble", "Corpse", "", "",
    "Poison cloud", "Knight", "Corpse", "", "",
    "Peasant", "Orc", "Orc", "Corpse", "",
    "Knight", "Orc", "Knight", "Corpse", "",
    "Knight", "Orc rider", "Knight", "Corpse", "",
    "Human", "Orc", "Orc", "Corpse", "",
    "Dwarf", "Orc", "Dwarf", "Corpse", "",
    "Dwarf", "Orc rider", "Orc rider", "Corpse", "",
    "Noble", "Orc", "Orc", "Corpse", "Gold",

    "Thunder", "Magic", "Lightning bolt", "", "",
    "Thunder", "Bird", "Thunderbird", "", "",
    "Fire", "Mountains", "Volcano", "", "",
    "Mountains", "Lava", "Volcano", "", "",
    "Berries", "Darkness", "Poison", "", "",
    "Meat", "Darkness", "Poison", "", "",
    "Poison", "Scroll", "Poison cloud", "", "",
    "Life", "Magician", "Summon", "", "",
    "Scroll", "Zombie", "Summon", "", "",
    "Scroll", "Ghost", "Summon", "", "",
    "Scroll", "Demon", "Summon", "", "",
    "Scroll", "Phoenix", "Summon", "", "",
    "Scroll", "Thunderbird", "Summon", "", "",
    "Scroll", "Fire elemental", "Summon", "", "",
    "Human", "Necronomicon", "Cultist", "", "",
    "Elf", "Necronomicon", "Cultist", "", "",
    "Dark elf", "Necronomicon", "Cultist", "", "",
    "Magician", "Necronomicon", "Cultist", "", "",
    "Magician", "Darkness", "Cultist", "", "",

    "Life", "Sea", "Fish", "", "",
    "Human", "Fish", "Mermaid", "", "",
    "Demon", "Sea", "Kraken", "", "",
    "Lumber", "Sea", "Raft", "", "",
    "Mountains", "Sea", "Iceberg", "", "",
    "Human", "Sea", "Triton", "", "",
    "Town", "Sea", "Atlantis", "", "",
    "Ruins", "Sea", "Atlantis", "", "",
    "Cart", "Sea", "Ship", "", "",
    "Elf", "Sea", "Triton", "", "",
    "Human", "Atlantis", "Triton", "", "",
    "Raft", "Wheel", "Cart", "", "",
    "Earthquake", "Atlantis", "Ruins", "Tsunami", "",

    "Orc", "Cave", "Goblin", "", ""};

  /**
   * Reads the first 13 catalog groups and the first 116 catalog elements, so those arrays must
   * hold at least that many entries or the loops throw ArrayIndexOutOfBoundsException. Calling it
   * again replaces every entry, by name, with a freshly built Area.
   */
  static void initTables()
  {
    GameCanvas2 gc = GameCanvas2.getInstance();
    // A repeated group name overwrites the earlier entry in groupMap, so names must be unique
    // for every group to stay reachable.
    for (int index = 0; index < 13; index++)
    {
      Category group = ElementCatalog.getInstance().groups[index];
      gc.groupMap.put(group.name, group);
    }

    for (int index = 0; index < 116; index++)
    {
      Area state = ElementCatalog.getInstance().elements[index];
      // Both writes go to the catalog element itself, before the Area is built from it. Each call
      // therefore resets unlocked on the catalog object and stores the element's catalog position
      // in index.
      state.index = index;
      state.unlocked = false;
      // The map holds the copy rather than the catalog object, so later unlock changes land on the
      // copy and refreshValues only pushes group names across.
      state = new Area(state);
      // Keyed by name: if two elements share a name, only the later one stays in stateMap, and
      // refreshValues then updates that one.
      gc.stateMap.put(state.name, state);
    }
    WordFilter.getInstance();
    // Filtered words are marked only after both maps are fully populated.
    WordFilter.markFilteredWords();
  }

  /**
   * Copies each catalog element's groupName onto the matching Area in stateMap, matched by name;
   * names missing from the map are skipped, not added.
   */
  static void refreshValues()
  {
    // Uses the same 116 bound as initTables, so it visits the same catalog positions that
    // initTables put into the map.
    for (int i = 0; i < 116; i++)
    {
      Area rs = ElementCatalog.getInstance().elements[i];
      // Like initTables, this writes to the catalog element, not to the Area held in stateMap.
      rs.index = i;
      Area s = (Area) GameCanvas2.getInstance().stateMap.get(rs.name);
      if (s != null)
      {
        // Only groupName crosses over; unlocked and every other field on the mapped Area keep the
        // values already set there, and updateActive reads unlocked from these mapped entries.
        s.groupName = rs.groupName;
      }
    }
  }

  /**
   * Recomputes each group's selected flag: a group ends selected only if at least one unlocked
   * Area has that group's name as its groupName.
   */
  private static void updateActive()
  {
    GameCanvas2 gc = GameCanvas2.getInstance();
    // Clearing every flag before setting any keeps a group that lost all its unlocked elements
    // from staying selected. Every groupName must match a key in groupMap, or the lookup gives
    // null and the flag write throws.
    for (Enumeration en = gc.stateMap.elements(); en.hasMoreElements();)
    {
      final Area s = (Area) en.nextElement();
      Category group = (Category) gc.groupMap.get(s.groupName);
      group.selected = false;
    }
    // Example: group G with element A locked and B unlocked is set false by both in the first pass
    // and set true through B here. A group whose elements are all locked stays false.
    for (Enumeration en = gc.stateMap.elements(); en.hasMoreElements();)
    {
      Area s = (Area) en.nextElement();
      // The order of the enumeration does not matter, because this pass only ever sets flags to
      // true.
      if (s.unlocked)
      {
        Category group = (Category) gc.groupMap.get(s.groupName);
        group.selected = true;
      }
    }
  }

  /**
   * Rebuilds the reaction list from scratch; refreshValues must run before updateActive so the
   * group lookups use current group names.
   */
  public final void initReactions()
  {
    GameCanvas2 gc = GameCanvas2.getInstance();
    Clock.init();
    refreshValues();
    updateActive();
    // Clearing first means each call leaves exactly one record per table row, rather than adding
    // to the records from earlier calls.
    gc.reactions.removeAllElements();

    Clock.init();

    // Only loadStage 1 or 2 adds records; for any other stage the list stays empty, because it was
    // just cleared.
    switch (gc.loadStage)
    {
      case 1:
      case 2:
        // recipes.length / 5 gives the number of whole rows, and each pass reads the row that
        // starts at index * 5. For index 2 that is recipes[10] to recipes[14]: Life, Forest, Elf
        // and two empty strings.
        for (int index = 0; index < recipes.length / 5; index++)
        {
          // One Record is built per row, in table order, with the empty strings passed through as
          // they are. A pair that appears on more than one row, such as Dragon with Town, yields
          // more than one record.
          gc.reactions.addElement(new Record(recipes[index * 5], recipes[index * 5 + 1], recipes[index * 5 + 2], recipes[index * 5 + 3], recipes[index * 5 + 4]));
        }
        break;
    }
  }

}
