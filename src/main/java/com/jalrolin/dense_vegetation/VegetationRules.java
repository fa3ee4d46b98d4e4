package com.jalrolin.dense_vegetation;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;

/**
 * Decides which placed features should get the extra density, based on the config's
 * category toggles, keyword classification, and white/blacklists.
 */
final class VegetationRules {
    private VegetationRules() {}

    enum Category {
        TREE,
        CACTUS,
        VEGETATION,
    }

    /**
     * Whether a biome is allowed to be densified at all, per the biome whitelist/blacklist.
     * The blacklist is checked first and always denies a biome. If the whitelist is non-empty,
     * the biome must then match an entry in it.
     */
    static boolean isBiomeAllowed(ResourceLocation biomeId) {
        // The blacklist is checked first so it overrides any whitelist match.
        List<? extends String> blacklist = Config.BIOME_BLACKLIST.get();
        if (matchesAny(biomeId, blacklist)) {
            return false;
        }
        List<? extends String> whitelist = Config.BIOME_WHITELIST.get();
        if (whitelist.isEmpty()) {
            return true;
        }
        return matchesAny(biomeId, whitelist);
    }

    /**
     * Whether a specific placed feature is allowed to be densified at all, per the feature
     * whitelist/blacklist. Independent of (and checked in addition to) the biome check.
     */
    static boolean isFeatureAllowed(ResourceLocation featureId) {
        List<? extends String> blacklist = Config.FEATURE_BLACKLIST.get();
        if (matchesAny(featureId, blacklist)) {
            return false;
        }
        List<? extends String> whitelist = Config.FEATURE_WHITELIST.get();
        if (whitelist.isEmpty()) {
            return true;
        }
        return matchesAny(featureId, whitelist);
    }

    /**
     * If the feature whitelist is non-empty, features that match it are considered explicitly
     * selected and have their category's enable/disable toggle ignored (still respecting the
     * blacklist and biome rules, which are checked on top of this separately).
     */
    static boolean isForcedByFeatureWhitelist(ResourceLocation featureId) {
        // Returns false for an empty whitelist, so the category toggles stay in charge.
        List<? extends String> whitelist = Config.FEATURE_WHITELIST.get();
        if (whitelist.isEmpty()) {
            return false;
        }
        return matchesAny(featureId, whitelist);
    }

    /**
     * Only the path is checked, lowercased, by substring, so "trees_plains" contains "tree". The
     * first matching keyword decides the category, and features matching neither list fall back to
     * VEGETATION.
     */
    static Category classify(ResourceLocation featureId) {
        String path = featureId.getPath().toLowerCase(Locale.ROOT);
        for (String keyword : Config.TREE_KEYWORDS.get()) {
            if (!keyword.isBlank() && path.contains(keyword.toLowerCase(Locale.ROOT))) {
                return Category.TREE;
            }
        }
        for (String keyword : Config.CACTUS_KEYWORDS.get()) {
            if (!keyword.isBlank() && path.contains(keyword.toLowerCase(Locale.ROOT))) {
                return Category.CACTUS;
            }
        }
        return Category.VEGETATION;
    }

    static boolean isCategoryEnabled(Category category) {
        return switch (category) {
            case TREE -> Config.ENABLE_TREES.get();
            case CACTUS -> Config.ENABLE_CACTI.get();
            case VEGETATION -> Config.ENABLE_GRASS_AND_PLANTS.get();
        };
    }

    static double multiplierFor(Category category) {
        return switch (category) {
            case TREE -> Config.TREES_MULTIPLIER.get();
            case CACTUS -> Config.CACTI_MULTIPLIER.get();
            case VEGETATION -> Config.GRASS_AND_PLANTS_MULTIPLIER.get();
        };
    }

    private static boolean matchesAny(ResourceLocation id, List<? extends String> patterns) {
        // An empty list matches nothing, so an empty blacklist blocks nothing.
        if (patterns.isEmpty()) {
            return false;
        }
        // Patterns are compared against "namespace:path", so a pattern without a namespace never
        // matches.
        String full = id.toString();
        for (String pattern : patterns) {
            if (matches(full, pattern)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(String value, String pattern) {
        if (pattern == null || pattern.isBlank()) {
            return false;
        }
        if (!pattern.contains("*")) {
            // Without a wildcard, the pattern must equal the whole id, ignoring case.
            return value.equalsIgnoreCase(pattern);
        }
        // Each "*" closes the quoted literal, inserts ".*", and reopens the quote. For example,
        // "byg:*flower*" becomes "\Qbyg:\E.*\Qflower\E.*". matches() requires the whole id to fit
        // the pattern.
        String regex = Pattern.quote(pattern).replace("*", "\\E.*\\Q");
        regex = regex.replace("\\Q\\E", ""); // clean up empty quoted segments (from leading/trailing *)
        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(value).matches();
    }
}
