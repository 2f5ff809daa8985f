// Stand-in for NeoForge's EntityAttributeModificationEvent (not the real class): fired on the mod buses
// for mods to add attributes to the living entity types.
package net.neoforged.neoforge.event.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    @SuppressWarnings("unchecked")
    public List<EntityType<? extends LivingEntity>> getTypes() {
        List<EntityType<? extends LivingEntity>> types = new ArrayList<>();
        for (var id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
            if (type.getAttributes() != null) types.add((EntityType<? extends LivingEntity>) type);
        }
        return types;
    }

    public boolean has(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute) {
        return type.getAttributes().stream().anyMatch(present -> present.is(attribute));
    }

    public void add(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute) {
        // An attribute the type already has is left as it was here, while NeoForge's add sets it
        // to the attribute's default value.
        if (!has(type, attribute)) type.getAttributes().add(attribute);
    }
}
