// Stand-in for NeoForge's ModConfigSpec: the entries a mod defines, loaded from and saved to a TOML file through night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.slf4j.Logger;

public class ModConfigSpec {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /**
     * Reads every entry from the file, writing the file with the defaults when it is missing. An
     * entry that is missing or invalid is reset to its default, and the file is saved with the
     * entries' comments.
     */
    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        boolean existed = Files.exists(file);
        try (CommentedFileConfig toml = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
            toml.load();
            for (ConfigValue<?> value : values) {
                Object raw = toml.get(value.path);
                if (!value.valid.test(raw)) {
                    if (existed) {
                        LOGGER.warn("Config entry {} = {} in {} is missing or invalid, reset to {}", value.path, raw, file, value.defaultValue);
                    }
                    toml.set(value.path, value.defaultValue);
                }
                toml.setComment(value.path, " " + String.join("\n ", value.comment));
                value.value = toml.get(value.path);
            }
            toml.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private List<String> comment = List.of();

        public Builder comment(String... lines) {
            comment = List.of(lines);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, comment, defaultValue, raw -> raw instanceof Boolean));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, comment, defaultValue, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max));
        }

        /** newElement is what a config screen adds to the list; this stand-in has no editing. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path, comment, defaultValue, raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = List.of();
            return value;
        }

        /** The spec holds the entries defined so far. */
        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final List<String> comment;
        private final T defaultValue;
        private final Predicate<Object> valid;
        Object value;

        ConfigValue(String path, List<String> comment, T defaultValue, Predicate<Object> valid) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.valid = valid;
        }

        public String getPath() {
            return path;
        }

        /** The value read at the last load. */
        @SuppressWarnings("unchecked")
        public T get() {
            return (T) value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, List<String> comment, Boolean defaultValue, Predicate<Object> valid) {
            super(path, comment, defaultValue, valid);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, List<String> comment, Double defaultValue, Predicate<Object> valid) {
            super(path, comment, defaultValue, valid);
        }

        /** A whole number in the file reads as a double. */
        @Override
        public Double get() {
            return ((Number) value).doubleValue();
        }
    }
}
