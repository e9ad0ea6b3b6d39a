/*
 * Computes a fingerprint of the app's signing certificate with a caller-named MessageDigest
 * algorithm, written as colon-separated lowercase hex pairs. get picks the SigningInfo path on SDK
 * 28 and above and the older signatures field below; both look up a fixed package name, hash only
 * the first signer, and return null when there is no signer or an exception is caught.
 */
package com.bralato.social.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.error

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import okhttp3.internal.and

object UtilSignature: AnkoLogger {
	fun get(context: Context, key: String) : String? {
		return if (Build.VERSION.SDK_INT >= 28) {
			getMinSdk28(context, key)
		} else {
			getMaxSdk27(context, key)
		}
	}

	/**
	 * Needs API 28, where SigningInfo exists; get guards the call.
	 */
	fun getMinSdk28(context: Context, key: String): String? {

		try {
			// Get app's package name
			val packageName = "com.bralato.social"

			// Return the signing certificates associated with this application.
			val sign = context.packageManager.getPackageInfo(
				packageName,
				PackageManager.GET_SIGNING_CERTIFICATES
			).signingInfo
			val signatures = sign.apkContentsSigners
			if (signatures.isNotEmpty()) {
				// Get only one signature
				val signature = signatures[0]

				// Digest the certificate with the requested algorithm and format it as colon-separated hex
				val md = MessageDigest.getInstance(key)
				// key names the algorithm, such as SHA-256; an unknown name throws
				// NoSuchAlgorithmException and the method returns null. toByteArray gives the
				// encoded certificate.
				md.update(signature.toByteArray())
				val digest = md.digest()
				val toRet = StringBuilder()
				for (i in digest.indices) {
					if (i != 0) toRet.append(":")
					// Masking maps the signed byte to 0..255, so -1 becomes ff; a one-digit result
					// gets a leading zero, so bytes 10 and -1 format as 0a:ff.
					val b = digest[i] and 0xff
					val hex = Integer.toHexString(b)
					if (hex.length == 1) toRet.append("0")
					toRet.append(hex)
				}
				return toRet.toString()
			}
		} catch (e: PackageManager.NameNotFoundException) {
			error { "name not found $e" }
			e.printStackTrace()
		} catch (e: NoSuchAlgorithmException) {
			error { "no such an algorithm $e" }
			e.printStackTrace()
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return null
	}

	/**
	 * Used below SDK 28, where the signatures field of the package info is read instead.
	 */
	fun getMaxSdk27(context: Context, key: String): String? {
		try {
			// Return the signing certificates associated with this application.
			@SuppressLint("PackageManagerGetSignatures") val sign = context.packageManager.getPackageInfo(
				"com.bralato.social",
				PackageManager.GET_SIGNATURES
			)
			val signatures = sign.signatures
			if (signatures.isNotEmpty()) {
				// Get only one signature
				val signature = signatures[0]

				// Digest the certificate with the requested algorithm and format it as colon-separated hex
				val md = MessageDigest.getInstance(key)
				md.update(signature.toByteArray())
				val digest = md.digest()
				val toRet = StringBuilder()
				for (i in digest.indices) {
					if (i != 0) toRet.append(":")
					val b = digest[i] and 0xff
					val hex = Integer.toHexString(b)
					if (hex.length == 1) toRet.append("0")
					toRet.append(hex)
				}
				return toRet.toString()
			}
		} catch (e: PackageManager.NameNotFoundException) {
			error { "name not found $e" }
			e.printStackTrace()
		} catch (e: NoSuchAlgorithmException) {
			error { "no such an algorithm $e"}
			e.printStackTrace()
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return null
	}
}
