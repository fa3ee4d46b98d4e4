/*
 * Declares the mod's COMMON config: category toggles and density multipliers, biome and
 * placed-feature white/blacklists using ID patterns with '*' wildcards, and keyword lists that
 * sort features into tree, cactus or other vegetation. Each value is appended to one shared
 * builder as the static fields initialise in textual order, and SPEC is built from it last.
 * VegetationRules reads the values through get() while the biome modifier runs, and
 * DenseVegetation registers SPEC and logs the toggles and multipliers at common setup.
 */
package com.jalrolin.dense_vegetation;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configuration for Dense Vegetation.
 *
 * <p>The mod works by adding an extra {@code count} placement modifier to placed features in the
 * {@code vegetal_decoration} generation step. This increases how often those features
 * attempt to generate.
 *
 * <p>Trees and cacti are configured separately from the rest of the vegetation and are off by default.
 */
public class Config {
    /**
     * Shared by every field below; each define call adds one entry, so entries appear in the spec
     * in declaration order.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // ---------------------------------------------------------------------
    // Master toggles + multipliers
    // ---------------------------------------------------------------------

    public static final ModConfigSpec.BooleanValue ENABLE_GRASS_AND_PLANTS = BUILDER
        .comment(
            "Whether small vegetation (grass, tall grass, flowers, ferns, mushrooms,",
            "bushes, seagrass, kelp, sugar cane, bamboo, vines, etc.) should be made denser.",
            "This is the 'default' category: anything placed during world generation's",
            "vegetal_decoration step that isn't matched as a tree or a cactus falls here."
        )
        .define("enableGrassAndPlants", true);

    /**
     * At exactly 1.0 nothing is densified even when enabled, since the biome modifier skips
     * multipliers of 1.0 or less. A fractional value such as 2.5 becomes an extra count of 2 or 3,
     * weighted 50 to 50.
     */
    public static final ModConfigSpec.DoubleValue GRASS_AND_PLANTS_MULTIPLIER = BUILDER
        .comment(
            "How much denser grass/plants should be compared to vanilla.",
            "1.0 = vanilla density, 3.0 = roughly 3x as many patches, etc.",
            "Non-whole numbers are supported (e.g. 2.5) and are averaged over many chunks."
        )
        .defineInRange("grassAndPlantsMultiplier", 3.0d, 1.0d, 25.0d);

    /**
     * A feature-whitelist match overrides this toggle, but the matched feature still uses
     * treesMultiplier if its path is classified as a tree.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_TREES = BUILDER
        .comment(
            "Whether trees (and tree-like features such as huge mushrooms/fungi) should",
            "be made denser. Off by default since denser forests can noticeably impact",
            "world-gen performance and can look overgrown/unnatural at high multipliers."
        )
        .define("enableTrees", false);

    /**
     * Bounded to 1.0..10.0, well below the 64 clamp applied when the count provider is built.
     */
    public static final ModConfigSpec.DoubleValue TREES_MULTIPLIER = BUILDER
        .comment("How much denser trees should be compared to vanilla, if enabled above.")
        .defineInRange("treesMultiplier", 2.0d, 1.0d, 10.0d);

