// Stand-in for NeoForge's ItemAttributeModifierEvent (not the real class): fired on the game bus when a
// stack's attribute modifiers are built; listeners may add to them.
package net.neoforged.neoforge.event;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private ItemAttributeModifiers modifiers;

    public ItemAttributeModifierEvent(ItemStack stack, ItemAttributeModifiers defaultModifiers) {
        this.stack = stack;
        this.modifiers = defaultModifiers;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    /** False, and nothing added, when the attribute already has a modifier with that id. */
    public boolean addModifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        if (modifiers.modifiers().stream().anyMatch(entry -> entry.matches(attribute, modifier))) return false;
        modifiers = modifiers.withModifierAdded(attribute, modifier, slot);
        return true;
    }

    public ItemAttributeModifiers build() {
        return modifiers;
    }
}
