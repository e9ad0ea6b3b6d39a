/*
 * Shows a full-screen dialog where the user searches YouTube and picks one result, which is handed
 * back through a listener. When the view is created, it initializes the view model, builds a
 * Google sign-in client, attaches any account already signed in and asks the view model to
 * authorize. The authorize button is shown only when no account is attached and Play services are
 * usable. Each change to the query text goes straight to the view model, whose paged results feed
 * the list adapter once its ready event fires true. A tapped row goes to the view model, whose
 * submit event passes the result to the listener and then dismisses the dialog.
 */
package com.bralato.social.ui.common.youtube

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import com.bralato.social.R
import com.bralato.social.databinding.YoutubeSearchDialogBinding
import com.bralato.social.tools.anko.AnkoLogger
import com.bralato.social.tools.anko.info
import com.bralato.social.tools.anko.warn
import com.bralato.social.tools.event.lifedata.LiveDataObserver
import com.bralato.social.ui.base.DialogBase
import com.bralato.social.ui.common.youtube.adapter.YoutubeSearchAdapter
import com.bralato.social.ui.common.youtube.viewmodel.YoutubeSearchViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.api.services.youtube.model.SearchResult

class YoutubeSearchDialog : DialogBase(), AnkoLogger {

    /**
     * Receives the search result the user picked, just before the dialog dismisses.
     */
    interface YoutubeSearchDialogListener {
        fun onYoutubeSearchDialogResult(searchResult : SearchResult)
    }

    /**
     * Scoped to this fragment through viewModels(), so it lives as long as the fragment does,
     * across configuration changes.
     */
    private val mViewModel : YoutubeSearchViewModel by viewModels()
    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    private lateinit var vBinding : YoutubeSearchDialogBinding
    /**
     * Stays null until initClient runs, and signIn reads its sign-in intent from here.
     */
    private var mGoogleSignInClient: GoogleSignInClient? = null
    private lateinit var mListAdapter: YoutubeSearchAdapter
    /**
     * True when Play services report success or an error the user can resolve; only
     * bindYoutubeAuthorizeState reads it.
     */
    private var mIsGoogleAvailable: Boolean = false
    /**
     * Set through setListener; if none is set, a picked result is dropped but the dialog still
     * closes.
     */
    private var mListener: YoutubeSearchDialogListener? = null

    // ------------------------------------
    // Fragment
    // ------------------------------------

    companion object {
        /**
         * Uses the caller's bundle when one is given, otherwise a new one, and writes key under
         * fragment.key before attaching it as arguments, so a bundle passed in is changed in
         * place.
         */
        @JvmStatic fun newInstance(key : Int, b : Bundle?) : YoutubeSearchDialog {
            var vBundle = b
            if(vBundle == null) {
                vBundle = Bundle()
            }
            // add the 'fragment.key' property
            vBundle.putInt("fragment.key", key)

            // instantiate the fragment
            return YoutubeSearchDialog().also {
                it.arguments = vBundle
            }
        }
    }

