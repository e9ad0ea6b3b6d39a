/*
 * Starts or only prepares a YouTube video depending on whether playback is allowed. The lifecycle
 * overload reduces that choice to whether the state is RESUMED and hands it to the Boolean
 * overload.
 */
package com.bralato.social.ui.common.youtube.utils

import androidx.lifecycle.Lifecycle

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

object YoutubePlayerUtils {
    fun loadOrCueVideo(
        youtubePlayer: YouTubePlayer?,
        lifecycle: Lifecycle, videoId: String, startSeconds: Float
    ) =
            loadOrCueVideo(
                    youtubePlayer,
                    lifecycle.currentState == Lifecycle.State.RESUMED, videoId, startSeconds
            )

    fun loadOrCueVideo(
        youtubePlayer: YouTubePlayer?,
        canLoad: Boolean, videoId: String, startSeconds: Float
    ) {
            // A null player makes either branch do nothing.
            if (canLoad)
                youtubePlayer?.loadVideo(videoId, startSeconds)
            else
                youtubePlayer?.cueVideo(videoId, startSeconds)
    }
}
