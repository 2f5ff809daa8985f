/*
 * Registers the eight Sins spells with the spell registry, wrapping ready-built spell instances in
 * deferred entries keyed by each spell's own name. register must receive the mod event bus for
 * these entries to be added.
 */
package com.pelbenia.spellsofsins.registry;

import com.pelbenia.spellsofsins.registry.spells.BetrayingSpell;
import com.pelbenia.spellsofsins.registry.spells.EtherCurseSpell;
import com.pelbenia.spellsofsins.registry.spells.FangsOfWrathSpell;
import com.pelbenia.spellsofsins.registry.spells.FleshBoomSpell;
import com.pelbenia.spellsofsins.registry.spells.FleshCallingSpell;
import com.pelbenia.spellsofsins.registry.spells.LookOfShameSpell;
import com.pelbenia.spellsofsins.registry.spells.SmirkOfHungerSpell;
import com.pelbenia.spellsofsins.registry.spells.TouchOfGreedSpell;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SpellsOfSinsSpells {
    /**
     * Must stay declared above the spell fields, because static initializers run in source order
     * and registerSpell would find this register still null otherwise.
     */
    public static final DeferredRegister<AbstractSpell> SPELLS =
            DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, "spellsofsins");

    public static Supplier<AbstractSpell> registerSpell(AbstractSpell spell) {
        // The spell object is built at class load, and the supplier returns that same instance
        // every time; two spells reporting the same name would be rejected as a duplicate entry in
        // this register.
        return SPELLS.register(spell.getSpellName(), () -> spell);
    }

    public static final Supplier<AbstractSpell> BETRAYING =
            registerSpell(new BetrayingSpell());

    public static final Supplier<AbstractSpell> TOUCH_OF_GREED =
            registerSpell(new TouchOfGreedSpell());

    public static final Supplier<AbstractSpell> FLESH_BOOM =
            registerSpell(new FleshBoomSpell());

    public static final Supplier<AbstractSpell> FLESH_CALLING =
            registerSpell(new FleshCallingSpell());

    public static final Supplier<AbstractSpell> LOOK_OF_SHAME =
            registerSpell(new LookOfShameSpell());

    public static final Supplier<AbstractSpell> ETHER_CURSE =
            registerSpell(new EtherCurseSpell());

    public static final Supplier<AbstractSpell> FANGS_OF_WRATH =
            registerSpell(new FangsOfWrathSpell());

    public static final Supplier<AbstractSpell> SMIRK_OF_HUNGER =
            registerSpell(new SmirkOfHungerSpell());

    public static void register(IEventBus modEventBus) {
        SPELLS.register(modEventBus);
    }
}
