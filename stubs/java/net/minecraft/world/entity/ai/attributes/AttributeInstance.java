// Stand-in for Minecraft 1.21.1's AttributeInstance (not the real class): one entity's value of an
// attribute. Value = (base + added values) * (1 + sum of base multipliers),
// clamped by the attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    /**
     * Fixed at the attribute's default here; the real class changes the base with setBaseValue.
     */
    private final double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    public AttributeModifier getModifier(ResourceLocation id) { return modifiers.get(id); }

    public void addOrUpdateTransientModifier(AttributeModifier modifier) {
        modifiers.put(modifier.id(), modifier);
    }

    public void removeModifier(ResourceLocation id) {
        modifiers.remove(id);
    }

    /**
     * There is no ADD_MULTIPLIED_TOTAL step here, which the real class applies last.
     */
    public double getValue() {
        double base = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.ADD_VALUE) base += modifier.amount();
        }
        double value = base;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) value += base * modifier.amount();
        }
        return attribute.sanitizeValue(value);
    }
}
