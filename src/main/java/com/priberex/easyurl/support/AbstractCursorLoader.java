/*
 * Loads a Cursor off the main thread through the support AsyncTaskLoader, and subclasses supply
 * the query through queryCursor. The result passes from loadInBackground to deliverResult, which
 * routes it through swapCursor. swapCursor keeps one held cursor, hands it on only while the
 * loader is started, and closes the cursor it replaces. Cancelled results are closed, and so is
 * the held cursor on reset.
 */
package com.priberex.easyurl.support;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

public abstract class AbstractCursorLoader extends AsyncTaskLoader {

	/**
	 * Runs on the background thread from loadInBackground. A null return leaves no held cursor, so
	 * onStartLoading queries again on the next start.
	 */
	public abstract Cursor queryCursor();
	
    private Cursor cursor;

    @Override
    public void onCanceled(Object cursor) {
    	closeCursor((Cursor) cursor);
    }

    @Override
    public void deliverResult(Object cursor) {
    	swapCursor((Cursor) cursor);
    }

    @Override
    public Object loadInBackground() {
    	return queryCursor();
    }

    public AbstractCursorLoader(Context context) {
        super(context);
    }

    public void swapCursor(Cursor newCursor) {
        // After reset nothing owns the new cursor, so it is closed and dropped instead of stored.
        if ( isReset() ) {
            if ( newCursor != null ) {
                newCursor.close();
            }
            return;
        }
        Cursor oldCursor = cursor;
        cursor = newCursor;
        if ( isStarted() ) {
            super.deliverResult(newCursor);
        }
        // The old cursor is closed only after the new one is delivered. The close is skipped when
        // both are the same object, as when onStartLoading re-delivers the held cursor.
        if(oldCursor != null  &&  oldCursor != newCursor  &&  !oldCursor.isClosed()) {
			oldCursor.close();
        }
    }

    /**
     * Delivers a held cursor right away and starts a new load if the content
     * changed or no cursor is held yet.
     */
    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            swapCursor(cursor);
        }

        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }



    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    public void closeCursor(Cursor cursor) {
		if(cursor != null  &&  !cursor.isClosed()) {
			cursor.close();
		}
    }
    
    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        if (cursor != null && !cursor.isClosed()) {
        	cursor.close();
        }
        cursor = null;
    }


}
