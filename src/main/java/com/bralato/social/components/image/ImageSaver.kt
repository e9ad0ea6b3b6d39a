package com.bralato.social.components.image

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.bralato.social.utils.UtilFile
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException

/**
 * Saves a bitmap as a JPEG in the device gallery: ImageSaver.with(activity, bitmap).download().
 */
class ImageSaver private constructor(activity: AppCompatActivity, private val bitmap: Bitmap) {

    private val mContentResolver = activity.applicationContext.contentResolver

    /**
     * Writes the image on the io scheduler and emits its MediaStore Uri on the main thread. Fails
     * with an IOException when MediaStore refuses the entry or the image can't be written.
     */
    fun download(): Observable<Uri> {
        return Observable.fromCallable { save() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun save(): Uri {
        val fileName = "IMG_${System.currentTimeMillis()}.jpg"
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Before Q, MediaStore takes an absolute path; from Q on, a path relative to Pictures,
            // with the entry hidden until the image is written.
            values.put(MediaStore.Images.Media.DATA,
                UtilFile.getCustomFolderFilePath(UtilFile.FOLDER_IMAGES) + "/" + fileName)
        } else {
            values.put(MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + UtilFile.FOLDER_BASE + UtilFile.FOLDER_IMAGES)
            values.put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        val uri = mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("MediaStore refused $fileName")
        try {
            val written = mContentResolver.openOutputStream(uri)?.use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)
            } ?: false
            if (!written) throw IOException("Could not write $fileName")
        } catch (e: IOException) {
            mContentResolver.delete(uri, null, null)
            throw e
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val published = ContentValues()
            published.put(MediaStore.Images.Media.IS_PENDING, 0)
            mContentResolver.update(uri, published, null, null)
        }
        return uri
    }

    companion object {
        private const val JPEG_QUALITY = 100

        @JvmStatic
        fun with(activity: AppCompatActivity, bitmap: Bitmap): ImageSaver = ImageSaver(activity, bitmap)
    }
}
