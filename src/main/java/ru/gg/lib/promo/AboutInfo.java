package ru.gg.lib.promo;

import android.content.Context;

import ru.gg.lib.ResString;

public class AboutInfo {

	public static String getCopyright(Context context) {

		return context.getString(ResString.copyright);
	}

	/**
	 * Get app about text - app name, version and copyright
	 */
	public static String getAboutText(Context context) {

		StringBuilder builder = new StringBuilder();

		builder.append(context.getString(ResString.app_name));
		builder.append('\n');

		builder.append(context.getString(ResString.version));
		builder.append(": ");
		builder.append(ru.gg.lib.version.VersionUtils.getVersionName(context));

		builder.append("\n\n");

		builder.append(getCopyright(context));

		return builder.toString();
	}

}
