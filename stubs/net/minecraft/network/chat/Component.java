// Stand-in for the game's Component: literal text, or a key looked up in the loaded en_us.json files.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    /**
     * Not part of the game's Component: here translations come only from this call, and a key
     * loaded again from a later namespace overwrites the earlier text.
     */
    public static void loadLanguage(String namespace) throws Exception {
        try (Reader reader = new InputStreamReader(Component.class.getClassLoader()
                .getResourceAsStream("assets/" + namespace + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                    .forEach(entry -> LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
        }
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public String getString() {
        return translatable ? LANGUAGE.getOrDefault(text, text) : text;
    }
}
