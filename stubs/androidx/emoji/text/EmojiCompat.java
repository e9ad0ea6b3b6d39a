// Stand-in for androidx.emoji:emoji (EmojiCompat): init starts loading the emoji font named by
// the config on a background thread and reports the outcome to the registered InitCallbacks on
// the main thread. Emoji themselves are drawn by the platform font; no spans are made.
package androidx.emoji.text;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EmojiCompat {

    private static final Object sInstanceLock = new Object();
    private static volatile EmojiCompat sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<InitCallback> mInitCallbacks;

    private EmojiCompat(@NonNull Config config) {
        mInitCallbacks = new ArrayList<>(config.mInitCallbacks);
        config.mLoader.load(new LoaderCallback() {
            @Override
            public void onLoaded(@NonNull Typeface typeface) {
                finishLoading(null);
            }

            @Override
            public void onFailed(@NonNull Throwable throwable) {
                finishLoading(throwable);
            }
        });
    }

    /** The first call creates the instance and starts loading; later calls return it unchanged. */
    @NonNull
    public static EmojiCompat init(@NonNull Config config) {
        if (sInstance == null) {
            synchronized (sInstanceLock) {
                if (sInstance == null) {
                    sInstance = new EmojiCompat(config);
                }
            }
        }
        return sInstance;
    }

    /** A null throwable means the font loaded. */
    private void finishLoading(@Nullable Throwable throwable) {
        mMainHandler.post(() -> {
            for (InitCallback callback : mInitCallbacks) {
                if (throwable == null) {
                    callback.onInitialized();
                } else {
                    callback.onFailed(throwable);
                }
            }
        });
    }

    /** Told once, on the main thread, whether the emoji font loaded. */
    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(@Nullable Throwable throwable) {
        }
    }

    /** Loads the emoji font and reports to the callback, from any thread. */
    interface FontLoader {
        void load(@NonNull LoaderCallback callback);
    }

    interface LoaderCallback {
        void onLoaded(@NonNull Typeface typeface);

        void onFailed(@NonNull Throwable throwable);
    }

    /**
     * What to load and who to tell. The replace-all and span-indicator settings are kept as set;
     * with the platform font drawing the emoji there is nothing for them to change.
     */
    public abstract static class Config {
        final FontLoader mLoader;
        final List<InitCallback> mInitCallbacks = new ArrayList<>();
        boolean mReplaceAll;
        boolean mEmojiSpanIndicatorEnabled;
        @ColorInt
        int mEmojiSpanIndicatorColor;

        Config(@NonNull FontLoader loader) {
            mLoader = loader;
        }

        @NonNull
        public Config setReplaceAll(boolean replaceAll) {
            mReplaceAll = replaceAll;
            return this;
        }

        @NonNull
        public Config setEmojiSpanIndicatorEnabled(boolean emojiSpanIndicatorEnabled) {
            mEmojiSpanIndicatorEnabled = emojiSpanIndicatorEnabled;
            return this;
        }

        @NonNull
        public Config setEmojiSpanIndicatorColor(@ColorInt int color) {
            mEmojiSpanIndicatorColor = color;
            return this;
        }

        @NonNull
        public Config registerInitCallback(@NonNull InitCallback initCallback) {
            mInitCallbacks.add(initCallback);
            return this;
        }
    }
}
