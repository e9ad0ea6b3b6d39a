/*
 * Declares an audio uploader type that has only Anko logging helpers.
 */
package com.bralato.social.components.firebase.storage.uploader

import org.jetbrains.anko.AnkoLogger

class FirebaseAudioUploader : AnkoLogger
