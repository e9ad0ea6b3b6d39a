/*
 * Copies the content behind a Uri into a new temp file, marked for deletion on exit, and returns
 * it. from gets the display name from getFileName, splits it into base and extension, and names
 * the temp file with randomSubName's key plus that extension; only when no key comes back does
 * rename restore the display name. The input stream opens first, so the catch block and copy must
 * close it.
 */
package com.bralato.social.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

import com.bralato.social.components.firebase.storage.FirebaseStorageApi
import com.google.firebase.database.FirebaseDatabase

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

import kotlin.io.copyTo
import kotlin.io.use

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

object UtilFileCreator : AnkoLogger{

	fun from(context: Context, uri: Uri) : File {
		val stream: InputStream? = context.contentResolver.openInputStream(uri)
		var f: File
		try {
			val displayName = getFileName(context, uri)
			val splitName = splitFileName(displayName)
			// createTempFile throws if the prefix is under three characters; the catch closes the
			// input stream before rethrowing.
			val tempFileName = randomSubName(splitName[0])
			f = File.createTempFile(tempFileName, splitName[1])
			// Without a generated key the temp file takes the original display name
			if (tempFileName == splitName[0]) {
				f = f.rename(displayName)
			}
		} catch (e: Exception) {
			stream?.close()
			throw e
		}
		f.deleteOnExit()

		// If the file can't be opened the output is null, copy writes nothing and the file stays
		// empty.
		val stream2: FileOutputStream? = try {
			FileOutputStream(f)
		} catch (e: FileNotFoundException){
			e.printStackTrace()
			null
		}

		if (stream != null)
			copy(stream, stream2)

		stream?.close()
		stream2?.close()
		return f
	}

	private fun randomSubName(originalName: String): String{
		val storage = FirebaseStorageApi
		val reference = FirebaseDatabase.getInstance().reference

		// Falls back to the original base name when getKey returns null.
		return storage.getKey(reference)?:originalName
	}

	private fun splitFileName(fileName: String): Array<String> {
		var name = fileName
		var extension = ""
		val i = fileName.lastIndexOf(".")
		// Splits at the last dot: report.tar.gz gives report.tar and .gz; a name without a dot
		// gets an empty extension.
		if (i != -1) {
			name = fileName.substring(0, i)
			extension = fileName.substring(i)
		}
		return arrayOf(name, extension)
	}

	private fun getFileName(context: Context, uri: Uri): String {
		var result: String? = null
		if (uri.scheme.equals("content")) {
			val cursor = context.contentResolver.query(uri, null, null, null, null)
			try {
				if (cursor != null && cursor.moveToFirst()) {
					result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
				}
			} catch (e: Exception) {
				e.printStackTrace()
			} finally {
				cursor?.close()
			}
		}
		// Non-content URIs and failed queries use the URI path, cut after the last separator:
		// /sdcard/a/b.pdf gives b.pdf.
		if (result == null) {
			result = uri.path!!
		}
		val cut = result.lastIndexOf(File.separator)
		if (cut != -1) {
			result = result.substring(cut + 1)
		}

		info { "UtilFileCreator: $result" }

		return result!!
	}

	private fun File.rename(newName: String): File{
		val f2 = File(parent, newName)
		// A name with path parts such as ../x resolves outside the temp directory; then the file
		// keeps its temp name.
		if (f2.canonicalFile.parentFile != canonicalFile.parentFile) {
			return this
		}
		if (f2 != this) {
			if (f2.exists()) {
				f2.delete()
			}
			renameTo(f2)
		}
		return f2
	}

	private fun copy(input: InputStream, output: OutputStream?): Long {
		return input.use{inputStream ->
			output?.use{
				inputStream.copyTo(it)
			}

			0L

		}


	}

	private const val EOF = -1
	private const val DEFAULT_BUFFER_SIZE = 1024 * 4
}
