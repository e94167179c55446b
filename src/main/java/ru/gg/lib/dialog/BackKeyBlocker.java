package ru.gg.lib.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Blocks every hardware key, not only Back, while the dialog is showing.
 */
class BackKeyBlocker implements DialogInterface.OnKeyListener
{
	final AlertDialogFragment fragment;

	BackKeyBlocker(AlertDialogFragment fragment)
	{
		this.fragment = fragment;
	}

	// Consumes every key so the dialog can't be closed with Back
	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent)
	{
		return true;
	}
}
