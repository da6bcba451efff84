// Stand-in for Minecraft's Text: plain strings, with names resolved from the en_us language files.
package net.minecraft;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public interface class_2561 {
    String getString();

    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    /** The translation of a key "kind.namespace.path" from assets/namespace/lang/en_us.json, or the key itself. */
    static class_5250 translatable(String key) {
        // Looks only in en_us.json of the key's second dot part, once; Minecraft uses the active
        // language each time the text is read.
        String[] parts = key.split("\\.");
        Map<String, String> strings = Language.BY_NAMESPACE.computeIfAbsent(parts.length > 1 ? parts[1] : "", Language::load);
        return new class_5250(strings.getOrDefault(key, key));
    }

    final class Language {
        static final Map<String, Map<String, String>> BY_NAMESPACE = new HashMap<>();

        @SuppressWarnings("unchecked")
        static Map<String, String> load(String namespace) {
            InputStream in = class_2561.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
            if (in == null) return Map.of();
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, Map.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
