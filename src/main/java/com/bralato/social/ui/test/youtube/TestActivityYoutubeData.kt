/*
 * Signs a user in with Google, passes the signed-in account to an OAuth2 credential for the
 * YouTube scope, then builds a YouTube Data API client that runs one search off the main thread
 * and logs the items. onCreate sets up the sign-in client and the credential. The login button
 * then goes through getResultsFromApi, which checks Play services, launches sign-in, or goes
 * straight to the request when the credential already holds an account. The sign-in result comes
 * back through mActivityResultSignin to onAuthenticationResult, which fills mCredential and calls
 * youtubeAuthorize.
 */
package com.bralato.social.ui.test.youtube

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.bralato.social.R
import com.bralato.social.components.api.ApiConstants
import com.bralato.social.databinding.ActivityTestYoutubeDataBinding
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.info
import com.bralato.social.tools.anko.warn
import com.bralato.social.ui.base.ActivityBase
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.HttpTransport
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.JsonFactory
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.client.util.ExponentialBackOff
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.SearchResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TestActivityYoutubeData : ActivityBase(), AnkoLogger {
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Shared by the sign-in result, the service builder and the logout path; whether it holds a
     * selected account decides in getResultsFromApi whether sign-in is needed.
     */
    private var mCredential: GoogleAccountCredential? = null
    /**
     * Rebuilt on every youtubeAuthorize call; while it is null, getData returns null instead of
     * failing.
     */
    private var mYoutubeService: com.google.api.services.youtube.YouTube? = null
    private lateinit var vBinding: ActivityTestYoutubeDataBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vBinding = ActivityTestYoutubeDataBinding.inflate(layoutInflater)
        setContentView(vBinding.root)
        // Runs before any button can be pressed, so signIn and revokeAccess find
        // mGoogleSignInClient already set.
        initClient()
        // Requests the same YouTube scope as the sign-in options, and the exponential back-off
        // makes token fetches retry with growing delays.
        mCredential = GoogleAccountCredential.usingOAuth2(this, listOf("https://www.googleapis.com/auth/youtube"))
            .setBackOff(ExponentialBackOff())
        vBinding.testActivityYoutubeDataLogoutBtn.setOnClickListener { revokeAccess() }
        vBinding.testActivityYoutubeDataLoginBtn.setOnClickListener { getResultsFromApi() }
    }

    private fun initClient() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(Scope("https://www.googleapis.com/auth/youtube"))
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    private fun signIn() {
        val signInIntent = mGoogleSignInClient?.signInIntent
        mActivityResultSignin.launch(signInIntent)
    }

    /**
     * Registered as a property initializer, so registration happens before the activity reaches
     * STARTED, which the Activity Result API requires.
     */
    var mActivityResultSignin: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onAuthenticationResult(result.data, result.resultCode)
    }

    private fun onAuthenticationResult(data: Intent?, resultCode: Int) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, and the catch
            // below logs it; a null account leaves the credential unchanged.
            val account = task.getResult(ApiException::class.java)
            if (account != null) {
                // Storing the account here makes later login presses skip sign-in in
                // getResultsFromApi.
                mCredential?.selectedAccount = account.account
                youtubeAuthorize()
            }
        } catch (e: ApiException) {
            warn("Google sign in failed", e)
            e.printStackTrace()
        }
    }

    private fun youtubeAuthorize() {
        // Each call makes a fresh transport and client over the current credential, so the request
        // uses whichever account was selected last.
        val transport: HttpTransport = NetHttpTransport()
        val jsonFactory: JsonFactory = JacksonFactory.getDefaultInstance()
        mYoutubeService = YouTube.Builder(transport, jsonFactory, mCredential)
            .setApplicationName(resources.getString(R.string.app_name))
            .setRootUrl(ApiConstants.YOUTUBE_URL)
            .build()
        // lifecycleScope cancels the request if the activity is destroyed; only IOException is
        // caught here, so other failures from the call are not handled in this block.
        lifecycleScope.launch {
            try {
                val results = getData()
                info("results: $results")
            } catch (e: IOException) {
                warn("YouTube request failed", e)
            }
        }
    }

    /**
     * The order matters: Play services must be present before sign-in can run, and sign-in only
     * runs when no account name is stored yet.
     */
    private fun getResultsFromApi() {
        if (!isGooglePlayServicesAvailable()) {
            acquireGooglePlayServices()
        } else if (mCredential?.selectedAccountName == null) {
            signIn()
        } else {
            youtubeAuthorize()
        }
    }

    private fun isGooglePlayServicesAvailable(): Boolean {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(this)
        return connectionStatusCode == ConnectionResult.SUCCESS
    }

    private fun acquireGooglePlayServices() {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val connectionStatusCode: Int = apiAvailability.isGooglePlayServicesAvailable(this)
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {}
    }

    /**
     * Runs the blocking execute on the IO dispatcher. It asks for the snippet part with a fixed
     * query and up to 25 results, and each ?. step turns a null service into a null result.
     */
    private suspend fun getData(): List<SearchResult>? = withContext(Dispatchers.IO) {
        mYoutubeService?.search()
            ?.list("snippet")
            ?.setMaxResults(25L)
            ?.setQ("india")
            ?.execute()
            ?.items
    }

    private fun signOut() {
        mGoogleSignInClient?.signOut()
            ?.addOnCompleteListener(this) { }
    }

    /**
     * Clearing the account first makes the next login press start sign-in again, while
     * revokeAccess withdraws the scopes granted to the app.
     */
    private fun revokeAccess() {
        mCredential?.selectedAccount = null
        mGoogleSignInClient?.revokeAccess()
            ?.addOnCompleteListener(this) { }
    }
}
