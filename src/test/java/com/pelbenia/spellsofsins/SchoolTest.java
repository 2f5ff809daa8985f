/*
 * Checks the sins school and what feeds it: the grimoire as a curio, the sins damage type on spell
 * damage sources, how a weapon scales spell power, and the English names loaded from the mod's
 * language data. Attribute values are read on fresh players, where sins spell power is 1.0 and max
 * mana is 100.
 */
package com.pelbenia.spellsofsins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelbenia.spellsofsins.registry.SpellsOfSinsAttributes;
import com.pelbenia.spellsofsins.registry.SpellsOfSinsSchools;
import com.pelbenia.spellsofsins.registry.items.SinsGrimoireItem;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class SchoolTest {
    @BeforeAll
    static void loadMods() {
        TestHost.load();
    }

    @Test
    void grimoireIsATenSlotBookGivingSinsPowerAndManaInTheSpellbookSlot() {
        SinsGrimoireItem grimoire = (SinsGrimoireItem) TestHost.item("spellsofsins:sins_grimoire");
        // Ten spell slots, read from the item itself.
        assertEquals(10, grimoire.getMaxSpellSlots());
        Player player = new Player(new ServerLevel());
        CuriosApi.getCuriosInventory(player).orElseThrow().setEquippedCurio("spellbook", 0, new ItemStack(grimoire));
        assertEquals(1.2, player.getAttributeValue(SpellsOfSinsAttributes.SINS_SPELL_POWER), 1e-9);
        // In the spellbook curio slot the grimoire adds 20% sins power and raises max mana from
        // 100 to 300.
        assertEquals(300.0, player.getAttributeValue(AttributeRegistry.MAX_MANA), 1e-9);
    }

    @Test
    void sinsSpellsDealDamageOfTheSinsTypeReadFromData() {
        Player caster = new Player(new ServerLevel());
        DamageSource source = TestHost.spell("fangs_of_wrath").getDamageSource(caster);
        assertTrue(source.is(SpellsOfSinsSchools.SINS_DAMAGE_TYPE));
        // The message id is spellsofsins.sins, which the last test turns into the death message
        // key.
        assertEquals("spellsofsins.sins", source.type().msgId());
        assertEquals(caster, source.getEntity());
    }

    @Test
    void aSonsOfSinsWeaponInTheMainHandMakesSinsSpellsStronger() {
        Player player = new Player(new ServerLevel());
        AbstractSpell fangs = TestHost.spell("fangs_of_wrath");
        // Bare-handed, the spell has power 6.0 at level 1 and 8.0 at level 2.
        assertEquals(6.0f, fangs.getSpellPower(1, player), 1e-6);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(TestHost.item("sons_of_sins:butcher_cleaver")));
        // The cleaver multiplies power by 1.15: 6.0 × 1.15 = 6.9, and 8.0 × 1.15 = 9.2.
        assertEquals(6.9f, fangs.getSpellPower(1, player), 1e-5);
        assertEquals(8.0f * 1.15f, fangs.getSpellPower(2, player), 1e-5);
    }

    @Test
    void theSchoolAndItsContentHaveEnglishNames() {
        assertEquals("Sins", SpellsOfSinsSchools.SINS.get().getDisplayName().getString());
        // 0xF0FF6C is the text colour set on the school's display name.
        assertEquals(0xF0FF6C, SpellsOfSinsSchools.SINS.get().getDisplayName().getStyle().color());
        for (ResourceLocation id : SpellRegistry.REGISTRY.keySet()) {
            String key = SpellRegistry.REGISTRY.get(id).getComponentId();
            // Component.translatable returns the key itself when no translation exists, so a
            // different string proves that a name is present; the loop covers every spell in the
            // registry, not only this mod's.
            assertNotEquals(key, Component.translatable(key).getString());
        }
        for (String key : new String[] {"attribute.spellsofsins.sins_spell_power", "attribute.spellsofsins.sins_magic_resist",
                "effect.spellsofsins.smirk_of_hunger", "item.spellsofsins.sins_grimoire"}) {
            assertNotEquals(key, Component.translatable(key).getString());
        }
        // Builds death.attack.spellsofsins.sins from the damage type of the betraying spell, and
        // the argument Steve fills the victim's place in the message.
        String deathKey = "death.attack." + TestHost.spell("betraying").getDamageSource(new Player(new ServerLevel())).type().msgId();
        assertEquals("Steve was consumed by sin", Component.translatable(deathKey, "Steve").getString());
    }
}
