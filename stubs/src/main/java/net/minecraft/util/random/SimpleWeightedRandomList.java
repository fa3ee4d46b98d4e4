// Stand-in for Minecraft's SimpleWeightedRandomList: values with whole-number weights.
package net.minecraft.util.random;

import java.util.ArrayList;
import java.util.List;

public record SimpleWeightedRandomList<E>(List<Entry<E>> entries) {
    public record Entry<E>(E data, int weight) {}

    public static <E> Builder<E> builder() {
        return new Builder<>();
    }

    public static class Builder<E> {
        private final List<Entry<E>> entries = new ArrayList<>();

        /**
         * Any weight is kept here; Minecraft's weights reject negative values.
         */
        public Builder<E> add(E data, int weight) {
            entries.add(new Entry<>(data, weight));
            return this;
        }

        public SimpleWeightedRandomList<E> build() {
            return new SimpleWeightedRandomList<>(List.copyOf(entries));
        }
    }
}
