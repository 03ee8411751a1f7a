/*
 * Holds the fixed list of game elements, each tagged with a group name and an image path, plus the
 * list of groups with their image paths and color strings, as one shared catalog. Callers reach it
 * through getInstance, which builds both arrays on first use. The lookup methods walk the element
 * array in order: one maps a numeric index to an element name, one maps a name back to its index,
 * and one turns a name into display text by looking up the entry's string id in StringTable. Four
 * static captions are fetched from GameCanvas2's text table when the class loads.
 */
package unnamed;

public final class ElementCatalog {
    /**
     * Cached catalog; stays null until the first getInstance call creates it, then every later
     * call returns that same object.
     */
    private static ElementCatalog instance = null;
    /**
     * One entry per element, 116 in all, laid out group by group; the lookup loops below scan
     * exactly 116 slots, so adding or removing an entry means changing those bounds too, or
     * entries past slot 115 are never found and a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public Area[] elements;
    /**
     * The 13 groups, in the order the groups first appear in elements; the second string passed to
     * each Area repeats one of these group names exactly.
     */
    public Category[] groups;

    /**
     * These captions are read from GameCanvas2.getText once, when the class is initialized, and
     * keep that text unless a caller reassigns the public fields.
     */
    public static String titleText = GameCanvas2.getText(162);

    public static String nameText = GameCanvas2.getText(163);

    public static String labelText = GameCanvas2.getText(164);

    public static String hintText = GameCanvas2.getText(165);

    /**
     * Lazily creates the shared catalog on first call; the constructor stays public, so code that
     * calls new ElementCatalog() directly gets a separate copy with its own arrays.
     */
    public static ElementCatalog getInstance() {
        if (instance == null) {
            instance = new ElementCatalog();
        }
        return instance;
    }

