// Stand-in for android-youtube-player (com.pierfrancescosoffritti.androidyoutubeplayer:core 10.x):
// called once the player is ready (see YouTubePlayerView.getYouTubePlayerWhenReady). The real
// library's web player can't play here; see the stand-in YouTubePlayerView.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

interface YouTubePlayerCallback {
    fun onYouTubePlayer(youTubePlayer: YouTubePlayer)
}
