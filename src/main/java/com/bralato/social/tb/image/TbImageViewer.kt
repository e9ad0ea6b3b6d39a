/*
 * A builder collects the URL list and a listener, and start hands them to a new ImagePreviewImpl
 * dialog shown under TAG. The URLs travel in the fragment arguments, while the listener lives only
 * in a field of the instance. The pager adapter inflates one page per URL and loads it twice with
 * Glide: as a drawable into the plain view, whose outcome marks the position settled, and as a
 * file for the zoomable view. bindPosition keeps the toolbar count and the progress frame in step
 * with the current page.
 */
package com.bralato.social.tb.image

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bralato.social.R
import com.bralato.social.databinding.TbImageFragmentViewerBinding
import com.bralato.social.databinding.TbImageFrameProgressBinding
import com.bralato.social.databinding.TbImageViewPagerBinding
import com.bralato.social.tb.image.core.TbImageViewerConfig
import com.bralato.social.ui.base.DialogBase
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import java.io.File

/**
 * Shows the configured image URLs full screen, one zoomable page each, over the activity:
 * TbImageViewer.with(activity).setConfig(config).setListener(listener).start().
 */
class TbImageViewer private constructor(private val activity: FragmentActivity) {

    /**
     * Starts empty, so start without setConfig shows no pages, an empty count and no progress
     * frame.
     */
    private var mConfig: TbImageViewerConfig = TbImageViewerConfig()

    private var mListener: ImagePreviewImpl.OnImagePreviewListener? = null

    fun setConfig(config: TbImageViewerConfig): TbImageViewer {
        mConfig = config
        return this
    }

    fun setListener(listener: ImagePreviewImpl.OnImagePreviewListener?): TbImageViewer {
        mListener = listener
        return this
    }

    /**
     * Each call creates and shows a new dialog without looking for one already shown under TAG.
     */
    fun start() {
        val fragment = ImagePreviewImpl.newInstance(mConfig.getUrls())
        fragment.setListener(mListener)
        fragment.show(activity.supportFragmentManager, ImagePreviewImpl.TAG)
    }

    companion object {
        @JvmStatic
        fun with(activity: FragmentActivity): TbImageViewer = TbImageViewer(activity)
    }

    /**
     * The full-screen pager. Each page first shows the image in a plain ImageView, then swaps to
     * the zoomable view once the downloaded file is decoded. The progress frame stays up until the
     * current page has an image or has failed.
     */
    class ImagePreviewImpl : DialogBase() {

        interface OnImagePreviewListener {
            /**
             * Called when the viewer is closed, with the images it showed.
             */
            fun onDone(data: ArrayList<Uri>)

            fun onAddBtnClicked()
        }

        override fun getTheme(): Int = R.style.App_Dialog_Dark_FullScreen

        private var mListener: OnImagePreviewListener? = null

        /**
         * Filled from the arguments in onCreate; the empty default keeps the adapter count and
         * bindPosition valid when no list was stored.
         */
        private var mUrls: ArrayList<String> = ArrayList()

        /**
         * Positions whose image has loaded or failed, so the progress frame is not shown for them
         * again.
         */
        private val mSettledPositions = HashSet<Int>()

        /**
         * Set in onCreateView; onPageSettled touches it only after checking that the fragment
         * still has its view.
         */
        private lateinit var vBinding: TbImageFragmentViewerBinding

        /**
         * Null when the layout has no view with that id; every use goes through safe calls, so the
         * viewer then runs without a progress frame.
         */
        private var vProgress: TbImageFrameProgressBinding? = null

