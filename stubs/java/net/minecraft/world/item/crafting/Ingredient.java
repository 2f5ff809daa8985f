// Stand-in for Minecraft 1.21.1's Ingredient (not the real class): some items, or an item tag, read from
// JSON {"item": id} or {"tag": id}; over the network it goes as the ids of its items.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
    /**
     * Only one JSON object with an item or a tag is read here; the real codec also takes a list of
     * them.
     */
    public static final Codec<Ingredient> CODEC = Codec.of(Ingredient::fromJson, Ingredient::toJson);

    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = new StreamCodec<>() {
        @Override
        public Ingredient decode(RegistryFriendlyByteBuf buffer) {
            Item[] items = new Item[buffer.readVarInt()];
            for (int i = 0; i < items.length; i++) items[i] = BuiltInRegistries.ITEM.get(ResourceLocation.parse(buffer.readUtf()));
            return of(items);
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, Ingredient ingredient) {
            ItemStack[] stacks = ingredient.getItems();
            buffer.writeVarInt(stacks.length);
            for (ItemStack stack : stacks) buffer.writeUtf(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        }
    };

    private final List<Item> items;
    private final TagKey<Item> tag;

    private Ingredient(List<Item> items, TagKey<Item> tag) {
        this.items = items;
        this.tag = tag;
    }

    public static Ingredient of(Item... items) {
        return new Ingredient(List.of(items), null);
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(List.of(), tag);
    }

    public ItemStack[] getItems() {
        List<Item> resolved = new ArrayList<>(items);
        if (tag != null) BuiltInRegistries.ITEM.tag(tag.location()).forEach(id -> resolved.add(BuiltInRegistries.ITEM.get(id)));
        return resolved.stream().map(ItemStack::new).toArray(ItemStack[]::new);
    }

    @Override
    public boolean test(ItemStack stack) {
        // An empty stack never matches here; in the real class an ingredient with no items matches
        // an empty stack.
        if (stack == null || stack.isEmpty()) return false;
        for (ItemStack candidate : getItems()) {
            if (stack.is(candidate.getItem())) return true;
        }
        return false;
    }

    private static Ingredient fromJson(JsonElement json) {
        JsonObject object = json.getAsJsonObject();
        if (object.has("tag")) return of(TagKey.create(Registries.ITEM, ResourceLocation.parse(object.get("tag").getAsString())));
        ResourceLocation id = ResourceLocation.parse(object.get("item").getAsString());
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null) throw new IllegalArgumentException("Unknown item: " + id);
        return of(item);
    }

    private static JsonElement toJson(Ingredient ingredient) {
        JsonObject object = new JsonObject();
        if (ingredient.tag != null) {
            object.addProperty("tag", ingredient.tag.location().toString());
        } else {
            // Only the first item is written; the real codec writes several items as a list.
            object.addProperty("item", BuiltInRegistries.ITEM.getKey(ingredient.items.get(0)).toString());
        }
        return object;
    }
}
