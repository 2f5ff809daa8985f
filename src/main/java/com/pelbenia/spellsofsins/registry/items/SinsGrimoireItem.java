/*
 * Defines a spell book item that holds up to ten spells and carries two attribute bonuses through
 * withSpellbookAttributes: sins spell power and maximum mana.
 */
package com.pelbenia.spellsofsins.registry.items;

import com.pelbenia.spellsofsins.registry.SpellsOfSinsAttributes;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.item.SpellBook;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;

public class SinsGrimoireItem extends SpellBook {
    private static final int MAX_SPELL_SLOTS = 10;
    private static final double SINS_SPELL_POWER_BONUS = 0.20;
    private static final double MAX_MANA_BONUS = 200.0;

    public SinsGrimoireItem(Item.Properties properties) {
        super(MAX_SPELL_SLOTS, properties);

        // ADD_MULTIPLIED_BASE scales the attribute's base value, so 0.20 adds a fifth of it, while
        // ADD_VALUE adds 200 points of max mana as a flat amount.
        this.withSpellbookAttributes(
                new AttributeContainer(
                        SpellsOfSinsAttributes.SINS_SPELL_POWER,
                        SINS_SPELL_POWER_BONUS,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE
                ),
                new AttributeContainer(AttributeRegistry.MAX_MANA, MAX_MANA_BONUS, AttributeModifier.Operation.ADD_VALUE)
        );
    }


}
