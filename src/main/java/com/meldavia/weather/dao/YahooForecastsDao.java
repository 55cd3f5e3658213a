/*
 * Maps YahooForecasts objects, each a day label with a high and a low value, to the
 * YAHOO_FORECASTS table for greenDAO. bindValues writes id, day, high and low to parameters 1 to 4
 * in column order, and the readEntity forms read them back from the cursor starting at a column
 * offset. Only DAY may be NULL: it is skipped on write when null and read back as null. The id,
 * high and low are primitives bound every time and stored in NOT NULL columns.
 */
package com.meldavia.weather.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meldavia.weather.bean.yahoo.YahooForecasts;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "YAHOO_FORECASTS".
*/
public class YahooForecastsDao extends AbstractDao<YahooForecasts, Long> {

    public static final String TABLENAME = "YAHOO_FORECASTS";

    /**
     * Properties of entity YahooForecasts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Day = new Property(1, String.class, "day", false, "DAY");
        /**
         * High and Low are int properties stored in INTEGER columns and bound with bindLong, which
         * widens each int without loss.
         */
        public final static Property High = new Property(2, int.class, "high", false, "HIGH");
        public final static Property Low = new Property(3, int.class, "low", false, "LOW");
    }


    public YahooForecastsDao(DaoConfig config) {
        super(config);
    }
    
    public YahooForecastsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"YAHOO_FORECASTS\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"DAY\" TEXT," + // 1: day
                "\"HIGH\" INTEGER NOT NULL ," + // 2: high
                "\"LOW\" INTEGER NOT NULL );"); // 3: low
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YAHOO_FORECASTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YahooForecasts entity) {
        // Clearing first stops a DAY value from an earlier bind on the same statement from being
        // written when this entity's day is null; the other three parameters are rebound every
        // time.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(2, day);
        }
        // HIGH and LOW are NOT NULL columns, so they are bound even when their value is 0.
        stmt.bindLong(3, entity.getHigh());
        stmt.bindLong(4, entity.getLow());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YahooForecasts entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(2, day);
        }
        stmt.bindLong(3, entity.getHigh());
        stmt.bindLong(4, entity.getLow());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public YahooForecasts readEntity(Cursor cursor, int offset) {
        // Columns come in table order from offset on: with offset 0, id is column 0, day column 1,
        // high column 2 and low column 3.
        YahooForecasts entity = new YahooForecasts( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // day
            cursor.getInt(offset + 2), // high
            cursor.getInt(offset + 3) // low
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, YahooForecasts entity, int offset) {
        // Refresh form: overwrites every field of an existing entity, including day, which becomes
        // null when its column is NULL.
        entity.setId(cursor.getLong(offset + 0));
        entity.setDay(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHigh(cursor.getInt(offset + 2));
        entity.setLow(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(YahooForecasts entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(YahooForecasts entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YahooForecasts entity) {
        // Throws for every entity of this type; per the message, the primitive key is never null.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
