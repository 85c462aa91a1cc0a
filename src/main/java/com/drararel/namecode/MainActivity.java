/*
 * On first launch, a worker thread reads the asset data.txt into NameCodeModel records, inserts
 * them all through the shared DBUtils, and only then clears the "isfirstlogin" flag in the
 * "config" preferences. The search button looks up each character of the typed text and shows the
 * matches in the grid through TwoTVAdapter. The import and every search lock the DBUtils
 * singleton, so a search cannot close the shared database while the import is writing to it. The
 * options menu either clears the input and grid or shows an info dialog.
 */
package com.drararel.namecode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.drararel.namecode.db.DBUtils;
import com.drararel.namecode.db.TwoTVAdapter;
import com.drararel.namecode.model.NameCodeModel;
import com.drararel.namecode.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MainActivity extends Activity {
	/**
	 * Set by each line that Utils.startWithCh accepts, and stamped on every entry read after it
	 * until the next such line; it is written only by the import thread.
	 */
	public String currentPinyin;//当前所在的拼音分类
	public EditText et_name = null;
	public Button btn_search = null;
	public GridView gridview = null;// 网格view
	/**
	 * Filled only by the import thread and passed to initDB; searches build their own list
	 * instead.
	 */
	public ArrayList<NameCodeModel> al = null;
	public TwoTVAdapter grid_adapter = null;// 网格adapter

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		SharedPreferences sp = getSharedPreferences("config",MODE_PRIVATE);
		boolean isFirstLogin = sp.getBoolean("isfirstlogin", true);
		al = new ArrayList<NameCodeModel>();
		et_name = findViewById(R.id.et_name);
		btn_search = findViewById(R.id.btn_search);
		gridview = findViewById(R.id.gridview);
		// The flag is cleared only after a successful import, so if the app stops before then, the
		// next launch imports again.
		if (isFirstLogin) { // 首次登陆则初始化数据库
			Log.v("-----first-login", "98888888");
			init();
		} else {
			Log.v("------not first login", "99999999");
		}
		this.btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DBUtils dbutils = DBUtils.getInstance(MainActivity.this);
				ArrayList<NameCodeModel> al;
				// This runs on the UI thread, so a click during the import waits here until initDB
				// releases the lock.
				synchronized (dbutils) {// 不在导入过程中关闭共用的数据库
					dbutils.open();
					// The text is trimmed and each character is looked up on its own; characters
					// with no row are skipped, so the list can be shorter than the input.
					al = dbutils.searchCode(et_name.getText().toString().trim());
					dbutils.close();
				}
				grid_adapter = new TwoTVAdapter(MainActivity.this, al);
				gridview.setAdapter(grid_adapter);
			}
		});
	}

	// 读取txt文档，初始化数据库
	public void init() {
		// The asset parsing and the bulk insert run off the UI thread; the search button stays
		// usable but waits on the DBUtils lock.
		Thread myThread = new Thread(new Runnable() {
			@Override
			public void run() {
				InputStream is = null;
				InputStreamReader isr = null;
				try {
					is = getAssets().open("data.txt");
					isr = new InputStreamReader(is);
					BufferedReader reader = new BufferedReader(isr);
					String line = null;
					while ((line = reader.readLine()) != null) {
						if (Utils.startWithCh(line)) {// 每次从文档中读取一个汉字及其拼音即获得一个currentPinyin
							currentPinyin = line.trim();
							continue;
						} else {// 获得当前拼音下的文字及其编码，添加进al BEGIN
							// A data line holds entries separated by two spaces, and each entry is
							// a name and a code separated by one space; for example "X 12  Y 34"
							// splits into "X 12" and "Y 34", then into X/12 and Y/34.
							String[] namecodecouple = line.split("  ");
							for (int i = 0; i < namecodecouple.length; i++) {
								// Empty pieces come from a leading run of two spaces or from four
								// spaces in a row; they are logged and skipped.
								if (!namecodecouple[i].trim().equals("")) {
									String[] namecodetemp = namecodecouple[i]
											.split(" ");
									// An entry that starts with a space splits with an empty first
									// part, so this check drops it.
									if (!namecodetemp[0].trim().equals("")
											&& !namecodetemp[1].trim().equals("")) {
										NameCodeModel nameCodeModel = new NameCodeModel(
												currentPinyin, namecodetemp[0],
												namecodetemp[1]);
										al.add(nameCodeModel);
									}
								} else {
									Log.e("!!!!!!","!!!!"+line+"!!!!!");
								}
							}
							// 添加进al END
						}
					}
					Log.v("MainActivity", "read txt is over, begin initDB");
					initDB(al);
					// 导入完成后才清除首次登陆标记
					SharedPreferences.Editor editor=getSharedPreferences("config",MODE_PRIVATE).edit();
					editor.putBoolean("isfirstlogin", false);
					editor.commit();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Closing the InputStreamReader also closes the asset stream beneath it, and
					// the BufferedReader only wraps that reader.
					try {
						if (isr != null) {
							isr.close();
						}
						if (is != null) {
							is.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		myThread.start();
	}
	
	//初始化数据库
	public void initDB(ArrayList<NameCodeModel> dataal){
		DBUtils dbutils = DBUtils.getInstance(MainActivity.this);
		synchronized (dbutils) {// 查询不能在导入中途关闭数据库
			dbutils.open();
			// All rows go in as one transaction; without setTransactionSuccessful before
			// endTransaction, every insert is rolled back.
			dbutils.db.beginTransaction();
			for(int i=0;i<dataal.size();i++){
				dbutils.insertNameCode(dataal.get(i));
			}
			Log.v("MainActivity", "initDB is over");
			dbutils.db.setTransactionSuccessful();
			dbutils.db.endTransaction();
			dbutils.close();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST, 1, "清空");
		menu.add(Menu.NONE, Menu.FIRST+1, 1, "作者");
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		// This clears only the view; rows in the database stay.
		case Menu.FIRST:
			this.et_name.setText("");
			gridview.setAdapter(null);
			break;
		case Menu.FIRST+1:
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle("作者信息")
			.setIcon(android.R.drawable.btn_star)
			.setMessage("作者：示例作者\n\r邮箱：author@mail.example")
			.setPositiveButton("确定", null)
			.create();
			dialog.show();
			break;
		default:
			break;
		}
		// True is returned for every item, including unknown ids.
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
