/*
 * Tests of three helpers in `ru.gg.lib`, each run after the main screen is launched.
 * `AlertDialogFragment` is configured only through its argument bundle. `ConsoleRedirector` sends
 * the standard streams to the log and filters uncaught exceptions by thread name. `VersionUtils`
 * reads the version from the package.
 */
package ru.gg.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;

import com.priberex.easyurl.AppTest;
import com.priberex.easyurl.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import ru.gg.lib.dialog.AlertDialogFragment;
import ru.gg.lib.version.ConsoleRedirector;
import ru.gg.lib.version.VersionUtils;

public class LibTest extends AppTest {

	@Test
	public void alertDialogShowsArgumentsAndClosesOnlyByItsButton() {
		MainActivity activity = launchMain();
		// `noCloseOnBack` must keep the dialog open through a full back press.
		// `hasOnClickListener` must give a neutral info button whose click closes it.
		Bundle arguments = new Bundle();
		arguments.putString("title", "Title");
		arguments.putString("message", "Message");
		arguments.putBoolean("hasOnClickListener", true);
		arguments.putBoolean("noCloseOnBack", true);
		AlertDialogFragment fragment = new AlertDialogFragment();
		fragment.setArguments(arguments);
		fragment.show(activity.getSupportFragmentManager(), "alert");
		// Lets the pending fragment transaction run so the dialog exists and is showing.
		idle();

		AlertDialog dialog = (AlertDialog) fragment.getDialog();
		assertEquals("Title", shadowOf(dialog).getTitle());
		assertEquals("Message", shadowOf(dialog).getMessage());
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
		Button info = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(activity.getString(ResString.dialog_info_button_text), info.getText().toString());
		info.performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void consoleGoesToTheLogAndAdWorkerCrashesAreSwallowed() {
		launchMain();
		// The real streams and the current default handler are saved and put back in `finally`, so
		// later tests do not write through the redirected streams or the installed handler.
		PrintStream out = System.out;
		PrintStream err = System.err;
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		List<String> passedOn = new ArrayList<String>();
		try {
			ConsoleRedirector.redirectStreams();
			System.out.println("to the log");
			// Only the finished line `an error` is expected in the log. The trailing `half` has no
			// newline and must produce no second entry.
			System.err.print("an error\nhalf");
			// This handler is installed before `installCrashHandler`, and the test expects it to
			// receive only threads whose names do not mark them as ad workers. In the loop,
			// `AdWorker #1` is swallowed and `worker` is passed on.
			Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(thread.getName()));
			ConsoleRedirector.installCrashHandler();
			for (String name : new String[] { "AdWorker #1", "worker" }) {
				Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread(name), new RuntimeException());
			}
		} finally {
			System.setOut(out);
			System.setErr(err);
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
		assertEquals("[worker]", passedOn.toString());
		ShadowLog.LogItem line = ShadowLog.getLogsForTag("System.out").get(0);
		// Standard output is logged at INFO level under tag `System.out`, and standard error at
		// ERROR level under `System.err`.
		assertEquals(Log.INFO + " to the log", line.type + " " + line.msg);
		line = ShadowLog.getLogsForTag("System.err").get(0);
		assertEquals(Log.ERROR + " an error", line.type + " " + line.msg);
		assertEquals(1, ShadowLog.getLogsForTag("System.err").size());
	}

	@Test
	public void versionComesFromTheManifest() {
		MainActivity activity = launchMain();
		// Version name `1.0` and code 1 are what the test manifest declares.
		assertEquals("1.0", VersionUtils.getVersionName(activity));
		assertEquals(1, VersionUtils.getVersionCode(activity));
	}
}
