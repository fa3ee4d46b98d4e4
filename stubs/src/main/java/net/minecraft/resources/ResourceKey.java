// Stand-in for Minecraft's ResourceKey: the id of an entry of a registry, or of a registry itself.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {}
