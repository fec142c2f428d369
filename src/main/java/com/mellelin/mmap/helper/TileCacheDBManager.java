/*
 * Keeps map tiles in a SQLite cache database, spread over many block tables whose names come from
 * a prefix and a block size stored in row 1 of TILEMAP_CONFIG. Every read, insert or update first
 * maps (level,row,col) to a block table name through getTileTableName, and a failed insert creates
 * that table and retries once. Reads raise a per-tile FREQ counter, and releaseDBSpace deletes
 * tiles at or below a threshold that rises by one per call. The file-based constructor copies the
 * bundled itile.db template into an app folder when the file is absent, and deleteDBFile restores
 * that template; time-limited records go to TimeCache under the database's base name.
 */
package com.mellelin.mmap.helper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mellelin.mmap.commons.Util;
import com.mellelin.mmap.database.SQLiteDBHelper;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 瓦片缓存管理类
 *
 */
public class TileCacheDBManager {

	/**
	 * Set only by the single-argument constructor; the file-based constructor leaves it null and
	 * opens its own connection in mDB.
	 */
	private SQLiteDBHelper mDBHelper;
	/**
	 * Connection used by every query; deleteDBFile closes it and assigns a new one on the
	 * recreated file.
	 */
	private SQLiteDatabase mDB;

	private final static String TILEMAP_CONFIG_TABLENAME = "TILEMAP_CONFIG";

	/**
	 * Block table names matching the current prefix, filled by getTablesName; the release methods
	 * fill it only while it is null, so later calls reuse the first list unless getTablesName is
	 * called again.
	 */
	private ArrayList<String> _tablesname = null;
	/**
	 * Re-read from TILEMAP_CONFIG on every getTileTableName and getTablesName call, so it follows
	 * whatever row 1 currently holds.
	 */
	private String _tileTableNameQZ = "";
	/**
	 * FREQ threshold for releaseDBSpace, raised before each delete: the first call removes tiles
	 * with FREQ <= 1, the second those with FREQ <= 2, and so on for this instance.
	 */
	private int _releasCount = 0;// 释放空间使用到的参数
	private final Context _context;

	/**
	 * Base name of the database file used as the TimeCache key; only the file-based constructor
	 * assigns it.
	 */
	private String _tileName = "";
	/**
	 * 缓存的库文件大小MB
	 */
	private long _dbfilesize = 0;
	/**
	 * 是否已经创建缓存库文件成功
	 */
	private boolean _cachesuccess = true;

	/**
	 * 瓦片缓存管理，使用SQLiteDBHelper提供的数据库
	 * 
	 * @param context
	 */
	public TileCacheDBManager(Context context) {
		// Shares the helper's database; _dbfilesize stays 0 until getCacheFileSize reads the file,
		// and _tileName keeps its initial value.
		mDBHelper = SQLiteDBHelper.Instance(context);
		mDB = mDBHelper.getReadableDatabase();
		_tileTableNameQZ = "";
		_releasCount = 0;
		_context = context;
	}

