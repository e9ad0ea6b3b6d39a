// Stand-in for androidx.emoji:emoji (FontRequestEmojiCompatConfig): an EmojiCompat config whose
// font is fetched from a downloadable-fonts provider through androidx.core's FontsContractCompat.
package androidx.emoji.text;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {

    public FontRequestEmojiCompatConfig(@NonNull Context context, @NonNull FontRequest request) {
        super(new FontRequestLoader(context.getApplicationContext(), request));
    }

    private static final class FontRequestLoader implements EmojiCompat.FontLoader {
        private final Context mContext;
        private final FontRequest mRequest;

        FontRequestLoader(Context context, FontRequest request) {
            mContext = context;
            mRequest = request;
        }

        @Override
        public void load(@NonNull final EmojiCompat.LoaderCallback callback) {
            Thread thread = new Thread(() -> {
                try {
                    callback.onLoaded(fetch());
                } catch (Throwable t) {
                    callback.onFailed(t);
                }
            }, "EmojiCompatFontLoader");
            thread.setDaemon(true);
            thread.start();
        }

        private Typeface fetch() throws Exception {
            FontsContractCompat.FontFamilyResult result =
                    FontsContractCompat.fetchFonts(mContext, null, mRequest);
            if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
            }
            FontsContractCompat.FontInfo[] fonts = result.getFonts();
            if (fonts == null || fonts.length == 0) {
                throw new RuntimeException("fetchFonts returned no font");
            }
            if (fonts[0].getResultCode() != FontsContractCompat.Columns.RESULT_CODE_OK) {
                throw new RuntimeException("fetchFonts failed (" + fonts[0].getResultCode() + ")");
            }
            // Unlike androidx.emoji, which also maps the fetched font file and reads its emoji
            // metadata before reporting success, this stub stops at the Typeface, which
            // EmojiCompat here does not use.
            Typeface typeface = FontsContractCompat.buildTypeface(mContext, null, fonts);
            if (typeface == null) {
                throw new RuntimeException("The fetched emoji font could not be read");
            }
            return typeface;
        }
    }
}
