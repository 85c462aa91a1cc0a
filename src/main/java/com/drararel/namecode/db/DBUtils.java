/*
 * A process-wide singleton around one SQLite file whose single table holds pinyin, name and code
 * rows. Callers must call open() before insertNameCode or searchCode and close() afterwards,
 * because both methods use the db field and close() sets it to null. Every caller shares the same
 * open connection, so callers hold the instance's monitor around each open-to-close span. The
 * inner helper creates the table and, when the version changes, drops and recreates it.
 */
package com.drararel.namecode.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.drararel.namecode.model.NameCodeModel;

import java.util.ArrayList;

public class DBUtils {

	private static DBUtils dbutils = null;
	public Context context = null;
	public static final String DBNAME = "namecode_db.db";
	public static final int DBVERSION = 1;
	public static final String TBNAME = "tb_namecode";
	public static final String CREATE_TABLE_NAMECODE = "create table "
			+ TBNAME
			+ " ("
			+ "_id integer primary key autoincrement, "
			+ "pinyin varchar(100) not null, " //拼音
			+ "name varchar(100) not null, " //姓名
			+ "code varchar(100) not null);";//编码
	public SQLiteDatabase db = null;
	public MySQLiteOpenHelper helper = null;

	/**
	 * Guards the lazy creation in getInstance, so two threads that both see null still make only
	 * one instance.
	 */
	private static Object INSTANCE_LOCK = new Object();// 加锁
	
	// 单例模式
	public static DBUtils getInstance(Context _context) {
		synchronized (INSTANCE_LOCK) {
			if (dbutils == null) {
				dbutils = new DBUtils(_context);
			}
		}
		return dbutils;
	}

	/**
	 * It uses version 1 on the same file name as the top-level MySQLiteOpenHelper, which passes
	 * version 2.
	 */
	class MySQLiteOpenHelper extends SQLiteOpenHelper {

		public MySQLiteOpenHelper(Context _context) {
			super(_context, DBNAME, null, DBVERSION);
		}

		// 创建表
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_NAMECODE);
		}

		// 数据库升级，即版本号发生改变时调用此
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change discards every stored row.
			String sql = "drop table if exists " + TBNAME;
			db.execSQL(sql);
			this.onCreate(db);
		}
	}

	public DBUtils(Context _context) {
		this.context = _context;
	}

	// 打开数据库，可写失败时以只读方式打开
	public void open() {
		// The helper is made once and reused, so repeated open/close cycles share it.
		if (helper == null) {
			helper = new MySQLiteOpenHelper(this.context);
		}
		try {
			db = helper.getWritableDatabase();
		} catch (Exception e) {
			db = helper.getReadableDatabase();
		}
	}

	public void close() {
		if (db != null) {
			db.close();
			// After this, open() must be called again before insertNameCode or searchCode.
			db = null;
		}
	}

	//插入数据
	public synchronized long insertNameCode(NameCodeModel model) {
		long rowId;
		ContentValues values=new ContentValues();
		values.put("pinyin", model.getPinyin());
		values.put("name", model.getName());
		values.put("code", model.getCode());
		// Android's insert returns the new row id, or -1 on failure.
		rowId=this.db.insert(TBNAME, null, values);
		return rowId;
	}
	
	//查找编码
	public ArrayList<NameCodeModel> searchCode(String name){
		ArrayList<NameCodeModel> al = new ArrayList<NameCodeModel>();
		if(name!=null&&name.length()>0){
			for(int i=0;i<name.length();i++){
				Cursor cursor=this.db.rawQuery("select * from "+TBNAME+" where name = ?;", new String[]{String.valueOf(name.charAt(i))});
				// For a name with several rows, only the first returned row is used; for example
				// "AB" runs two queries, one for "A" and one for "B", and adds up to two results.
				if(cursor.moveToFirst()){
					String pinyin=cursor.getString(cursor.getColumnIndex("pinyin"));
					String code=cursor.getString(cursor.getColumnIndex("code"));
					String name1=cursor.getString(cursor.getColumnIndex("name"));
					NameCodeModel nameCodeModel=new NameCodeModel(pinyin, name1, code);
					al.add(nameCodeModel);
					Log.v("DBUtils", pinyin+"---"+name1+"---"+code);
				}else{
					Log.v("DBUtils", "search by name return null");
				}
				cursor.close();
			}
		}
		// Null or empty input returns an empty list, never null.
		return al;
	}
}
