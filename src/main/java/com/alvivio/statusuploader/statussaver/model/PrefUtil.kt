package com.alvivio.statusuploader.statussaver.model

import android.content.Context
import android.content.SharedPreferences

/**
 * Store prices (key0 monthly, key1 weekly, key2 lifetime) and the active premium product id.
 * The preferences are opened on first use, since instances are built before an activity has a
 * base context.
 */
class PrefUtil(private val context: Context) {
    private val prefs by lazy { prefs(context) }

    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun setString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    companion object {
        private const val PREMIUM = "premium"

        private fun prefs(context: Context): SharedPreferences =
            context.getSharedPreferences("PrefUtil", Context.MODE_PRIVATE)

        fun isPremium(context: Context): Boolean = getPremiumString(context).isNotEmpty()

        /** weekly_sub, monthly_subscription or yearly_subscription; empty when not premium. */
        fun getPremiumString(context: Context): String = prefs(context).getString(PREMIUM, "") ?: ""

        fun setPremiumString(context: Context, productId: String) =
            prefs(context).edit().putString(PREMIUM, productId).apply()
    }
}
