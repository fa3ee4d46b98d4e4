// Stand-in for Minecraft's GenerationStep: the feature step that vegetation is placed in.
package net.minecraft.world.level.levelgen;

public final class GenerationStep {
    private GenerationStep() {}

    public enum Decoration {
        VEGETAL_DECORATION,
    }
}
