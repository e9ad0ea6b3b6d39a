/*
 * Uploads a file, a content Uri or a Bitmap to Firebase Storage and hands back the stored object's
 * download URL through an RxJava Observable. A static with() factory sets one source and an
 * extension, and the chained setters may then pick the storage folder and a progress listener.
 * upload() does no work until subscription, when exec names the object, starts the matching upload
 * task and reports progress. After a successful upload, a second request fetches the download URL,
 * which is emitted before the stream completes.
 */
package com.bralato.social.components.firebase.storage.uploader

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import com.bralato.social.components.firebase.storage.FirebaseStorageApi
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.error
import org.jetbrains.anko.info

class FirebaseUploader : AnkoLogger {
    companion object {

        @JvmStatic
        fun with(file: File, extType: String): FirebaseUploader {
            val uploader = FirebaseUploader()
            uploader.setFile(file, extType)
            return uploader
        }

        @JvmStatic
        fun with(uri: Uri, extType: String): FirebaseUploader {
            val uploader = FirebaseUploader()
            uploader.setUri(uri, extType)
            return uploader
        }

        @JvmStatic
        fun with(bitmap: Bitmap?, extType: String): FirebaseUploader {
            val uploader = FirebaseUploader()
            uploader.setBitmap(bitmap, extType)
            return uploader
        }

    }

    /**
     * Receives a whole-number percentage of bytes sent, computed in exec from each progress event.
     */
    interface FirebaseUploaderProgressListener {
        fun onUploaderProgress(ratio: Int)
    }

    private lateinit var mExtType: String;
    private var mUri: Uri? = null;
    private var mBitmap: Bitmap? = null;
    private lateinit var mStorageReference: StorageReference;
    private lateinit var mFile: File
    /**
     * Folder used for the object unless setStorageLocation runs before subscription.
     */
    private var mStorageLocation: String = "temp"
    private var mProgressListener: FirebaseUploaderProgressListener? = null;
    private lateinit var mUrl: String


    /**
     * Returns this for chaining; exec reads the value only when upload() is subscribed.
     */
    fun setStorageLocation(storageLocation: String): FirebaseUploader {
        this.mStorageLocation = storageLocation;
        return this;
    }

    fun setProgressListener(uploaderProgressListener: FirebaseUploaderProgressListener): FirebaseUploader {
        this.mProgressListener = uploaderProgressListener;
        return this;
    }

    fun upload(): Observable<String> {
        // Each subscription runs exec again, so subscribing twice starts two uploads.
        return Observable.create<String> {
            exec(it!!);
        }
    }

    private fun setUri(uri: Uri, extType: String) {
        mUri = uri;
        mExtType = extType;
    }

    private fun setFile(file: File, extType: String) {
        mFile = file;
        mExtType = extType;
    }


    private fun setBitmap(bitmap: Bitmap?, extType: String) {
        mBitmap = bitmap
        mExtType = extType;
    }


    private fun exec(emitter: ObservableEmitter<String>) {

        // Built at subscribe time, so the key comes from FirebaseStorageApi.getKey only when the
        // upload actually starts.
        mStorageReference = getRef(mStorageLocation, mExtType);


        var uploadTask: UploadTask
        // A Uri wins over a Bitmap, and the File stream is used only when neither of them is set.
        if (mUri != null)
            uploadTask = mStorageReference.putFile(mUri!!)
        else if (null != mBitmap) {
            info("bitmap exec: ${mBitmap!!.getByteCount()}")
            val baos = ByteArrayOutputStream();
            // The Bitmap is encoded as JPEG at quality 100 into memory, so the whole image is held
            // as a byte array before upload, whatever mExtType says.
            mBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            val data: ByteArray = baos.toByteArray();
            uploadTask = mStorageReference.putBytes(data)
        } else
            uploadTask = mStorageReference.putStream(FileInputStream(mFile))


        uploadTask!!.addOnFailureListener { exception: Exception ->
            info { "upload Error" }
            emitter.onError(exception)

        }.addOnSuccessListener { taskSnapshot ->


            // Once uploaded, resolve the download URL of the stored object
            uploadTask.continueWithTask { task ->
                if (!task.isSuccessful) {
                    val exception = task.exception
                    if (exception != null) {
                        emitter.onError(exception);
                    }
                    emitter.onComplete();
                }
                // Returning the URL request as the next task makes the listener below receive the
                // URL rather than the upload snapshot.
                return@continueWithTask mStorageReference.getDownloadUrl()

            }.addOnCompleteListener {
                if (it.isSuccessful) {
                    mUrl = it.result.toString()
                    info { "Success: $mUrl" }
                    // The URL is emitted once, and the onComplete after this branch closes the
                    // stream on success and on failure alike.
                    emitter.onNext(mUrl);
                } else {
                    error { "unable to upload" }
                    val exception = it.exception
                    if (exception != null) {
                        emitter.onError(exception)
                    }
                }
                emitter.onComplete();
            }


        }.addOnProgressListener { taskSnapshot ->
            info("ActivityMain progress Listener: " + taskSnapshot.totalByteCount + " " + taskSnapshot.bytesTransferred);


            if (null != mProgressListener) {
                // Multiplying before dividing keeps integer precision, e.g. 250 of 1000 bytes
                // gives 250 * 100 / 1000 = 25.
                val ratio = ((taskSnapshot.bytesTransferred * 100 / taskSnapshot.totalByteCount).toInt());
                mProgressListener!!.onUploaderProgress(ratio);
            }

        }
    }


    /**
     * Produces location/<key>.<ext>, e.g. "temp" and "jpg" give temp/<key>.jpg, with the key taken
     * from FirebaseStorageApi.getKey on the database root reference.
     */
    private fun getRef(location: String, extType: String): StorageReference {
        var tempExtType = extType
        tempExtType = if (TextUtils.isEmpty(tempExtType)) "" else tempExtType
        val firebaseStorage = FirebaseStorage.getInstance()
        val reference = firebaseStorage.getReference(location)
        val database = FirebaseDatabase.getInstance()
        val ref = database.getReference()
        return reference.child(FirebaseStorageApi.getKey(ref) + "." + tempExtType)
    }
}
