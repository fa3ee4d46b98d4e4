/*
 * Mod entry point: the constructor hooks the common-setup listener, attaches the biome modifier
 * codec register to the mod event bus, and registers Config.SPEC as the COMMON config; at common
 * setup it logs the three category toggles and their multipliers.
 */
package com.jalrolin.dense_vegetation;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

@Mod(DenseVegetation.MODID)
public class DenseVegetation {
    public static final String MODID = "densevegetation";
    public static final Logger LOGGER = LogUtils.getLogger();

    public DenseVegetation(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);

        // Runs in the constructor so the deferred register is on the mod bus before registry
        // events fire.
        ModBiomeModifiers.register(modEventBus);

        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Dense Vegetation loaded. Grass/plants: {} (x{}) | Trees: {} (x{}) | Cacti: {} (x{})",
            Config.ENABLE_GRASS_AND_PLANTS.get(), Config.GRASS_AND_PLANTS_MULTIPLIER.get(),
            Config.ENABLE_TREES.get(), Config.TREES_MULTIPLIER.get(),
            Config.ENABLE_CACTI.get(), Config.CACTI_MULTIPLIER.get());
    }
}