    /**
     * Fills both tables from literal data on each construction, so a second instance repeats all
     * 129 Area and Category constructions.
     */
    public ElementCatalog() {
        // The last argument is the string id of the element's localized name
        elements = (new Area[] {
                new Area("Mountains", "Nature", "elements/mountains.png", 0, 0, 0, 71),
                new Area("Forest", "Nature", "elements/forest.png", 0, 0, 0, 44),
                new Area("Flatlands", "Nature", "elements/flatlands.png", 0, 0, 0, 42),
                new Area("Air", "Nature", "elements/air.png", 0, 0, 0, 1),
                new Area("Arable", "Nature", "elements/arable.png", 0, 0, 0, 3),
                new Area("Animal", "Nature", "elements/animal.png", 0, 0, 0, 2),
                new Area("Livestock", "Nature", "elements/livestock.png", 0, 0, 0, 60),
                new Area("Bird", "Nature", "elements/bird.png", 0, 0, 0, 10),
                new Area("Egg", "Nature", "elements/egg.png", 0, 0, 0, 34),
                new Area("Human", "Human", "elements/human.png", 0, 0, 0, 51),
                new Area("Peasant", "Human", "elements/peasant.png", 0, 0, 0, 79),
                new Area("Militia", "Human", "elements/militia.png", 0, 0, 0, 68),
                new Area("Soldier", "Human", "elements/soldier.png", 0, 0, 0, 96),
                new Area("Noble", "Human", "elements/noble.png", 0, 0, 0, 74),
                new Area("Knight", "Human", "elements/knight.png", 0, 0, 0, 55),
                new Area("Army", "Human", "elements/army.png", 0, 0, 0, 5),
                new Area("Power", "Human", "elements/power.png", 0, 0, 0, 84),
                new Area("Hunter", "Human", "elements/hunter.png", 0, 0, 0, 52),
                new Area("Hut", "Buildings", "elements/hut.png", 0, 0, 0, 53),
                new Area("House", "Buildings", "elements/house.png", 0, 0, 0, 50),
                new Area("Castle", "Buildings", "elements/castle.png", 0, 0, 0, 14),
                new Area("Ruins", "Buildings", "elements/ruins.png", 0, 0, 0, 89),
                new Area("Village", "Buildings", "elements/village.png", 0, 0, 0, 111),
                new Area("Town", "Buildings", "elements/town.png", 0, 0, 0, 106),
                new Area("Stone circle", "Buildings", "elements/stone_circle.png", 0, 0, 0, 100),
                new Area("Statue", "Buildings", "elements/statue.png", 0, 0, 0, 98),
                new Area("Dwarven town", "Dwarves", "elements/dwarven_town.png", 0, 0, 0, 32),
                new Area("Dwarf", "Dwarves", "elements/dwarf.png", 0, 0, 0, 28),
                new Area("Mine", "Dwarves", "elements/mine.png", 0, 0, 0, 69),
                new Area("Dwarf-warrior", "Dwarves", "elements/dwarf_warrior.png", 0, 0, 0, 30),
                new Area("Dwarf-miner", "Dwarves", "elements/dwarf_miner.png", 0, 0, 0, 29),
                new Area("Dwarven king", "Dwarves", "elements/dwarven_king.png", 0, 0, 0, 31),
                new Area("Golem", "Dwarves", "elements/golem.png", 0, 0, 0, 49),
                new Area("Catacombs", "Dwarves", "elements/catacombs.png", 0, 0, 0, 15),
                new Area("Gold", "Dwarves", "elements/gold.png", 0, 0, 0, 48),
                new Area("Cave", "Dwarves", "elements/cave.png", 0, 0, 0, 17),
                new Area("Elf", "Elves", "elements/elf.png", 0, 0, 0, 35),
                new Area("Elven town", "Elves", "elements/elven_town.png", 0, 0, 0, 36),
                new Area("Bow", "Elves", "elements/bow.png", 0, 0, 0, 12),
                new Area("Ranger", "Elves", "elements/ranger.png", 0, 0, 0, 87),
                new Area("Druid", "Elves", "elements/druid.png", 0, 0, 0, 27),
                new Area("Unicorn", "Elves", "elements/unicorn.png", 0, 0, 0, 110),
                new Area("Pegasus", "Elves", "elements/pegasus.png", 0, 0, 0, 80),
                new Area("Dark elf", "Elves", "elements/dark_elf.png", 0, 0, 0, 22),
                new Area("Forge", "Smith", "elements/forge.png", 0, 0, 0, 45),
                new Area("Metal", "Smith", "elements/metal.png", 0, 0, 0, 67),
                new Area("Ore", "Smith", "elements/ore.png", 0, 0, 0, 77),
                new Area("Weapon", "Smith", "elements/weapon.png", 0, 0, 0, 114),
                new Area("Armor", "Smith", "elements/armor.png", 0, 0, 0, 4),
                new Area("Tools", "Smith", "elements/tools.png", 0, 0, 0, 105),
                new Area("Mithril", "Smith", "elements/mithril.png", 0, 0, 0, 70),
                new Area("Mythril armor", "Smith", "elements/mythril_armor.png", 0, 0, 0, 72),
                new Area("Wheel", "Mech", "elements/wheel.png", 0, 0, 0, 115),
                new Area("Cart", "Mech", "elements/cart.png", 0, 0, 0, 13),
                new Area("Team", "Mech", "elements/team.png", 0, 0, 0, 102),
                new Area("Chariot", "Mech", "elements/chariot.png", 0, 0, 0, 18),
                new Area("Catapult", "Mech", "elements/catapult.png", 0, 0, 0, 16),
                new Area("Ram", "Mech", "elements/ram.png", 0, 0, 0, 86),
                new Area("Siege tower", "Mech", "elements/siege_tower.png", 0, 0, 0, 94),
                new Area("Trap", "Mech", "elements/trap.png", 0, 0, 0, 107),
                new Area("Darkness", "Evil", "elements/darkness.png", 0, 0, 0, 24),
                new Area("Orc", "Evil", "elements/orc.png", 0, 0, 0, 75),
                new Area("Demon", "Evil", "elements/demon.png", 0, 0, 0, 25),
                new Area("Warg", "Evil", "elements/warg.png", 0, 0, 0, 113),
                new Area("Orc rider", "Evil", "elements/orc_rider.png", 0, 0, 0, 76),
                new Area("Troll", "Evil", "elements/troll.png", 0, 0, 0, 109),
                new Area("Ghost", "Evil", "elements/ghost.png", 0, 0, 0, 47),
                new Area("Zombie", "Evil", "elements/zombie.png", 0, 0, 0, 116),
                new Area("Cultist", "Evil", "elements/cultist.png", 0, 0, 0, 21),
                new Area("Dark fortress", "Evil", "elements/dark_fortress.png", 0, 0, 0, 23),
                new Area("Fire elemental", "Magic", "elements/fire_elemental.png", 0, 0, 0, 39),
                new Area("Ent", "Magic", "elements/ent.png", 0, 0, 0, 37),
                new Area("Dragon", "Magic", "elements/dragon.png", 0, 0, 0, 26),
                new Area("Magician", "Magic", "elements/magician.png", 0, 0, 0, 64),
                new Area("Phoenix", "Magic", "elements/phoenix.png", 0, 0, 0, 81),
                new Area("Thunderbird", "Magic", "elements/thunderbird.png", 0, 0, 0, 104),
                new Area("Mage tower", "Magic", "elements/mage_tower.png", 0, 0, 0, 62),
                new Area("Rune", "Magic", "elements/rune.png", 0, 0, 0, 90),
                new Area("Earthquake", "Powers", "elements/earthquake.png", 0, 0, 0, 33),
                new Area("Collapse", "Powers", "elements/collapse.png", 0, 0, 0, 19),
                new Area("Avalanche", "Powers", "elements/avalanche.png", 0, 0, 0, 8),
                new Area("Lava", "Powers", "elements/lava.png", 0, 0, 0, 57),
                new Area("Volcano", "Powers", "elements/volcano.png", 0, 0, 0, 112),
                new Area("Flying island", "Powers", "elements/flying_island.png", 0, 0, 0, 43),
                new Area("Thunder", "Powers", "elements/thunder.png", 0, 0, 0, 103),
                new Area("Fire", "Powers", "elements/fire.png", 0, 0, 0, 38),
                new Area("Magic", "Powers", "elements/magic.png", 0, 0, 0, 63),
                new Area("Life", "Powers", "elements/life.png", 0, 0, 0, 58),
                new Area("Parchment", "Spells", "elements/parchment.png", 0, 0, 0, 78),
                new Area("Scroll", "Spells", "elements/scroll.png", 0, 0, 0, 91),
                new Area("Spellbook", "Spells", "elements/spellbook.png", 0, 0, 0, 97),
                new Area("Lightning bolt", "Spells", "elements/lightning_bolt.png", 0, 0, 0, 59),
                new Area("Fire storm", "Spells", "elements/fire_storm.png", 0, 0, 0, 40),
                new Area("Resurrection", "Spells", "elements/resurrection.png", 0, 0, 0, 88),
                new Area("Necronomicon", "Spells", "elements/necronomicon.png", 0, 0, 0, 73),
                new Area("Poison cloud", "Spells", "elements/poison_cloud.png", 0, 0, 0, 83),
                new Area("Summon", "Spells", "elements/summon.png", 0, 0, 0, 101),
                new Area("Skin", "Materials", "elements/skin.png", 0, 0, 0, 95),
                new Area("Meat", "Materials", "elements/meat.png", 0, 0, 0, 65),
                new Area("Stone", "Materials", "elements/stone.png", 0, 0, 0, 99),
                new Area("Gem", "Materials", "elements/gem.png", 0, 0, 0, 46),
                new Area("Berries", "Materials", "elements/berries.png", 0, 0, 0, 9),
                new Area("Lumber", "Materials", "elements/lumber.png", 0, 0, 0, 61),
                new Area("Poison", "Materials", "elements/poison.png", 0, 0, 0, 82),
                new Area("Ash", "Materials", "elements/ash.png", 0, 0, 0, 6),
                new Area("Bones", "Materials", "elements/bones.png", 0, 0, 0, 11),
                new Area("Corpse", "Materials", "elements/corpse.png", 0, 0, 0, 20),

                new Area("Sea", "Sea", "elements/sea.png", 0, 0, 0, 92),
                new Area("Raft", "Sea", "elements/raft.png", 0, 0, 0, 85),
                new Area("Ship", "Sea", "elements/ship.png", 0, 0, 0, 93),
                new Area("Mermaid", "Sea", "elements/mermaid.png", 0, 0, 0, 66),
                new Area("Triton", "Sea", "elements/triton.png", 0, 0, 0, 108),
                new Area("Iceberg", "Sea", "elements/iceberg.png", 0, 0, 0, 54),
                new Area("Atlantis", "Sea", "elements/atlantis.png", 0, 0, 0, 7),
                new Area("Kraken", "Sea", "elements/kraken.png", 0, 0, 0, 56),
                new Area("Fish", "Sea", "elements/fish.png", 0, 0, 0, 41),
        });

        // Each group gets a name, an image path, a color written as a hex string and three
        // numbers; the last four groups share the same color string and the same numbers.
        groups = (new Category[] {
                new Category("Nature", "groups/nature.png", "0xff0100", 3, 4, 0),
                new Category("Human", "groups/human.png", "0x0d0bfd", 1, 4, 0),
                new Category("Buildings", "groups/buildings.png", "0x47dfff", 0, 4, 0),
                new Category("Dwarves", "groups/dwarves.png", "0x493a26", 4, 3, 0),
                new Category("Elves", "groups/elves.png", "0xfdeb1a", 1, 2, 0),
                new Category("Smith", "groups/smith.png", "0xe6e6e6", 2, 2, 0),
                new Category("Mech", "groups/mech.png", "0x63a05c", 1, 3, 0),
                new Category("Evil", "groups/evil.png", "0xf9d4b1", 3, 2, 0),
                new Category("Magic", "groups/magic.png", "0xab0877", 0, 3, 0),
                new Category("Powers", "groups/powers.png", "0xf0cb72", 4, 2, 0),
                new Category("Spells", "groups/spells.png", "0xf0cb72", 4, 2, 0),
                new Category("Materials", "groups/materials.png", "0xf0cb72", 4, 2, 0),
                new Category("Sea", "groups/sea.png", "0xf0cb72", 4, 2, 0),
        });
    }

