/*
 * Turns an image uri into a local file path, choosing the route by scheme and provider. File uris
 * give their path directly. Document uris of the external storage provider are joined onto the
 * external storage directory. Document uris of the media provider and plain content uris go
 * through queryData, which reads the DATA column. Every other uri gives null.
 */
package com.miraren.kxdh.dhutils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class ImageUtil {

    /**
     * File path of an image picked from the gallery or a file manager: file:// uris, media store
     * content:// uris, and the document uris of the media and external storage providers. Null
     * when the uri names no local file.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            // The document id is split at colons, e.g. "primary:DCIM/a.jpg" gives "primary" and
            // "DCIM/a.jpg", and "image:42" gives "image" and "42".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume is resolved, e.g. to the external storage directory plus
                // "/DCIM/a.jpg"; ids of other volumes give null.
                return "primary".equalsIgnoreCase(split[0])
                        ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // The part after the colon is the row id in the external images table, matched
                // through the _ID selection.
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // A plain content uri is queried as it is, with no selection, so its own first row
            // supplies the path.
            return queryData(context, uri, null, null);
        }
        return null;
    }

    /**
     * Returns the DATA column of the first row, or null when the provider returns no cursor or no
     * rows; the finally block closes the cursor even when getColumnIndexOrThrow throws for a
     * missing column.
     */
    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String column = MediaStore.Images.Media.DATA;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, args, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(column)) : null;
        } finally {
            cursor.close();
        }
    }
}
