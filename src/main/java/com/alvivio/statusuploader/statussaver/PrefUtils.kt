/*
 * Stores a single boolean under key "Services" in the private "UserImages" preferences file;
 * apply() updates memory at once and writes to disk in the background.
 */
package com.alvivio.statusuploader.statussaver

import android.content.Context

// Functions for shared preference
class PrefUtils {
    companion object {
        fun setBoolean(context: Context, value: Boolean) {
            val preference = context.getSharedPreferences("UserImages", Context.MODE_PRIVATE)
            val editor = preference.edit()
            editor.putBoolean("Services", value)
            editor.apply()
        }
    }
}
