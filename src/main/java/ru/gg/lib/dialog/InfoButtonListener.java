package ru.gg.lib.dialog;

import android.content.DialogInterface;

/**
 * The host activity tells dialogs apart by dialogId, since which never holds a button constant
 * here.
 */
class InfoButtonListener implements DialogInterface.OnClickListener
{
	final AlertDialogFragment fragment;

	InfoButtonListener(AlertDialogFragment fragment)
	{
		this.fragment = fragment;
	}

	// Forwards the click to the activity, passing the dialog id instead of the button
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((DialogInterface.OnClickListener)fragment.getActivity()).onClick(dialog, fragment.dialogId);
	}
}
