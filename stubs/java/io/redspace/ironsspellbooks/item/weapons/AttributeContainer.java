// Stand-in for the spell mod's AttributeContainer (not the real record): one attribute bonus of an item.
package io.redspace.ironsspellbooks.item.weapons;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record AttributeContainer(Holder<Attribute> attribute, double value, AttributeModifier.Operation operation) {
}