        fun setListener(listener: OnImagePreviewListener?) {
            mListener = listener
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            mUrls = arguments?.getStringArrayList(B_ARG_URLS) ?: ArrayList()
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            vBinding = TbImageFragmentViewerBinding.inflate(inflater, container, false)
            return vBinding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            vProgress = view.findViewById<View>(R.id.tb_doc_picker_frame_progress)
                ?.let { TbImageFrameProgressBinding.bind(it) }

            vBinding.previewFragmentActivityToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            // Reports done before dismissing because dismiss does not pass through onCancel, which
            // covers only the back key and other cancels.
            vBinding.previewFragmentActivityToolbar.setNavigationOnClickListener {
                notifyDone()
                dismiss()
            }

            vBinding.previewFragmentViewpager.adapter = ImagePagerAdapter()
            // onPageSelected keeps the count and frame in step with swipes; the direct call below
            // covers the first page, for which it does not fire.
            vBinding.previewFragmentViewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    bindPosition(position)
                }
            })
            bindPosition(vBinding.previewFragmentViewpager.currentItem)
        }

        /**
         * Back closes the dialog by cancelling it.
         */
        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            notifyDone()
        }

        private fun notifyDone() {
            // Sends every URL, parsed into Uris, not only the pages that were viewed; each call
            // builds a new list.
            mListener?.onDone(ArrayList(mUrls.map { Uri.parse(it) }))
        }

        /**
         * With 3 URLs at position 1 the count reads 2/3; the frame shows only while that page has
         * neither loaded nor failed.
         */
        private fun bindPosition(position: Int) {
            vBinding.previewFragmentToolbarTxtCount.text =
                if (mUrls.isEmpty()) "" else "${position + 1}/${mUrls.size}"
            vProgress?.root?.visibility =
                if (mUrls.isEmpty() || mSettledPositions.contains(position)) View.GONE else View.VISIBLE
        }

        /**
         * Runs from Glide callbacks, possibly after the view is gone; a page that is not current
         * is only recorded, and bindPosition picks it up when selected.
         */
        private fun onPageSettled(position: Int) {
            mSettledPositions.add(position)
            if (view != null && vBinding.previewFragmentViewpager.currentItem == position) {
                bindPosition(position)
            }
        }

        /**
         * Two independent requests for the same URL: the drawable one fills viewPagerIv2 and
         * settles the position, the file one feeds viewPagerIv, whose own load then hides
         * viewPagerIv2.
         */
        private fun loadPage(page: TbImageViewPagerBinding, position: Int) {
            val url = mUrls[position]

            page.viewPagerIv.setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
                override fun onImageLoaded() {
                    page.viewPagerIv2.visibility = View.GONE
                }
            })

            // Glide.with(this) ties both requests to this fragment's lifecycle, so they stop when
            // it is destroyed.
            Glide.with(this)
                .load(url)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        onPageSettled(position)
                        // False lets Glide go on and set the error or loaded drawable on the view.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        onPageSettled(position)
                        return false
                    }
                })
                .into(page.viewPagerIv2)

            // asFile downloads the image into Glide's disk cache and hands back that file, which
            // the zoomable view decodes from its uri.
            Glide.with(this)
                .asFile()
                .load(url)
                .into(object : CustomViewTarget<SubsamplingScaleImageView, File>(page.viewPagerIv) {
                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        page.viewPagerIv.setImage(ImageSource.uri(Uri.fromFile(resource)))
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // The plain ImageView keeps showing whatever it loaded.
                    }

                    // Glide clears the target when its request is cleared; recycle frees the
                    // zoomable view's bitmaps.
                    override fun onResourceCleared(placeholder: Drawable?) {
                        page.viewPagerIv.recycle()
                    }
                })
        }

        private inner class ImagePagerAdapter : PagerAdapter() {

            override fun getCount(): Int = mUrls.size

            override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

            /**
             * A page scrolled beyond the pager's offscreen limit is inflated and loaded again when
             * it returns; its settled position keeps the progress frame hidden.
             */
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = TbImageViewPagerBinding.inflate(layoutInflater, container, false)
                container.addView(page.root)
                loadPage(page, position)
                return page.root
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }

        companion object {
            const val TAG = "TbImageViewer"

            private const val B_ARG_URLS = "TbImageViewer.arg_urls"

            @JvmStatic
            fun newInstance(urls: ArrayList<String>): ImagePreviewImpl {
                // The list goes into the arguments Bundle so the system can restore it when it
                // recreates the fragment.
                return ImagePreviewImpl().apply {
                    arguments = Bundle().apply { putStringArrayList(B_ARG_URLS, urls) }
                }
            }
        }
    }
}
