/*
 * Builds a Typeface from the first entry's file only, applying style; it returns null for a null
 * descriptor or an IOException.
 */
package typefaces;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import fontinfo.FontEntry;

import java.io.IOException;

public class TypefaceHelper {
    public static final TypefaceHelper impl = new TypefaceHelper();

    public Typeface createFromFonts(Context context, FontEntry[] fonts, int style) {
        // An empty array throws ArrayIndexOutOfBoundsException here.
        try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r")) {
            return file == null ? null : Typeface.create(new Typeface.Builder(file.getFileDescriptor()).build(), style);
        } catch (IOException e) {
            return null;
        }
    }
}
