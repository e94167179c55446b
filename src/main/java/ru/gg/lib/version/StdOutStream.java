package ru.gg.lib.version;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * Sends what is written to it to android.util.Log, a line at a time, under the tag System.out.
 */
public class StdOutStream extends OutputStream
{
	private final int priority;
	private final String tag;
	private final ByteArrayOutputStream line = new ByteArrayOutputStream();

	public StdOutStream()
	{
		this(Log.INFO, "System.out");
	}

	StdOutStream(int priority, String tag)
	{
		this.priority = priority;
		this.tag = tag;
	}

	@Override
	public synchronized void write(int b)
	{
		if(b == '\n')
		{
			Log.println(priority, tag, line.toString());
			line.reset();
		}
		else
		{
			line.write(b);
		}
	}
}
