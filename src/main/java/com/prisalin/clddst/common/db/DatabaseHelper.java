/*
 * Keeps one ORMLite helper for the app's SQLite file clddst.db and creates each table listed in
 * TABLES when the file is first made. getHelper hands out the shared instance, and onUpgrade
 * reruns the same create-if-missing pass.
 */
package com.prisalin.clddst.common.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.prisalin.clddst.common.ui.CappApplication;
import com.prisalin.clddst.function.db.YdpScanModel;
import com.prisalin.clddst.function.my.db.model.AreaModel;
import com.prisalin.clddst.function.my.db.model.YDPAreaModel;
import com.prisalin.clddst.function.my.db.model.YDPCityModel;
import com.prisalin.clddst.function.my.db.model.YDPCountryModel;
import com.prisalin.clddst.function.my.db.model.YDPProvinceModel;
import com.prisalin.common.utils.LogUtils;

import java.sql.SQLException;

/**
 * The app's one ORMLite database, shared by every BaseDao. It holds the scan records and the area
 * tables; the tables are created when the database is first opened.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "clddst.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Every class here gets a table; a model class left out of this list gets no table.
     */
    private static final Class<?>[] TABLES = {YdpScanModel.class, SubShipModel.class, AreaModel.class,
            YDPAreaModel.class, YDPProvinceModel.class, YDPCityModel.class, YDPCountryModel.class};

    private static DatabaseHelper instance;

    private DatabaseHelper() {
        super(CappApplication.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that two threads asking for the first time at once still end up with one
     * helper.
     */
    public static synchronized DatabaseHelper getHelper() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // A failure is logged and ends the loop, so tables after the failing one in TABLES are
            // not created in this pass.
            LogUtils.e("DatabaseHelper", "create tables failed", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Tables that already exist keep their columns and rows; column changes in an existing
        // model class are not applied to its table.
        onCreate(database, connectionSource);
    }
}
