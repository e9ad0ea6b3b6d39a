package com.bralato.social.tb.image.core

/**
 * What TbImageViewer shows: the image URLs, one page each, in order.
 */
class TbImageViewerConfig {

    private var mUrls: ArrayList<String> = ArrayList()

    fun setUrls(urls: ArrayList<String>): TbImageViewerConfig {
        mUrls = urls
        return this
    }

    fun getUrls(): ArrayList<String> = mUrls
}
