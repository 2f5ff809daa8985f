// Stand-in for Minecraft 1.21.1's SoundSource (not the real enum).
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, PLAYERS, HOSTILE, NEUTRAL
}
