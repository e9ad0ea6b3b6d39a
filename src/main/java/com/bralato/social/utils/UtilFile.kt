/*
 * Builds folders under a bralato base directory and registers new audio and image entries with
 * MediaStore. Below Android Q the files sit in shared external storage, and MediaStore gets their
 * absolute path through DATA. From Q the folders are in the app-specific external directory, and
 * MediaStore entries get a RELATIVE_PATH under Music or Pictures. Each create method inserts a
 * row, then opens and closes an output stream on it so the item exists before it returns.
 */
package com.bralato.social.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.IOException
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

object UtilFile: AnkoLogger {


	/**
	 * The slashes on both ends let it sit directly between a root path and a folder constant.
	 */
	val FOLDER_BASE = "/bralato/"


	val FOLDER_RECORDS = "media/records/"
	val FOLDER_IMAGES = "media/images/"
	val FOLDER_DOWNLOADS = "downloads/media/"

	/**
	 * Read once, when the object is initialized.
	 */
	val SD: File = Environment.getExternalStorageDirectory()

	/**
	 * mkdirs is called only when the folder is missing, and its result is ignored; java.io.File
	 * drops the trailing slash, so callers append / before a file name.
	 */
	fun getCustomFolderFilePath(folderName: String):String{
		val newFolderFile = File(SD.absolutePath + FOLDER_BASE + folderName)
		if (!newFolderFile.exists()) {
			newFolderFile.mkdirs()
		}
		return newFolderFile.absolutePath
	}



	/**
	 * If getExternalFilesDir returns null, the path is built from an empty string.
	 */
	private fun getCustomFolderFilePathQ(context: Context,folderName: String):String{
		val newFolderFile = File(context.getExternalFilesDir(FOLDER_BASE + folderName)?.absolutePath ?:"")
		if (!newFolderFile.exists()) {
			newFolderFile.mkdirs()
		}
		return newFolderFile.absolutePath
	}



	private fun getEditsPath(context: Context,folder: String): String {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			return UtilFile.getCustomFolderFilePath(folder)
		}
		return getCustomFolderFilePathQ(context,folder)
	}

	/**
	 * Uses the app-specific directory on every API level, unlike getEditsPath.
	 */
	fun getRecordsPath(context:Context): String {
		return getCustomFolderFilePathQ(context,FOLDER_RECORDS)
	}

	fun createAudioUri(context: Context, fileName: String, ext: String): Uri {
		val resolver: ContentResolver = context.contentResolver
		val uri: Uri?
		val values = ContentValues()
		values.put(MediaStore.Audio.Media.TITLE, fileName + ext)
		values.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName)
		values.put(MediaStore.Audio.Media.MIME_TYPE,"audio/m4a")

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			values.put(MediaStore.Audio.Media.DATA,getEditsPath(context,FOLDER_RECORDS) + "/" + fileName + ext)

		} else {

			values.put(
				MediaStore.Audio.Media.RELATIVE_PATH,
				Environment.DIRECTORY_MUSIC + FOLDER_BASE+ FOLDER_RECORDS
			)
		}
		val file = File(getEditsPath(context,FOLDER_RECORDS) + "/" + fileName + ext)

		uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			resolver.insert(MediaStore.Audio.Media.getContentUri("external_primary"), values)
		} else {
			resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
		}

		info("createAudioUri uri:  $uri")


		try {
			if (uri != null) {
				resolver.openOutputStream(uri)?.close();
			}
		} catch (e: IOException) {
			e.printStackTrace();
		}

		// Returns a file Uri for the getEditsPath location, not the content Uri that insert
		// produced.
		return Uri.fromFile(file)
	}


	/**
	 * Returns the MediaStore content Uri, or null if the insert fails. On Q and later the entry is
	 * marked IS_PENDING, which keeps it hidden from other apps until the flag is set back to 0
	 * after the image is written.
	 */
	fun createImageUri(context: Context, fileName: String, ext: String): Uri? {
		val resolver: ContentResolver = context.contentResolver
		val uri: Uri?
		val values = ContentValues()
		values.put(MediaStore.Images.Media.TITLE, fileName + ext)
		values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
		values.put(MediaStore.Images.Media.MIME_TYPE,"image/png")
		// DATE_ADDED is stored in seconds, while DATE_TAKEN below takes milliseconds.
		values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			values.put(MediaStore.Images.Media.DATA,getEditsPath(context,FOLDER_IMAGES) + "/" + fileName + ext)

		} else {

			values.put(
				MediaStore.Images.Media.DATE_TAKEN,
				System.currentTimeMillis()
			)
			values.put(MediaStore.Images.Media.IS_PENDING, true)

			values.put(
				MediaStore.Images.Media.RELATIVE_PATH,
				Environment.DIRECTORY_PICTURES + FOLDER_BASE+ FOLDER_IMAGES
			)
		}
		val file = File(getEditsPath(context,FOLDER_IMAGES) + "/" + fileName + ext)

		uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			resolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), values)
		} else {
			resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
		}

		info("createAudioUri uri:  $uri")


		try {
			if (uri != null) {
				resolver.openOutputStream(uri)?.close();
			}
		} catch (e: IOException) {
			e.printStackTrace();
		}

		return uri
	}


}
