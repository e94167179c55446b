/*
 * Reads and writes plain text on the system clipboard. It uses the content ClipboardManager on API
 * 11 and later and the older text ClipboardManager below that. Both methods take their Context
 * from the EasyUrlApp singleton, so that instance must exist before either is called.
 */
package com.priberex.easyurl.support;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.priberex.easyurl.EasyUrlApp;

@SuppressWarnings("deprecation")
public class ClipboardHelper {

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static String getClipboardText() {
		String result = null;
		Context context = EasyUrlApp.getInstance().getContext();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			try {
				// Returns null unless the primary clip is plain text. Any exception while reading,
				// such as an item whose getText is null, is swallowed and also yields null.
				if (manager.hasPrimaryClip()  &&  manager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
					// Only the first item of the clip is read; any later items are ignored.
					result = manager.getPrimaryClip().getItemAt(0).getText().toString();
				}
			} catch (Exception e) { }
		} else {
			android.text.ClipboardManager manager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			if (manager.hasText()) {
				result = manager.getText().toString();
			}
		}
		return result;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static boolean setClipboardText(String text) {
		try {
			Context context = EasyUrlApp.getInstance().getContext();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText(null, text);
				manager.setPrimaryClip(clip);
			} else {
				android.text.ClipboardManager manager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				manager.setText(text);
			}
			return true;
		} catch (NullPointerException e) {
			return false;
		}
	}
}
