/*
 * Holds one DAO for each of the six tables of QIFUTAI_DB, built from the configurations DaoMaster
 * registered. It maps each entity class to its DAO so that greenDAO's session-level calls can find
 * it.
 */
package com.velviria.almanac.qifu.dao;

import android.database.sqlite.SQLiteDatabase;

import com.velviria.almanac.base.bean.qifu.UserGod;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * One session over QIFUTAI_DB: one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {

    private final GodDao godDao;
    private final GongPingDao gongPingDao;
    private final UserGodDao userGodDao;
    private final UserGongPingDao userGongPingDao;
    private final WishDao wishDao;
    private final CompleteWishDao completeWishDao;

    /**
     * type chooses the identity scope for every DAO of this session.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each DAO gets its own copy of the master's config, so the identity scope set up for this
        // session stays out of the shared map and out of other sessions.
        godDao = new GodDao(config(daoConfigMap, GodDao.class, type), this);
        gongPingDao = new GongPingDao(config(daoConfigMap, GongPingDao.class, type), this);
        userGodDao = new UserGodDao(config(daoConfigMap, UserGodDao.class, type), this);
        userGongPingDao = new UserGongPingDao(config(daoConfigMap, UserGongPingDao.class, type), this);
        wishDao = new WishDao(config(daoConfigMap, WishDao.class, type), this);
        completeWishDao = new CompleteWishDao(config(daoConfigMap, CompleteWishDao.class, type), this);
        registerDao(God.class, godDao);
        registerDao(GongPing.class, gongPingDao);
        // UserGod comes from the base bean package, not this one, yet UserGodDao keeps its rows in
        // this database.
        registerDao(UserGod.class, userGodDao);
        registerDao(UserGongPing.class, userGongPingDao);
        registerDao(Wish.class, wishDao);
        registerDao(CompleteWish.class, completeWishDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
                                    Class<? extends AbstractDao<?, ?>> dao, IdentityScopeType type) {
        // map.get returns null, and clone then throws a NullPointerException, for a DAO class that
        // DaoMaster never registered.
        DaoConfig config = map.get(dao).clone();
        config.initIdentityScope(type);
        return config;
    }

    public GodDao getGodDao() {
        return godDao;
    }

    public GongPingDao getGongPingDao() {
        return gongPingDao;
    }

    public UserGodDao getUserGodDao() {
        return userGodDao;
    }

    public UserGongPingDao getUserGongPingDao() {
        return userGongPingDao;
    }

    public WishDao getWishDao() {
        return wishDao;
    }

    public CompleteWishDao getCompleteWishDao() {
        return completeWishDao;
    }
}
