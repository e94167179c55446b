/*
 * Opens the Google+ profile in the Google+ app. When starting that app link throws, it opens the
 * profile in a browser instead.
 */
package ru.gg.lib.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class GooglePlusClickListener implements View.OnClickListener
{
	final Context context;

	GooglePlusClickListener(Context context)
	{
		this.context = context;
	}

	@Override
	public void onClick(View view)
	{
		// The app-specific link is tried first.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("gplus://plus.google.com/100000000000000000001"));
		try
		{
			context.startActivity(intent);
		}
		catch(Exception ex)
		{
			// App not installed, fall back to the browser
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://plus.google.com/100000000000000000001"));
			// This second call is not guarded, so an exception here reaches the caller.
			context.startActivity(intent);
		}
	}
}
