/*
 * Opens a SQLite database through SQLiteOpenHelper and, when the database is first created, builds
 * a tile-map config table and seeds it with one row describing a tile cache. Callers normally go
 * through the synchronized Instance methods, which share one static instance per process. The
 * first Instance call decides which database name is used, and later calls get that same instance
 * whatever name they pass. The schema version is fixed at 1 and onUpgrade has an empty body, so
 * raising the version would run no migration.
 */
package com.mellelin.mmap.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteDBHelper extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "iTile.db";
	private static final int DATABASE_VERSION = 1;
	private final String TILEMAP_CONFIG_TABLENAME = "TILEMAP_CONFIG";
	/**
	 * Shared by both Instance overloads and set only once, on the first call that finds it null.
	 */
	private static SQLiteDBHelper mInstance = null;
	
	/**
	 * Holds the name given to the two-argument constructor, otherwise the default name.
	 */
	private String _dbName = DATABASE_NAME;
	
	public static synchronized SQLiteDBHelper Instance(Context context) {
		if (mInstance == null) {
			mInstance = new SQLiteDBHelper(context);
		}		
		return mInstance;
	}
	
	/**
	 * If an instance already exists, dbname is ignored and the existing one is returned.
	 */
	public static synchronized SQLiteDBHelper Instance(Context context, String dbname) {
		if (mInstance == null) {
			mInstance = new SQLiteDBHelper(context, dbname);
		}		
		return mInstance;
	}
	
	public SQLiteDBHelper(Context context) {		
		super(context, DATABASE_NAME, null, DATABASE_VERSION);			
	}
	
	public SQLiteDBHelper(Context context, String dbname) {		
		super(context, dbname, null, DATABASE_VERSION);
		_dbName = dbname;
	}
	
	public String getTileMapConfigTableName() {
		return TILEMAP_CONFIG_TABLENAME;
	}
	
	/**
	 * SQLiteOpenHelper calls this only when the database does not exist yet, so the seed row below
	 * is inserted once per new database.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		InitialTileMapDatabase(db);		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
    public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
	
	@Override 
	public synchronized void close() {
		super.close();
	}
	
	private void InitialTileMapDatabase(SQLiteDatabase db) {
		// IF NOT EXISTS keeps the create step from failing when the table is already present;
		// MAXROWORCOL falls back to 150 when an insert omits it.
		String sqlStr = "CREATE TABLE IF NOT EXISTS " + TILEMAP_CONFIG_TABLENAME + "(" +
						"ID INTEGER PRIMARY KEY AUTOINCREMENT," +
						"TABLENAME VARCHAR(200)," +
						"TILENAME VARCHAR(200)," +
						"CONFIG VARCHAR(4000)," +
						"DESCRIPTION VARCHAR(4000)," +
						"FULLEXTENT VARCHAR(4000)," +
						"UPDATEINFO VARCHAR(40000)," +
						"MAXROWORCOL INTEGER DEFAULT(150));";
		db.execSQL(sqlStr);
		
		String tablename = "SCTILE";
		String tilename = tablename;
		// JSON config: tile origin (-180, 90), 256 by 256 tiles, JPEG, 96 dpi, and levels 2 to 20,
		// each halving the previous scale and resolution, e.g. resolution 0.3515625 at level 2 and
		// 0.17578125 at level 3.
		String configinfo = "{\"tileOrigin\":{\"x\":-180,\"y\":90},\"tileRows\":256,\"tileCols\":256,\"tileFormat\":\"image/jpeg\",\"dpi\":96,\"LODInfos\":[{\"level\":2,\"scale\":147914677.725,\"resolution\":0.3515625},"
				+ "{\"level\":3,\"scale\":73957338.8625,\"resolution\":0.17578125},"
				+ "{\"level\":4,\"scale\":36978669.43125,\"resolution\":0.087890625},"
				+ "{\"level\":5,\"scale\":18489334.715625,\"resolution\":0.0439453125},"
				+ "{\"level\":6,\"scale\":9244667.3578125,\"resolution\":0.02197265625},"
				+ "{\"level\":7,\"scale\":4622333.67890625,\"resolution\":0.010986328125},"
				+ "{\"level\":8,\"scale\":2311166.8394531249,\"resolution\":0.0054931640625},"
				+ "{\"level\":9,\"scale\":1155583.4197265625,\"resolution\":0.00274658203125},"
				+ "{\"level\":10,\"scale\":577791.70986328123,\"resolution\":0.001373291015625},"
				+ "{\"level\":11,\"scale\":288895.85493164061,\"resolution\":0.0006866455078125},"
				+ "{\"level\":12,\"scale\":144447.92746582031,\"resolution\":0.00034332275390625},"
				+ "{\"level\":13,\"scale\":72223.963732910153,\"resolution\":0.000171661376953125},"
				+ "{\"level\":14,\"scale\":36111.981866455077,\"resolution\":8.58306884765625E-05},"
				+ "{\"level\":15,\"scale\":18055.990933227538,\"resolution\":4.291534423828125E-05},"
				+ "{\"level\":16,\"scale\":9027.99546661377,\"resolution\":2.1457672119140625E-05},"
				+ "{\"level\":17,\"scale\":4513.9977333068846,\"resolution\":1.0728836059570313E-05},"
				+ "{\"level\":18,\"scale\":2256.9988666534423,\"resolution\":5.3644180297851562E-06},"
				+ "{\"level\":19,\"scale\":1128.4994333267212,\"resolution\":2.6822090148925781E-06},"
				+ "{\"level\":20,\"scale\":564.24971666336057,\"resolution\":1.3411045074462891E-06}]}";
		String description = "tile map cache";
		// Four comma-separated numbers stored as text in the FULLEXTENT column.
		String fullextentstr = "96.8064823,25.68096106,109.1252279,34.75215408";
		String updateinfo = "no";
		Integer maxrowandcol = 150;
		// Values are bound through the Object array rather than concatenated, so the quotes inside
		// the JSON need no escaping; ID is filled by AUTOINCREMENT.
		db.execSQL("INSERT INTO " + TILEMAP_CONFIG_TABLENAME + "(TABLENAME,TILENAME,CONFIG,DESCRIPTION,FULLEXTENT,UPDATEINFO,MAXROWORCOL)"
				+ " VALUES(?,?,?,?,?,?,?)", 
				new Object[] {tablename, tilename, configinfo, description, fullextentstr, updateinfo, maxrowandcol});
	}
}
