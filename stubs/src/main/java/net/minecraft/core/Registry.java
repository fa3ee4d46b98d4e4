// Stand-in for Minecraft's Registry: entries by id, under the registry's own key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> entries = new HashMap<>();

    public Registry(ResourceKey<Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<Registry<T>> key() {
        return key;
    }

    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    /**
     * Registering never closes here; NeoForge freezes real registries after loading.
     */
    public void register(ResourceLocation id, T value) {
        entries.put(id, value);
    }
}