	/**
	 * 瓦片缓存管理，创建时将自动创建瓦片数据存放的根目录
	 * 
	 * @param context
	 * @param dbname
	 *            创建的缓存数据库名,如abc.db
	 */
	public TileCacheDBManager(Context context, String dbname) {

		_context = context;
		_tileTableNameQZ = "";
		_releasCount = 0;

		// Cuts at the first dot, e.g. "abc.db" gives "abc" and "a.b.db" gives "a"; a name without
		// a dot is used whole.
		int dotIndex = dbname.indexOf(".");
		if (dotIndex < 0)
			_tileName = dbname;
		else
			_tileName = dbname.substring(0, dotIndex);

		boolean isDBFileCreateSuccess = false;

		String appname = context.getPackageName();
		String mDBPath = Util.getAppRootPath(appname);
		// A null or empty root path skips all file work and takes the else branch, leaving
		// _cachesuccess false.
		if (mDBPath != null && mDBPath.length() != 0) {
			mDBPath += "/sctiledatabase/";
			String mDBFilePath = mDBPath + dbname;

			File mDBDic = new File(mDBPath);
			if (!mDBDic.exists()) {
				mDBDic.mkdirs();
			}

			File mDBFile = new File(mDBFilePath);
			// An existing file is reused as it is, with its cached tiles; the template is copied
			// only when the file is absent.
			if (!mDBFile.exists()) {
				try {
					InputStream inStr = context.getAssets().open("itile.db");
					if (inStr != null) {
						// A copy result above zero counts as success; anything else leaves the
						// flag false and no connection is opened.
						if (Util.CopyFile(inStr, mDBFilePath) > 0) {
							isDBFileCreateSuccess = true;
							Log.i("TileCacheManager", String.format(
									"copy file %s susccessful!", mDBFilePath));
						}
					}
				} catch (Exception oe) {
					oe.printStackTrace();
				}
			} else {
				isDBFileCreateSuccess = true;
			}

			if (isDBFileCreateSuccess) {
				// Whole megabytes by integer division, e.g. 5,500,000 bytes gives
				// 5,500,000/1024/1024 = 5.
				_dbfilesize = mDBFile.length() / 1024 / 1024;
				_cachesuccess = true;
				mDB = SQLiteDatabase.openOrCreateDatabase(mDBFile, null);
			} else {
				Log.e("创建缓存文件", "创建缓存文件失败");
				_cachesuccess = false;
			}

		} else {
			// In this branch mDB stays null.
			Log.e("SD卡管理", "SD卡不存在，请加载SD卡");
			_cachesuccess = false;
		}
	}

	/**
	 * 获取当前数据库的的文件大小
	 * 
	 * @return MB
	 */
	public long getCacheFileSize() {
		// Re-measures the file on each call; without a connection or path it returns the last
		// stored value.
		if (mDB != null && mDB.getPath() != null && mDB.getPath().length() > 0) {
			File mDBFile = new File(mDB.getPath());
			_dbfilesize = mDBFile.length() / 1024 / 1024;
		}
		return _dbfilesize;
	}

	/**
	 * 是否已经创建缓存库文件成功
	 * 
	 * @return
	 */
	public boolean getCacheSuccess() {
		return _cachesuccess;
	}

	/**
	 * 获取当前数据库的的文件路径
	 * 
	 * @return
	 */
	public String getDBFilePath() {
		return mDB.getPath();
	}

