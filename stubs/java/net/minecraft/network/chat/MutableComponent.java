// Stand-in for Minecraft 1.21.1's MutableComponent (not the real class).
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(String text, boolean translatable, Object... args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public MutableComponent withStyle(Style style) {
        // Replaces the style outright; the game merges the new one over the old.
        this.style = style;
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public String getString() {
        return translatable ? String.format(Language.getInstance().getOrDefault(text), args) : text;
    }
}
