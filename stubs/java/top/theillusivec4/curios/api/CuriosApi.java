// Stand-in for the Curios API's CuriosApi (not the real class): items registered as curios, the look-up
// Curios makes of a stack's curio behaviour, slot validity, and each entity's curio slots. As in Curios,
// a stack is valid for a slot only if its item is in the item tag curios:<slot id> loaded from the mods'
// data; a slot takes the stack only if it is valid and the curio's canEquip agrees too.
package top.theillusivec4.curios.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<Item, ICurioItem> CURIOS = new HashMap<>();
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();
    private static final ICurioItem DEFAULT_CURIO = new ICurioItem() { };

    public static void registerCurio(Item item, ICurioItem curio) {
        CURIOS.put(item, curio);
    }

    /** The curio registered for the stack's item, else the item itself if it is one, else one with the defaults. */
    private static ICurioItem curioOf(ItemStack stack) {
        ICurioItem registered = CURIOS.get(stack.getItem());
        if (registered != null) return registered;
        return stack.getItem() instanceof ICurioItem item ? item : DEFAULT_CURIO;
    }

    /** Whether the slot's item tag, curios:<slot id>, holds the stack's item. */
    public static boolean isStackValid(SlotContext slotContext, ItemStack stack) {
        return BuiltInRegistries.ITEM.tag(ResourceLocation.fromNamespaceAndPath("curios", slotContext.identifier()))
                .contains(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        return Optional.of(INVENTORIES.computeIfAbsent(entity, CuriosApi::inventory));
    }

    private static ICuriosItemHandler inventory(LivingEntity entity) {
        Map<String, ItemStack> equipped = new HashMap<>();
        return new ICuriosItemHandler() {
            @Override
            public void setEquippedCurio(String identifier, int index, ItemStack stack) {
                SlotContext context = new SlotContext(identifier, entity, index, false, true);
                ICurioItem curio = curioOf(stack);
                if (!isStackValid(context, stack) || !curio.canEquip(context, stack)) return;
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath("curios", identifier + "_" + index);
                ItemStack old = equipped.put(identifier + "/" + index, stack);
                if (old != null) curioOf(old).getAttributeModifiers(context, id, old).forEach((attribute, modifier) -> {
                    AttributeInstance instance = entity.getAttribute(attribute);
                    if (instance != null) instance.removeModifier(modifier.id());
                });
                curio.getAttributeModifiers(context, id, stack).forEach((attribute, modifier) -> {
                    AttributeInstance instance = entity.getAttribute(attribute);
                    if (instance != null) instance.addOrUpdateTransientModifier(modifier);
                });
            }

            @Override
            public boolean isEquipped(Item item) {
                return equipped.values().stream().anyMatch(stack -> stack.is(item));
            }
        };
    }
}
