// Stand-in for Minecraft 1.21.1's ItemStack (not the real class): an item, a count, and the components
// set on this stack over the item's defaults. getAttributeModifiers fires ItemAttributeModifierEvent on
// the game bus, as NeoForge does.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    /**
     * The count is fixed here; the real stack changes it through setCount, grow and shrink.
     */
    private final int count;
    private final Map<DataComponentType<?>, Object> patch = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * This gives null for the empty stack; the real getItem gives air for any empty stack.
     */
    public Item getItem() { return item; }

    public boolean isEmpty() { return item == null || count <= 0; }

    public boolean is(Item other) { return item != null && item == other; }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.patch.putAll(patch);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (patch.containsKey(type)) return (T) patch.get(type);
        return isEmpty() ? null : item.components().get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value == null ? defaultValue : value;
    }

    public <T> void set(DataComponentType<? super T> type, T value) {
        patch.put(type, value);
    }

    public ItemAttributeModifiers getAttributeModifiers() {
        ItemAttributeModifiers defaults = getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        return NeoForge.EVENT_BUS.post(new ItemAttributeModifierEvent(this, defaults)).build();
    }
}
