/*
 * Maps ConfiguresEntity onto the CONFIGURES_ENTITY table, whose only column is the TEXT primary
 * key ID. CommonApiUtils.registerUser writes the configures from the server through this DAO's
 * insertOrReplaceInTx, so a configure whose id is already stored replaces its row. The bindValues
 * overloads put the id into parameter 1. readKey and both readEntity methods read it back from the
 * cursor at the given offset. DaoMaster uses the static createTable and dropTable.
 */
package beyond.com.android.whats.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import beyond.com.android.whats.greendao.bean.ConfiguresEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CONFIGURES_ENTITY".
*/
public class ConfiguresEntityDao extends AbstractDao<ConfiguresEntity, String> {

    public static final String TABLENAME = "CONFIGURES_ENTITY";

    /**
     * Properties of entity ConfiguresEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 matches the offset + 0 reads and bind slot 1; true marks it as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
    }


    public ConfiguresEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ConfiguresEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True produces CREATE TABLE IF NOT EXISTS, which is safe to repeat; false fails if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIGURES_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIGURES_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfiguresEntity entity) {
        // Resets the reused statement so bindings from the last entity do not carry over.
        stmt.clearBindings();
        // A null id fails here, since Android's bindString rejects null; the server must send an
        // id for every configure.
        stmt.bindString(1, entity.getId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfiguresEntity entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getId());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at the column given by offset, so callers reading wider rows pass the index
        // where this table's columns begin.
        return cursor.getString(offset + 0);
    }    

    @Override
    public ConfiguresEntity readEntity(Cursor cursor, int offset) {
        ConfiguresEntity entity = new ConfiguresEntity(
            cursor.getString(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ConfiguresEntity entity, int offset) {
        // Refreshes an existing object in place.
        entity.setId(cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ConfiguresEntity entity, long rowId) {
        // The row id is dropped because the key is the String id, which insertOrReplace already
        // uses to match existing rows.
        return entity.getId();
    }
    
    @Override
    public String getKey(ConfiguresEntity entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConfiguresEntity entity) {
        // Every call to hasKey on this DAO throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so update is allowed on this table.
        return true;
    }
    
}
