package ru.gg.lib.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Blocks the Back key while the dialog is showing; other keys reach the dialog.
 */
class BackKeyBlocker implements DialogInterface.OnKeyListener
{
	final AlertDialogFragment fragment;

	BackKeyBlocker(AlertDialogFragment fragment)
	{
		this.fragment = fragment;
	}

	// Consumes Back so the dialog can't be closed with it
	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent)
	{
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
