/*
 * Answers whether an app account exists by building an AppAccountManager from the launcher and
 * delegating hasAccount to it.
 */
package com.bralato.social.ui.components.launcher

import com.bralato.social.components.account.AppAccountManager

class LauncherAccountValidator {
    var appAccountManager: AppAccountManager

    constructor(activityWelcome: ActivityLauncher) {
        appAccountManager = AppAccountManager(activityWelcome)
    }

    fun hasAccount(): Boolean {
        return appAccountManager.hasAccount()
    }

    fun onAccountAdded() {

    }
}
