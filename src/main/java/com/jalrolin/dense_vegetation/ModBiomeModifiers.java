/*
 * Registers DenseVegetationBiomeModifier's codec under the name dense_vegetation in the biome
 * modifier serializer registry via a deferred register; register must be called with the mod event
 * bus, as the DenseVegetation constructor does, for the entry to be added.
 */
package com.jalrolin.dense_vegetation;

import com.mojang.serialization.MapCodec;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModBiomeModifiers {
    private static final DeferredRegister<MapCodec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
        DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, DenseVegetation.MODID);

    /**
     * The codec is a unit codec, so it always yields the shared INSTANCE.
     */
    public static final DeferredHolder<MapCodec<? extends BiomeModifier>, MapCodec<DenseVegetationBiomeModifier>> DENSE_VEGETATION =
        BIOME_MODIFIER_SERIALIZERS.register("dense_vegetation", () -> DenseVegetationBiomeModifier.CODEC);

    private ModBiomeModifiers() {}

    public static void register(IEventBus modEventBus) {
        BIOME_MODIFIER_SERIALIZERS.register(modEventBus);
    }
}
