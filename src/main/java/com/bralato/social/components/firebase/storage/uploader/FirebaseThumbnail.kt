/*
 * Turns an image, given as a Uri or a File, into a compressed thumbnail, uploads it through
 * FirebaseUploader and reports the download URL through an RxJava Observable. A companion with
 * factory stores the source and extension. getUrl stores the coroutine scope and returns an
 * Observable that does no work until subscribed. On subscription, exec stores the emitter and
 * starts compression in a coroutine on that scope. uploadThumbNailFile then passes the uploader's
 * URL or error to that stored emitter.
 */
package com.bralato.social.components.firebase.storage.uploader

import android.net.Uri

import androidx.lifecycle.LifecycleObserver

import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.firebase.storage.FirebaseStorageApi
import com.bralato.social.utils.UtilFileCreator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutionException

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.jetbrains.anko.AnkoLogger

class FirebaseThumbnail: LifecycleObserver, AnkoLogger {

    /**
     * Overwritten on every subscription by exec and read by the upload callbacks; it stays null
     * until the Observable from getUrl is subscribed.
     */
    private var mEmitter: ObservableEmitter<String>? = null

    private lateinit var mUri: Uri
    private lateinit var mFile: File
    private var mScope: CoroutineScope? = null

    /**
     * Passed as the storage location to every upload; no code in this class assigns it again.
     */
    private var mStorageLocation: String = FirebaseStorageApi.REF_THUMBNAIL

    /**
     * Set only by setUri or setFile, so an instance must come from a with factory before any
     * upload reads it.
     */
    private lateinit var mExtType: String

    private fun setUri(uri: Uri, extType: String) {
        mUri = uri
        mExtType = extType
    }

    private fun setFile(file: File, extType: String) {
        mFile = file
        mExtType = extType
    }

    /**
     * The scope is stored here and read only when a subscriber arrives, so it must outlive the
     * subscription for the upload to run.
     */
    fun getUrl(scope: CoroutineScope): Observable<String> {
        mScope = scope
        return Observable.create { emitter ->
            exec(emitter)
        }
    }

    private fun exec(emitter: ObservableEmitter<String>) {
        mEmitter = emitter
        compressAndUploadImage()
    }

    private fun compressAndUploadImage() {
        try {
            // Falls back to the file when the thumbnail was created from a File
            val imageUri = if(this::mUri.isInitialized) mUri else Uri.parse(mFile.toString())
            val context = ApplicationMy.instance.applicationContext
            val imageFile = UtilFileCreator.from(context, imageUri)

            // With a null scope nothing is launched and the emitter never signals. The launched
            // block runs after this method returns, so it reports its own errors; the outer catch
            // covers creating the image file.
            mScope?.launch {
                try {
                    // Compresses with quality 20 and a 400 by 300 resolution constraint before
                    // uploading.
                    val compressedImageFile = Compressor.compress(context, imageFile){
                        quality(20)
                        resolution(400, 300)
                    }
                    uploadThumbNailFile(compressedImageFile)
                } catch (exception: CancellationException) {
                    // Rethrown so that cancelling the scope is not reported to subscribers as an
                    // upload failure.
                    throw exception
                } catch (exception: Exception) {
                    // tryOnError ignores the error if the subscriber has already disposed, instead
                    // of passing it to RxJava's global error handler.
                    mEmitter?.tryOnError(exception)
                }
            }
        } catch (ioException: IOException) {
            mEmitter?.onError(ioException)
            // onError has already terminated the emitter, so this onComplete has no effect.
            mEmitter?.onComplete()
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    private fun uploadThumbnailBitmap(uri: Uri, emitter: ObservableEmitter<String>) {
        // get() blocks the calling thread until Glide decodes the image, scaled with fitCenter to
        // fit 400 by 300.
        val bitmap =
            Glide.with(ApplicationMy.instance.applicationContext).asBitmap()
                .apply(RequestOptions.overrideOf(400, 300).fitCenter()).load(uri).submit().get()
        // Reports to the emitter passed in as a parameter, not to the stored mEmitter.
        FirebaseUploader.with(bitmap, mExtType).setStorageLocation(mStorageLocation).upload().subscribe(object : Observer<String>{
            override fun onSubscribe(d: Disposable) { }

            override fun onNext(url: String) {
                emitter.onNext(url)
                emitter.onComplete()
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                emitter.onError(e)
                emitter.onComplete()
            }

            override fun onComplete() { }
        })
    }

    internal fun uploadThumbNailFile(file: File) {
        FirebaseUploader.with(file, mExtType).setStorageLocation(mStorageLocation).upload().subscribe(object : Observer<String>{
            override fun onSubscribe(d: Disposable) { }

            override fun onNext(url: String) {
                // Only the first URL reaches the subscriber, because onComplete follows it
                // immediately.
                mEmitter?.onNext(url)
                mEmitter?.onComplete()
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                mEmitter?.onError(e)
                mEmitter?.onComplete()
            }

            override fun onComplete() { }
        })
    }

    companion object {
        @JvmStatic
        fun with(uri: Uri, extType: String): FirebaseThumbnail {
            // Each call builds a new instance, so each thumbnail keeps its own source, scope and
            // emitter.
            return FirebaseThumbnail().apply { setUri(uri, extType) }
        }
        @JvmStatic
        fun with(file: File, extType: String): FirebaseThumbnail {
            return FirebaseThumbnail().apply { setFile(file, extType) }
        }
    }

}
