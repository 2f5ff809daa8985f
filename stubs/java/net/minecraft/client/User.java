// Stand-in for Minecraft 1.21.1's client User (not the real class): the player's name.
package net.minecraft.client;

public record User(String name) {
    public String getName() {
        return name;
    }
}
