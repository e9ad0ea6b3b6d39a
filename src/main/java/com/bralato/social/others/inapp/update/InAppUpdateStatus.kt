/*
 * Turns Play's install status into two flags, from a live InstallState or an AppUpdateInfo;
 * InAppUpdateManager builds one for every status it reports to its handler.
 */
package com.bralato.social.others.inapp.update

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus

/**
 * Download state of an in-app update, from Play's install status.
 */
class InAppUpdateStatus private constructor(private val installStatus: Int) {

    constructor(installState: InstallState) : this(installState.installStatus())

    constructor(appUpdateInfo: AppUpdateInfo) : this(appUpdateInfo.installStatus())

    /**
     * Both flags are false for any other status, such as pending, installing or failed.
     */
    val isDownloading: Boolean
        get() = installStatus == InstallStatus.DOWNLOADING

    val isDownloaded: Boolean
        get() = installStatus == InstallStatus.DOWNLOADED
}