    /**
     * Linear search for the entry whose index field equals the argument, returning its name, or
     * the empty string when nothing matches.
     */
    public final String getElementName(int index) {
        // Negative input skips the scan entirely, so getElementName(-1) returns the empty string
        // at once.
        if (index >= 0) {
            // Scans in array order and stops at the first hit, so if two entries shared an index
            // the earlier one would win.
            for (int i = 0; i < 116; i++) {
                if (index == elements[i].index) {
                    return elements[i].name;
                }
            }
        }
        return "";
    }

    /**
     * Reverse of getElementName: returns the index field of the first entry whose name matches
     * exactly, or -1.
     */
    public final int getElementId(String name) {
        if (name != null) {
            // Null and empty names both return -1 without scanning.
            if (name.length() > 0) {
                for (int i = 0; i < 116; i++) {
                    // String.equals is case-sensitive, so "mountains" does not match "Mountains"
                    // and yields -1; callers must pass the name exactly as listed.
                    if (name.equals(elements[i].name)) {
                        return elements[i].index;
                    }
                }
            }
        }
        return -1;
    }

    // Falls back to the given name when no localized string is found
    public final String getLocalizedName(String cardName) {
        // The result starts as the input, so null, empty or unknown names come back unchanged,
        // null included.
        String name = cardName;
        String str;
        if (cardName != null) {
            if (cardName.length() > 0) {
                for (int i = 0; i < 116; i++) {
                    if (cardName.equals(elements[i].name)) {
                        // The progress field of the matched entry serves as the string id handed
                        // to StringTable.
                        final int titleStringId = elements[i].progress;
                        str = StringTable.getString(titleStringId);
                        // A null lookup keeps the catalog name, so a missing translation still
                        // shows readable text.
                        if (str != null) {
                            name = str;
                        }
                        // Returns right after the first name match; later entries with the same
                        // name are never consulted.
                        return name;
                    }
                }
            }
        }
        return name;
    }
}
