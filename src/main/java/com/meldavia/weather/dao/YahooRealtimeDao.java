/*
 * Maps YahooRealtime objects to and from the YAHOO_REALTIME SQLite table through greenDAO's
 * AbstractDao, keyed by a long id stored in the _id column. createTable and dropTable manage the
 * schema. bindValues copies an entity's fields into a prepared statement for writes, and
 * readEntity and readKey rebuild entities or keys from cursor rows. The Properties ordinals, the
 * CREATE TABLE column order, the bind indices and the cursor offsets all follow one sequence, so
 * adding or reordering a column means changing all four together.
 */
package com.meldavia.weather.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meldavia.weather.bean.yahoo.YahooRealtime;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "YAHOO_REALTIME".
*/
public class YahooRealtimeDao extends AbstractDao<YahooRealtime, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as literals
     * instead of using this constant.
     */
    public static final String TABLENAME = "YAHOO_REALTIME";

    /**
     * Properties of entity YahooRealtime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal and equals the cursor offset used
         * in readEntity. The boolean marks the primary key, so only Id is the key, and it maps to
         * the _id column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Temp = new Property(1, int.class, "temp", false, "TEMP");
        public final static Property TempDew = new Property(2, int.class, "tempDew", false, "TEMP_DEW");
        public final static Property TempFeel = new Property(3, int.class, "tempFeel", false, "TEMP_FEEL");
        public final static Property Humi = new Property(4, int.class, "humi", false, "HUMI");
        public final static Property Atmos = new Property(5, int.class, "atmos", false, "ATMOS");
        public final static Property WindSpeed = new Property(6, int.class, "windSpeed", false, "WIND_SPEED");
        public final static Property WindDirection = new Property(7, int.class, "windDirection", false, "WIND_DIRECTION");
        /**
         * Sunrise, Sunset and UpdateTime are the only String properties and the only nullable
         * columns; every int property maps to an INTEGER NOT NULL column.
         */
        public final static Property Sunrise = new Property(8, String.class, "sunrise", false, "SUNRISE");
        public final static Property Sunset = new Property(9, String.class, "sunset", false, "SUNSET");
        public final static Property Visibility = new Property(10, int.class, "visibility", false, "VISIBILITY");
        public final static Property UpdateTime = new Property(11, String.class, "updateTime", false, "UPDATE_TIME");
    }


    public YahooRealtimeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class along with the config.
     */
    public YahooRealtimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "YAHOO_REALTIME"
        // (...), so running it against a database that already has the table does nothing instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias for the rowid;
        // the three TEXT columns are the only ones that accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"YAHOO_REALTIME\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TEMP\" INTEGER NOT NULL ," + // 1: temp
                "\"TEMP_DEW\" INTEGER NOT NULL ," + // 2: tempDew
                "\"TEMP_FEEL\" INTEGER NOT NULL ," + // 3: tempFeel
                "\"HUMI\" INTEGER NOT NULL ," + // 4: humi
                "\"ATMOS\" INTEGER NOT NULL ," + // 5: atmos
                "\"WIND_SPEED\" INTEGER NOT NULL ," + // 6: windSpeed
                "\"WIND_DIRECTION\" INTEGER NOT NULL ," + // 7: windDirection
                "\"SUNRISE\" TEXT," + // 8: sunrise
                "\"SUNSET\" TEXT," + // 9: sunset
                "\"VISIBILITY\" INTEGER NOT NULL ," + // 10: visibility
                "\"UPDATE_TIME\" TEXT);"); // 11: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YAHOO_REALTIME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YahooRealtime entity) {
        // Clearing first is what makes a null string end up as SQL NULL; otherwise a reused
        // statement would keep the previous entity's value bound at index 9, 10 or 12.
        stmt.clearBindings();
        // Statement indices are 1-based, so each is the Property ordinal plus one: for example,
        // Temp has ordinal 1 and binds at index 2.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getTemp());
        stmt.bindLong(3, entity.getTempDew());
        stmt.bindLong(4, entity.getTempFeel());
        stmt.bindLong(5, entity.getHumi());
        stmt.bindLong(6, entity.getAtmos());
        stmt.bindLong(7, entity.getWindSpeed());
        stmt.bindLong(8, entity.getWindDirection());
 
        String sunrise = entity.getSunrise();
        // A null sunrise is left unbound, which stores NULL in the nullable SUNRISE column.
        if (sunrise != null) {
            stmt.bindString(9, sunrise);
        }
 
        String sunset = entity.getSunset();
        if (sunset != null) {
            stmt.bindString(10, sunset);
        }
        stmt.bindLong(11, entity.getVisibility());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(12, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YahooRealtime entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement;
        // the two must be changed together when columns change.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getTemp());
        stmt.bindLong(3, entity.getTempDew());
        stmt.bindLong(4, entity.getTempFeel());
        stmt.bindLong(5, entity.getHumi());
        stmt.bindLong(6, entity.getAtmos());
        stmt.bindLong(7, entity.getWindSpeed());
        stmt.bindLong(8, entity.getWindDirection());
 
        String sunrise = entity.getSunrise();
        if (sunrise != null) {
            stmt.bindString(9, sunrise);
        }
 
        String sunset = entity.getSunset();
        if (sunset != null) {
            stmt.bindString(10, sunset);
        }
        stmt.bindLong(11, entity.getVisibility());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(12, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, hence offset plus 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public YahooRealtime readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; for example, with offset
        // 3 the temp value comes from column 4. String columns are checked with isNull so that SQL
        // NULL becomes a Java null instead of a read error.
        YahooRealtime entity = new YahooRealtime(
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // temp
            cursor.getInt(offset + 2), // tempDew
            cursor.getInt(offset + 3), // tempFeel
            cursor.getInt(offset + 4), // humi
            cursor.getInt(offset + 5), // atmos
            cursor.getInt(offset + 6), // windSpeed
            cursor.getInt(offset + 7), // windDirection
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sunrise
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sunset
            cursor.getInt(offset + 10), // visibility
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, YahooRealtime entity, int offset) {
        // Overwrites every field of an existing instance in place instead of allocating a new one,
        // using the same offsets as the constructor-based overload.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTemp(cursor.getInt(offset + 1));
        entity.setTempDew(cursor.getInt(offset + 2));
        entity.setTempFeel(cursor.getInt(offset + 3));
        entity.setHumi(cursor.getInt(offset + 4));
        entity.setAtmos(cursor.getInt(offset + 5));
        entity.setWindSpeed(cursor.getInt(offset + 6));
        entity.setWindDirection(cursor.getInt(offset + 7));
        entity.setSunrise(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSunset(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVisibility(cursor.getInt(offset + 10));
        entity.setUpdateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(YahooRealtime entity, long rowId) {
        // Copies the rowid returned by the insert back into the entity, so the object in memory
        // carries the id that was stored.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(YahooRealtime entity) {
        // A null entity yields a null key rather than an exception; otherwise the primitive id is
        // boxed to Long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YahooRealtime entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on this table's rows.
        return true;
    }
    
}
