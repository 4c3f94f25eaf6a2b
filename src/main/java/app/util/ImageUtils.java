package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads a picture from a Uri and keeps one in the app's files.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The picture at uri decoded with options; null when it is no picture.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        // The stream is closed even when decoding throws. openInputStream throws
        // FileNotFoundException for a Uri it can't open.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Saves the bitmap as a new JPEG file in the app's files and returns its path; null when there
     * is no bitmap or the file can't be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            // createTempFile gives each save a unique name in the files dir, so an earlier picture
            // is never overwritten.
            File file = File.createTempFile("angle_", ".jpg", context.getFilesDir());
            try (OutputStream out = new FileOutputStream(file)) {
                // JPEG at quality 90 out of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
