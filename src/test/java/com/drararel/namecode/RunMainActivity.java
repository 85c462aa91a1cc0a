/*
 * Test helpers that run the app under Robolectric, plus a runnable test that prints the grid for a
 * name given on the command line. launch builds the activity, then uses the first-login log tag to
 * decide whether an import began and, if so, polls the config flag until it clears. search sets
 * the name, clicks search and runs the main looper's queued work before reading the grid through
 * cells.
 */
package com.drararel.namecode;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

/**
 * Starts the app under Robolectric, its host here:
 * mvn test -Dtest=RunMainActivity -Dname=王小明
 */
@RunWith(RobolectricTestRunner.class)
public class RunMainActivity {

	/** Builds and sets up MainActivity as Android would, and waits for a first-launch import to be stored. */
	public static MainActivity launch() throws InterruptedException {
		// Clearing the log first means the tag check below sees only this launch's messages.
		ShadowLog.clear();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// No message under the tag means no import started, so there is nothing to wait for.
		if (ShadowLog.getLogsForTag("-----first-login").isEmpty()) {
			return activity;
		}
		// 600 polls at 100 ms allow about 60 seconds for the import.
		for (int i = 0; i < 600; i++) {
			// The import thread clears the flag once the table is stored and the database closed.
			if (!firstLogin(activity)) {
				return activity;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("the first-launch import did not end");
	}

	/** The app's first-launch flag: true until the import is stored. */
	public static boolean firstLogin(Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isfirstlogin", true);
	}

	/** Types the name, presses search and gives the grid's cells as "character code". */
	public static ArrayList<String> search(MainActivity activity, String name) {
		activity.et_name.setText(name);
		activity.btn_search.performClick();
		// Running queued main-looper tasks lets work posted by the click finish before the grid is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return cells(activity.gridview);
	}

	public static ArrayList<String> cells(GridView gridview) {
		ArrayList<String> cells = new ArrayList<String>();
		ListAdapter adapter = gridview.getAdapter();
		// With no adapter yet, as before any search, the result is empty.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Passing null as the recycled view makes the adapter inflate a new cell for each
			// position.
			android.view.View cell = adapter.getView(i, null, gridview);
			cells.add(((TextView) cell.findViewById(R.id.tv_name)).getText() + " "
					+ ((TextView) cell.findViewById(R.id.tv_code)).getText());
		}
		return cells;
	}

	@Test
	public void run() throws InterruptedException {
		MainActivity activity = launch();
		// With no -Dname property, the name defaults to 王小明.
		for (String cell : search(activity, System.getProperty("name", "王小明"))) {
			System.out.println(cell);
		}
	}
}
