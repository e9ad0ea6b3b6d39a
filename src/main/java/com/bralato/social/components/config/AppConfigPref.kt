/*
 * Keeps app settings in a private SharedPreferences file named by STORAGEKEY. At present the only
 * setting is the home navigation index. Each call fetches the preferences again from the given
 * context, and writes use apply, so they reach disk asynchronously.
 */
package com.bralato.social.components.config

import android.content.Context
import android.content.SharedPreferences

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

object AppConfigPref: AnkoLogger {
    val STORAGEKEY = "pref.appConfig"
    private val HOME_NAV = "homeNavigation"
    private fun getSharedPreferences(context: Context) : SharedPreferences {
        return context.getSharedPreferences(STORAGEKEY, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun setHomeNavigation(context: Context,homeNav:Int){
        getSharedPreferences(context).edit().putInt(HOME_NAV,homeNav).apply()
    }

    @JvmStatic
    fun getHomeNavigation(context: Context):Int{
        // Returns 2 when no value has been stored, including after clearPrefs.
        return getSharedPreferences(context).getInt(HOME_NAV,2)
    }

    @JvmStatic
    fun printAll(context: Context): Boolean{
        // Logs every entry in the file, not just HOME_NAV.
        getSharedPreferences(context).all.entries.forEach {
            info("LanguagePref: map values: ${it.key}: ${it.value}")
        }
        // Always returns true, whatever the file holds.
        return true
    }

    @JvmStatic
    fun clearPrefs(context: Context) {
        getSharedPreferences(context).edit().clear().apply()
    }
}
