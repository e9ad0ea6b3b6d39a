// Stand-in for android-youtube-player (com.pierfrancescosoffritti.androidyoutubeplayer:core 10.x):
// the controls drawn over the player. The real web player can't play here and the stand-in draws
// no controls; it only keeps which ones the app asked to show.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui

class PlayerUiController {

    var isPlayPauseButtonShown = true
        private set

    fun showPlayPauseButton(show: Boolean) {
        isPlayPauseButtonShown = show
    }
}
