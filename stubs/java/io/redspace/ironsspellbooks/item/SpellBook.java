// Stand-in for the spell mod's SpellBook (not the real class): a book of spell slots, worn in the Curios
// slot "spellbook", where its attribute bonuses apply.
package io.redspace.ironsspellbooks.item;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class SpellBook extends Item implements ICurioItem {
    private final int maxSpellSlots;
    private List<AttributeContainer> attributes = List.of();

    public SpellBook(int maxSpellSlots, Item.Properties properties) {
        super(properties);
        this.maxSpellSlots = maxSpellSlots;
    }

    public int getMaxSpellSlots() {
        return maxSpellSlots;
    }

    public SpellBook withSpellbookAttributes(AttributeContainer... attributes) {
        this.attributes = List.of(attributes);
        return this;
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(SlotContext slotContext,
                                                                                ResourceLocation id, ItemStack stack) {
        Multimap<Holder<Attribute>, AttributeModifier> modifiers = LinkedHashMultimap.create();
        if (!slotContext.identifier().equals("spellbook")) return modifiers;
        for (int i = 0; i < attributes.size(); i++) {
            AttributeContainer bonus = attributes.get(i);
            modifiers.put(bonus.attribute(), new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath(id.getNamespace(), id.getPath() + "_" + i), bonus.value(), bonus.operation()));
        }
        return modifiers;
    }
}
