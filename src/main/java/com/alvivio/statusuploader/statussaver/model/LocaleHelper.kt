package com.alvivio.statusuploader.statussaver.model

import android.content.Context
import android.content.res.Configuration
import com.alvivio.statusuploader.statussaver.SharePref
import java.util.Locale

object LocaleHelper {

    fun loadLocale(context: Context) {
        changeLanguage(context, SharePref(context).locale)
    }

    /**
     * Puts the language into the given context's resources; an empty code (none chosen yet)
     * leaves the device language.
     */
    @JvmStatic
    fun changeLanguage(context: Context, languageCode: String) {
        if (languageCode.isEmpty()) return
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }
}