	/**
	 * 从缓存中获得瓦片数据，成功获得后会更新其使用频率。
	 * 
	 * @param level
	 * @param row
	 * @param col
	 * @return 如果失败返回null
	 */
	@SuppressLint("SimpleDateFormat")
	public Tile getOfflineCacheFile(int level, int row, int col) {

		String mTileTableName = getTileTableName(level, row, col);
		Tile mTile = null;
		if (mTileTableName != null && mTileTableName.length() >= 1) {

			Cursor c = null;
			String mSqlSelect = String
					.format("select TILES,RTIME,FREQ from %s where L = ? and R = ? and C = ?",
							mTileTableName);

			byte[] data = null;
			Date date;
			boolean mGetTileSuccess = false;
			int mFreq = 0;

			try {
				c = mDB.rawQuery(
						mSqlSelect,
						new String[] { String.valueOf(level),
								String.valueOf(row), String.valueOf(col) });
				// A missing tile leaves mTile null and mGetTileSuccess false, so the FREQ update
				// below is skipped.
				if (c.getCount() < 1) {
					// 缓存中没有该瓦片
				} else {
					if (c.moveToFirst()) {
						data = c.getBlob(c.getColumnIndex("TILES"));
						String mDateStr = c.getString(c
								.getColumnIndex("RTIME"));
						SimpleDateFormat df = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						// RTIME must match this pattern; a null or unparsable value throws, is
						// caught, and the method returns null.
						date = df.parse(mDateStr);
						mTile = new Tile(level, row, col, data, date);
						mFreq = c.getInt(c.getColumnIndex("FREQ"));
						mGetTileSuccess = true;
					}
				}
			} catch (Exception e) {
				mGetTileSuccess = false;
				mTile = null;
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
				// Runs in finally after the cursor is closed and only when the read fully
				// succeeded; a failed update is logged and the tile is still returned, but setFreq
				// is called only when a row was changed.
				if(mGetTileSuccess){
					try {
						// 更新频率
						ContentValues cv = new ContentValues();
						// Lowercase column names match the uppercase ones in the table because
						// SQLite identifiers are case-insensitive.
						cv.put("freq", mFreq+1);
						int updateResult = mDB.update(mTileTableName, cv,
								"l = ? and r = ? and c = ?", new String[] {
										String.valueOf(level),
										String.valueOf(row), String.valueOf(col) });
						if (updateResult > 0) {
							// 更新频率信息
							mTile.setFreq(mFreq+1);
							Log.i("getOfflineCacheFile", String.format(
									"tile(%s,%s,%s) old freq is %s,new freq is %s",
									level, row, col, mFreq,mFreq+1));
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		return mTile;
	}

	/**
	 * 更新瓦片的频率信息，频率为0的瓦片将被插入缓存库
	 * @param tile 
	 * @return
	 */
	public boolean updateFreqOnCache(Tile tile){
		
		String mTileTableName = getTileTableName(tile.getLevel(),
				tile.getRow(), tile.getColumn());
		
		boolean updateresult = true;
		if (mTileTableName != null && mTileTableName.length() >= 1) {

			try {
				// FREQ 0 marks a tile not yet stored, so it is inserted with FREQ 1; otherwise the
				// row's data and time are rewritten and FREQ becomes the tile's value plus one.
				if (tile.getFreq() == 0) {
					// ************************插入*****************************
					ContentValues cv = new ContentValues();
					cv.put("l", tile.getLevel());
					cv.put("r", tile.getRow());
					cv.put("c", tile.getColumn());
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String mDateStr = df.format(tile.getTime());
					cv.put("rtime", mDateStr);
					cv.put("tiles", tile.getTile());
					cv.put("freq", 1);
					long cResult = mDB.insert(mTileTableName, null, cv);
					// As in addOfflineCacheFile: a failed insert creates the block table and tries once more.
					if (cResult < 0 && createTileTable(mTileTableName)) {
						cResult = mDB.insert(mTileTableName, null, cv);
					}
					// SQLiteDatabase.insert returns -1 on failure, so any row id of zero or more
					// counts as success.
					updateresult = cResult >= 0;

				} else {

					ContentValues cv = new ContentValues();
					cv.put("tiles", tile.getTile());
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String mDateStr = df.format(tile.getTime());
					cv.put("rtime", mDateStr);
					cv.put("freq", tile.getFreq()+1);
					// The number of updated rows is not checked; the method returns true here even
					// when no row matched.
					mDB.update(mTileTableName, cv,
							"l = ? and r = ? and c = ?", new String[] {
									String.valueOf(tile.getLevel()),
									String.valueOf(tile.getRow()), String.valueOf(tile.getColumn()) });
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				updateresult = false;
			}
		} else {
			updateresult = false;
		}
		return updateresult;
		
	}

	/**
	 * 设置瓦片进缓存库。如果库大小不够，将不保存。数据丢弃不报任何异常。
	 * 
	 * @param tile
	 * @param cachesize
	 *            缓存库允许的最大大小MB
	 */
	@SuppressLint("SimpleDateFormat")
	public boolean addOfflineCacheFile(Tile tile, long cachesize) {

		String mTileTableName = getTileTableName(tile.getLevel(),
				tile.getRow(), tile.getColumn());
		boolean insertResult = true;
		if (mTileTableName != null && mTileTableName.length() >= 1) {

			// Size is taken in whole MB from the live file; with cachesize 100 and a 100 MB file
			// the tile is refused and false is returned without writing.
			File mDBFile = new File(mDB.getPath());
			long mFileSize = mDBFile.length() / 1024 / 1024;
			Log.i("addOfflineCacheFile",
					String.format("dbfile size is %s MB", mFileSize));
			if (cachesize <= mFileSize) {
				insertResult = false;
			} else {
				try {
					// New tiles (FREQ 0) are inserted with FREQ 1; known tiles get only their data
					// and RTIME overwritten, leaving FREQ as stored.
					if (tile.getFreq() == 0) {
						// ************************插入*****************************
						ContentValues cv = new ContentValues();
						cv.put("l", tile.getLevel());
						cv.put("r", tile.getRow());
						cv.put("c", tile.getColumn());
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String mDateStr = df.format(tile.getTime());
						cv.put("rtime", mDateStr);
						cv.put("tiles", tile.getTile());
						cv.put("freq", 1);
						long cResult = mDB.insert(mTileTableName, null, cv);
						// The result of the insert and its retry is only logged; the method's
						// return value depends on the size check and exceptions.
						if (cResult < 0) {
							Log.i("addOfflineCacheFile", "创建表：" + mTileTableName);
							if (createTileTable(mTileTableName)) {
								cResult = mDB
										.insert(mTileTableName, null, cv);
								if (cResult > 0) {
									Log.i("addOfflineCacheFile", "重新插入成功！");
								}
							}
						}
					} else {

						ContentValues cv = new ContentValues();
						cv.put("tiles", tile.getTile());
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String mDateStr = df.format(tile.getTime());
						cv.put("rtime", mDateStr);
						mDB.update(mTileTableName, cv,
								"l = ? and r = ? and c = ?", new String[] {
										String.valueOf(tile.getLevel()),
										String.valueOf(tile.getRow()), String.valueOf(tile.getColumn()) });
					}

				} catch (Exception ex) {
					insertResult = false;
					ex.printStackTrace();
				}
			}

		} else {
			insertResult = false;
		}

		return insertResult;
	}

	/**
	 * 创建瓦片表
	 * 
	 * @return
	 */
	private boolean createTileTable(String tablename) {
		StringBuilder mSB = new StringBuilder();
		// IF NOT EXISTS makes this succeed when the table already exists, so the caller's retry
		// runs even when the first insert failed for another reason.
		mSB.append("CREATE TABLE IF NOT EXISTS ");
		// The uppercased name still matches later lookups in the original case, since SQLite table
		// names are case-insensitive.
		mSB.append(tablename.toUpperCase());
		mSB.append("(");
		mSB.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
		mSB.append("L INTEGER,");
		mSB.append("R INTEGER,");
		mSB.append("C INTEGER,");
		mSB.append("TILES BLOB,");
		mSB.append("RTIME DATETIME,");
		mSB.append("TOTIME DATETIME,");
		mSB.append("FREQ INTEGER DEFAULT(0)");
		mSB.append(");");
		String sqlStr = mSB.toString();
		try {
			mDB.execSQL(sqlStr);
			Log.i("TileCacheDBManager", "create table " + tablename
					+ " success!!!!!!!!!!!!!!!!!!!!!");
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * 获取对应的瓦片表
	 * 
	 * @param level
	 * @param row
	 * @param col
	 * @return
	 */
	private String getTileTableName(int level, int row, int col) {
		String mResult = null;
		try {
			int size = getTileTableSize();
			size = size == 0 ? 300 : size;// TILEMAP_CONFIG表不存在或无记录时使用默认值300
			// A null prefix from getTileTableNameQZ is formatted as the text "null" in the table
			// name.
			_tileTableNameQZ = getTileTableNameQZ();
			// Integer division picks the block: with size 300, level 12, row 650 and col 120, rf
			// is 2 and cf is 0, giving "<prefix>_L12_C0_R2"; note the column block comes before
			// the row block in the name.
			int rf = (int) Math.floor(row / size);
			int cf = (int) Math.floor(col / size);
			mResult = String.format("%s_L%s_C%s_R%s", _tileTableNameQZ, level,
					cf, rf);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mResult;
	}

	/**
	 * 获取瓦片表尺寸
	 * 
	 * @return
	 */
	public int getTileTableSize() {
		// Reads the block edge length from row 1; returns 0 for a missing row or any error, which
		// getTileTableName replaces with 300.
		String mSqlSelect = String.format(
				"select maxroworcol from %s where id = 1", TILEMAP_CONFIG_TABLENAME);
		Cursor c = null;
		int mResult = 0;
		try {
			c = mDB.rawQuery(mSqlSelect,null);
			if (c.getCount() < 1) {
				return 0;
			} else {
				if (c.moveToNext()) {
					int colIndex = c.getColumnIndex("MAXROWORCOL");
					mResult = c.getInt(colIndex);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return mResult;
	}

	/**
	 * 获取当前瓦片表命名前缀
	 * 
	 * @return
	 */
	public String getTileTableNameQZ() {
		// Returns null for a missing row or any error, so callers can tell "no config" from a
		// stored value.
		String mSqlSelect = String.format(
				"select tablename from %s where id = 1", TILEMAP_CONFIG_TABLENAME);
		Cursor c = null;
		String mResult = "";
		try {
			c = mDB.rawQuery(mSqlSelect,null);
			if (c.getCount() < 1) {
				return null;
			} else {
				if (c.moveToNext()) {
					int colIndex = c.getColumnIndex("TABLENAME");
					mResult = c.getString(colIndex);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return mResult;
	}
	
	/**
	 * 获取瓦片地图缓存的配置信息
	 * @return
	 */
	public String getTileMapCacheConfigInfo(){
		// Same row-1 lookup as the other readers, returning the stored config text or null.
		String mSqlSelect = String.format(
				"select config from %s where id = 1", TILEMAP_CONFIG_TABLENAME);
		Cursor c = null;
		String mResult = "";
		try {
			c = mDB.rawQuery(mSqlSelect,null);
			if (c.getCount() < 1) {
				return null;
			} else {
				if (c.moveToNext()) {
					int colIndex = c.getColumnIndex("CONFIG");
					mResult = c.getString(colIndex);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return mResult;		
	}
	
	/**
	 * 获取瓦片地图的全图范围信息
	 * @return
	 */
	public String getTileMapFullExtent(){
		// Same row-1 lookup for the full-extent text; here errors return null without printing a
		// stack trace.
		String mSqlSelect = String.format(
				"select FULLEXTENT from %s where id = 1", TILEMAP_CONFIG_TABLENAME);
		Cursor c = null;
		String mResult = "";
		try {
			c = mDB.rawQuery(mSqlSelect,null);
			if (c.getCount() < 1) {
				return null;
			} else {
				if (c.moveToNext()) {
					int colIndex = c.getColumnIndex("FULLEXTENT");
					mResult = c.getString(colIndex);
				}
			}
		} catch (Exception ex) {
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return mResult;		
	}

	/**
	 * 初始化瓦片表名
	 * 
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public boolean getTablesName() {
		// Lists every table from sqlite_master and keeps only names shaped like
		// prefix_L<digits>_C<digits>_R<digits>, so TILEMAP_CONFIG and sqlite_sequence are left
		// out.
		String sqlSelect = "SELECT name FROM sqlite_master WHERE type='table' order by name";
		Cursor c = null;
		try {
			c = mDB.rawQuery(sqlSelect,null);
			if (c.getCount() < 1) {
				return false;
			} else {
				// A new list replaces the old one before scanning; if the scan throws, the partly
				// filled list stays assigned while false is returned.
				_tablesname = new ArrayList<String>();
				_tileTableNameQZ = getTileTableNameQZ();
				while (c.moveToNext()) {
					String mTableName = c.getString(c.getColumnIndex("name"));
					if (mTableName.matches(String.format(
							"%s_L\\d+_C\\d+_R\\d+", _tileTableNameQZ))) {
						_tablesname.add(mTableName);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return true;
	}

	/**
	 * 释放缓存库空间，删除使用频率不大于当前释放次数的瓦片，不包括系统表sqlite_sequence里面的值
	 * 
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public boolean releaseDBSpace() {
		boolean mResul = false;
		Log.i("releaseDBSpace", "begin releasing...");
		if (_tablesname == null) {
			if (!getTablesName()) {
				return false;
			}
		}
		if (_tablesname == null) {
			return false;
		}
		try {
			// Incremented before use, so repeated calls remove more tiles each time, from the
			// least used upward.
			_releasCount++;
			String where = "FREQ <= ?";//删除使用频率小于等于当前可接受的最大频率_releasCount的数据
			String[] whereValue = { _releasCount + "" };
			// All per-table deletes run in one transaction, so either every listed table is
			// trimmed or none are.
			mDB.beginTransaction();
			String mTableName;
			for (int i = 0; i < _tablesname.size(); i++) {
				mTableName = _tablesname.get(i);
				Log.i("releaseDBSpace",
						String.format("releasing table %s ...", mTableName));
				mDB.delete(mTableName, where, whereValue);
			}
			mDB.setTransactionSuccessful();
			mResul = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// VACUUM cannot run inside a transaction, so it follows endTransaction; it runs even
			// after a failure and shrinks the file that addOfflineCacheFile measures.
			mDB.endTransaction();
			Log.i("releaseDBSpace", "VACUUM......");
			mDB.execSQL("VACUUM");
		}
		return mResul;
	}

	/**
	 * 释放所有瓦片，并重置系统表sqlite_sequence里面的序号。 如果不想释放频率高的的瓦片，可用releaseDBSpace()方法替代
	 */
	public boolean releaseAllDBSpace() {
		boolean mResul = false;
		Log.i("releaseAllDBSpace", "begin releasing...");
		if (_tablesname == null) {
			if (!getTablesName()) {
				return false;
			}
		}
		if (_tablesname == null) {
			return false;
		}
		try {
			mDB.beginTransaction();
			String mTableName;
			for (int i = 0; i < _tablesname.size(); i++) {
				mTableName = _tablesname.get(i);
				Log.i("releaseAllDBSpace",
						String.format("releasing table %s ...", mTableName));
				mDB.delete(mTableName, null, null);
				// 重置自增序号
				String mSQL = String.format(
						"update sqlite_sequence set seq=0 where name='%s'",
						mTableName);
				mDB.execSQL(mSQL);
			}
			mDB.setTransactionSuccessful();
			mResul = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			mDB.endTransaction();
			Log.i("releaseAllDBSpace", "VACUUM......");
			mDB.execSQL("VACUUM");
		}

		return mResul;
	}

	/**
	 * 删除整个库文件,拷贝原始未加任何瓦片的缓存数据库文件进该路径
	 * 
	 * @return
	 */
	public boolean deleteDBFile() {
		// Closes the connection, deletes the file, copies the template to the same path and
		// reopens it; returns true only when the copy succeeded.
		boolean deletesuccess = false;
		if (mDB != null) {
			String mDBFilePath = mDB.getPath();
			mDB.close();
			File mDBFile = new File(mDBFilePath);
			if (mDBFile.exists()) {
				try {
					mDBFile.delete();
				} catch (Exception oe) {
					oe.printStackTrace();
					return deletesuccess;
				}
			}

			try {
				// The deleted file is replaced by the same template copied at construction, at the
				// path of the closed connection, which is then opened on the new file.
				InputStream inStr = _context.getAssets().open("itile.db");
				if (inStr != null) {
					if (Util.CopyFile(inStr, mDBFilePath) > 0) {
						deletesuccess = true;
						Log.i("TileCacheManager", String.format(
								"copy file %s susccessful!", mDBFilePath));
					}
				}
			} catch (Exception oe) {
				oe.printStackTrace();
			}
			// Reopens even when the copy failed, in which case openOrCreateDatabase creates an
			// empty database at that path.
			mDB = SQLiteDatabase.openOrCreateDatabase(mDBFilePath, null);
		}
		return deletesuccess;
	}

	/**
	 * 关闭缓存库连接
	 */
	public void closeDB() {
		// Checks isOpen so repeated calls are harmless; nothing reopens the connection afterwards.
		if (mDB != null && mDB.isOpen()) {
			mDB.close();
		}
	}

	/**
	 * 获取时限缓存
	 * 
	 * @param level
	 * @param row
	 * @param col
	 * @return
	 */
	public TimeCache getTimeCache(int level, int row, int col) {
		// Delegates to TimeCache, keyed by this manager's base name together with the tile's
		// level, row and column.
		return TimeCache.getTimeCache(_context, _tileName, level, row,
				col);
	}

	/**
	 * 插入时限缓存时间
	 * 
	 * @param level
	 * @param row
	 * @param col
	 * @param expirationtime
	 * @param cachetime
	 */
	public void writeTimeCache(int level, int row, int col,
			Date expirationtime, Date cachetime) {
		TimeCache.writeTimeCache(_context, _tileName, level, row,
				col, expirationtime, cachetime);
	}

}
