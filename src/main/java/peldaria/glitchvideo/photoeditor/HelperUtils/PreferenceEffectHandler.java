/*
 * Reads and writes boolean flags, such as the SHOW_POPUP key, in one private preferences file.
 */
package peldaria.glitchvideo.photoeditor.HelperUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags shared by every screen, kept in one preferences file so a choice made on one screen holds
 * on the others.
 */
public class PreferenceEffectHandler {
    public static final String SHOW_POPUP = "SHOW_POPUP";
    private final SharedPreferences preferences;

    public PreferenceEffectHandler(Context context) {
        // Every instance opens the same file by name, and MODE_PRIVATE keeps it readable only by
        // this app.
        preferences = context.getSharedPreferences("EffectPreferences", Context.MODE_PRIVATE);
    }

    public boolean readMethod(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Same default as the screens' readMethod calls: a flag never saved counts as true.
     */
    public boolean boolRead(String key) {
        return readMethod(key, true);
    }

    public void saveFunction(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
