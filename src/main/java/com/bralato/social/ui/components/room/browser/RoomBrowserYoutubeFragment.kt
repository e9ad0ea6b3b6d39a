package com.bralato.social.ui.components.room.browser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.bralato.social.databinding.RoomBrowserYoutubeFragmentBinding
import com.bralato.social.tools.anko.info
import com.bralato.social.tools.event.lifedata.LiveDataObserver
import com.bralato.social.ui.base.FragmentBase

/**
 * Browses YouTube in a WebView. The first page opened with a video ("v=" in its URL) is looked up
 * by the view model; its result is handed to the host under FRAGMENT_RESULT and the fragment
 * leaves.
 */
class RoomBrowserYoutubeFragment : FragmentBase() {

    private val mViewModel: RoomBrowserYoutubeViewModel by viewModels()

    private lateinit var vBinding: RoomBrowserYoutubeFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        vBinding = RoomBrowserYoutubeFragmentBinding.inflate(inflater, container, false).apply {
            bViewModel = mViewModel
        }
        return vBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vBinding.lifecycleOwner = viewLifecycleOwner

        mViewModel.initData()
        mViewModel.mEventSubmit.observe(
            viewLifecycleOwner,
            LiveDataObserver<RoomBrowserYoutubeResultModel> { result ->
                parentFragmentManager.setFragmentResult(
                    FRAGMENT_RESULT,
                    bundleOf(B_RESULT_ARG_ROOM_BROWSER to result)
                )
                parentFragmentManager.popBackStack()
            })

        val webView = vBinding.roomBrowserYoutubeWebview
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // YouTube changes pages inside the site without a new load, so every history entry,
            // not only page loads, is checked for a video.
            override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                info("doUpdateVisitedHistory: $url")
                mViewModel.onYoutube(view.title, url)
            }
        }
        webView.loadUrl(YOUTUBE_URL)
    }

    /**
     * Back goes back in the browser first; false once there is no page left to go back to, so the
     * host pops the fragment.
     */
    fun onBackPressed(): Boolean {
        val webView = vBinding.roomBrowserYoutubeWebview
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    companion object {
        const val FRAGMENT_RESULT = "RoomBrowserYoutubeFragment" + ".fragment_result"
        const val B_RESULT_ARG_ROOM_BROWSER = "RoomBrowserYoutubeFragment" + ".result_arg_room_browser"
        const val B_ARG_ROOM_ID = "RoomBrowserYoutubeFragment" + ".arg_room_id"

        private const val YOUTUBE_URL = "https://m.youtube.com/"

        @JvmStatic
        fun newInstance(key: Int, b: Bundle?) =
            RoomBrowserYoutubeFragment().apply {
                arguments = (b ?: Bundle()).apply {
                    putInt("fragment.key", key)
                }
            }
    }
}
