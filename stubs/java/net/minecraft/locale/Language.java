// Stand-in for Minecraft 1.21.1's Language (not the real class): the translations the client loaded.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Language INSTANCE = new Language();

    private final Map<String, String> translations = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    public String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }

    public void putAll(Map<String, String> entries) {
        translations.putAll(entries);
    }
}
