// Stand-in for Minecraft 1.21.1's DataComponentType (not the real class): the key of one item component.
package net.minecraft.core.component;

public class DataComponentType<T> {
}
