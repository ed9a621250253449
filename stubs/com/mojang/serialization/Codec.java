// Stand-in for Mojang's Codec: decodes a value from JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    A decode(JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return json -> {
            // A missing key throws here; Mojang's fieldOf returns an error DataResult instead.
            if (!json.has(name)) {
                throw new IllegalArgumentException("No key " + name + " in " + json);
            }
            return decode(json.get(name));
        };
    }
}
