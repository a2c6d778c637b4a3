/*
 * Sets up a greenDAO schema at version 1 holding the one RiChengTempDao table. The constructor
 * registers that DAO class so AbstractDaoMaster prepares its config in daoConfigMap, which each
 * newSession hands to DaoSession2. OpenHelper creates the table when the database file is first
 * made.
 */
package app.almanac.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velviria.almanac.db.jishi.dao.RiChengTempDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster2 extends AbstractDaoMaster {

    /**
     * Calls {@link #createAllTables(SQLiteDatabase, boolean)} in {@link #onCreate(SQLiteDatabase)}
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Schema version 1 here must match the version the DaoMaster2 constructor passes to
            // AbstractDaoMaster.
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate runs only for a new database, so the table is absent and no IF NOT EXISTS
            // guard is needed.
            createAllTables(db, false);
        }
    }

    public DaoMaster2(SQLiteDatabase db) {
        super(db, 1);
        registerDaoClass(RiChengTempDao.class);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        RiChengTempDao.createTable(db, ifNotExists);
    }

    @Override
    public DaoSession2 newSession() {
        return new DaoSession2(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession2 newSession(IdentityScopeType type) {
        return new DaoSession2(db, type, daoConfigMap);
    }
}
