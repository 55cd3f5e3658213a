/*
 * Maps DevLightVals objects to rows of a four-column SQLite table through greenDAO: the Properties
 * ordinals, the CREATE TABLE column order, the 1-based statement bind indexes and the 0-based
 * cursor offsets all describe the same layout, shifted by one between binding and reading. The key
 * is the text ID the entity carries, so the database never assigns it, and SENSOR_DATAS_ID links
 * each row to a sensor reading. Static createTable and dropTable manage the schema; the instance
 * methods are the hooks the AbstractDao base class calls to insert, load and refresh rows.
 */
package com.meldavia.weather.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meldavia.weather.bean.DevLightVals;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEV_LIGHT_VALS".
*/
public class DevLightValsDao extends AbstractDao<DevLightVals, String> {

    public static final String TABLENAME = "DEV_LIGHT_VALS";

    /**
     * Properties of entity DevLightVals.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's 0-based cursor offset and one less than its bind index: Id
         * is offset 0 and bind 1, SensorDatasId offset 3 and bind 4.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CurrLightIntensity = new Property(1, float.class, "currLightIntensity", false, "CURR_LIGHT_INTENSITY");
        public final static Property CurrUltraviolet = new Property(2, float.class, "currUltraviolet", false, "CURR_ULTRAVIOLET");
        public final static Property SensorDatasId = new Property(3, String.class, "sensorDatasId", false, "SENSOR_DATAS_ID");
    }


    public DevLightValsDao(DaoConfig config) {
        super(config);
    }
    
    public DevLightValsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing on an existing table, so it can run at every
        // start; false makes a second call fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_LIGHT_VALS\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CURR_LIGHT_INTENSITY\" REAL NOT NULL ," + // 1: currLightIntensity
                "\"CURR_ULTRAVIOLET\" REAL NOT NULL ," + // 2: currUltraviolet
                "\"SENSOR_DATAS_ID\" TEXT);"); // 3: sensorDatasId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_LIGHT_VALS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DevLightVals entity) {
        // The statement is reused across rows, so old bindings must be cleared; a skipped null
        // then binds as SQL NULL, not the previous row's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves ID as NULL, which the NOT NULL primary key rejects, so the insert
        // fails.
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Floats widen to double exactly, and readEntity narrows them back with getFloat, so a
        // stored value returns unchanged.
        stmt.bindDouble(2, entity.getCurrLightIntensity());
        stmt.bindDouble(3, entity.getCurrUltraviolet());
 
        String sensorDatasId = entity.getSensorDatasId();
        if (sensorDatasId != null) {
            stmt.bindString(4, sensorDatasId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload; the two must change together or rows
     * written by one path will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DevLightVals entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindDouble(2, entity.getCurrLightIntensity());
        stmt.bindDouble(3, entity.getCurrUltraviolet());
 
        String sensorDatasId = entity.getSensorDatasId();
        if (sensorDatasId != null) {
            stmt.bindString(4, sensorDatasId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DevLightVals readEntity(Cursor cursor, int offset) {
        // DaoHadle reads "DEV_LIGHT_VALS.*" rows with this at offset 0, so the order is the table's.
        DevLightVals entity = new DevLightVals( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getFloat(offset + 1), // currLightIntensity
            cursor.getFloat(offset + 2), // currUltraviolet
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // sensorDatasId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DevLightVals entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCurrLightIntensity(cursor.getFloat(offset + 1));
        entity.setCurrUltraviolet(cursor.getFloat(offset + 2));
        entity.setSensorDatasId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DevLightVals entity, long rowId) {
        // The key is the text ID, not SQLite's rowid, so rowId is ignored and the entity keeps the
        // id it was inserted with.
        return entity.getId();
    }
    
    @Override
    public String getKey(DevLightVals entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevLightVals entity) {
        // Unlike getKey, this reads entity directly, so it must not be given null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class these objects may be refreshed and updated in place.
        return true;
    }
    
}
