package com.bralato.social.others

import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * Polls a recorder's amplitude (0 to 32767) every INTERVAL_MS.
 */
object RxAmplitude {

    private const val INTERVAL_MS = 200L

    /**
     * Emits while the recorder is prepared or recording (0 until it starts) and completes once it
     * is stopped or has failed.
     */
    @JvmStatic
    fun from(audioRecorder: AudioRecorder): Observable<Int> {
        return Observable.interval(INTERVAL_MS, TimeUnit.MILLISECONDS)
            .takeWhile { audioRecorder.isActive }
            .map { audioRecorder.getMaxAmplitude() }
    }
}
