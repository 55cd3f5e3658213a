/*
 * Maps YahooWeatherCode objects to and from the YAHOO_WEATHER_CODE table through greenDAO's
 * AbstractDao, keyed by the long _id column. Static createTable and dropTable manage the schema.
 * bindValues writes an entity's five fields into a prepared statement, and readEntity and readKey
 * rebuild objects or keys from cursor rows. Each row holds an integer code, two nullable text
 * descriptions and a second integer code. The Properties ordinals, the CREATE TABLE column order,
 * the 1-based bind indices and the 0-based cursor offsets must stay aligned.
 */
package com.meldavia.weather.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meldavia.weather.bean.yahoo.YahooWeatherCode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "YAHOO_WEATHER_CODE".
*/
public class YahooWeatherCodeDao extends AbstractDao<YahooWeatherCode, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable repeat as literals.
     */
    public static final String TABLENAME = "YAHOO_WEATHER_CODE";

    /**
     * Properties of entity YahooWeatherCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the cursor offsets read in readEntity; Id is the only primary-key
         * property and maps to the _id column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Code = new Property(1, int.class, "code", false, "CODE");
        /**
         * DescriptionEn and DescriptionCn are the only String properties and the only columns that
         * may hold NULL; Code and DevCode are INTEGER NOT NULL.
         */
        public final static Property DescriptionEn = new Property(2, String.class, "descriptionEn", false, "DESCRIPTION_EN");
        public final static Property DescriptionCn = new Property(3, String.class, "descriptionCn", false, "DESCRIPTION_CN");
        public final static Property DevCode = new Property(4, int.class, "devCode", false, "DEV_CODE");
    }


    public YahooWeatherCodeDao(DaoConfig config) {
        super(config);
    }
    
    public YahooWeatherCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creation is skipped when the table already exists instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"YAHOO_WEATHER_CODE\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"CODE\" INTEGER NOT NULL ," + // 1: code
                "\"DESCRIPTION_EN\" TEXT," + // 2: descriptionEn
                "\"DESCRIPTION_CN\" TEXT," + // 3: descriptionCn
                "\"DEV_CODE\" INTEGER NOT NULL );"); // 4: devCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YAHOO_WEATHER_CODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YahooWeatherCode entity) {
        // Clearing old bindings first means a null description is stored as SQL NULL rather than
        // as text left bound on a reused statement by a previous entity.
        stmt.clearBindings();
        // Bind index equals ordinal plus one: for example, DevCode has ordinal 4 and binds at
        // index 5.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCode());
 
        String descriptionEn = entity.getDescriptionEn();
        // A null description is skipped, so its column receives NULL.
        if (descriptionEn != null) {
            stmt.bindString(3, descriptionEn);
        }
 
        String descriptionCn = entity.getDescriptionCn();
        if (descriptionCn != null) {
            stmt.bindString(4, descriptionCn);
        }
        stmt.bindLong(5, entity.getDevCode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YahooWeatherCode entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; both must be
        // kept in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCode());
 
        String descriptionEn = entity.getDescriptionEn();
        if (descriptionEn != null) {
            stmt.bindString(3, descriptionEn);
        }
 
        String descriptionCn = entity.getDescriptionCn();
        if (descriptionCn != null) {
            stmt.bindString(4, descriptionCn);
        }
        stmt.bindLong(5, entity.getDevCode());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public YahooWeatherCode readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset: with offset 0, code comes from column 1 and devCode
        // from column 4. The two descriptions are checked with isNull so that SQL NULL becomes a
        // Java null.
        YahooWeatherCode entity = new YahooWeatherCode(
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // descriptionEn
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // descriptionCn
            cursor.getInt(offset + 4) // devCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, YahooWeatherCode entity, int offset) {
        // Refreshes an existing instance in place with the same offsets as the constructor-based
        // overload.
        entity.setId(cursor.getLong(offset + 0));
        entity.setCode(cursor.getInt(offset + 1));
        entity.setDescriptionEn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescriptionCn(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDevCode(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(YahooWeatherCode entity, long rowId) {
        // Stores the rowid from the insert back into the entity so that it carries its saved id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(YahooWeatherCode entity) {
        // Returns null for a null entity; otherwise the primitive id is boxed to Long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YahooWeatherCode entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on this table's rows.
        return true;
    }
    
}
