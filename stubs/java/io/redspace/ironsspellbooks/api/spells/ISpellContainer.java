// Stand-in for the spell mod's ISpellContainer (not the real interface): the spell slots an item carries.
package io.redspace.ironsspellbooks.api.spells;

public interface ISpellContainer {
    int getMaxSpellCount();

    static ISpellContainer create(int maxSpells, boolean spellWheel, boolean mustEquip) {
        return new Slots(maxSpells, spellWheel, mustEquip);
    }

    record Slots(int getMaxSpellCount, boolean spellWheel, boolean mustEquip) implements ISpellContainer {
    }
}
