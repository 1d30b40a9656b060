/* Stand-in for AndroidX emoji2's loaded metadata: the emoji font's typeface and its metadata, written from its callers. */
package androidx.emoji2.text;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

public class t_2 {
    public final Typeface typeface;
    public final ByteBuffer metadata;

    public t_2(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
