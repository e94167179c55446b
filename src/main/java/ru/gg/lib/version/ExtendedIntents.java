package ru.gg.lib.version;

import android.content.Context;
import android.content.Intent;

public class ExtendedIntents
{
	// Prefers a class named "<name>Extended" if it exists, otherwise the given class
	private static Class getExtendedClass(Class clazz)
	{
		// For example, com.app.Main looks up com.app.MainExtended.
		String className = clazz.getName() + "Extended";
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException ex)
		{
			return clazz;
		}
	}
	
	/**
	 * Builds an explicit intent, so callers get the Extended class wherever one is present on the
	 * classpath.
	 */
	public static Intent createIntent(Context context, Class baseClass)
	{
		Class extendedClass = getExtendedClass(baseClass);
		return new Intent(context, extendedClass);
	}
}
