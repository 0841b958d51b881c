/*
 * Opens the ORMLite SQLite database hdt.db and creates the tables for AdsPicItem and
 * SearchHisItem. getHelper keeps one helper per application context and replaces it if a different
 * application context is passed. A version increase drops both tables and recreates them, which
 * discards stored ads and search history.
 */
package com.ralralor.hdtpro.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ralralor.hdtpro.mvp.module.db.AdsPicItem;
import com.ralralor.hdtpro.mvp.module.db.SearchHisItem;

import java.sql.SQLException;

/**
 * 本地数据库(ORMLite): 广告图片表和搜索历史表
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "hdt.db";
    /**
     * Raising this value triggers onUpgrade, which deletes every row in both tables.
     */
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;
    private final Context appContext;

    private DatabaseHelper(Context appContext) {
        super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
        this.appContext = appContext;
    }

    /**
     * 每个Application一个实例
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        // The static instance keeps only the application context, never the activity that called
        // getHelper.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new DatabaseHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, AdsPicItem.class);
            TableUtils.createTable(connectionSource, SearchHisItem.class);
        } catch (SQLException e) {
            // SQLException is checked; wrapping it makes a failed table creation abort the
            // database open.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The flag true ignores errors, so a missing table does not stop the upgrade.
            TableUtils.dropTable(connectionSource, AdsPicItem.class, true);
            TableUtils.dropTable(connectionSource, SearchHisItem.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
