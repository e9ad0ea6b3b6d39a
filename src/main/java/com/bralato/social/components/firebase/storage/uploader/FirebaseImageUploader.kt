/*
 * Compresses an image and uploads it while a thumbnail is made and uploaded in parallel, then
 * emits one ParamReqImage holding both URLs. A caller builds an instance with a with factory, may
 * set a storage location and listener, then subscribes to upload(scope). Subscribing runs exec,
 * which starts compressImage (compression in the scope, then uploadImage) and createThumbnail.
 * Each success stores its URL and calls emitIfAllReady, which emits only once both are present.
 * Both branches share the instance fields, and mIsEnded lets only the first terminal event,
 * success or error, reach the subscriber.
 */
package com.bralato.social.components.firebase.storage.uploader

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.image.ParamReqImage
import com.bralato.social.components.firebase.storage.FirebaseStorageApi
import com.bralato.social.utils.UtilFileCreator
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import id.zelory.compressor.Compressor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

/**
 * Get uri from library
 *
 * Compress
 * Create Thumbnail
 * Upload data
 * Send (ParamReqImage) with image and thumbnail string ref
 */
class FirebaseImageUploader : AnkoLogger {

    private var mEmitter: ObservableEmitter<ParamReqImage>? = null

    private var mUri: Uri? = null
    private lateinit var mFile: File
    private var mStorageReference: StorageReference? = null
    private var mListener: FirebaseImageUploaderProgressListener? = null
    /**
     * Running total of steps: 25 after compression, 50 after the image upload and 25 after the
     * thumbnail, so 100 when all succeed.
     */
    private var mProgress: Int = 0
    private lateinit var mExtType: String
    /**
     * Used when setStorageLocation is never called.
     */
    private var mStorageLocation: String = "temp"
    private var mScope: CoroutineScope? = null

    private var mImageUrl: String? = null
    private var mThumbnailUrl: String? = null

    /**
     * Set once a result or error has been sent. Later callbacks then stop reporting progress and
     * errors.
     */
    private var mIsEnded: Boolean = false

    fun setStorageLocation(storageLocation: String): FirebaseImageUploader {
        mStorageLocation = storageLocation
        return this
    }


    private fun setUri(uri: Uri, extType: String) {
        mUri = uri
        mExtType = extType
    }

    private fun setFile(file: File, extType: String) {
        mFile = file
        mExtType = extType
    }

    private fun exec(emitter: ObservableEmitter<ParamReqImage>) {
        mStorageReference = getRef(mStorageLocation, mExtType)
        mEmitter = emitter
        compressImage()
        createThumbnail()
    }


    /**
     * Names the child "<pushKey>.<ext>", for example "temp/<key>.jpg". An empty extension leaves
     * the name ending in a bare dot.
     */
    private fun getRef(storageLocation: String, extType: String?): StorageReference {
        val ref = FirebaseStorage.getInstance().getReference(storageLocation)
        val name = if (TextUtils.isEmpty(extType)) "" else extType
        return ref.child(FirebaseStorageApi.getKey(FirebaseDatabase.getInstance().reference) + "." + name)
    }


    fun setListener(pListener: FirebaseImageUploaderProgressListener): FirebaseImageUploader {
        mListener = pListener
        return this
    }

    /**
     * Observable.create is cold, so nothing starts until subscription. The scope is stored first
     * because both branches launch work in it.
     */
    fun upload(scope: CoroutineScope): Observable<ParamReqImage> {
        mScope = scope
        return Observable.create { emitter ->
            exec(emitter)
        }
    }

    /**
     * The outer catch only covers IOException thrown while turning the uri into a File.
     * Compression errors are caught inside the coroutine and posted to the main looper.
     */
    private fun compressImage() {
        try {
            info { "FirebaseImageUploader compressImage: $mUri" }
            // A file-based instance never sets mUri, so its path is parsed as a uri. A uri-based
            // instance never reads the uninitialised mFile.
            val uri = mUri ?: Uri.parse(mFile.toString())
            val file = UtilFileCreator.from(ApplicationMy.instance.applicationContext, uri)
            mScope?.launch {
                val compFile = try {
                    Compressor.compress(ApplicationMy.instance.applicationContext, file)
                } catch (e: IOException) {
                    Handler(Looper.getMainLooper()).post { if (!mIsEnded) onError(e) }
                    return@launch
                }
                val mHandler = Handler(Looper.getMainLooper())
                mHandler.post { updateProgress(25) }
                uploadImage(compFile)
            }
        } catch (e: IOException) {
            if (mIsEnded) return
            onError(e)
        }
    }

    internal fun updateProgress(progress: Int) {
        // The step is added even after the run has ended, but the listener is then no longer
        // called.
        mProgress += progress
        if (mIsEnded) return
        mListener?.onUploaderProgress(mProgress)
    }

    @SuppressLint("CheckResult")
    internal fun uploadImage(mFile: File) {
        FirebaseUploader.with(mFile, mExtType)
            .setStorageLocation(mStorageLocation)
            .upload()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mImageUrl = it
                Handler(Looper.getMainLooper()).post { updateProgress(50) }
                // The URL is stored first so that emitIfAllReady can see it. Whichever branch
                // finishes second triggers the emission.
                if (it != null) emitIfAllReady()
            }, {
                if (mIsEnded) return@subscribe
                onError(it)
            })
    }

    @SuppressLint("CheckResult")
    private fun createThumbnail() {
        // Without a scope, no thumbnail is made, so no result can ever be emitted.
        mScope ?: return
        val uri = mUri ?: Uri.parse(mFile.toString())
        uri?.let {
            FirebaseThumbnail.with(it, mExtType)
                .getUrl(mScope!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    mThumbnailUrl = it
                    info { "ActivityMain uploadProgress: Thumbnail" }
                    Handler(Looper.getMainLooper()).post { updateProgress(25) }
                    if (it != null) emitIfAllReady()
                }, {
                    if (mIsEnded) return@subscribe
                    onError(it)
                })
        }
    }

    private fun onError(e: Throwable) {
        // Marked ended before emitting, so errors or URLs that arrive later from the other branch
        // are dropped.
        mIsEnded = true
        mEmitter?.onError(e)
        mEmitter?.onComplete()
    }

    /**
     * Both callbacks observe on the main thread, so these checks and the emission are not
     * interleaved between branches.
     */
    private fun emitIfAllReady() {
        if (mImageUrl == null) return

        if (mThumbnailUrl == null) return

        if (mIsEnded) return
        val image = ParamReqImage(null, mImageUrl!!, mThumbnailUrl!!, null)
        mEmitter?.onNext(image)
        mEmitter?.onComplete()
        mIsEnded = true
    }

    /**
     * Receives the cumulative total, not the size of the latest step.
     */
    interface FirebaseImageUploaderProgressListener {
        fun onUploaderProgress(ratio: Int)
    }

    companion object {

        /**
         * Each factory sets exactly one source, file or uri, together with its extension.
         */
        @JvmStatic
        fun with(file: File, extType: String): FirebaseImageUploader {
            val firebaseImageUploader = FirebaseImageUploader()
            firebaseImageUploader.setFile(file, extType)
            return firebaseImageUploader
        }

        @JvmStatic
        fun with(uri: Uri, extType: String): FirebaseImageUploader {
            val firebaseImageUploader = FirebaseImageUploader()
            firebaseImageUploader.setUri(uri, extType)
            return firebaseImageUploader
        }

    }

}