    /**
     * Like enableTrees, bypassed for features matching a non-empty featureWhitelist.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_CACTI = BUILDER
        .comment("Whether cacti should be made denser. Off by default.")
        .define("enableCacti", false);

    public static final ModConfigSpec.DoubleValue CACTI_MULTIPLIER = BUILDER
        .comment("How much denser cacti should be compared to vanilla, if enabled above.")
        .defineInRange("cactiMultiplier", 2.0d, 1.0d, 10.0d);

    // ---------------------------------------------------------------------
    // Whitelist / blacklist (biomes + individual placed features)
    // ---------------------------------------------------------------------

    public static final ModConfigSpec.ConfigValue<List<? extends String>> BIOME_WHITELIST = BUILDER
        .comment(
            "If this list is NOT empty, densification ONLY happens in these biomes",
            "(and any biome not listed here is left at vanilla density).",
            "Entries are biome IDs, e.g. 'minecraft:plains', 'byg:origin_valley'.",
            "A trailing '*' wildcard is supported, e.g. 'minecraft:forest*' or 'byg:*'.",
            "Leave empty to allow every biome (subject to the blacklist below)."
        )
        .defineListAllowEmpty("biomeWhitelist", List.of(), () -> "minecraft:plains", Config::validatePatternString);

    /**
     * Checked before the whitelist, so a biome matching both lists is denied. Patterns are
     * compared case-insensitively against the full namespace:path ID, so 'minecraft:*ocean*'
     * matches 'minecraft:deep_ocean' but a bare 'ocean' matches nothing.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BIOME_BLACKLIST = BUILDER
        .comment(
            "Biomes that should NEVER be densified, regardless of the whitelist above.",
            "Same ID/wildcard format as biomeWhitelist.",
            "Example default below leaves deserts and vanilla oceans untouched."
        )
        .defineListAllowEmpty(
            "biomeBlacklist",
            List.of("minecraft:desert", "minecraft:*ocean*"),
            () -> "minecraft:desert",
            Config::validatePatternString
        );

    /**
     * Serves two roles: when non-empty, a feature not matching it is skipped outright, and a
     * feature matching it skips its category toggle check. An empty list turns off both.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> FEATURE_WHITELIST = BUILDER
        .comment(
            "If this list is NOT empty, ONLY placed-feature IDs matching one of these",
            "patterns will be densified - the enable/disable toggles above are ignored",
            "for matching entries (though they still decide which multiplier is used).",
            "Use this for precise control, e.g. to densify only one specific mod's flowers.",
            "Same ID/wildcard format as biomeWhitelist, but for placed_feature IDs,",
            "e.g. 'minecraft:patch_grass_plain', 'quark:*', 'byg:*flower*'.",
            "Leave empty to fall back to the category toggles/keywords above."
        )
        .defineListAllowEmpty("featureWhitelist", List.of(), () -> "minecraft:patch_grass_plain", Config::validatePatternString);

    /**
     * Checked before featureWhitelist, so a feature on both lists is never densified.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> FEATURE_BLACKLIST = BUILDER
        .comment(
            "Placed-feature IDs that should NEVER be densified, regardless of anything else.",
            "Same ID/wildcard format as biomeWhitelist, but for placed_feature IDs."
        )
        .defineListAllowEmpty("featureBlacklist", List.of(), () -> "minecraft:some_feature", Config::validatePatternString);

    // ---------------------------------------------------------------------
    // Category classification (which vegetation bucket a feature falls into)
    // ---------------------------------------------------------------------

    public static final ModConfigSpec.ConfigValue<List<? extends String>> TREE_KEYWORDS = BUILDER
        .comment(
            "A placed-feature ID whose path contains any of these keywords is treated",
            "as a 'tree' for the purposes of enableTrees/treesMultiplier.",
            "Matching is case-insensitive and works on the path only (after the ':')."
        )
        .defineListAllowEmpty("treeKeywords", List.of("tree", "trunk", "fungus", "mushroom_stem", "mushroom_tall"), () -> "tree", o -> o instanceof String);

    /**
     * Tree keywords are tested before these, so a path containing both 'tree' and 'cactus' is
     * classified as a tree. As with the tree list, blank entries pass validation but are skipped
     * during classification.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> CACTUS_KEYWORDS = BUILDER
        .comment(
            "A placed-feature ID whose path contains any of these keywords is treated",
            "as a 'cactus' for the purposes of enableCacti/cactiMultiplier."
        )
        .defineListAllowEmpty("cactusKeywords", List.of("cactus"), () -> "cactus", o -> o instanceof String);

    /**
     * Built only after every define above; registered as the COMMON config in the DenseVegetation
     * constructor.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Validator for the four pattern lists: rejects non-strings and blank strings. Blank patterns
     * could never match anyway, as matches returns false for them.
     */
    private static boolean validatePatternString(Object obj) {
        return obj instanceof String s && !s.isBlank();
    }
}
