/*
 * Hands out increasing integer ids that persist in a private preferences file, caching the last
 * value in memory so later calls skip the read; getNextCounter is the entry point.
 */
package com.bralato.social.components.pops

import android.content.Context
import android.content.SharedPreferences
import com.bralato.social.application.ApplicationMy
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

object PopsPref : AnkoLogger {

    private const val STORAGE_KEY = "pref.pops"

    private const val ID_COUNTER = "idCounter"

    /**
     * Default when nothing is stored, so the first id drawn on a fresh install is 12.
     */
    private const val GROUP_ID_COUNTER_START = 11

    var _idCounter: Int? = null
    private suspend fun getIdCounter(): Int {
        // Once set, the cached value wins over the stored one.
        val currentValue = _idCounter ?: sharedPreferences.getInt(
            ID_COUNTER,
            GROUP_ID_COUNTER_START
        )
        _idCounter = currentValue
        return _idCounter ?: GROUP_ID_COUNTER_START
    }

    suspend fun getNextCounter(): Int {
        val it = getIdCounter() + 1
        // The cache is updated before saving, so the next call reads the new value from memory.
        _idCounter = it
        saveIdCounter(it)
        return it
    }

    private suspend fun saveIdCounter(counter: Int): Boolean {
        // apply writes asynchronously, so true does not confirm the write reached disk.
        sharedPreferences.edit().putInt(ID_COUNTER, counter).apply()
        return true
    }


    private val sharedPreferences: SharedPreferences
        get() {
            // Looked up again on each access through the application instance.
            return ApplicationMy.instance.getSharedPreferences(
                STORAGE_KEY,
                Context.MODE_PRIVATE
            )
        }

    @Suppress("unused")
    fun printAll(): Boolean {
        val map = sharedPreferences.all
        for (entry in map.entries) {
            info("NotificationPref: map values: ${entry.key}: ${entry.value}")
        }
        return true
    }

    @Suppress("unused")
    fun clearPrefs() {
        sharedPreferences.edit().clear().apply()
    }


}
