// Stand-in for the spell mod's AttributeRegistry (not the real class): max mana, which the spell mod
// attaches to every living entity type.
package io.redspace.ironsspellbooks.api.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AttributeRegistry {
    private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(Registries.ATTRIBUTE, "irons_spellbooks");

    /**
     * Only max mana here; the spell mod also registers spell power, mana regeneration and school
     * power and resistance attributes.
     */
    public static final DeferredHolder<Attribute, Attribute> MAX_MANA = ATTRIBUTES.register("max_mana",
            () -> new RangedAttribute("attribute.irons_spellbooks.max_mana", 100.0, 0.0, 1000000.0).setSyncable(true));

    public static void register(IEventBus modEventBus) {
        ATTRIBUTES.register(modEventBus);
        modEventBus.addListener(EntityAttributeModificationEvent.class,
                event -> event.getTypes().forEach(type -> event.add(type, MAX_MANA)));
    }
}