    /**
     * Adds a match-parent window size to the base configuration; onViewCreated applies the same
     * size again after the first layout pass.
     */
    override fun configureDialogView() {
        super.configureDialogView()

        dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Makes the window background transparent so only the inflated layout's own drawing shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        configureDialogView()

        // Puts the view model into the binding so the layout's data-binding expressions can read
        // it.
        vBinding = YoutubeSearchDialogBinding.inflate(inflater, container, false).apply {
            bViewModel = mViewModel
        }

        return vBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets LiveData-bound expressions in the layout update while the view's lifecycle is
        // active.
        vBinding.lifecycleOwner = viewLifecycleOwner

        // force the window size over the other dialog content
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Runs on each layout pass until the dialog has a window, then applies the
            // match-parent size once and removes itself, so later layouts do not resize again.
            override fun onGlobalLayout() {
                val og = dialog
                info(" viewTreeObserver 1 $og")
                info(" viewTreeObserver 2")
                if (og?.window != null) {
                    og.window?.setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    // get rid of this listener
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        // View model data is set up before initClient, which attaches accounts to it and starts
        // authorization.
        mViewModel.initData(requireContext())
        initClient()

        vBinding.youtubeSearchDialogAuthorizeBtn.setOnClickListener {
            signIn()
        }
        // Keeps the search field expanded instead of collapsed to an icon.
        vBinding.searchView.setIconifiedByDefault(false)
        vBinding.searchView.setQueryHint("Search Here")
        vBinding.searchView.setOnQueryTextListener(object:SearchView.OnQueryTextListener {
            // Every change, including clearing the text to empty or null, is sent on as a query;
            // returning true marks the event handled.
            override fun onQueryTextChange(newText: String?): Boolean {
                info("setOnQueryTextListener onQueryTextChange: $newText")
                mViewModel.searchQuery(newText)
                return true
            }

            // Submitting only logs, because results already follow each text change.
            override fun onQueryTextSubmit(query: String?): Boolean {
                info("setOnQueryTextListener onQueryTextSubmit: $query")
                return true
            }
        })

        // ------------------
        // UI: Adapter
        // ------------------

        initAdapter()

        // ------------------
        // UI: ViewModel
        // ------------------

        setupViewModel()
    }

    private fun initAdapter() {
        // Row clicks go to the view model, which raises mEventSubmit for the chosen result.
        mListAdapter = YoutubeSearchAdapter(mViewModel::bActionClicked)
        vBinding.recyclerView.adapter = mListAdapter
    }

    // ------------------------------------
    // ViewModel
    // ------------------------------------

    private fun setupViewModel() {

        // The paged-list LiveData is observed only after the view model signals readiness with
        // true; a false value is ignored.
        mViewModel.mEventPagedListReady.observe(viewLifecycleOwner, LiveDataObserver {
            if (it) {
                listenPagedList()
            }
        })

        // The listener gets the result before the dialog is dismissed.
        mViewModel.mEventSubmit.observe(viewLifecycleOwner, LiveDataObserver {
            mListener?.onYoutubeSearchDialogResult(it)
            dismiss()
        })


    }

    /**
     * If mLiveResults is still null, nothing is observed; each list it emits replaces the
     * adapter's current list.
     */
    private fun listenPagedList() {
        mViewModel.mLiveResults?.observe(viewLifecycleOwner, {
            mListAdapter.submitList(it)
        })
    }

    /**
     * For example, no attached account with Play services usable gives VISIBLE, while an attached
     * account or unusable Play services gives GONE.
     */
    private fun bindYoutubeAuthorizeState(){

        val acc = mViewModel.hasAccountAttached()

        vBinding.youtubeSearchDialogAuthorizeBtn.visibility = if(acc == null && mIsGoogleAvailable) View.VISIBLE else View.GONE

    }

    /**
     * The steps run in order: build the client, decide availability, attach any cached account,
     * bind the button from those, then request authorization whether or not an account was found.
     */
    private fun initClient() {

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Scope("https://www.googleapis.com/auth/youtube"))
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()

        // Build GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso)

        // When the check fails, the availability flag can still become true if the error is one
        // the user can resolve.
        if (!isGooglePlayServicesAvailable()) {
            acquireGooglePlayServices()
        } else {
            mIsGoogleAvailable = true
        }

        // Check for existing Google Sign In account, if the user is already signed in, the GoogleSignInAccount will be non-null.
        checkIfSignedIn()

        bindYoutubeAuthorizeState()

        mViewModel.youtubeAuthorize()
    }

    /**
     * Attaches the last signed-in account only when it exists and has an id.
     */
    private fun checkIfSignedIn() {
        val account =   GoogleSignIn.getLastSignedInAccount(requireContext())
        if(account!= null&&account.id != null) {
            mViewModel.attachAccount(account.account)
        }
    }

    /**
     * The result comes back through mActivityResultSignin, which passes it to
     * onAuthenticationResult.
     */
    private fun signIn() {
        val signInIntent = mGoogleSignInClient?.signInIntent
        mActivityResultSignin.launch(signInIntent)
    }

    /**
     * Registered as a property initializer, so the launcher exists before the fragment starts, as
     * the Activity Result API requires.
     */
    var mActivityResultSignin =
            registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult()
            ) { result ->
                onAuthenticationResult(result.data, result.resultCode)
            }

    /**
     * getResult throws ApiException when sign-in fails or is cancelled; that is logged and nothing
     * else changes. On success the account is attached and authorization is requested again.
     */
    private fun onAuthenticationResult(data: Intent?, resultCode: Int) {

        val task = GoogleSignIn.getSignedInAccountFromIntent(data)

        try {
            val account: GoogleSignInAccount? =
                    task.getResult(ApiException::class.java)
            if(account!=null) {
                mViewModel.attachAccount(account.account)
                mViewModel.youtubeAuthorize()
            }
        } catch (e: ApiException) {
            warn("Google sign in failed", e)
            e.printStackTrace()
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; any other status, such as missing or
     * outdated services, gives false.
     */
    private fun isGooglePlayServicesAvailable(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance();
        val result = googleAPI.isGooglePlayServicesAvailable(requireContext());
        if (result != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }

    /**
     * Repeats the availability check and only sets the flag when the error is one the user can
     * resolve; nothing is shown to the user here.
     */
    private fun acquireGooglePlayServices() {
        val apiAvailability =
                GoogleApiAvailability.getInstance();
        val errorCode =
                apiAvailability.isGooglePlayServicesAvailable(  requireContext());
        if (apiAvailability.isUserResolvableError(errorCode)) {
            mIsGoogleAvailable = true
        }
    }


    /**
     * Passing null clears the listener. It is a plain field that is not saved, so each new
     * instance needs its own call.
     */
    fun setListener(listener:YoutubeSearchDialogListener?){
        mListener = listener
    }

}
