/* Stand-in for AndroidX's FileProvider: it serves the files under the cache-path roots in its FILE_PROVIDER_PATHS meta-data. */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import provider.RootPaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileProvider extends ContentProvider {
    public static RootPaths getPathStrategy(Context context, String authority) {
        return new RootPaths(authority, readRoots(context, authority));
    }

    private static Map<String, File> readRoots(Context context, String authority) {
        PackageManager manager = context.getPackageManager();
        Map<String, File> roots = new HashMap<>();
        try (XmlResourceParser parser = manager.resolveContentProvider(authority, PackageManager.GET_META_DATA)
                .loadXmlMetaData(manager, "android.support.FILE_PROVIDER_PATHS")) {
            for (int type = parser.next(); type != XmlResourceParser.END_DOCUMENT; type = parser.next()) {
                // Only cache-path roots are read here; AndroidX also reads files-path,
                // external-path and its other root tags.
                if (type == XmlResourceParser.START_TAG && "cache-path".equals(parser.getName())) {
                    File root = new File(context.getCacheDir(), parser.getAttributeValue(null, "path"));
                    roots.put(parser.getAttributeValue(null, "name"), root.getCanonicalFile());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        }
        return roots;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        File root = (File) getPathStrategy(getContext(), uri.getAuthority()).roots.get(segments.get(0));
        if (root == null) {
            throw new FileNotFoundException("No root for " + uri);
        }
        // AndroidX throws SecurityException for a file resolving outside its root; this stub makes
        // no such check.
        File file = new File(root, String.join("/", segments.subList(1, segments.size())));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Gives null here, whereas AndroidX returns a cursor with the name and size.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
