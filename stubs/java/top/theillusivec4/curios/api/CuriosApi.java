// Stand-in for the Curios API's CuriosApi (not the real class): items registered as curios, the look-up
// Curios makes of a stack's curio behaviour, slot validity, and each entity's curio slots.
package top.theillusivec4.curios.api;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<Item, ICurioItem> CURIOS = new HashMap<>();
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    public static void registerCurio(Item item, ICurioItem curio) {
        CURIOS.put(item, curio);
    }

    /** The curio registered for the stack's item, else the item itself if it is one. */
    private static Optional<ICurioItem> curioOf(ItemStack stack) {
        ICurioItem registered = CURIOS.get(stack.getItem());
        if (registered != null) return Optional.of(registered);
        return stack.getItem() instanceof ICurioItem item ? Optional.of(item) : Optional.empty();
    }

    /** Whether the slot takes the stack: only a curio, and only where it can be equipped. */
    public static boolean isStackValid(SlotContext slotContext, ItemStack stack) {
        return curioOf(stack).map(curio -> curio.canEquip(slotContext, stack)).orElse(false);
    }

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        return Optional.of(INVENTORIES.computeIfAbsent(entity, CuriosApi::inventory));
    }

    private static ICuriosItemHandler inventory(LivingEntity entity) {
        Map<String, ItemStack> equipped = new HashMap<>();
        return (identifier, index, stack) -> {
            SlotContext context = new SlotContext(identifier, entity, index, false, true);
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("curios", identifier + "_" + index);
            ItemStack old = equipped.put(identifier + "/" + index, stack);
            if (old != null) modifiers(context, id, old).forEach((attribute, modifier) -> {
                AttributeInstance instance = entity.getAttribute(attribute);
                if (instance != null) instance.removeModifier(modifier.id());
            });
            modifiers(context, id, stack).forEach((attribute, modifier) -> {
                AttributeInstance instance = entity.getAttribute(attribute);
                if (instance != null) instance.addOrUpdateTransientModifier(modifier);
            });
        };
    }

    private static Multimap<Holder<Attribute>, AttributeModifier> modifiers(SlotContext context, ResourceLocation id,
                                                                            ItemStack stack) {
        return curioOf(stack).map(curio -> curio.getAttributeModifiers(context, id, stack)).orElse(ImmutableMultimap.of());
    }
}
