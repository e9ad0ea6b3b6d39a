// Stand-in for Agora's io.agora.rtc.RtcEngine (full-sdk 3.x), whose native engine holds code for
// phones only and cannot load on this host. It keeps the engine's state and reports joining and
// leaving a channel to the handler, as the real engine does, on the main thread. It has no audio
// device and no network: no remote user ever joins and no volume is reported.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Random;

public class RtcEngine {

    // Values of the SDK's Constants and error codes that this stand-in reports.
    private static final int CONNECTION_STATE_DISCONNECTED = 1;
    private static final int CONNECTION_STATE_CONNECTING = 2;
    private static final int CONNECTION_STATE_CONNECTED = 3;
    private static final int CONNECTION_CHANGED_CONNECTING = 0;
    private static final int CONNECTION_CHANGED_JOIN_SUCCESS = 1;
    private static final int CONNECTION_CHANGED_LEAVE_CHANNEL = 5;
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_INITIALIZED = -7;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    private static final int ERR_LEAVE_CHANNEL_REJECTED = -18;

    private static RtcEngine sInstance;

    private final IRtcEngineEventHandler mHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Random mRandom = new Random();

    private int mChannelProfile;
    private int mAudioProfile;
    private int mAudioScenario;
    private boolean mSpeakerphone;
    private boolean mAudioEnabled = true;
    private boolean mRemoteAudioMuted;
    private int mVolumeIndicationInterval;
    private IAudioFrameObserver mAudioFrameObserver;

    private String mChannel;
    private int mUid;
    private long mJoinedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    /** Gives the one engine of the process, creating it on first use. */
    public static synchronized RtcEngine create(Context context, String appId,
                                                IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        if (sInstance == null) {
            sInstance = new RtcEngine(handler);
        }
        return sInstance;
    }

    /** Leaves the channel without telling the handler and drops the engine. */
    public static synchronized void destroy() {
        if (sInstance == null) return;
        sInstance.mChannel = null;
        sInstance = null;
    }

    public synchronized int setChannelProfile(int profile) {
        mChannelProfile = profile;
        return 0;
    }

    public synchronized int setAudioProfile(int profile, int scenario) {
        mAudioProfile = profile;
        mAudioScenario = scenario;
        return 0;
    }

    public synchronized int setEnableSpeakerphone(boolean enabled) {
        mSpeakerphone = enabled;
        return 0;
    }

    public synchronized int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        mVolumeIndicationInterval = interval;
        return 0;
    }

    public synchronized int enableAudio() {
        mAudioEnabled = true;
        return 0;
    }

    public synchronized int disableAudio() {
        mAudioEnabled = false;
        return 0;
    }

    public synchronized int muteAllRemoteAudioStreams(boolean muted) {
        mRemoteAudioMuted = muted;
        return 0;
    }

    public synchronized int registerAudioFrameObserver(IAudioFrameObserver observer) {
        mAudioFrameObserver = observer;
        return 0;
    }

    /**
     * Joins the channel as uid (0: the engine picks one) and reports it through
     * onConnectionStateChanged and onJoinChannelSuccess.
     */
    public synchronized int joinChannel(String token, String channelName, String optionalInfo,
                                        int optionalUid) {
        if (sInstance != this) return ERR_NOT_INITIALIZED;
        if (channelName == null || channelName.isEmpty()) return ERR_INVALID_ARGUMENT;
        if (mChannel != null) return ERR_JOIN_CHANNEL_REJECTED;
        long start = SystemClock.elapsedRealtime();
        mChannel = channelName;
        mUid = optionalUid != 0 ? optionalUid : 1 + mRandom.nextInt(Integer.MAX_VALUE - 1);
        String channel = mChannel;
        int uid = mUid;
        mMainHandler.post(() -> mHandler.onConnectionStateChanged(
                CONNECTION_STATE_CONNECTING, CONNECTION_CHANGED_CONNECTING));
        mMainHandler.post(() -> {
            synchronized (RtcEngine.this) {
                // Left or destroyed before the join went through.
                if (!channel.equals(mChannel) || sInstance != this) return;
                mJoinedAt = SystemClock.elapsedRealtime();
            }
            mHandler.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGED_JOIN_SUCCESS);
            mHandler.onJoinChannelSuccess(channel, uid, (int) (SystemClock.elapsedRealtime() - start));
        });
        return 0;
    }

    /** Leaves the channel and reports it through onLeaveChannel and onConnectionStateChanged. */
    public synchronized int leaveChannel() {
        if (sInstance != this) return ERR_NOT_INITIALIZED;
        if (mChannel == null) return ERR_LEAVE_CHANNEL_REJECTED;
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        if (mJoinedAt != 0) {
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - mJoinedAt) / 1000);
        }
        mChannel = null;
        mJoinedAt = 0;
        mMainHandler.post(() -> {
            mHandler.onLeaveChannel(stats);
            mHandler.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGED_LEAVE_CHANNEL);
        });
        return 0;
    }
}
