/*
 * Maps the font file behind a URI only to test it: a non-empty mapping gives RESULT_OK, and a
 * missing or empty file gives RESULT_NOT_FOUND.
 */
package fetch;

import android.content.Context;
import android.net.Uri;

import fontinfo.FontEntry;

import java.nio.MappedByteBuffer;

import typefaces.FontFiles;

public final class FontFetcher {
    public static final int RESULT_OK = 0;
    public static final int RESULT_NOT_FOUND = 1;

    public FontEntry fetch(Context context, Uri uri) {
        MappedByteBuffer font = FontFiles.map(context, uri);
        return new FontEntry(uri, font != null && font.capacity() > 0 ? RESULT_OK : RESULT_NOT_FOUND);
    }
}
