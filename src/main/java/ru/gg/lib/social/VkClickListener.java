/*
 * Opens the VK page in the VK app. When starting that app link throws, it opens the page in a
 * browser instead.
 */
package ru.gg.lib.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class VkClickListener implements View.OnClickListener
{
	final Context context;

	VkClickListener(Context context)
	{
		this.context = context;
	}

	@Override
	public void onClick(View view)
	{
		// The app-specific link is tried first.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vk://vk.com/sample.page"));
		try
		{
			context.startActivity(intent);
		}
		catch(Exception ex)
		{
			// App not installed, fall back to the browser
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vk.com/sample.page"));
			// This second call is not guarded, so an exception here reaches the caller.
			context.startActivity(intent);
		}
	}
}
