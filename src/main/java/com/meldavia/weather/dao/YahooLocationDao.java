/*
 * Maps YahooLocation objects, an id with a city name, to the YAHOO_LOCATION table for greenDAO.
 * The primitive id is bound on every write as parameter 1 and read from the column at the cursor
 * offset, so the row key is the entity's own id value. CITY is the only column that may be NULL;
 * it is skipped on write when null and read back as null.
 */
package com.meldavia.weather.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meldavia.weather.bean.yahoo.YahooLocation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "YAHOO_LOCATION".
*/
public class YahooLocationDao extends AbstractDao<YahooLocation, Long> {

    public static final String TABLENAME = "YAHOO_LOCATION";

    /**
     * Properties of entity YahooLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property City = new Property(1, String.class, "city", false, "CITY");
    }


    public YahooLocationDao(DaoConfig config) {
        super(config);
    }
    
    public YahooLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is NOT NULL to match the primitive id; CITY has no constraint, so a missing city is
        // kept as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"YAHOO_LOCATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"CITY\" TEXT);"); // 1: city
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YAHOO_LOCATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YahooLocation entity) {
        // Without clearing, a city bound for an earlier entity on the same statement would be
        // stored for an entity whose city is null.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YahooLocation entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public YahooLocation readEntity(Cursor cursor, int offset) {
        // With offset 3, for example, the id comes from column 3 and the city from column 4.
        YahooLocation entity = new YahooLocation( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // city
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, YahooLocation entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setCity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(YahooLocation entity, long rowId) {
        // The id was bound for the insert, so rowId equals it, and this assignment keeps the
        // entity and its row in step.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(YahooLocation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YahooLocation entity) {
        // Throws for every entity of this type; the message gives the reason, a key that cannot be
        // null.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
