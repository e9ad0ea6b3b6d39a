/*
 * Splits a slash-separated link and returns its last three segments as type, type id and sub-info,
 * stripping any ".json" from the last one.
 */
package com.bralato.social.components.firebase.dynamiclink

import com.bralato.social.components.firebase.dynamiclink.model.FbDynamicLink
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

object FbDynamicLinkHelper : AnkoLogger {


    /**
     * 0 is type
     * 1 is typeId
     * 2 is subInfo
     */
    @JvmStatic
    fun getLinkInfo(link: String): FbDynamicLink? {

        val linkParts = link.split("/").toMutableList()

        // At least four parts are needed, so "x/room/42/a.json" gives room, 42 and a, while
        // "room/42/a" returns null.
        if (linkParts.size < 4) return null

        val info = linkParts.subList(linkParts.size - 3, linkParts.size)

        //Hack Final Part Extension , not good idea
        info[2] = info[2].replace(".json", "")

        this.info { "DynamicLink: $info" }

        return FbDynamicLink(info[0], info[1], info[2])
    }
}
