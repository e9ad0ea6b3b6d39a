/*
 * Sets up process-wide state when the app starts: onCreate starts Firebase and WorkManager, builds
 * the account, chat, language, notification and activity-lifecycle components, publishes itself as
 * the static instance, then installs a default font and emoji support. Other code reaches the
 * components through ApplicationMy.instance, so it must run after onCreate has assigned it. The
 * components are lateinit and exist only once onCreate has run.
 */
package com.bralato.social.application

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import androidx.core.provider.FontRequest
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig
import com.bralato.social.R
import com.bralato.social.application.components.AppBralato
import com.bralato.social.application.components.AppAccount
import com.bralato.social.application.components.AppActivityLifecycleCallbacks
import com.bralato.social.application.components.AppChat
import com.bralato.social.application.components.AppNotification
import com.google.firebase.FirebaseApp
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

class ApplicationMy : Application(), Configuration.Provider {
    lateinit var appBralato: AppBralato
    lateinit var appAccount: AppAccount
    lateinit var appNotification: AppNotification
    private lateinit var appActivityLifecycleCallbacks: AppActivityLifecycleCallbacks
    lateinit var appChat: AppChat

    override fun onCreate() {
        super.onCreate()
        // No manifest merger brings the libraries' start-up providers here: start them ourselves.
        // WorkManager starts from getWorkManagerConfiguration on its first getInstance(context),
        // once per process.
        FirebaseApp.initializeApp(this)
        WorkManager.getInstance(this)

        appAccount = AppAccount(this)
        appChat = AppChat()
        appBralato = AppBralato(this)
        appNotification = AppNotification(this)
        appActivityLifecycleCallbacks = AppActivityLifecycleCallbacks(this)

        // Assigned only after the components are built, so their constructors must use the passed
        // reference; invalidate() below, and any later setter that reads instance, run after this.
        instance = this
        appNotification.invalidate()

        initTbFont()
        setUpEmoji()
    }

    /**
     * Default builder values only, with no custom worker factory or executor.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    private fun setUpEmoji() {
        // Requests the emoji font from the Play services font provider; the certificate array lets
        // the provider's signature be checked.
        val fontRequest = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs
        )

        // Replace-all makes every emoji use the downloaded font, even ones the system could draw;
        // the span indicator is on but transparent, so nothing visible marks the spans.
        val config = FontRequestEmojiCompatConfig(this, fontRequest)
            .setReplaceAll(true)
            .setEmojiSpanIndicatorEnabled(true)
            .setEmojiSpanIndicatorColor(Color.TRANSPARENT)
            .registerInitCallback(object : EmojiCompat.InitCallback() {
                override fun onInitialized() {
                    super.onInitialized()
                }

                override fun onFailed(throwable: Throwable?) {
                    super.onFailed(throwable)
                    throwable!!.printStackTrace()
                }
            })
        // Loading runs in the background; the callback only reports a failure by printing its
        // stack trace.
        EmojiCompat.init(config)
    }

    private fun initTbFont() {
        // Every view inflated through ViewPump gets opensans_regular from assets unless its
        // fontPath attribute names another font.
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath("fonts/opensans_regular.ttf")
                            .setFontAttrId(R.attr.fontPath)
                            .build()
                    )
                )
                .build()
        )
    }

    fun resetAccount() {
        appAccount.reset()
    }

    fun getAppActivityLifecycleCallbacks(): AppActivityLifecycleCallbacks = appActivityLifecycleCallbacks

    fun checkIfHasNetwork(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null when there is no default network, which gives false.
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    companion object {
        /**
         * Renames the Java getter so it does not clash with the explicit getInstance() below; both
         * throw if read before onCreate has assigned the property.
         */
        @get:JvmName("instance")
        lateinit var instance: ApplicationMy

        fun getInstance(): ApplicationMy = instance

        fun hasNetwork(): Boolean {
            return instance.checkIfHasNetwork()
        }
    }
}
