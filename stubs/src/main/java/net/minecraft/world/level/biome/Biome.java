// Stand-in for Minecraft's Biome: the stand-in host keeps a biome's features in its ModifiableBiomeInfo builder.
package net.minecraft.world.level.biome;

public class Biome {}
