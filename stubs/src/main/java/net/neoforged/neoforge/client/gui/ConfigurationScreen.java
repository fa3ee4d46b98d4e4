// Stand-in for NeoForge's ConfigurationScreen: no rendering; it shows each entry of the mod's registered configs with its value.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private final ModContainer container;

    /**
     * The parent screen is dropped here, whereas NeoForge's screen keeps it to go back to when
     * closed.
     */
    public ConfigurationScreen(ModContainer container, Screen parent) {
        this.container = container;
    }

    @Override
    public String toString() {
        StringBuilder screen = new StringBuilder(container.getModId() + " configuration");
        for (ModConfig config : container.getConfigs()) {
            screen.append("\n[").append(config.fileName()).append(']');
            for (ModConfigSpec.ConfigValue<?> value : config.spec().getValues()) {
                screen.append("\n  ").append(value.getPath()).append(" = ").append(value.get());
            }
        }
        return screen.toString();
    }
}
