/*
 * Wraps the SharedPreferences file "sharedPref" behind a singleton and stores the chosen language
 * code and a flag that a language was chosen. Until they are written, getLang gives "en" and
 * getHaslang gives false. The setters use apply, which updates the in-memory values at once and
 * writes to disk in the background, so a read right after a set already sees the new value.
 */
package uz.pdp.ussdcodes.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreference {
    private static SharePreference instance;
    private final Context context;
    private final SharedPreferences preferences;

    private SharePreference(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
    }

    public static SharePreference getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Comparing contexts makes a new Application, such as each Robolectric test creates, get a
        // fresh wrapper instead of one tied to an old context.
        if (instance == null || instance.context != application) {
            instance = new SharePreference(application);
        }
        return instance;
    }

    // "en" is the default resources (Uzbek, Latin script), "uz" is Uzbek in Cyrillic script, "ru" is Russian
    public String getLang() {
        return preferences.getString("lang", "en");
    }

    public void setLang(String lang) {
        preferences.edit().putString("lang", lang).apply();
    }

    public boolean getHaslang() {
        return preferences.getBoolean("hasLang", false);
    }

    public void setHasLang(boolean hasLang) {
        preferences.edit().putBoolean("hasLang", hasLang).apply();
    }
}
