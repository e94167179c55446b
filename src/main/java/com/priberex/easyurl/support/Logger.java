/*
 * Accepts a log message and discards it, because the method body is empty.
 */
package com.priberex.easyurl.support;

public class Logger {

	public static void log(String message) {
	}
}
