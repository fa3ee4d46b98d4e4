// Stand-in for Minecraft's WeightedListInt: a number from one of its weighted sources.
package net.minecraft.util.valueproviders;

import net.minecraft.util.random.SimpleWeightedRandomList;

public record WeightedListInt(SimpleWeightedRandomList<IntProvider> distribution) implements IntProvider {}
