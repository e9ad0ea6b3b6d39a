// Stand-in for Agora's io.agora.rtc.IAudioFrameObserver (full-sdk 3.x, byte[] form). The stand-in
// RtcEngine has no audio device, so it hands no frames to an observer.
package io.agora.rtc;

public interface IAudioFrameObserver {

    boolean onRecordFrame(byte[] samples, int numOfSamples, int bytesPerSample, int channels,
                          int samplesPerSec);

    boolean onPlaybackFrame(byte[] samples, int numOfSamples, int bytesPerSample, int channels,
                            int samplesPerSec);
}
