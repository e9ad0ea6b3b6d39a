/*
 * Opens YouTube in a Chrome Custom Tab tied to one activity's lifecycle. with registers the
 * instance as a lifecycle observer. On ON_CREATE it configures a CustomTabsIntent builder, picks a
 * browser package that supports Custom Tabs, and binds to that browser's service. When the service
 * connects, it warms the browser up, opens a session and builds the intent once, so openYoutube
 * does nothing until that connection has happened. ON_DESTROY unbinds and drops the client and the
 * session, but keeps the built intent and the builder.
 */
package com.bralato.social.ui.components.room.browser

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.info
import com.bralato.social.utils.UtilUi
import java.util.ArrayList
import kotlin.jvm.JvmStatic

/**
 * Use Chrome for YouTube etc
 */
class RoomChromeYoutubeTab(
        var activity: AppCompatActivity
): LifecycleObserver, AnkoLogger {

    /**
     * Client and session are set only in the connection callback and cleared again in onDestroy.
     */
    private var mClient: CustomTabsClient? = null
    private var mSession: CustomTabsSession? = null
    /**
     * Stays null until the service first connects; openYoutube reaches it only through safe calls,
     * so an early call is silently ignored.
     */
    private var mCustomTabsIntent: CustomTabsIntent? = null
    private var mBuilder: CustomTabsIntent.Builder? = null
    private var mServiceConnection: CustomTabsServiceConnection? = null

    /**
     * The chosen browser package, or null when no installed app supports Custom Tabs. It is used
     * both for binding and for pinning the launch intent.
     */
    private var mPackageName: String? = null

    companion object {
        /*
         *  For each used Activity, a new RoomChromeYoutubeTab instance needs to be created.
         */
        @JvmStatic
        fun with(activity: AppCompatActivity): RoomChromeYoutubeTab {
            // Adding an observer replays the lifecycle events already passed, so calling this
            // after the activity is created still runs onCreate.
            val tab = RoomChromeYoutubeTab(activity)
            activity.lifecycle.addObserver(tab)
            return tab
        }

        /**
         * Fallback preference order used in getPackageNameToUse: stable, then beta, then dev, then
         * the local build.
         */
        const val STABLE_PACKAGE = "com.android.chrome";
        const val BETA_PACKAGE = "com.chrome.beta";
        const val DEV_PACKAGE = "com.chrome.dev";
        const val LOCAL_PACKAGE = "com.google.android.apps.chrome";
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        setupChrome()
    }

    /**
     * Setup
     */
    private fun setupChrome() {
        // The builder is stored instead of built here because the session only exists after the
        // service connects.
        val builder = CustomTabsIntent.Builder()

        // Toolbar color
        val background = 0xFFFF0000
        val param2 = CustomTabColorSchemeParams.Builder().setToolbarColor(background.toInt()).build();
        builder.setDefaultColorSchemeParams(param2);

        // Layout
        builder.setShowTitle(true)

        // Animation
        builder.setExitAnimations(activity,
                android.R.anim.fade_in, android.R.anim.fade_out);

        // Store
        mBuilder = builder
        mPackageName = getPackageNameToUse(activity, "https://www.youtube.com/");
        bindService()
    }

    /**
     * Bind to chrome
     */
    private fun bindService() {
        mServiceConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                info("Service connected")
                mClient = client
                // Asks the browser to preload; a flags value of 0 requests no extra options.
                client.warmup(0)

                // Session
                mSession = client.newSession(YoutubeChromeCallback())

                // The intent is built only on the first connection. A later reconnect gets a new
                // session, but the intent keeps the first one.
                if (mCustomTabsIntent == null) {
                    mBuilder?.setSession(mSession!!)
                    mCustomTabsIntent = mBuilder?.build()
                }
            }

            override fun onServiceDisconnected(name: ComponentName) {
                info("Service Disconnected")
            }
        }

        // Binding is asynchronous: the callbacks above arrive later on the main thread.
        CustomTabsClient.bindCustomTabsService(activity, mPackageName, mServiceConnection!!)
    }

    /**
     * Open youtube
     */
    fun openYoutube() {
        // Pins the intent to the chosen package, so the link opens in the bound browser instead of
        // another app or a chooser.
        mCustomTabsIntent?.intent?.setPackage(mPackageName)
        mCustomTabsIntent?.launchUrl(activity, Uri.parse("https://www.youtube.com/"));
    }

    /**
     * Call callback
     */
    class YoutubeChromeCallback : CustomTabsCallback(), AnkoLogger {

        override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
            super.onNavigationEvent(navigationEvent, extras)
            info("Nav ${navigationEvent} ${UtilUi.bundle2string(extras)}")
        }
    }

    /**
     * Destory
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // unbindService throws IllegalArgumentException for a connection that was never bound;
        // that case is caught and only logged.
        mServiceConnection?.let {
            try {
                activity.unbindService(it)
            } catch (e: IllegalArgumentException) {
                info("Service not bound")
            }
        }
        mServiceConnection = null
        mSession = null
        mClient = null
    }

    /**
     * Get package id
     */
    private fun getPackageNameToUse(context: Context, url: String): String? {
        // Get default VIEW intent handler.
        val activityIntent = Intent (Intent.ACTION_VIEW, Uri.parse(url));
        // Finds the user's default handler for a plain web link, which the preference order below
        // considers.
        val defaultViewHandlerInfo = activity.packageManager.resolveActivity(activityIntent, 0);
        var defaultViewHandlerPackageName: String? = null;
        if (defaultViewHandlerInfo != null) {
            defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
        }

        // Get all apps that support Custom Tabs.
        val packagesSupportingCustomTabs = getCustomTabsPackages(context);
        // A null result leaves nothing to bind to or to pin the intent on.
        if (packagesSupportingCustomTabs.isEmpty()) {
            return null;
        }
        // Example: Chrome and another Custom Tabs browser are installed, and the other one is the
        // default. The second branch returns the default unless some handler declares a
        // specialized filter for the URL; in that case stable Chrome is chosen.
        return when {
            packagesSupportingCustomTabs.size == 1 -> {
                packagesSupportingCustomTabs[0];
            }
            !TextUtils.isEmpty(defaultViewHandlerPackageName)
                    && !hasSpecializedHandlerIntents(context, activityIntent)
                    && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName) -> {
                defaultViewHandlerPackageName;
            }
            packagesSupportingCustomTabs.contains(STABLE_PACKAGE) -> {
                STABLE_PACKAGE;
            }
            packagesSupportingCustomTabs.contains(BETA_PACKAGE) -> {
                BETA_PACKAGE;
            }
            packagesSupportingCustomTabs.contains(DEV_PACKAGE) -> {
                DEV_PACKAGE;
            }
            packagesSupportingCustomTabs.contains(LOCAL_PACKAGE) -> {
                LOCAL_PACKAGE;
            }
            else -> null;
        };
    }

    /**
     * Returns the installed applications that handle "http" links
     * and support Custom Tabs
     */
    fun getCustomTabsPackages(context: Context) : List<String> {
        val pm = context.packageManager
        // Intent for any browsable http link.
        val activityIntent = Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null));

        // Get all apps that can handle VIEW intents.
        val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);
        val packagesSupportingCustomTabs = ArrayList<String>()
        // Keeps each resolved app that also exports a Custom Tabs connection service.
        for (info in resolvedActivityList) {
            val serviceIntent = Intent();
            serviceIntent.setAction(ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(serviceIntent, 0) != null
                    && info.activityInfo.packageName != null) {
                val packageName = info.activityInfo.packageName
                packagesSupportingCustomTabs.add(packageName);
            }
        }
        return packagesSupportingCustomTabs;
    }

    /**
     * @return True if a handler Activity of this intent declares specific data authorities and paths.
     */
    private fun hasSpecializedHandlerIntents(context: Context, intent: Intent): Boolean {
        try {
            val pm = context.packageManager;
            // GET_RESOLVED_FILTER makes each ResolveInfo carry the filter it matched, which the
            // loop needs.
            val handlers = pm.queryIntentActivities(
                    intent,
                    PackageManager.GET_RESOLVED_FILTER);
            if (handlers.size == 0) {
                return false;
            }
            for (resolveInfo in handlers) {
                val filter = resolveInfo.filter;
                if (filter == null) continue;
                // A filter without data authorities or without data paths is a generic web filter.
                // Only one that declares both counts as specialized.
                if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) {
                    continue
                }
                if (resolveInfo.activityInfo == null) continue
                return true
            }
        } catch (e: RuntimeException) {
            // Package manager errors are logged and treated as having no specialized handler.
            e.printStackTrace()
        }
        return false;
    }
}
