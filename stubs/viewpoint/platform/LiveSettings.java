/* Stand-in for the view mod's live settings: a registry of settings by key that opens on load(). */
package viewpoint.platform;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import viewpoint.core.View;

public class LiveSettings {
    private static final Map<String, Setting> settings = new HashMap<>();
    private static boolean loaded;

    public static class Setting {
        final String key;

        Setting(String key) {
            this.key = key;
        }
    }

    public static class Toggle extends Setting {
        private boolean on;

        public Toggle(String key, boolean on) {
            super(key);
            this.on = on;
        }

        public boolean get() {
            return on;
        }

        public void set(boolean on) {
            this.on = on;
        }
    }

    public static class Choice extends Setting {
        private final String[] ids;
        private int index;

        Choice(String key, String[] ids, int index) {
            super(key);
            this.ids = ids;
            this.index = index;
        }

        public int get() {
            return index;
        }

        public void set(String id) {
            int i = Arrays.asList(ids).indexOf(id);
            if (i < 0) throw new IllegalArgumentException(id);
            index = i;
        }

        /** The text serves a settings menu, as the labels and the section do. */
        public void describe(String text) {
        }
    }

    public static Toggle toggle(String key, boolean on) {
        return add(new Toggle(key, on));
    }

    public static Choice choice(String key, String label, String section, String[] ids, String[] labels, int index) {
        return add(new Choice(key, ids, index));
    }

    public static Setting find(String key) {
        return settings.get(key);
    }

    /** Registers the view mod's own settings and opens the registry to other mods. */
    public static void load() {
        if (loaded) return;
        loaded = true;
        toggle("gunplay.aim", true);
        toggle("gunplay.ring", true);
        add(View.CROSSHAIR);
    }

    private static synchronized <T extends Setting> T add(T setting) {
        if (!loaded) throw new IllegalStateException("settings not loaded");
        if (settings.putIfAbsent(setting.key, setting) != null) throw new IllegalArgumentException(setting.key);
        return setting;
    }
}
