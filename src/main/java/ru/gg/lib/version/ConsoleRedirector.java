/*
 * Static setup calls that replace System.out and System.err with custom streams and wrap the
 * default uncaught-exception handler.
 */
package ru.gg.lib.version;

import java.io.PrintStream;

public class ConsoleRedirector
{
	public static void redirectStreams()
	{
		System.setOut(new PrintStream(new StdOutStream()));
		System.setErr(new PrintStream(new StdErrStream()));
	}
	
	public static void installCrashHandler()
	{
		// The current handler is captured first so the wrapper can delegate to it.
		Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new ThreadExceptionHandler(defaultHandler));
	}
}
