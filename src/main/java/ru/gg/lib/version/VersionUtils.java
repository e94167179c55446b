package ru.gg.lib.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version name and code of the running app, from its package info.
 */
public class VersionUtils
{
	private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException
	{
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	/** Empty when the package can't be found. */
	public static String getVersionName(Context context)
	{
		try
		{
			return getPackageInfo(context).versionName;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			return "";
		}
	}

	/** 0 when the package can't be found. */
	@SuppressWarnings("deprecation")
	public static int getVersionCode(Context context)
	{
		try
		{
			return getPackageInfo(context).versionCode;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			return 0;
		}
	}
}
