package app.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file path behind a picked picture's Uri, as the media store knows it.
 */
public final class UriPaths {

    private UriPaths() {
    }

    /**
     * The file path of a file Uri, or of a media store or downloads Uri (a document Uri included);
     * null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids have the form type:id, so the part after the colon is the
                // media store row id.
                return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{id.split(":")[1]});
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Download document ids are taken as plain numbers. A non-numeric id throws
                // NumberFormatException.
                return query(context, ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(id)), null, null);
            }
            // Documents from any other provider yield no path.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return query(context, uri, null, null);
        }
        // A file Uri already carries its path. Any other scheme gives null.
        return "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }

    private static String query(Context context, Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null)) {
            // Only the first row's DATA column is read. A null cursor or an empty result gives
            // null.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
