// Stand-in for the game with its mod loader: starts the mod as NeoForge would, then runs its biome modifiers on the biomes of a JSON file.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrolin.dense_vegetation.DenseVegetation;
import com.jalrolin.dense_vegetation.DenseVegetationClient;
import com.mojang.serialization.MapCodec;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ExampleHost {
    public final IEventBus modBus = BusBuilder.builder().build();
    public final ModContainer container;

    /**
     * Constructs the mod (and its client part), fills the registries, loads the registered
     * configs from config/ under the game folder, then posts common setup.
     */
    public ExampleHost(Path gameDir, boolean client) throws IOException {
        container = new ModContainer(readModId());
        new DenseVegetation(modBus, container);
        if (client) {
            new DenseVegetationClient(container);
        }
        // Only the biome modifier serializer registry gets a RegisterEvent here, whereas NeoForge
        // posts one for each registry.
        modBus.post(new RegisterEvent(NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS));
        for (ModConfig config : container.getConfigs()) {
            config.spec().load(gameDir.resolve("config").resolve(config.fileName()));
        }
        modBus.post(new FMLCommonSetupEvent());
    }

    private static String readModId() throws IOException {
        try (Reader toml = new InputStreamReader(ExampleHost.class.getResourceAsStream("/META-INF/neoforge.mods.toml"), StandardCharsets.UTF_8)) {
            List<Config> mods = new TomlParser().parse(toml).get("mods");
            return mods.get(0).get("modId");
        }
    }

    /** Every biome modifier data file of the mod on the class path, decoded through the serializer registry. */
    public List<BiomeModifier> biomeModifiers() throws IOException, URISyntaxException {
        List<BiomeModifier> modifiers = new ArrayList<>();
        // Only this mod's folder on the class path is read, whereas the game takes biome modifiers
        // from every namespace of each enabled data pack.
        String folder = "data/" + container.getModId() + "/neoforge/biome_modifier";
        for (URL url : Collections.list(ExampleHost.class.getClassLoader().getResources(folder))) {
            try (Stream<Path> files = Files.list(Path.of(url.toURI()))) {
                for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                    JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                    MapCodec<? extends BiomeModifier> codec = NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.get(ResourceLocation.parse(json.get("type").getAsString()));
                    if (codec == null) {
                        throw new IllegalStateException("Unknown biome modifier type " + json.get("type") + " in " + file);
                    }
                    modifiers.add(codec.decode(json));
                }
            }
        }
        return modifiers;
    }

    /**
     * Builds each biome of the JSON ({"biome id": {"placed feature id": count, ...}, ...}) with its
     * vegetal_decoration features as registry entries, runs every modifier on it phase by phase,
     * and gives each biome's vegetal_decoration features.
     */
    public static Map<String, List<Holder<PlacedFeature>>> generate(String biomesJson, List<BiomeModifier> modifiers) {
        Map<String, List<Holder<PlacedFeature>>> world = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> biome : JsonParser.parseString(biomesJson).getAsJsonObject().entrySet()) {
            ModifiableBiomeInfo.BiomeInfo.Builder builder = new ModifiableBiomeInfo.BiomeInfo.Builder();
            // Only the vegetal_decoration step is filled here, whereas a real biome also has
            // features in other steps.
            List<Holder<PlacedFeature>> features = builder.getGenerationSettings().getFeatures(GenerationStep.Decoration.VEGETAL_DECORATION);
            for (Map.Entry<String, JsonElement> feature : biome.getValue().getAsJsonObject().entrySet()) {
                ResourceLocation id = ResourceLocation.parse(feature.getKey());
                // Each feature gets one count placement here, whereas vanilla placed features
                // carry longer placement chains.
                PlacedFeature placed = new PlacedFeature(id, List.of(CountPlacement.of(ConstantInt.of(feature.getValue().getAsInt()))));
                features.add(new Holder.Reference<>(new ResourceKey<>(id), placed));
            }
            Holder<Biome> holder = new Holder.Reference<>(new ResourceKey<>(ResourceLocation.parse(biome.getKey())), new Biome());
            for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
                for (BiomeModifier modifier : modifiers) {
                    modifier.modify(holder, phase, builder);
                }
            }
            world.put(biome.getKey(), features);
        }
        return world;
    }

    /** Arguments: [--client] BIOMES_JSON. The game folder is run/. */
    public static void main(String[] args) throws Exception {
        boolean client = args[0].equals("--client");
        ExampleHost host = new ExampleHost(Path.of("run"), client);
        if (client) {
            System.out.println(host.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(host.container, new Screen()));
        }
        generate(Files.readString(Path.of(args[args.length - 1])), host.biomeModifiers()).forEach((biome, features) -> {
            System.out.println(biome + " vegetal_decoration:");
            for (Holder<PlacedFeature> feature : features) {
                String entry = feature.unwrapKey().map(key -> "registry entry " + key.location()).orElse("new direct entry");
                System.out.println("  " + entry + ": " + feature.value().feature() + " " + feature.value().placement());
            }
        });
    }
}
