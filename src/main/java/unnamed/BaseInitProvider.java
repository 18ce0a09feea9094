/*
 * Subclasses put start-up work in initialize, which runs on the main thread when the system
 * creates the provider. Every query and change method answers with null or 0.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * A content provider used only to run code at process start (before Application.onCreate): its
 * onCreate hands the context to initialize(Context). It serves no data.
 */
public abstract class BaseInitProvider extends ContentProvider {

    public abstract void initialize(Context context);

    @Override
    public final boolean onCreate() {
        Context context = getContext();
        // When getContext returns null, initialize is skipped, yet onCreate still returns true, so
        // the provider counts as loaded.
        if (context != null) {
            initialize(context);
        }
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
