// Stand-in for Minecraft 1.21.1's SimpleParticleType (not the real class): a particle type without options,
// so the type is its own options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
}
