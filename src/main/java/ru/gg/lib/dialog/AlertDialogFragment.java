/*
 * Builds a non-cancelable alert dialog from the fragment arguments. It adds a neutral info button
 * that can report the dialog's id to the hosting activity, and it can block Back.
 */
package ru.gg.lib.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ru.gg.lib.ResString;

public class AlertDialogFragment extends GGDialogFragment
{
	int dialogId;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Bundle arguments = getArguments();
		// Kept in a field so InfoButtonListener can pass it to the activity; a missing key reads
		// as 0.
		dialogId = arguments.getInt("dialogId");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		configureBuilder(builder, arguments);
		builder.setCancelable(false);

		// Missing boolean keys read as false.
		boolean hasOnClickListener = arguments.getBoolean("hasOnClickListener");
		boolean closeOutside = arguments.getBoolean("closeOutside");
		boolean noCloseOnBack = arguments.getBoolean("noCloseOnBack");
		// The listener is attached only when the activity can receive it, because
		// InfoButtonListener casts the activity. Otherwise the button simply closes the dialog.
		if(hasOnClickListener && getActivity() instanceof DialogInterface.OnClickListener)
		{
			builder.setNeutralButton(ResString.dialog_info_button_text, new InfoButtonListener(this));
		}
		else
		{
			builder.setNeutralButton(ResString.dialog_info_button_text, null);
		}
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(closeOutside);
		if(noCloseOnBack)
		{
			dialog.setOnKeyListener(new BackKeyBlocker(this));
		}
		return dialog;
	}
}
