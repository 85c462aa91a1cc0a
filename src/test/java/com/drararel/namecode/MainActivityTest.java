/*
 * Robolectric tests that drive MainActivity as a user would, through RunMainActivity's helpers:
 * launch waits out a first-launch import, search types a name, clicks and reads the grid, and
 * firstLogin reads the stored flag. Before each test the DBUtils static instance is cleared, so
 * each test builds a fresh one against its own new app data. The tests cover search results and
 * order, a repeat launch using the stored table, search and clear while the first import is
 * paused, line sorting, clearing, and the author dialog.
 */
package com.drararel.namecode;

import static com.drararel.namecode.RunMainActivity.cells;
import static com.drararel.namecode.RunMainActivity.firstLogin;
import static com.drararel.namecode.RunMainActivity.launch;
import static com.drararel.namecode.RunMainActivity.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.View;

import com.drararel.namecode.db.DBUtils;
import com.drararel.namecode.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void resetSingleton() {
		// DBUtils outlives a test, while each test gets new app data.
		ReflectionHelpers.setStaticField(DBUtils.class, "dbutils", null);
	}

	@Test
	public void launchShowsNameFieldSearchButtonAndGrid() throws Exception {
		MainActivity activity = launch();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.et_name).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_search).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gridview).getVisibility());
	}

	@Test
	public void searchShowsEachCharacterWithItsCodeInInputOrder() throws Exception {
		assertEquals(Arrays.asList("王 3769", "小 1420", "明 2494"), search(launch(), "王小明"));
	}

	@Test
	public void searchSkipsUnknownCharactersAndEmptyNameGivesEmptyGrid() throws Exception {
		MainActivity activity = launch();
		// The first character yields no cell at all, not an empty one, so only the second is
		// shown.
		assertEquals(Arrays.asList("王 3769"), search(activity, "一王"));
		// A whitespace-only name leaves the grid with no cells.
		assertTrue(search(activity, "  ").isEmpty());
	}

	@Test
	public void secondLaunchSkipsImportAndUsesStoredTable() throws Exception {
		launch();
		// The first launch has already stored the import, so the flag is false and the second
		// launch logs nothing under the first-login tag.
		assertFalse(firstLogin(RuntimeEnvironment.getApplication()));
		MainActivity second = launch();
		assertTrue(ShadowLog.getLogsForTag("-----first-login").isEmpty());
		assertEquals(Arrays.asList("明 2494"), search(second, "明"));
	}

	@Test
	public void searchAndClearDuringFirstImportLoseNothing() throws Exception {
		// Holding the DBUtils lock stops the import thread in initDB, after data.txt is read.
		DBUtils dbutils = DBUtils.getInstance(RuntimeEnvironment.getApplication());
		MainActivity activity;
		Thread importer = null;
		// The activity is built while this thread holds the DBUtils monitor, so the import thread
		// parks on entering it.
		synchronized (dbutils) {
			activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Polls up to 600 times at 100 ms, about 60 seconds, for a BLOCKED thread with initDB
			// on its stack.
			for (int i = 0; importer == null && i < 600; i++, Thread.sleep(100)) {
				for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
					if (thread.getKey().getState() == Thread.State.BLOCKED && Arrays.stream(thread.getValue())
							.anyMatch(frame -> frame.getMethodName().equals("initDB"))) {
						importer = thread.getKey();
					}
				}
			}
			// Menu.FIRST is the clear item, as the clear test shows; both actions run while the
			// import is still parked.
			search(activity, "");
			shadowOf(activity).clickMenuItem(Menu.FIRST);
			// The flag still reads true here, so the import has not been stored yet.
			assertTrue(firstLogin(activity));
		}
		// Leaving the synchronized block frees the lock; join then waits until the import has
		// stored the table and cleared the flag.
		importer.join();
		assertFalse(firstLogin(activity));
		assertEquals(Arrays.asList("王 3769", "小 1420", "明 2494"), search(activity, "王小明"));
	}

	@Test
	public void startWithChTellsHeaderLinesFromPairAndEmptyLines() {
		assertTrue(Utils.startWithCh("张 zhang"));
		// Leading spaces put a non-CJK char first, so pair lines count as non-header lines.
		assertFalse(Utils.startWithCh("  张 1728  章 4545"));
		assertFalse(Utils.startWithCh(""));
	}

	@Test
	public void clearEmptiesNameFieldAndGrid() throws Exception {
		MainActivity activity = launch();
		search(activity, "王小明");
		shadowOf(activity).clickMenuItem(Menu.FIRST);
		assertEquals("", activity.et_name.getText().toString());
		assertTrue(cells(activity.gridview).isEmpty());
	}

	@Test
	public void authorShowsDialogWithOkButton() throws Exception {
		MainActivity activity = launch();
		// Menu.FIRST + 1 is the author item.
		shadowOf(activity).clickMenuItem(Menu.FIRST + 1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("作者信息", shadowOf(dialog).getTitle().toString());
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}
}
