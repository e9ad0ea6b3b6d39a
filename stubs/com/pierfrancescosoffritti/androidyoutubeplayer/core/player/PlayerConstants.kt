// Stand-in for android-youtube-player (com.pierfrancescosoffritti.androidyoutubeplayer:core 10.x):
// the constants its player reports. The real player is a web player (a WebView running YouTube's
// IFrame API) that can't play here; this stand-in keeps the player's state without any video.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player

class PlayerConstants {

    /** States reported through YouTubePlayerListener.onStateChange. */
    enum class PlayerState { ENDED, PLAYING, PAUSED, VIDEO_CUED }

    /** Reported through onPlaybackQualityChange; the stand-in has no video, so no quality. */
    enum class PlaybackQuality { UNKNOWN }

    /** Reported through onPlaybackRateChange; the stand-in never changes its rate. */
    enum class PlaybackRate { UNKNOWN }

    /** Reported through onError; the stand-in never fails. */
    enum class PlayerError { UNKNOWN }
}
