/*
 * Starts the mod through ExampleHost in a fresh JUnit folder, writing the common config TOML there
 * first when a test needs other settings. The tests then check the registrations, how the config
 * file is written and repaired, how VegetationRules matches ids, and what the biome modifier
 * leaves in vegetal_decoration. Config entries are static and hold values only once a host has
 * loaded the file, so each test builds a host before calling the mod.
 */
package com.jalrolin.dense_vegetation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.random.SimpleWeightedRandomList;
import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.util.valueproviders.WeightedListInt;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.neoforged.fml.ExampleHost;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.world.BiomeModifier.Phase;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DenseVegetationTest {
    /**
     * JUnit gives each test its own empty folder, so no config file carries over and a test that
     * writes none gets the defaults.
     */
    @TempDir
    Path dir;

    /** Starts the mod as the host does, with this config file text. */
    private ExampleHost start(String toml) throws IOException {
        // Files.writeString needs the folder to exist, and the file must be in place before the
        // host loads it; entries the text leaves out are reset to their defaults.
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/densevegetation-common.toml"), toml);
        return new ExampleHost(dir, false);
    }

    private static ResourceLocation id(String id) {
        return ResourceLocation.parse(id);
    }

    private static PlacedFeature placed(String feature, PlacementModifier... placement) {
        return new PlacedFeature(id(feature), List.of(placement));
    }

    private static PlacementModifier count(int count) {
        return CountPlacement.of(ConstantInt.of(count));
    }

    /**
     * Matches the entry that ExampleHost.generate makes, a key plus one count, so an untouched
     * feature compares equal by record value.
     */
    private static Holder<PlacedFeature> registered(String feature, int count) {
        return new Holder.Reference<>(new ResourceKey<>(id(feature)), placed(feature, count(count)));
    }

    @Test
    void loadRegistersTheModifierTypeAndTheCommonConfigAndLogsTheValues() throws IOException {
        // Stderr goes to a buffer only while the host starts, so its log line can be searched; the
        // finally restores it even if construction throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        ExampleHost host;
        try {
            host = new ExampleHost(dir, false);
        } finally {
            System.setErr(err);
        }
        assertSame(DenseVegetationBiomeModifier.CODEC, NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.get(id("densevegetation:dense_vegetation")));
        assertEquals(List.of(new ModConfig(ModConfig.Type.COMMON, Config.SPEC, "densevegetation-common.toml")), host.container.getConfigs());
        // An empty folder means all defaults: grass on at x3.0, and trees and cacti off at x2.0.
        assertTrue(log.toString().contains("Dense Vegetation loaded. Grass/plants: true (x3.0) | Trees: false (x2.0) | Cacti: false (x2.0)"), log.toString());
    }

    @Test
    void configFileIsWrittenThenReadAndInvalidValuesFallBackToDefaults() throws IOException {
        Path file = dir.resolve("config/densevegetation-common.toml");
        new ExampleHost(dir, false);
        String written = Files.readString(file);
        assertTrue(written.contains("# How much denser trees should be compared to vanilla, if enabled above.\ntreesMultiplier = 2.0\n"), written);

        Files.writeString(file, written.replace("treesMultiplier = 2.0", "treesMultiplier = 2.5"));
        new ExampleHost(dir, false);
        assertEquals(2.5, Config.TREES_MULTIPLIER.get());

        // 40 is out of range, and a blank string replaces the first blacklist element.
        Files.writeString(file, written.replace("treesMultiplier = 2.0", "treesMultiplier = 40").replace("[\"minecraft:desert\",", "[\" \","));
        new ExampleHost(dir, false);
        assertEquals(2.0, Config.TREES_MULTIPLIER.get());
        // One invalid element fails the whole list, so the blacklist returns to both default
        // patterns. The out-of-range multiplier returns to 2.0, which is also saved back to the
        // file.
        assertEquals(List.of("minecraft:desert", "minecraft:*ocean*"), Config.BIOME_BLACKLIST.get());
        assertTrue(Files.readString(file).contains("\ntreesMultiplier = 2.0\n"));
    }

    @Test
    void modDataFileDecodesToTheModifierThroughTheRegistry() throws Exception {
        assertEquals(List.of(DenseVegetationBiomeModifier.INSTANCE), new ExampleHost(dir, false).biomeModifiers());
    }

    @Test
    void defaultsDensifyGrassOutsideDesertsAndOceansOnly() throws Exception {
        var world = ExampleHost.generate("""
            {"minecraft:plains": {"minecraft:patch_grass_plain": 5, "minecraft:trees_plains": 10},
             "minecraft:desert": {"minecraft:patch_dead_bush": 2}, "minecraft:warm_ocean": {"minecraft:seagrass_warm": 80}}
            """, new ExampleHost(dir, false).biomeModifiers());
        // count(3) goes ahead of the original count(5); a count repeats the rest of the chain, so
        // 3 × 5 = 15 placements, the default x3.0. Trees are off by default and stay the registry
        // entry.
        assertEquals(List.of(Holder.direct(placed("minecraft:patch_grass_plain", count(3), count(5))), registered("minecraft:trees_plains", 10)),
            world.get("minecraft:plains"));
        // The default blacklist patterns minecraft:desert and minecraft:*ocean* leave both biomes
        // untouched.
        assertEquals(List.of(registered("minecraft:patch_dead_bush", 2)), world.get("minecraft:desert"));
        assertEquals(List.of(registered("minecraft:seagrass_warm", 80)), world.get("minecraft:warm_ocean"));
    }

    @Test
    void configButtonCreatesTheConfigurationScreenOfTheRegisteredConfig() throws IOException {
        // Only a client host constructs DenseVegetationClient; the config screen factory is looked
        // up on it.
        ExampleHost host = new ExampleHost(dir, true);
        Screen screen = host.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(host.container, new Screen());
        assertInstanceOf(ConfigurationScreen.class, screen);
        assertTrue(screen.toString().contains("\n  treesMultiplier = 2.0"), screen.toString());
    }

    @Test
    void patternsMatchWholeIdsIgnoringCaseWithWildcardsAnywhere() throws IOException {
        start("biomeWhitelist = [\"MINECRAFT:Plains\", \"*:birch_forest\", \"minecraft:*_taiga\", \"byg:*\", \"jungle\"]\nbiomeBlacklist = []");
        for (String biome : List.of("minecraft:plains", "terralith:birch_forest", "minecraft:snowy_taiga", "byg:origin_valley")) {
            // Case is ignored, and * matches any text in the namespace or inside the path.
            assertTrue(VegetationRules.isBiomeAllowed(id(biome)), biome);
        }
        for (String biome : List.of("minecraft:plains_x", "minecraft:taiga", "minecraft:jungle")) {
            // Patterns match whole ids: plains_x has extra text, taiga lacks the _ of *_taiga, and
            // the bare jungle does not match minecraft:jungle.
            assertFalse(VegetationRules.isBiomeAllowed(id(biome)), biome);
        }
    }

    @Test
    void blacklistsBeatWhitelistsAndWhitelistsRestrict() throws IOException {
        start("""
            biomeWhitelist = ["minecraft:*"]
            biomeBlacklist = ["minecraft:desert"]
            featureWhitelist = ["minecraft:patch_*"]
            featureBlacklist = ["minecraft:patch_cactus"]
            """);
        assertTrue(VegetationRules.isBiomeAllowed(id("minecraft:plains")));
        // Desert is both whitelisted and blacklisted, and the blacklist wins; a non-empty
        // whitelist rejects everything it does not match.
        assertFalse(VegetationRules.isBiomeAllowed(id("minecraft:desert")));
        assertFalse(VegetationRules.isBiomeAllowed(id("byg:origin_valley")));
        assertTrue(VegetationRules.isFeatureAllowed(id("minecraft:patch_grass")));
        assertFalse(VegetationRules.isFeatureAllowed(id("minecraft:patch_cactus")));
        assertFalse(VegetationRules.isFeatureAllowed(id("minecraft:trees_plains")));
    }

    @Test
    void featureWhitelistForcesDisabledCategoriesKeepingTheirFractionalOrUnitMultiplier() throws Exception {
        ExampleHost host = start("""
            featureWhitelist = ["minecraft:trees_*", "minecraft:patch_cactus"]
            treesMultiplier = 2.1
            cactiMultiplier = 1.0
            """);
        var world = ExampleHost.generate("""
            {"minecraft:plains": {"minecraft:trees_plains": 10, "minecraft:patch_cactus": 1, "minecraft:patch_grass_plain": 5}}
            """, host.biomeModifiers());
        // A fractional multiplier becomes a weighted count even though trees are off by default:
        // 2.1 gives 2 at weight 90 and 3 at weight 10, averaging 2 × 0.9 + 3 × 0.1 = 2.1.
        PlacedFeature trees = placed("minecraft:trees_plains", CountPlacement.of(new WeightedListInt(
            SimpleWeightedRandomList.<IntProvider>builder().add(ConstantInt.of(2), 90).add(ConstantInt.of(3), 10).build())), count(10));
        // The cactus patch keeps its entry since x1.0 changes nothing, and grass does too because
        // the feature whitelist does not name it.
        assertEquals(List.of(Holder.direct(trees), registered("minecraft:patch_cactus", 1), registered("minecraft:patch_grass_plain", 5)),
            world.get("minecraft:plains"));
    }

    @Test
    void treeKeywordsWinOverCactusOnesBlankOnesAreIgnoredAndTheRestIsVegetation() throws IOException {
        // With the blank keyword ignored, only Tree can put tree_cactus in TREE, so keywords match
        // regardless of case, and tree keywords are checked before cactus ones.
        start("treeKeywords = [\"\", \"Tree\"]\ncactusKeywords = [\"cactus\"]");
        assertEquals(VegetationRules.Category.TREE, VegetationRules.classify(id("minecraft:tree_cactus")));
        assertEquals(VegetationRules.Category.CACTUS, VegetationRules.classify(id("minecraft:patch_cactus")));
        assertEquals(VegetationRules.Category.VEGETATION, VegetationRules.classify(id("minecraft:patch_grass")));
    }

    @Test
    void onlyTheModifyPhaseOfAKeyedBiomeActsAndNewDirectEntriesAreNotWrappedAgain() throws IOException {
        new ExampleHost(dir, false);
        ModifiableBiomeInfo.BiomeInfo.Builder builder = new ModifiableBiomeInfo.BiomeInfo.Builder();
        List<Holder<PlacedFeature>> features = builder.getGenerationSettings().getFeatures(GenerationStep.Decoration.VEGETAL_DECORATION);
        features.add(registered("minecraft:patch_grass_plain", 5));
        Holder<Biome> plains = new Holder.Reference<>(new ResourceKey<>(id("minecraft:plains")), new Biome());
        for (Phase phase : Phase.values()) {
            // MODIFY gets an unkeyed direct biome and the keyed plains gets only the other phases,
            // so nothing changes.
            DenseVegetationBiomeModifier.INSTANCE.modify(phase == Phase.MODIFY ? Holder.direct(new Biome()) : plains, phase, builder);
        }
        assertEquals(List.of(registered("minecraft:patch_grass_plain", 5)), features);

        // The second run finds only an unkeyed direct entry and leaves it, so the chain stays 3 ×
        // 5, not 3 × 3 × 5.
        DenseVegetationBiomeModifier.INSTANCE.modify(plains, Phase.MODIFY, builder);
        DenseVegetationBiomeModifier.INSTANCE.modify(plains, Phase.MODIFY, builder);
        assertEquals(List.of(Holder.direct(placed("minecraft:patch_grass_plain", count(3), count(5)))), features);
    }
}
