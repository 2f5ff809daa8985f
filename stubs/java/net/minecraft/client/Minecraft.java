// Stand-in for Minecraft 1.21.1's client Minecraft (not the real class): the client and its signed-in user.
// The stand-in loader starts it with the player name given.
package net.minecraft.client;

public class Minecraft {
    private static Minecraft instance;

    private final User user;

    public Minecraft(User user) {
        this.user = user;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }
}
