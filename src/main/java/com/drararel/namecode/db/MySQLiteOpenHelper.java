/*
 * Opens the same database file with the same single-table schema as DBUtils, but passes version 2.
 * The table is created on first open, and any version change drops and recreates it, so all
 * earlier rows are lost. openDB returns a writable database and falls back to a read-only one when
 * opening for writing fails.
 */
package com.drararel.namecode.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteOpenHelper extends SQLiteOpenHelper{

	public static final String DBNAME="namecode_db.db";
	public static final int DBVERSION=2;
	public static final String TBNAME="tb_namecode";
	public static final String CREATE_TABLE_NAMECODE="create table "+TBNAME+" ("
				+"_id integer primary key autoincrement, "
				+"pinyin varchar(100) not null, " //拼音
				+"name varchar(100) not null, " //姓名
				+"code varchar(100) not null);";//编码
	
	public MySQLiteOpenHelper(Context _context) {
		super(_context, DBNAME, null, DBVERSION);
	}
	
	@Override  
    public void onCreate(SQLiteDatabase db) {  
        db.execSQL(CREATE_TABLE_NAMECODE);  
    }  
  
    @Override  
    //升级不保存原有数据，当数据库版本改变时，会调用此将原来数据删除  
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
        String sql="drop table if exists "+TBNAME;  
        db.execSQL(sql);  
        this.onCreate(db);  
    }  
      
    /**
     * SQLiteOpenHelper caches the database it opens, so repeated calls return the same connection
     * until it is closed.
     */
    public SQLiteDatabase  openDB(){  
        SQLiteDatabase db=null;  
        try {  
            db=getWritableDatabase();  
        } catch (Exception e) {  
            db=getReadableDatabase();  
        }  
        return db;  
    }  
}
