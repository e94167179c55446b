package ru.gg.lib.dialog;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Base of the library's dialog fragments: the arguments' title and message go on the builder.
 */
public class GGDialogFragment extends DialogFragment
{
	protected void configureBuilder(AlertDialog.Builder builder, Bundle arguments)
	{
		builder.setTitle(arguments.getCharSequence("title"));
		builder.setMessage(arguments.getCharSequence("message"));
	}
}
