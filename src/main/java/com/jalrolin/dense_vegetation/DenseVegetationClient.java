/*
 * Client-only entry point for the same mod ID that registers NeoForge's built-in
 * ConfigurationScreen as the config screen factory, so the mod's config can be edited in game.
 */
package com.jalrolin.dense_vegetation;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = DenseVegetation.MODID, dist = Dist.CLIENT)
public class DenseVegetationClient {
    public DenseVegetationClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
