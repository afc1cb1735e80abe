/*
 * Maps UserEntity objects to the six-column USER_ENTITY table for greenDAO. Its columns are a
 * caller-chosen text primary key ID, nullable text columns account, invitationCode and createTime,
 * and NOT NULL integer columns invitationNumber and vipPrivilege. Positions are fixed by the
 * Properties ordinals: ordinal n is bind index n + 1 and cursor column offset + n. createTable,
 * both bindValues methods and both readEntity methods must all keep that order. A null string is
 * left unbound on write and read back as null.
 */
package beyond.com.android.whats.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import beyond.com.android.whats.greendao.bean.UserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_ENTITY".
*/
public class UserEntityDao extends AbstractDao<UserEntity, String> {

    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 must match the column order in createTable and the index arithmetic
         * below, so changing one of them means changing all of these places.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Account = new Property(1, String.class, "account", false, "account");
        public final static Property InvitationCode = new Property(2, String.class, "invitationCode", false, "invitationCode");
        /**
         * An int.class property pairs with an INTEGER NOT NULL column, since a primitive int can
         * never be null.
         */
        public final static Property InvitationNumber = new Property(3, int.class, "invitationNumber", false, "invitationNumber");
        public final static Property VipPrivilege = new Property(4, int.class, "vipPrivilege", false, "vipPrivilege");
        public final static Property CreateTime = new Property(5, String.class, "createTime", false, "createTime");
    }


    public UserEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column name except ID is quoted camel case, so hand-written SQL has to use the
        // exact names held in Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"account\" TEXT," + // 1: account
                "\"invitationCode\" TEXT," + // 2: invitationCode
                "\"invitationNumber\" INTEGER NOT NULL ," + // 3: invitationNumber
                "\"vipPrivilege\" INTEGER NOT NULL ," + // 4: vipPrivilege
                "\"createTime\" TEXT);"); // 5: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // This clear matters for the nullable columns below: a slot that is not bound stays NULL
        // only because the previous entity's value was cleared here.
        stmt.clearBindings();
        stmt.bindString(1, entity.getId());

        String account = entity.getAccount();
        // A null string is skipped rather than bound. For example, an entity with account null
        // leaves slot 2 unbound, and the row stores NULL there.
        if (account != null) {
            stmt.bindString(2, account);
        }

        String invitationCode = entity.getInvitationCode();
        if (invitationCode != null) {
            stmt.bindString(3, invitationCode);
        }
        // Primitive ints need no null check and are widened to long for bindLong.
        stmt.bindLong(4, entity.getInvitationNumber());
        stmt.bindLong(5, entity.getVipPrivilege());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Performs the same binding as the DatabaseStatement overload but for the platform
        // SQLiteStatement, so the two methods must change together.
        stmt.clearBindings();
        stmt.bindString(1, entity.getId());

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String invitationCode = entity.getInvitationCode();
        if (invitationCode != null) {
            stmt.bindString(3, invitationCode);
        }
        stmt.bindLong(4, entity.getInvitationNumber());
        stmt.bindLong(5, entity.getVipPrivilege());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column, at offset + 0, the same position as the id in readEntity.
        return cursor.getString(offset + 0);
    }    

    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 5. The isNull checks turn SQL NULL into Java null for
        // the three text columns, while the two NOT NULL int columns are read directly.
        UserEntity entity = new UserEntity(
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // invitationCode
            cursor.getInt(offset + 3), // invitationNumber
            cursor.getInt(offset + 4), // vipPrivilege
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // Refills an existing object column by column in the same order as the constructor path,
        // with the same null handling.
        entity.setId(cursor.getString(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInvitationCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInvitationNumber(cursor.getInt(offset + 3));
        entity.setVipPrivilege(cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(UserEntity entity, long rowId) {
        // rowId is ignored because the caller-chosen string id is the key.
        return entity.getId();
    }
    
    @Override
    public String getKey(UserEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserEntity entity) {
        // Throws for every entity, so hasKey is not usable on this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO refresh an existing UserEntity in place through the three-argument
        // readEntity.
        return true;
    }
    
}
