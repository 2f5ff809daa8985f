// Stand-in for Minecraft 1.21.1's LivingEntity (not the real class): health, effects that tick, the
// attributes of its type, and equipment whose stacks' modifiers apply in their slot.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private DamageSource lastDamageSource;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        for (Holder<Attribute> attribute : type.getAttributes()) {
            attributes.put(attribute.value(), new AttributeInstance(attribute.value()));
        }
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute.value());
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getAttribute(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.value().getDescriptionId());
        return instance.getValue();
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(health, getMaxHealth()));
    }

    public void heal(float amount) {
        if (health > 0) setHealth(health + amount);
    }

    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive()) return false;
        lastDamageSource = source;
        // Health drops by the full amount, with none of the game's armour, resistance or
        // invulnerability ticks.
        setHealth(health - amount);
        return true;
    }

    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    @Override
    public void kill() {
        health = 0;
        super.kill();
    }

    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance existing = effects.get(instance.getEffect().value());
        if (existing == null) {
            effects.put(instance.getEffect().value(), instance);
        } else {
            existing.update(instance);
        }
        // Always true, where the game returns false when an existing effect is left unchanged.
        return true;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect.value());
    }

    @Override
    public void tick() {
        // Unlike the game's tick, this one only advances effects, dropping each whose tick returns
        // false.
        effects.values().removeIf(instance -> !instance.tick(this));
    }

    /** Takes off the old stack's modifiers for the slot and puts on the new one's. */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        // Modifiers change at once here, whereas the game applies them at its next tick's
        // equipment check.
        ItemStack old = equipment.put(slot, stack);
        if (old != null) {
            old.getAttributeModifiers().forEach(slot, (attribute, modifier) -> {
                AttributeInstance instance = getAttribute(attribute);
                if (instance != null) instance.removeModifier(modifier.id());
            });
        }
        stack.getAttributeModifiers().forEach(slot, (attribute, modifier) -> {
            AttributeInstance instance = getAttribute(attribute);
            if (instance != null) instance.addOrUpdateTransientModifier(modifier);
        });
    }
}
