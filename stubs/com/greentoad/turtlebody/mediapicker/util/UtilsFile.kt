// Stand-in for com.greentoad.turtlebody:media-picker (util.UtilsFile): the file-system path behind
// a picked Uri, when one can be found.
package com.greentoad.turtlebody.mediapicker.util

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

object UtilsFile {

    /**
     * A file Uri gives its path. A content Uri, or a document from the media, downloads or
     * external-storage providers, gives the path the media store (or storage) holds for it; null
     * when none is known.
     */
    fun getFilePath(context: Context, uri: Uri): String? {
        if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val documentId = DocumentsContract.getDocumentId(uri)
            when (uri.authority) {
                "com.android.externalstorage.documents" -> {
                    val parts = documentId.split(":", limit = 2)
                    if (parts.size == 2 && "primary".equals(parts[0], ignoreCase = true)) {
                        @Suppress("DEPRECATION")
                        return "${Environment.getExternalStorageDirectory()}/${parts[1]}"
                    }
                    return null
                }
                "com.android.providers.downloads.documents" -> {
                    if (documentId.startsWith("raw:")) return documentId.removePrefix("raw:")
                    val id = documentId.toLongOrNull() ?: return null
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), id
                    )
                    return dataColumn(context, contentUri, null, null)
                }
                "com.android.providers.media.documents" -> {
                    val parts = documentId.split(":", limit = 2)
                    if (parts.size != 2) return null
                    val contentUri = when (parts[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> return null
                    }
                    return dataColumn(context, contentUri, "${MediaStore.MediaColumns._ID}=?", arrayOf(parts[1]))
                }
            }
            return null
        }
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            return dataColumn(context, uri, null, null)
        }
        return null
    }

    @Suppress("DEPRECATION")
    private fun dataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        return try {
            context.contentResolver.query(
                uri, arrayOf(MediaStore.MediaColumns.DATA), selection, selectionArgs, null
            )?.use { cursor ->
                val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (column >= 0 && cursor.moveToFirst()) cursor.getString(column) else null
            }
        } catch (e: IllegalArgumentException) {
            // The provider has no such column.
            null
        }
    }
}
