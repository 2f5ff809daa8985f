// Stand-in for Minecraft 1.21.1's DamageType (not the real class): what data/<ns>/damage_type/<id>.json holds.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, String scaling, float exhaustion) {
}
