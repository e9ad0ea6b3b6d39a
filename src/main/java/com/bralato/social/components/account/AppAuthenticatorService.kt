/*
 * Bound service that hands the system the binder of a new AppAuthenticator on each bind.
 */
package com.bralato.social.components.account

import android.app.Service
import android.content.Intent
import android.os.IBinder

class AppAuthenticatorService : Service() {
    override fun onBind(intent: Intent?): IBinder {
        return AppAuthenticator(this).iBinder
    }
}
