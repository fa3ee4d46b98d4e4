// Stand-in for Minecraft's CountPlacement: repeats the rest of the placement chain a provided number of times.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.util.valueproviders.IntProvider;

public record CountPlacement(IntProvider count) implements PlacementModifier {
    public static CountPlacement of(IntProvider count) {
        return new CountPlacement(count);
    }
}
