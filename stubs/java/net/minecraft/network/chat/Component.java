// Stand-in for Minecraft 1.21.1's Component (not the real interface): text, plain or by translation key.
package net.minecraft.network.chat;

public interface Component {
    /** The text as shown: a translation key is looked up in the loaded language. */
    String getString();

    Style getStyle();

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, true, args);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }
}
