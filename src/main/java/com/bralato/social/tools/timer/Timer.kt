/*
 * Turns one-shot countdowns into a repeating period: each Stopwatch of countDownInterval ms that
 * expires reports to the TimerCallback and is replaced by a new one, until stop() cancels it.
 */
package com.bralato.social.tools.timer

class Timer(var countDownInterval: Long) : Stopwatch.StopwatchCallback {
    private var currentTime: Int = 0

    private var callback: TimerCallback? = null
    var stopWatch: Stopwatch? = null

    fun setCallback(callback: TimerCallback?) {
        this.callback = callback
    }

    fun start() {
        restartStopwatch()
    }

    fun stop() {
        stopWatch?.cancel()
        stopWatch = null
    }

    override fun onTick(millisUntilFinished: Long) {

    }

    override fun timerExpired() {
        // With currentTime at 0 and an interval of 5000, this passes 5000 on every period.
        callback?.onTick(currentTime + countDownInterval)
        restartStopwatch()

    }

    private fun restartStopwatch() {
        // Cancelling the previous stopwatch first keeps at most one running, so calling start
        // twice does not double the reports.
        stopWatch?.cancel()
        stopWatch = Stopwatch(countDownInterval, 1000)
        stopWatch?.setCallback(this)
        stopWatch?.start()
    }

    interface TimerCallback {
        fun onTick(millisPeriod: Long)
    }


}
