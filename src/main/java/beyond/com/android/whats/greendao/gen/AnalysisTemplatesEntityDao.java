/*
 * Maps AnalysisTemplatesEntity onto the ANALYSIS_TEMPLATES_ENTITY table, which has a single TEXT
 * primary key column, ID, at index 0. DaoMaster calls the static createTable and dropTable when
 * building or wiping the schema. The bindValues overloads write the id into statement parameter 1,
 * and readKey and both readEntity forms read it back from a cursor at the given offset. The key is
 * supplied by the app rather than generated, so the SQLite row id is never used as the key.
 */
package beyond.com.android.whats.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import beyond.com.android.whats.greendao.bean.AnalysisTemplatesEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ANALYSIS_TEMPLATES_ENTITY".
*/
public class AnalysisTemplatesEntityDao extends AbstractDao<AnalysisTemplatesEntity, String> {

    public static final String TABLENAME = "ANALYSIS_TEMPLATES_ENTITY";

    /**
     * Properties of entity AnalysisTemplatesEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches the cursor reads at offset + 0 and bind parameter 1, since SQLite
         * parameters count from 1; the true argument marks this column as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
    }


    public AnalysisTemplatesEntityDao(DaoConfig config) {
        super(config);
    }
    
    public AnalysisTemplatesEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When true, the statement becomes CREATE TABLE IF NOT EXISTS, which does nothing on an
        // existing table. OpenHelper.onCreate passes false, which makes a second creation fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANALYSIS_TEMPLATES_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANALYSIS_TEMPLATES_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AnalysisTemplatesEntity entity) {
        // The statement object may be reused, so this clears bindings left over from the previous
        // entity before binding the new one.
        stmt.clearBindings();
        // The id must be non-null: Android's bindString rejects null, and the column is declared
        // NOT NULL.
        stmt.bindString(1, entity.getId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AnalysisTemplatesEntity entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getId());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the same reader work when these columns start partway through a wider
        // row; for example, an offset of 3 reads the key from column 3.
        return cursor.getString(offset + 0);
    }    

    @Override
    public AnalysisTemplatesEntity readEntity(Cursor cursor, int offset) {
        AnalysisTemplatesEntity entity = new AnalysisTemplatesEntity(
            cursor.getString(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AnalysisTemplatesEntity entity, int offset) {
        // Refills an existing object in place instead of creating a new one.
        entity.setId(cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(AnalysisTemplatesEntity entity, long rowId) {
        // The row id is ignored because the key is the entity's own TEXT id, not SQLite's rowid.
        return entity.getId();
    }
    
    @Override
    public String getKey(AnalysisTemplatesEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AnalysisTemplatesEntity entity) {
        // Every call to hasKey on this DAO throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so update calls on this entity's table are permitted.
        return true;
    }
    
}
