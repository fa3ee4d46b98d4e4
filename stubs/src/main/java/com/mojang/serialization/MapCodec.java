// Stand-in for DataFixerUpper's MapCodec: decodes a value from the fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import java.util.function.Supplier;

public interface MapCodec<A> {
    A decode(JsonObject fields);

    /** A codec that reads no fields and always gives the supplied value. */
    static <A> MapCodec<A> unit(Supplier<A> value) {
        return fields -> value.get();
    }
}
