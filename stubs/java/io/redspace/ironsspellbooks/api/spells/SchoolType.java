// Stand-in for the spell mod's SchoolType (not the real class): a school of magic, its name, power
// attribute and damage type.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

public class SchoolType {
    private final Component displayName;
    private final Holder<Attribute> powerAttribute;
    private final ResourceKey<DamageType> damageType;

    public SchoolType(ResourceLocation id, TagKey<Item> focus, Component displayName, Holder<Attribute> powerAttribute,
                      Holder<Attribute> resistanceAttribute, Holder<SoundEvent> defaultCastSound,
                      ResourceKey<DamageType> damageType) {
        this.displayName = displayName;
        this.powerAttribute = powerAttribute;
        this.damageType = damageType;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public ResourceKey<DamageType> getDamageType() {
        return damageType;
    }

    /** The entity's value of the school's power attribute, 1 if it lacks the attribute. */
    public double getPowerFor(LivingEntity entity) {
        return entity.getAttribute(powerAttribute) == null ? 1 : entity.getAttributeValue(powerAttribute);
    }
}
