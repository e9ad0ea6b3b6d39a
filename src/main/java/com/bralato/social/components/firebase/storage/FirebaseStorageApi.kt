/*
 * Holds storage folder prefixes and makes unique names for stored files. It does this by taking a
 * Firebase push key under the database's storage child.
 */
package com.bralato.social.components.firebase.storage

import com.bralato.social.components.firebase.db.FirebaseApi
import com.google.firebase.database.DatabaseReference

object FirebaseStorageApi {

    val REF_AUDIOS = "audios/"
    val REF_AUDIO_IMAGES = "audio_images/"
    val REF_PROFILE_IMAGES = "profile_images/"
    val REF_CHAT_IMAGES = "chat_images/"
    val REF_SHOP = "shop/"
    val REF_PRODUCT = "product/"
    val REF_DOCUMENTS = "documents/"
    val REF_CUSTOMER = "customer/"
    val REF_THUMBNAIL = "thumbnail/"

    /**
     * push() only generates a new child location with a unique, time-ordered key. Reading key
     * writes nothing to the database.
     */
    fun getKey(mDatabaseReference: DatabaseReference): String? {
        return mDatabaseReference
            .child(FirebaseApi.REF_STORAGE)
            .push().key
    }
}
