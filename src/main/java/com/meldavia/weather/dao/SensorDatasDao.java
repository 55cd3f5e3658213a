/*
 * Persists SensorDatas readings in SENSOR_DATAS for greenDAO, keyed by a String id that the caller
 * supplies, not by a row number. Each reading has a type, an optional channel, current, high and
 * low float values, an optional deviceWeatherId, a power int, an optional day string and a long
 * time. bindValues writes these as statement parameters 1 to 10, and the readEntity methods read
 * them back from cursor offsets 0 to 9, both in the order listed in Properties. Because the key is
 * text, no row id is assigned to it on insert, and updateKeyAfterInsert only hands back the id the
 * entity already holds.
 */
package com.meldavia.weather.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meldavia.weather.bean.SensorDatas;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SENSOR_DATAS".
*/
public class SensorDatasDao extends AbstractDao<SensorDatas, String> {

    public static final String TABLENAME = "SENSOR_DATAS";

    /**
     * Properties of entity SensorDatas.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is "ID", not "_id" as in the other tables, and it holds text.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Channel = new Property(2, Long.class, "channel", false, "CHANNEL");
        public final static Property CurVal = new Property(3, float.class, "curVal", false, "CUR_VAL");
        public final static Property HihgVal = new Property(4, float.class, "hihgVal", false, "HIHG_VAL");
        public final static Property LowVal = new Property(5, float.class, "lowVal", false, "LOW_VAL");
        /**
         * A plain nullable Long column: createTable declares no foreign key, so nothing in the
         * database checks it against DEVICE_WEATHER ids.
         */
        public final static Property DeviceWeatherId = new Property(6, Long.class, "deviceWeatherId", false, "DEVICE_WEATHER_ID");
        public final static Property Power = new Property(7, int.class, "power", false, "POWER");
        public final static Property Day = new Property(8, String.class, "day", false, "DAY");
        public final static Property Time = new Property(9, long.class, "time", false, "TIME");
    }


    public SensorDatasDao(DaoConfig config) {
        super(config);
    }
    
    public SensorDatasDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY is not a rowid alias, so the database never fills the key itself; NOT
        // NULL makes an insert with a null id fail.
        db.execSQL("CREATE TABLE " + constraint + "\"SENSOR_DATAS\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"CHANNEL\" INTEGER," + // 2: channel
                "\"CUR_VAL\" REAL NOT NULL ," + // 3: curVal
                "\"HIHG_VAL\" REAL NOT NULL ," + // 4: hihgVal
                "\"LOW_VAL\" REAL NOT NULL ," + // 5: lowVal
                "\"DEVICE_WEATHER_ID\" INTEGER," + // 6: deviceWeatherId
                "\"POWER\" INTEGER NOT NULL ," + // 7: power
                "\"DAY\" TEXT," + // 8: day
                "\"TIME\" INTEGER NOT NULL );"); // 9: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SENSOR_DATAS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SensorDatas entity) {
        // Clearing first keeps a skipped nullable field (id, channel, deviceWeatherId or day) from
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        Long channel = entity.getChannel();
        if (channel != null) {
            stmt.bindLong(3, channel);
        }
        // The three float readings are widened to double for the REAL columns and narrowed again
        // by getFloat on read, so a value such as 21.5f round-trips exactly.
        stmt.bindDouble(4, entity.getCurVal());
        stmt.bindDouble(5, entity.getHihgVal());
        stmt.bindDouble(6, entity.getLowVal());
 
        Long deviceWeatherId = entity.getDeviceWeatherId();
        if (deviceWeatherId != null) {
            stmt.bindLong(7, deviceWeatherId);
        }
        stmt.bindLong(8, entity.getPower());
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(9, day);
        }
        // time is a primitive long and always bound; SQLite's INTEGER holds the full 64-bit range.
        stmt.bindLong(10, entity.getTime());
    }

    /**
     * Binds the same ten parameters as the overload above; keep the two identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SensorDatas entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        Long channel = entity.getChannel();
        if (channel != null) {
            stmt.bindLong(3, channel);
        }
        stmt.bindDouble(4, entity.getCurVal());
        stmt.bindDouble(5, entity.getHihgVal());
        stmt.bindDouble(6, entity.getLowVal());
 
        Long deviceWeatherId = entity.getDeviceWeatherId();
        if (deviceWeatherId != null) {
            stmt.bindLong(7, deviceWeatherId);
        }
        stmt.bindLong(8, entity.getPower());
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(9, day);
        }
        stmt.bindLong(10, entity.getTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the String key; a NULL there gives null, though the NOT NULL on the table keeps
        // such rows out.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SensorDatas readEntity(Cursor cursor, int offset) {
        // Channel and deviceWeatherId stay null when the column is NULL instead of turning into 0,
        // so an absent value remains distinct from channel 0.
        SensorDatas entity = new SensorDatas( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // channel
            cursor.getFloat(offset + 3), // curVal
            cursor.getFloat(offset + 4), // hihgVal
            cursor.getFloat(offset + 5), // lowVal
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // deviceWeatherId
            cursor.getInt(offset + 7), // power
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // day
            cursor.getLong(offset + 9) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SensorDatas entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setChannel(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCurVal(cursor.getFloat(offset + 3));
        entity.setHihgVal(cursor.getFloat(offset + 4));
        entity.setLowVal(cursor.getFloat(offset + 5));
        entity.setDeviceWeatherId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPower(cursor.getInt(offset + 7));
        entity.setDay(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTime(cursor.getLong(offset + 9));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SensorDatas entity, long rowId) {
        // rowId is ignored: it is SQLite's hidden row number, not this table's key, so the key
        // stays the id the entity was inserted with.
        return entity.getId();
    }
    
    @Override
    public String getKey(SensorDatas entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SensorDatas entity) {
        // Only a null id counts as missing; the id is never generated, so callers must set it
        // before any insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
