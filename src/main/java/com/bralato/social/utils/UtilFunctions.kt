/*
 * Static helpers that show a short toast or a non-cancellable alert dialog.
 */
package com.bralato.social.utils

import android.content.Context
import android.content.DialogInterface
import android.widget.Toast

import com.google.android.material.dialog.MaterialAlertDialogBuilder

class UtilFunctions {
	companion object{

		fun showToast(context: Context?, input: String) {
			Toast.makeText(context, input, Toast.LENGTH_SHORT).show()
		}

		fun showAlert(
			context: Context?,
			message: String,
			positiveBtnText: String,
			listener: DialogInterface.OnClickListener
		){
			// A null context throws here.
			val alertDialogBuilder = MaterialAlertDialogBuilder(context!!)

			// Both buttons share one listener, which must tell them apart by its which argument.
			alertDialogBuilder.setTitle("Alert")
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(positiveBtnText, listener)
				.setNegativeButton("Cancel", listener)

			alertDialogBuilder.show()
		}
	}
}
