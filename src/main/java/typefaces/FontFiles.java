/*
 * Maps the file behind a content URI read-only into memory, and returns null when the resolver
 * gives no descriptor or when opening or mapping throws IOException.
 */
package typefaces;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FontFiles {
    private FontFiles() {
    }

    public static MappedByteBuffer map(Context context, Uri uri) {
        try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (file == null) {
                return null;
            }
            FileChannel channel = new FileInputStream(file.getFileDescriptor()).getChannel();
            // The mapping stays valid after try-with-resources closes the descriptor; an empty
            // file yields a buffer with zero capacity.
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException e) {
            return null;
        }
    }
}
