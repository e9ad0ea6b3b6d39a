/*
 * Base for fragments that may own a toolbar: it keeps the toolbar and its title, handles menu
 * clicks itself and can send the navigation button to the activity's back handling.
 */
package com.bralato.social.ui.base

import android.view.MenuItem

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.bralato.social.tools.anko.AnkoLogger

abstract class FragmentBase : Fragment(), AnkoLogger, Toolbar.OnMenuItemClickListener {

    private var toolbar: Toolbar? = null
    private var toolbarTitle: String = ""

    fun getToolbarTitle(): String {
        return this.toolbarTitle
    }

    fun setToolbarTitle(value: String) {
        if (toolbar != null) {
            toolbar?.title = value
        }
       // The title is stored even without a toolbar, but initToolbar does not apply a title stored
       // earlier.
       toolbarTitle = value
    }

    /**
     * Toolbar setup with Navigation setup
     * Call this method when Toolbar is required in Fragment
     */
    fun initToolbar(toolbar: Toolbar?, @DrawableRes navigationDrawable: Int?, isBackNavigationEnable: Boolean) {
        this.toolbar = toolbar
        if (navigationDrawable != null) {
            toolbar?.setNavigationIcon(navigationDrawable)
        }
        toolbar?.setOnMenuItemClickListener(this)
        if (isBackNavigationEnable) {
            toolbar?.setNavigationOnClickListener {
                this.activity?.onBackPressed()

            }
        }

    }

    /**
     * Returning false reports every menu item as unhandled; subclasses override this to handle
     * their own.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return false
    }

}
