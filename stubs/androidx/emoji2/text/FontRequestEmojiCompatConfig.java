/* Stand-in for AndroidX's FontRequestEmojiCompatConfig: only its loader of an emoji font's metadata. */
package androidx.emoji2.text;

import android.content.Context;
import android.net.Uri;

import compat.CompatHelper;

import fetch.FontFetcher;

import fontinfo.FontEntry;

/**
 * Unlike AndroidX, this loader fetches font info for a Uri through a fetcher, not a FontRequest.
 */
public class FontRequestEmojiCompatConfig {
    public static class FontRequestMetadataLoader {
        public final Context context;
        public final FontFetcher fetcher;
        public final Object lock = new Object();
        public CompatHelper callback;
        public final Uri uri;

        public FontRequestMetadataLoader(Context context, FontFetcher fetcher, Uri uri, CompatHelper callback) {
            this.context = context;
            this.fetcher = fetcher;
            this.uri = uri;
            this.callback = callback;
        }

        public FontEntry retrieveFontInfo() {
            return this.fetcher.fetch(this.context, this.uri);
        }

        public void cleanUp() {
            synchronized (this.lock) {
                this.callback = null;
            }
        }
    }
}
