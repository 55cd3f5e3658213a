/*
 * Stores DeviceName objects in the DEVICE_NAME table for greenDAO: a nullable Long id, an optional
 * name and a required int chanel. createTable and dropTable manage the schema. Both bindValues
 * overloads write an entity into a statement, using parameter n+1 for ordinal n. The readEntity
 * methods read the same columns back from a cursor, starting at a given offset.
 */
package com.meldavia.weather.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meldavia.weather.bean.DeviceName;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_NAME".
*/
public class DeviceNameDao extends AbstractDao<DeviceName, Long> {

    public static final String TABLENAME = "DEVICE_NAME";

    /**
     * Properties of entity DeviceName.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * An int property, so it maps to INTEGER NOT NULL and is always written and read.
         */
        public final static Property Chanel = new Property(2, int.class, "chanel", false, "CHANEL");
    }


    public DeviceNameDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceNameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only CHANEL is NOT NULL; a row may have a NULL NAME, which reads back as a null name.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_NAME\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CHANEL\" INTEGER NOT NULL );"); // 2: chanel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_NAME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceName entity) {
        // Cleared first so that a null name leaves parameter 2 as NULL and not the last name
        // bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // The int from getChanel widens to the long that bindLong takes; cursor.getInt narrows it
        // back on read.
        stmt.bindLong(3, entity.getChanel());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceName entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getChanel());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null and not 0, so callers can tell a missing id apart from row
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceName readEntity(Cursor cursor, int offset) {
        // Example at offset 0: a row (4, NULL, 2) becomes a DeviceName with id 4, a null name and
        // chanel 2.
        DeviceName entity = new DeviceName( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2) // chanel
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceName entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChanel(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceName entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceName entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceName entity) {
        // A null id means the entity is not yet stored; greenDAO's save inserts such entities and
        // updates the rest.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
