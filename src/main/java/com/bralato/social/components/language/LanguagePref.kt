/*
 * Persists the user's chosen ParamLanguage as a Gson JSON string in a private SharedPreferences
 * file, next to a separate boolean flag, and reads it back by parsing that string. Every accessor
 * opens the same preferences file by name, so writes from setLanguage and setInitialized are
 * visible to the getters, and clearPrefs wipes both.
 */
package com.bralato.social.components.language

import android.content.Context
import android.content.SharedPreferences

import com.bralato.social.components.api.params.topic.ParamLanguage
import com.google.gson.GsonBuilder

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

object LanguagePref : AnkoLogger {
    /**
     * Used as the name of the preferences file, not as a key inside it; MESSAGE and INITIALIZED
     * are the keys within that file.
     */
    val STORAGEKEY = "pref.language"
    private const val MESSAGE = "message"
    private const val INITIALIZED = "initialized"

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(STORAGEKEY, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun setLanguage(context: Context, language: ParamLanguage) {
        getSharedPreferences(context).edit().putString(MESSAGE, createMessageStr(language)).apply()
    }

    @JvmStatic
    fun getLanguage(context: Context): ParamLanguage? {
        val messageStr = getSharedPreferences(context).getString(MESSAGE, null)
        // Null only when nothing has been stored; a stored string that cannot be parsed still
        // yields a default ParamLanguage from createMessageModel.
        messageStr ?: return null
        return createMessageModel(messageStr)
    }

    @JvmStatic
    fun getInitialized(context: Context): Boolean {
        return getSharedPreferences(context).getBoolean(INITIALIZED, false)
    }

    @JvmStatic
    fun setInitialized(context: Context, isInitialized: Boolean) {
        getSharedPreferences(context).edit().putBoolean(INITIALIZED, isInitialized).apply()
    }


    @JvmStatic
    fun printAll(context: Context): Boolean {
        for (entry in getSharedPreferences(context).all.entries) {
            info("LanguagePref: map values: ${entry.key}: ${entry.value}")
        }
        return true
    }

    private fun createMessageModel(messageStr: String?): ParamLanguage {
        val gson = GsonBuilder().create()
        var result = ParamLanguage()
        if (messageStr != null) {
            try {
                // On any parse exception the stack trace is printed and the default ParamLanguage
                // built above is returned instead of null.
                result = gson.fromJson(messageStr, ParamLanguage::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    private fun createMessageStr(message: ParamLanguage): String? {
        val gson = GsonBuilder().create()
        return try {
            gson.toJson(message)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun clearPrefs(context: Context) {
        // Removes both the stored language and the initialized flag, so getInitialized returns
        // false afterwards.
        getSharedPreferences(context).edit().clear().apply()
    }

}
