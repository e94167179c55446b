/*
 * Runs as a JUnit test but asserts nothing. It resolves the launcher activity from the package
 * manager's launch intent and builds it with that intent. It then walks the action bar and the
 * first pager page and prints a text picture of the screen to standard output. describe recurses
 * through the view tree in child order and reports each widget kind it recognises.
 */
package com.priberex.easyurl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.priberex.easyurl.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * Not a test: the README's start command. It starts the app under Robolectric as a device would
 * (the shortening stand-in server, the Application, the manifest's launcher activity) and prints
 * what the main screen shows.
 */
public class DeviceStart extends AppTest {

	@SuppressWarnings("unchecked")
	@Test
	public void start() throws Exception {
		// This is null if the manifest declares no launcher for the package, and the next line
		// would then throw.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.priberex.easyurl");
		// The class is loaded by name, so whatever activity the manifest declares is the one
		// started. The cast to MainActivity below fails if it is another class.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		MainActivity main = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
		idle();
		ActionBar bar = main.getSupportActionBar();
		// Each tab then adds " [text]" in tab order.
		StringBuilder screen = new StringBuilder("Title: " + bar.getTitle() + "\nTabs:");
		for (int i = 0; i < bar.getTabCount(); i++) {
			screen.append(" [").append(bar.getTabAt(i).getText()).append(']');
		}
		screen.append("\nLink tab:");
		describe(page(main, 0).getView(), screen);
		System.out.println(screen);
	}

	private static void describe(View view, StringBuilder screen) {
		// The order of checks matters. A Spinner is a ViewGroup, and EditText and Button are
		// TextViews, so the specific types must be tested first. Otherwise the spinner would be
		// recursed into, and fields and buttons would be reported as the short URL.
		if (view instanceof Spinner) {
			Spinner spinner = (Spinner) view;
			// The selected item's "text" is the current provider, and the count is the number of
			// providers offered.
			screen.append("\n  provider list: ").append(((Map<?, ?>) spinner.getSelectedItem()).get("text"));
			screen.append(" (").append(spinner.getCount()).append(" providers)");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), screen);
			}
		} else if (view instanceof EditText) {
			screen.append("\n  field: ").append(((EditText) view).getHint());
		} else if (view instanceof Button) {
			screen.append("\n  button: ").append(((Button) view).getText());
		} else if (view instanceof TextView) {
			// Any other TextView counts as the short URL. The quotes make empty text show as "".
			screen.append("\n  short URL: \"").append(((TextView) view).getText()).append('"');
		}
	}
}
