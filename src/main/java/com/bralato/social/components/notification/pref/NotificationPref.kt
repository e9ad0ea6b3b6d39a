/*
 * Keeps a capped, newest-first history of notification messages in a private SharedPreferences
 * file. An ordered id list is stored as one string under the IDS key, and each message as Gson
 * JSON under the MESSAGES prefix joined with its id. Adding puts the id first and evicts the last
 * one once MAX_LENGTH is reached; reads walk the id list, so an entry is returned only while its
 * id is listed.
 */
package com.bralato.social.components.notification.pref

import android.content.Context
import android.content.SharedPreferences
import com.bralato.social.components.notification.params.ParamNotificationMessage
import com.bralato.social.utils.UtilString
import com.google.gson.GsonBuilder
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

object NotificationPref : AnkoLogger{
    val STORAGEKEY = "pref.notification"
    /**
     * Upper bound on listed ids; it also limits how many entries of one addMessages call are used.
     */
    val MAX_LENGTH = 25

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(STORAGEKEY, Context.MODE_PRIVATE)
    }

    fun clearAll(context: Context){
        val sharedPreferences = getSharedPreferences(context)
        // Wipes the whole file, both the id list and every message entry.
        sharedPreferences.edit().clear().apply()
    }

    private fun getIds(sp: SharedPreferences): MutableList<String>{
        return UtilString.toStringMutableList(sp.getString(
            NotificationPref.PrefLocal.PrefKey.IDS,
            null))
    }
    /**
     * Returns null for an id that is not listed, even if a message entry under that key still
     * exists.
     */
    private fun getMessageString(sp: SharedPreferences, id: String): String?{
        val ids = getIds(sp)
        if(containId(ids, id)){
            return sp.getString(createPrefKey(NotificationPref.PrefLocal.PrefKey.MESSAGES, id), null)
        }
        return null
    }
    private fun createMessageStr(message: ParamNotificationMessage): String?{
        val gson = GsonBuilder().create()
        // A serialization failure prints the stack trace and yields null, which addMessage then
        // passes to putString as the message value.
        try {
            return gson.toJson(message)
        }catch (e: Exception){
            e.printStackTrace()
            return null
        }
    }

    public fun getMessagesString(applicationContext: Context): List<String>{
        val list = mutableListOf<String>()
        val sp = getSharedPreferences(applicationContext)
        val ids = getIds(sp)
        if(ids.size > 0){
            // Follows id-list order, so results run newest first; ids without an entry are
            // skipped.
            for(t in 0 .. (ids.size - 1)){
                val ms = getMessageString(sp, ids.get(t))
                if(ms != null) {
                    list.add(ms)
                }
            }
        }
        return list
    }

    @JvmStatic
    fun addMessages(context: Context, messages: Array<ParamNotificationMessage>?): Boolean{
        if(messages == null || messages.size == 0) return false
        val sp = getSharedPreferences(context)
        // Only indices below MAX_LENGTH are added, and since each add goes to the front, the last
        // of those ends up newest. Any non-empty array returns true.
        for(t in 0..(messages.size - 1)){
            if(t < MAX_LENGTH) addMessage(sp, messages.get(t))
        }
        return true
    }

    @JvmStatic
    fun addMessage(context: Context, message: ParamNotificationMessage): Boolean{
        return addMessage(getSharedPreferences(context), message)
    }

    @JvmStatic
    fun addMessage(sp: SharedPreferences, message: ParamNotificationMessage): Boolean {
        val ids = getIds(sp)
        // A duplicate id is left untouched and still reports true.
        if(!containId(ids, message.id)){
            // drop the oldest entry once the list is full
            if(ids.size >= MAX_LENGTH){
                // With 25 listed ids, index 24 (the oldest) is dropped from the in-memory list and
                // its entry deleted; the new id at index 0 then brings the count back to 25.
                removeMessageById(sp, ids.removeAt(MAX_LENGTH - 1))
            }
            // The id list and the message entry go through one editor, so they are applied
            // together.
            sp.edit()
                .putString(NotificationPref.PrefLocal.PrefKey.IDS,
                    UtilString.toQueryString(addId(ids, message.id).toTypedArray()))
                .putString(createPrefKey(NotificationPref.PrefLocal.PrefKey.MESSAGES, message.id),
                    createMessageStr(message))
                .apply()
        }
        return true
    }

    @JvmStatic
    fun removeMessage(applicationContext: Context, message: ParamNotificationMessage): Boolean {
        return removeMessage(getSharedPreferences(applicationContext), message)
    }

    private fun removeMessage(sp: SharedPreferences, message: ParamNotificationMessage): Boolean {
        val ids = getIds(sp)
        return sp.edit().let {
            // When the id is not listed, the editor is dropped without apply and false is
            // returned.
            if(containId(ids, message.id)){
                it.remove(createPrefKey(NotificationPref.PrefLocal.PrefKey.MESSAGES, message.id))

                val tempStr = UtilString.toQueryString(removeId(ids, message.id).toTypedArray())
                // A null result from toQueryString removes the IDS key instead of writing it.
                if(tempStr != null) {
                    it.putString(NotificationPref.PrefLocal.PrefKey.IDS, tempStr).apply()
                }else{
                    it.remove(NotificationPref.PrefLocal.PrefKey.IDS).apply()
                }
                true
            }
            else false
        }
    }
    @JvmStatic
    fun removeMessageById(applicationContext: Context, id: String): Boolean{
        val sp = getSharedPreferences(applicationContext)
        val ids = getIds(sp)
        if(!containId(ids, id)){
            return false
        }
        // Unlike the private overload, this one rewrites the id list before deleting the entry.
        val tempStr = UtilString.toQueryString(removeId(ids, id).toTypedArray())
        if(tempStr != null) {
            sp.edit().putString(NotificationPref.PrefLocal.PrefKey.IDS, tempStr).apply()
        }else{
            sp.edit().remove(NotificationPref.PrefLocal.PrefKey.IDS).apply()
        }
        return removeMessageById(sp, id)
    }
    /**
     * Deletes only the message entry and leaves the id list alone; callers update the list
     * themselves.
     */
    private fun removeMessageById(sp: SharedPreferences, id: String): Boolean{
        sp.edit().remove(createPrefKey(NotificationPref.PrefLocal.PrefKey.MESSAGES, id)).apply()
        return true
    }

    fun printAll(context: Context): Boolean {
        return printAll(getSharedPreferences(context))
    }
    fun printAll(sp: SharedPreferences): Boolean {
        // Logs every key and value in the file through AnkoLogger and always returns true.
        val sets = sp.all
        for(entry in sets) {
            val key = entry.key
            val value = entry.value
            info("map values: $key: $value")
        }
        return true
    }

    private fun createPrefKey(key1: String, key2: String): String{
        // For example MESSAGES with id abc gives notification.messages.abc.
        return key1 + "." + key2
    }
    private fun containId(ids: List<String>, id: String): Boolean{
        if(ids.size > 0){
            for (t in 0 .. (ids.size - 1)){
                if(ids.get(t) == id) return true
            }
        }
        return false
    }
    private fun addId(ids: MutableList<String>, id: String): MutableList<String>{
        // Inserting at index 0 is what keeps the list newest first.
        ids.add(0, id)
        return ids
    }
    private fun removeId(ids: MutableList<String>, id: String): MutableList<String>{
        var include = -1
        // The loop does not stop at a match, so only the last occurrence is removed; -1 leaves the
        // list unchanged.
        for(t in 0 .. (ids.size - 1)){
            if(ids.get(t) == id){
                include = t
            }
        }
        if(include >= 0)
            ids.removeAt(include)
        return ids
    }

    object PrefLocal {
        object PrefKey {
            val IDS = "notification.IDS"
            val MESSAGES = "notification.messages"
        }
    }
}
