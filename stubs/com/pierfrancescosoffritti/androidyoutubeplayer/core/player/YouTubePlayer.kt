// Stand-in for android-youtube-player (com.pierfrancescosoffritti.androidyoutubeplayer:core 10.x):
// the player the app drives. The real one controls a web player that can't play here; the
// stand-in's player (inside YouTubePlayerView) only keeps its state: video, position, playing.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player

interface YouTubePlayer {

    /** Loads the video and starts playing it at [startSeconds]. */
    fun loadVideo(videoId: String, startSeconds: Float)

    /** Loads the video at [startSeconds] without playing it. */
    fun cueVideo(videoId: String, startSeconds: Float)

    fun play()
    fun pause()
    fun seekTo(time: Float)
    fun unMute()

    /** [volumePercent] from 0 to 100. */
    fun setVolume(volumePercent: Int)
}
