/*
 * Lists the two ad SDKs that ReflectiveAdView can find at runtime.
 */
package ru.gg.lib.ads;

enum AdProvider
{
	ADMOB,
	GPS
}
