// Stand-in for the spell mod's main class (not the real one): registers what of the spell mod the add-on
// reads: its registries of schools and spells, max mana (attached to every living entity type), the
// spell container component and the two cast sounds the add-on names.
package io.redspace.ironsspellbooks;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.registries.ComponentRegistry;

import java.util.Objects;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("irons_spellbooks")
public class IronsSpellbooks {
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "irons_spellbooks");

    public IronsSpellbooks(IEventBus modEventBus) {
        // The spell mod makes its registries of schools and spells before any mod registers into them.
        Objects.requireNonNull(SchoolRegistry.REGISTRY);
        Objects.requireNonNull(SpellRegistry.REGISTRY);
        AttributeRegistry.register(modEventBus);
        ComponentRegistry.COMPONENTS.register(modEventBus);
        for (String sound : new String[] {"cast.raise_dead.start", "cast.generic.poison"}) {
            SOUNDS.register(sound, () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", sound)));
        }
        SOUNDS.register(modEventBus);
    }
}
