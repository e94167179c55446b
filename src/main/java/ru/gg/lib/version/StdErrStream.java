package ru.gg.lib.version;

import android.util.Log;

/**
 * Sends what is written to it to android.util.Log, a line at a time, as errors under the tag
 * System.err.
 */
public class StdErrStream extends StdOutStream
{
	public StdErrStream()
	{
		super(Log.ERROR, "System.err");
	}
}
