/*
 * Finds the emoji metadata inside a mapped OpenType font, and holds the outcome of a load, which
 * onLoaded or onFailed record in volatile fields.
 */
package compat;

import android.content.Context;

import androidx.emoji2.text.MetadataRepo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public final class CompatHelper {
    private static final int META_TAG = 0x6D657461; // 'meta'
    private static final int EMOJI_TAG = 0x456D6A69; // 'Emji'

    public volatile MetadataRepo loaded;
    public volatile Throwable failure;

    public static int checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /** The data of the 'Emji' entry in the font's OpenType 'meta' table. */
    public static ByteBuffer readMetadata(MappedByteBuffer font) throws IOException {
        // duplicate leaves the caller's position and limit untouched; the returned slice shares
        // the font's bytes.
        ByteBuffer buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        int tableCount = buffer.getShort(4) & 0xFFFF;
        for (int table = 0; table < tableCount; table++) {
            // Table records start after the 12-byte header and take 16 bytes each: tag, checksum,
            // offset, length.
            int record = 12 + 16 * table;
            if (buffer.getInt(record) != META_TAG) {
                continue;
            }
            int meta = buffer.getInt(record + 8);
            int mapCount = buffer.getInt(meta + 12);
            for (int map = 0; map < mapCount; map++) {
                // The meta table keeps its map count at offset 12 and 12-byte maps from offset 16;
                // each map's data offset counts from the start of the table.
                int entry = meta + 16 + 12 * map;
                if (buffer.getInt(entry) == EMOJI_TAG) {
                    int start = meta + buffer.getInt(entry + 4);
                    buffer.position(start).limit(start + buffer.getInt(entry + 8));
                    return buffer.slice();
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }

    public void onLoaded(MetadataRepo repo) {
        this.loaded = repo;
    }

    public void onFailed(Throwable throwable) {
        this.failure = throwable;
    }
}
