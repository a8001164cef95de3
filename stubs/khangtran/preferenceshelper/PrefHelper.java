// Stand-in for the PreferencesHelper library: static access to one private SharedPreferences file.
package khangtran.preferenceshelper;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefHelper {
    private static SharedPreferences preferences;

    private PrefHelper() {
    }

    public static void initHelper(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanVal(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void setVal(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void setVal(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
