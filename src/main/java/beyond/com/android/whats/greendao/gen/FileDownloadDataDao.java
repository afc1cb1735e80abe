/*
 * Maps FileDownloadData objects to rows of the FILE_DOWNLOAD_DATA table, keyed by a text id that
 * the caller supplies. Properties fixes each field's ordinal and column name, and createTable lays
 * out the columns in that same order. The bindValues overloads write each field to statement
 * parameter ordinal plus one, and both readEntity forms read it back from the cursor at offset
 * plus ordinal. Because all of these rely on one order, adding, removing or moving a column means
 * changing Properties, createTable, both bindValues bodies and both readEntity bodies together.
 * SQLite never generates the key, so an insert keeps the id the entity already carries.
 */
package beyond.com.android.whats.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import beyond.com.android.whats.greendao.bean.FileDownloadData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FILE_DOWNLOAD_DATA".
*/
public class FileDownloadDataDao extends AbstractDao<FileDownloadData, String> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as literals
     * instead of using this constant.
     */
    public static final String TABLENAME = "FILE_DOWNLOAD_DATA";

    /**
     * Properties of entity FileDownloadData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key. Its column is the upper-case ID, while the other
         * columns keep the field's camel-case name, so queries should use these Property objects
         * rather than hand-typed column names.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property FileSize = new Property(1, long.class, "fileSize", false, "fileSize");
        public final static Property FileSizeStr = new Property(2, String.class, "fileSizeStr", false, "fileSizeStr");
        public final static Property DownloadURL = new Property(3, String.class, "downloadURL", false, "downloadURL");
        public final static Property DownloadFileDir = new Property(4, String.class, "downloadFileDir", false, "downloadFileDir");
        public final static Property DownloadFileName = new Property(5, String.class, "downloadFileName", false, "downloadFileName");
        public final static Property OldFileName = new Property(6, String.class, "oldFileName", false, "oldFileName");
        /**
         * The ordinal is both the cursor offset and, plus one, the bind index: Progress at ordinal
         * 7 is bound to parameter 8 and read from offset + 7.
         */
        public final static Property Progress = new Property(7, int.class, "progress", false, "progress");
        public final static Property State = new Property(8, int.class, "state", false, "state");
        public final static Property Createtime = new Property(9, long.class, "createtime", false, "createtime");
        public final static Property DownloadSize = new Property(10, long.class, "downloadSize", false, "downloadSize");
        /**
         * Declared boolean but stored in an INTEGER column holding 1 or 0.
         */
        public final static Property IsNotSupportRange = new Property(11, boolean.class, "isNotSupportRange", false, "isNotSupportRange");
        public final static Property FileType = new Property(12, int.class, "fileType", false, "fileType");
        public final static Property FileSuffix = new Property(13, String.class, "fileSuffix", false, "fileSuffix");
        public final static Property FileSource = new Property(14, String.class, "fileSource", false, "fileSource");
        public final static Property BackupOne = new Property(15, String.class, "backupOne", false, "backupOne");
        public final static Property BackupTwo = new Property(16, String.class, "backupTwo", false, "backupTwo");
        public final static Property BackupThree = new Property(17, String.class, "backupThree", false, "backupThree");
    }


    public FileDownloadDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this two-argument form, passing its cloned config and itself as the owning
     * session.
     */
    public FileDownloadDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds quietly when the table already exists. With
        // false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL INTEGER columns and String fields other than the id map
        // to nullable TEXT. That is why bindValues and readEntity null-check only the strings.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_DOWNLOAD_DATA\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"fileSize\" INTEGER NOT NULL ," + // 1: fileSize
                "\"fileSizeStr\" TEXT," + // 2: fileSizeStr
                "\"downloadURL\" TEXT," + // 3: downloadURL
                "\"downloadFileDir\" TEXT," + // 4: downloadFileDir
                "\"downloadFileName\" TEXT," + // 5: downloadFileName
                "\"oldFileName\" TEXT," + // 6: oldFileName
                "\"progress\" INTEGER NOT NULL ," + // 7: progress
                "\"state\" INTEGER NOT NULL ," + // 8: state
                "\"createtime\" INTEGER NOT NULL ," + // 9: createtime
                "\"downloadSize\" INTEGER NOT NULL ," + // 10: downloadSize
                "\"isNotSupportRange\" INTEGER NOT NULL ," + // 11: isNotSupportRange
                "\"fileType\" INTEGER NOT NULL ," + // 12: fileType
                "\"fileSuffix\" TEXT," + // 13: fileSuffix
                "\"fileSource\" TEXT," + // 14: fileSource
                "\"backupOne\" TEXT," + // 15: backupOne
                "\"backupTwo\" TEXT," + // 16: backupTwo
                "\"backupThree\" TEXT);"); // 17: backupThree
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_DOWNLOAD_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileDownloadData entity) {
        // Statements are reused across entities, and an unbound parameter keeps its previous value
        // until cleared. Clearing first lets a null string skip binding and land as SQL NULL
        // rather than as the previous entity's value.
        stmt.clearBindings();
 
        // Bound without a null check, so the entity must have a non-null id before it is written,
        // and the column is NOT NULL as well.
        stmt.bindString(1, entity.getId());
        stmt.bindLong(2, entity.getFileSize());
 
        String fileSizeStr = entity.getFileSizeStr();
        if (fileSizeStr != null) {
            stmt.bindString(3, fileSizeStr);
        }
 
        String downloadURL = entity.getDownloadURL();
        if (downloadURL != null) {
            stmt.bindString(4, downloadURL);
        }
 
        String downloadFileDir = entity.getDownloadFileDir();
        if (downloadFileDir != null) {
            stmt.bindString(5, downloadFileDir);
        }
 
        String downloadFileName = entity.getDownloadFileName();
        if (downloadFileName != null) {
            stmt.bindString(6, downloadFileName);
        }
 
        String oldFileName = entity.getOldFileName();
        if (oldFileName != null) {
            stmt.bindString(7, oldFileName);
        }
        stmt.bindLong(8, entity.getProgress());
        stmt.bindLong(9, entity.getState());
        stmt.bindLong(10, entity.getCreatetime());
        stmt.bindLong(11, entity.getDownloadSize());
        // Booleans go in as 1 or 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(12, entity.getIsNotSupportRange() ? 1L: 0L);
        stmt.bindLong(13, entity.getFileType());
 
        String fileSuffix = entity.getFileSuffix();
        if (fileSuffix != null) {
            stmt.bindString(14, fileSuffix);
        }
 
        String fileSource = entity.getFileSource();
        if (fileSource != null) {
            stmt.bindString(15, fileSource);
        }
 
        String backupOne = entity.getBackupOne();
        if (backupOne != null) {
            stmt.bindString(16, backupOne);
        }
 
        String backupTwo = entity.getBackupTwo();
        if (backupTwo != null) {
            stmt.bindString(17, backupTwo);
        }
 
        String backupThree = entity.getBackupThree();
        if (backupThree != null) {
            stmt.bindString(18, backupThree);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's raw SQLiteStatement. The
     * two bodies are duplicates and must change together, indices included.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileDownloadData entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getId());
        stmt.bindLong(2, entity.getFileSize());
 
        String fileSizeStr = entity.getFileSizeStr();
        if (fileSizeStr != null) {
            stmt.bindString(3, fileSizeStr);
        }
 
        String downloadURL = entity.getDownloadURL();
        if (downloadURL != null) {
            stmt.bindString(4, downloadURL);
        }
 
        String downloadFileDir = entity.getDownloadFileDir();
        if (downloadFileDir != null) {
            stmt.bindString(5, downloadFileDir);
        }
 
        String downloadFileName = entity.getDownloadFileName();
        if (downloadFileName != null) {
            stmt.bindString(6, downloadFileName);
        }
 
        String oldFileName = entity.getOldFileName();
        if (oldFileName != null) {
            stmt.bindString(7, oldFileName);
        }
        stmt.bindLong(8, entity.getProgress());
        stmt.bindLong(9, entity.getState());
        stmt.bindLong(10, entity.getCreatetime());
        stmt.bindLong(11, entity.getDownloadSize());
        stmt.bindLong(12, entity.getIsNotSupportRange() ? 1L: 0L);
        stmt.bindLong(13, entity.getFileType());
 
        String fileSuffix = entity.getFileSuffix();
        if (fileSuffix != null) {
            stmt.bindString(14, fileSuffix);
        }
 
        String fileSource = entity.getFileSource();
        if (fileSource != null) {
            stmt.bindString(15, fileSource);
        }
 
        String backupOne = entity.getBackupOne();
        if (backupOne != null) {
            stmt.bindString(16, backupOne);
        }
 
        String backupTwo = entity.getBackupTwo();
        if (backupTwo != null) {
            stmt.bindString(17, backupTwo);
        }
 
        String backupThree = entity.getBackupThree();
        if (backupThree != null) {
            stmt.bindString(18, backupThree);
        }
    }

    /**
     * offset is where this entity's columns start in the cursor, so a row that carries other
     * columns first can still be read. The key is the first of this entity's columns.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /**
     * Builds a new object from 18 columns starting at offset; with offset 5, for example, id comes
     * from column 5 and backupThree from column 22. Text columns that are NULL become null, while
     * primitive columns are read directly because the schema forbids NULL there.
     */
    @Override
    public FileDownloadData readEntity(Cursor cursor, int offset) {
        FileDownloadData entity = new FileDownloadData(
            cursor.getString(offset + 0), // id
            cursor.getLong(offset + 1), // fileSize
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileSizeStr
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downloadURL
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // downloadFileDir
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // downloadFileName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // oldFileName
            cursor.getInt(offset + 7), // progress
            cursor.getInt(offset + 8), // state
            cursor.getLong(offset + 9), // createtime
            cursor.getLong(offset + 10), // downloadSize
            cursor.getShort(offset + 11) != 0, // isNotSupportRange
            cursor.getInt(offset + 12), // fileType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fileSuffix
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // fileSource
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // backupOne
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // backupTwo
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // backupThree
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object in place, using the same column layout, so a
     * cached instance can be refreshed without creating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, FileDownloadData entity, int offset) {
        entity.setId(cursor.getString(offset + 0));
        entity.setFileSize(cursor.getLong(offset + 1));
        entity.setFileSizeStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownloadURL(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownloadFileDir(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownloadFileName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOldFileName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProgress(cursor.getInt(offset + 7));
        entity.setState(cursor.getInt(offset + 8));
        entity.setCreatetime(cursor.getLong(offset + 9));
        entity.setDownloadSize(cursor.getLong(offset + 10));
        entity.setIsNotSupportRange(cursor.getShort(offset + 11) != 0);
        entity.setFileType(cursor.getInt(offset + 12));
        entity.setFileSuffix(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFileSource(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBackupOne(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBackupTwo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBackupThree(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /**
     * Ignores rowId, because the key is the text id the caller set, not SQLite's row id. Returning
     * it unchanged lets the inserted object be cached under its own id.
     */
    @Override
    protected final String updateKeyAfterInsert(FileDownloadData entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * Returns null for a null entity rather than throwing.
     */
    @Override
    public String getKey(FileDownloadData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Always throws, so callers must pick insert, insertOrReplace or update themselves instead of
     * relying on the DAO to tell from the key whether the row exists.
     */
    @Override
    public boolean hasKey(FileDownloadData entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true permits update calls and in-place refresh through the three-argument
     * readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
