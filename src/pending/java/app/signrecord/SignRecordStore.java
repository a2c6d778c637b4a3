/*
 * Owns a single GreenDAO-style session on the local sign-record database and hands out a wrapped
 * sign-record DAO. The instance is created on the first getInstance call with double-checked
 * locking. Creating it opens the writable database, which runs each needed schema upgrade step in
 * turn, before the session is built. The DAO wrapper is then made lazily from that session.
 */
package app.signrecord;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.db.DaoMaster;
import app.db.DaoSession;
import app.record.SignRecordDao;

import oms.mmc.app.almanac.ui.note.userhabit.common.dao.CommentCacheDao;
import oms.mmc.app.almanac.ui.note.userhabit.common.dao.CommentDao;
import oms.mmc.app.almanac.ui.note.userhabit.common.dao.LastUpdateRecordDao;
import oms.mmc.app.almanac.ui.note.userhabit.common.dao.PraiseCacheDao;
import oms.mmc.app.almanac.ui.note.userhabit.common.dao.ReplyCacheDao;
import oms.mmc.app.almanac.ui.note.userhabit.common.dao.ReplyDao;

public class SignRecordStore {

    /**
     * volatile makes a fully built instance visible to other threads after the unlocked null
     * check.
     */
    private static volatile SignRecordStore instance = null;
    /**
     * A zero-length array serves only as the lock object for creating the instance.
     */
    private static final byte[] lock = new byte[0];

    private DaoSession session;
    private SignRecordDao dao;

    private SignRecordStore(Context context) {
        SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(context, "local_sign_record.db", null) {
            // 逐个版本执行升级
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

                // Each version after the old one is applied in turn up to the new one, so
                // upgrading from 1 to 4 runs steps 2, 3 and 4.
                for (int i = oldVersion + 1; i <= newVersion; i++) {
                    upgradeStep(db, i);
                }
            }

            private void upgradeStep(SQLiteDatabase db, int version) {
                switch (version) {
                    case 2:
                        // Version 2 adds the comment, reply, cache and last-update tables; true is
                        // passed to every create call so tables that already exist are kept.
                        CommentDao.createTable(db, true);
                        ReplyDao.createTable(db, true);
                        CommentCacheDao.createTable(db, true);
                        ReplyCacheDao.createTable(db, true);
                        PraiseCacheDao.createTable(db, true);
                        LastUpdateRecordDao.createTable(db, true);
                        break;
                    case 3:
                        // Versions 3 and 4 create all tables the DaoMaster knows of, adding any
                        // still missing; other version numbers do nothing.
                        DaoMaster.createAllTables(db, true);
                        break;
                    case 4:
                        DaoMaster.createAllTables(db, true);
                        break;
                }
            }
        };
        // make sure write database
        SQLiteDatabase db = helper.getWritableDatabase();
        session = new DaoMaster(db).newSession();
    }

    public static SignRecordStore getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // Only the context from the first call is used; later contexts are ignored
                    // once the instance exists.
                    instance = new SignRecordStore(context);
                }
            }
        }
        return instance;
    }

    public SignRecordDao getDao() {
        if (dao == null) {
            // Created on first call from the session's DAO and reused after that.
            dao = new SignRecordDao(session.getSignRecordDao());
        }
        return dao;
    }
}
