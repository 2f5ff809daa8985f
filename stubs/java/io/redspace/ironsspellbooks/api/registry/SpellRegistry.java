// Stand-in for the spell mod's SpellRegistry (not the real class): the registry of spells.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SpellRegistry {
    public static final ResourceKey<Registry<AbstractSpell>> SPELL_REGISTRY_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spells"));
    public static final Registry<AbstractSpell> REGISTRY = new Registry<>(SPELL_REGISTRY_KEY);

    public static AbstractSpell getSpell(String spellId) {
        // Unknown ids give null here; the spell mod returns its "none" spell.
        return REGISTRY.get(ResourceLocation.parse(spellId));
    }
}
