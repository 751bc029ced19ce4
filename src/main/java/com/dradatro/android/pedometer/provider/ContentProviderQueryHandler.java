/*
 * Handles the completion callbacks of asynchronous content-resolver operations and decides what to
 * do by the token the caller passed. Delete, query and update callbacks accept only tokens 1 and
 * 3, insert also accepts 2, and any other token throws IllegalArgumentException. The cookie
 * carries per-call data: a Dialog to dismiss after a delete, or the ContentValues that an update
 * should insert instead when no row matched. A token-2 insert writes the new row id into the
 * current session view model, so that session gets its local id.
 */
package com.dradatro.android.pedometer.provider;

import android.app.Dialog;
import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

public final class ContentProviderQueryHandler extends AsyncQueryHandler {
    /**
     * The handler runs its operations through this context's content resolver; AsyncQueryHandler
     * delivers the callbacks on the thread whose looper created the handler.
     */
    public ContentProviderQueryHandler(Context context) {
        super(context.getContentResolver());
    }

    @Override
    public final void onDeleteComplete(int token, Object cookie, int result) {
        AppLogger.debug("ContentProviderDataMgr", "asyncqueryHandler::onDeleteComplete, token: " + token + ", tEnd: " + System.currentTimeMillis());
        switch (token) {
            case 1:
            case 3:
                // A caller may pass a Dialog, such as a progress dialog, as cookie; it is closed
                // once the delete finishes, and any other cookie is ignored.
                if (cookie != null && (cookie instanceof Dialog)) {
                    ((Dialog) cookie).dismiss();
                    return;
                }
                return;
            default:
                throw new IllegalArgumentException("Token not valid");
        }
    }

    @Override
    public final void onInsertComplete(int token, Object cookie, Uri uri) {
        AppLogger.debug("ContentProviderDataMgr", "asyncqueryHandler::onInsertComplete, token: " + token + ", tEnd: " + System.currentTimeMillis());
        boolean z;
        switch (token) {
            case 1:
                z = false;
                break;
            case 2:
                z = true;
                break;
            case 3:
                return;
            default:
                throw new IllegalArgumentException("Token not valid");
        }
        try {
            // The whole uri string is parsed as a number and cast to int. A string that does not
            // parse throws, and the catch below swallows it, leaving the session id unchanged.
            int parseLong = (int) Long.parseLong(uri.toString());
            // Only token 2 stores the id; the token-1 insert started from onUpdateComplete reaches
            // here with z false.
            if (parseLong != -1 && z) {
                PedometerViewModel.getInstance().getCurrentSessionViewModel().internalSessionId.set(Integer.valueOf(parseLong));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onQueryComplete(int token, Object cookie, Cursor cursor) {
        AppLogger.debug("ContentProviderDataMgr", "asyncqueryHandler::onQueryComplete, token: " + token + ", tEnd: " + System.currentTimeMillis());
        switch (token) {
            case 1:
            case 3:
                // Results for these tokens are not read; the cursor is only closed to release it.
                if (cursor != null) {
                    cursor.close();
                }
                return;
            default:
                throw new IllegalArgumentException("Token not valid");
        }
    }

    @Override
    public final void onUpdateComplete(int token, Object cookie, int result) {
        AppLogger.debug("ContentProviderDataMgr", "asyncqueryHandler::onUpdateComplete, token: " + token + ", tEnd: " + System.currentTimeMillis());
        switch (token) {
            case 1:
                // nothing was updated, so insert the values instead
                if (result <= 0 && cookie != null && (cookie instanceof ContentValues)) {
                    // The insert reuses token 1, so its completion does not touch
                    // internalSessionId.
                    startInsert(1, cookie, PedometerContentProvider.sessionUri, (ContentValues) cookie);
                    return;
                }
                return;
            case 3:
                return;
            default:
                throw new IllegalArgumentException("Token not valid");
        }
    }
}
