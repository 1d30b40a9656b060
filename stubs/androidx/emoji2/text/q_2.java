/* Stand-in for AndroidX emoji2's loader of an emoji font's metadata, written from its callers. */
package androidx.emoji2.text;

import android.content.Context;
import android.net.Uri;

import compat.CompatHelper;

import fetch.FontFetcher;

import fontinfo.FontEntry;

public class q_2 {
    public final Context a;
    public final FontFetcher c;
    public final Object d = new Object();
    public CompatHelper h;
    public final Uri uri;

    public q_2(Context context, FontFetcher fetcher, Uri uri, CompatHelper waiting) {
        this.a = context;
        this.c = fetcher;
        this.uri = uri;
        this.h = waiting;
    }

    public FontEntry b() {
        return this.c.fetch(this.a, this.uri);
    }

    public void a() {
        synchronized (this.d) {
            this.h = null;
        }
    }
}
