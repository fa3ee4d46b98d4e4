// Stand-in for Minecraft's PlacedFeature: a feature, named by its id here, and the placement modifiers that place it.
package net.minecraft.world.level.levelgen.placement;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record PlacedFeature(ResourceLocation feature, List<PlacementModifier> placement) {}
