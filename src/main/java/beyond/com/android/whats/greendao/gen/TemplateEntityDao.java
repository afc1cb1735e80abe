/*
 * Maps TemplateEntity objects to rows of a one-column SQLite table for greenDAO's AbstractDao,
 * whose only column, ID, is a text primary key. createTable and dropTable issue the DDL. On writes
 * greenDAO calls bindValues to fill statement slot 1 with the id, and on loads it calls readKey or
 * readEntity with the cursor offset where this table's columns begin. The caller chooses the key,
 * not SQLite, so updateKeyAfterInsert hands back the entity's own id.
 */
package beyond.com.android.whats.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import beyond.com.android.whats.greendao.bean.TemplateEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TEMPLATE_ENTITY".
*/
public class TemplateEntityDao extends AbstractDao<TemplateEntity, String> {

    public static final String TABLENAME = "TEMPLATE_ENTITY";

    /**
     * Properties of entity TemplateEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches bind index 1 and cursor column offset + 0; the true flag marks this
         * property as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
    }


    public TemplateEntityDao(DaoConfig config) {
        super(config);
    }
    
    public TemplateEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so running it against an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPLATE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TemplateEntity entity) {
        // Compiled statements are reused across entities, so bindings from the previous entity are
        // cleared first.
        stmt.clearBindings();
        // The id must be non-null here: Android's bindString rejects null, and the column is also
        // declared NOT NULL.
        stmt.bindString(1, entity.getId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TemplateEntity entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getId());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets greenDAO read this table's columns when they start partway along a wider
        // joined row.
        return cursor.getString(offset + 0);
    }    

    @Override
    public TemplateEntity readEntity(Cursor cursor, int offset) {
        TemplateEntity entity = new TemplateEntity(
            cursor.getString(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TemplateEntity entity, int offset) {
        entity.setId(cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(TemplateEntity entity, long rowId) {
        // rowId is SQLite's internal row number, not this table's key, so the string id already on
        // the entity is returned unchanged.
        return entity.getId();
    }
    
    @Override
    public String getKey(TemplateEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TemplateEntity entity) {
        // Throws for every entity, so no caller of this DAO can use hasKey.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO refill an existing entity object through the three-argument
        // readEntity.
        return true;
    }
    
}
