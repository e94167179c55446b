/*
 * Wraps the previous default handler and drops uncaught exceptions from threads whose names begin
 * with AdWorker.
 */
package ru.gg.lib.version;

final class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler
{
	final Thread.UncaughtExceptionHandler defaultHandler;
	
	ThreadExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler)
	{
		this.defaultHandler = defaultHandler;
	}
	
	// Exceptions from ad worker threads are swallowed
	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		// This is a prefix match, so any name that starts with AdWorker is skipped.
		if(!thread.getName().startsWith("AdWorker"))
		{
			if(defaultHandler == null)
			{
				// Without an earlier handler, the exception is rethrown wrapped, from inside the
				// handler itself.
				throw new RuntimeException("No default uncaught exception handler.", ex);
			}
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
