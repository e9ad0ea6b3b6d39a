/*
 * Base for the app's dialogs: a dark dialog theme, and an inflate helper that first removes the
 * title bar and keeps the keyboard hidden.
 */
package com.bralato.social.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

import com.bralato.social.R

abstract class DialogBase : DialogFragment() {

    override fun getTheme(): Int {
        return R.style.App_Dialog_Dark
    }


    open fun configureDialogView() {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    fun inflateView(inflater: LayoutInflater, container: ViewGroup?, @LayoutRes layoutResID: Int): View {
        // Window features must be requested before content is set, so call inflateView from
        // onCreateView; a null dialog skips both settings.
        configureDialogView()
        return inflater.inflate(layoutResID,container, false)
    }



    companion object {
        val B_ARG_KEY = "key"
    }
}
