// Stand-in for Minecraft 1.21.1's ParticleOptions (not the real interface): what a level sends as particles.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
