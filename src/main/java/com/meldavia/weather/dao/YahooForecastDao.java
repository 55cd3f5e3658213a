/*
 * Maps YahooForecast objects to the YAHOO_FORECAST table for greenDAO; the table has only the _id
 * column, so each row stores nothing but the entity's id. The id is a primitive long that is bound
 * on every write without a null check and read back with getLong. The row key is therefore the
 * entity's own id value, 0 included, rather than one SQLite picks.
 */
package com.meldavia.weather.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meldavia.weather.bean.yahoo.YahooForecast;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "YAHOO_FORECAST".
*/
public class YahooForecastDao extends AbstractDao<YahooForecast, Long> {

    public static final String TABLENAME = "YAHOO_FORECAST";

    /**
     * Properties of entity YahooForecast.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
    }


    public YahooForecastDao(DaoConfig config) {
        super(config);
    }
    
    public YahooForecastDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on _id matches a primitive id that is bound on every write.
        db.execSQL("CREATE TABLE " + constraint + "\"YAHOO_FORECAST\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YAHOO_FORECAST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YahooForecast entity) {
        stmt.clearBindings();
        // Binds the id on every write, so the stored key is always the entity's own value.
        stmt.bindLong(1, entity.getId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YahooForecast entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the column at offset; getLong on this NOT NULL column gives the
        // stored id.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public YahooForecast readEntity(Cursor cursor, int offset) {
        YahooForecast entity = new YahooForecast( //
            cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, YahooForecast entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(YahooForecast entity, long rowId) {
        // Since the id was bound for the insert, rowId here equals that id, and setting it again
        // leaves the entity unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(YahooForecast entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YahooForecast entity) {
        // Throws for every entity of this type; the message gives the reason, a key that cannot be
        // null.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
