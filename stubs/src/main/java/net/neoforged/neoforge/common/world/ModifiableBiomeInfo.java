// Stand-in for NeoForge's ModifiableBiomeInfo: the builder that biome modifiers change.
package net.neoforged.neoforge.common.world;

/**
 * Builder holds only generation settings; NeoForge's also holds spawns, effects.
 */
public final class ModifiableBiomeInfo {
    private ModifiableBiomeInfo() {}

    public static final class BiomeInfo {
        private BiomeInfo() {}

        public static class Builder {
            private final BiomeGenerationSettingsBuilder generationSettings = new BiomeGenerationSettingsBuilder();

            public BiomeGenerationSettingsBuilder getGenerationSettings() {
                return generationSettings;
            }
        }
    }
}
