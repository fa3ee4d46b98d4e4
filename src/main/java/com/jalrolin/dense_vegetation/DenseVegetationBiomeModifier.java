package com.jalrolin.dense_vegetation;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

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
import net.neoforged.neoforge.common.world.BiomeGenerationSettingsBuilder;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

/**
 * The core "make it denser" logic.
 *
 * <p>For each biome that passes the whitelist/blacklist, this walks the biome's
 * {@code vegetal_decoration} feature step and replaces each {@link PlacedFeature} selected by
 * {@link VegetationRules} with a new {@link PlacedFeature} that adds an extra
 * {@link CountPlacement} modifier in front of the original placement modifiers.
 *
 * <p>The count is the multiplier (clamped to 1..64) expressed as a {@link ConstantInt} when it is
 * a whole number, or as a {@link WeightedListInt} of the two neighbouring integers when it
 * isn't, weighted so that the count averages the multiplier (e.g. 2.1x gives 2 nine times in ten
 * and 3 once). Each counted attempt runs the
 * original placement modifiers again, so placements still only succeed where the base feature
 * would normally have been allowed to generate.
 */
public record DenseVegetationBiomeModifier() implements BiomeModifier {
    /**
     * The record has no fields, so one shared instance serves every decode. The unit codec needs
     * no JSON fields beyond the type.
     */
    static final DenseVegetationBiomeModifier INSTANCE = new DenseVegetationBiomeModifier();

    public static final MapCodec<DenseVegetationBiomeModifier> CODEC =
        MapCodec.unit(() -> INSTANCE);

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // Acting in a single phase ensures each feature is wrapped only once per biome.
        if (phase != Phase.MODIFY) {
            return;
        }

        // Biomes without a registry key cannot be matched against id patterns, so they are left
        // unchanged.
        ResourceLocation biomeId = biome.unwrapKey().map(ResourceKey::location).orElse(null);
        if (biomeId == null || !VegetationRules.isBiomeAllowed(biomeId)) {
            return;
        }

        BiomeGenerationSettingsBuilder generationSettings = builder.getGenerationSettings();
        List<Holder<PlacedFeature>> vegetalDecoration = generationSettings.getFeatures(GenerationStep.Decoration.VEGETAL_DECORATION);

        ListIterator<Holder<PlacedFeature>> iterator = vegetalDecoration.listIterator();
        while (iterator.hasNext()) {
            Holder<PlacedFeature> holder = iterator.next();
            // Direct holders have no key, including ones this method inserts, so they are skipped
            // rather than wrapped again.
            ResourceLocation featureId = holder.unwrapKey().map(ResourceKey::location).orElse(null);
            if (featureId == null) {
                continue;
            }
            if (!VegetationRules.isFeatureAllowed(featureId)) {
                continue;
            }

            VegetationRules.Category category = VegetationRules.classify(featureId);
            boolean force = VegetationRules.isForcedByFeatureWhitelist(featureId);
            if (!force && !VegetationRules.isCategoryEnabled(category)) {
                continue;
            }

            double multiplier = VegetationRules.multiplierFor(category);
            // A count of 1 adds nothing, so the original holder is kept as it is.
            if (multiplier <= 1.0d) {
                continue;
            }

            PlacedFeature densified = densify(holder.value(), multiplier);
            // Replacing in place keeps the step's feature order. The new direct holder carries no
            // registry key.
            iterator.set(Holder.direct(densified));
        }
    }

    private static PlacedFeature densify(PlacedFeature original, double multiplier) {
        // The count goes first so that each copy runs the full original chain. For example, 3 here
        // followed by an original count of 2 gives up to 6 attempts.
        List<PlacementModifier> modifiers = new ArrayList<>(original.placement().size() + 1);
        modifiers.add(CountPlacement.of(extraCountProvider(multiplier)));
        modifiers.addAll(original.placement());
        return new PlacedFeature(original.feature(), modifiers);
    }

    private static IntProvider extraCountProvider(double multiplier) {
        // Clamped to 1..64. The config ranges already stay within 25. For example, 3.0 becomes
        // ConstantInt 3, and 2.1 becomes 2 or 3 weighted 90 to 10, averaging 2.1.
        double clamped = Math.max(1.0d, Math.min(multiplier, 64.0d));
        int low = (int) Math.floor(clamped);
        int high = (int) Math.ceil(clamped);
        if (low == high) {
            return ConstantInt.of(Math.max(1, low));
        }
        // Weighted count between the neighbouring integers; the average is the multiplier to a hundredth.
        int highWeight = (int) Math.round((clamped - low) * 100);
        return new WeightedListInt(SimpleWeightedRandomList.<IntProvider>builder()
            .add(ConstantInt.of(low), 100 - highWeight).add(ConstantInt.of(high), highWeight).build());
    }

    @Override
    public MapCodec<? extends BiomeModifier> codec() {
        return CODEC;
    }
}
