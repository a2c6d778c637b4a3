/*
 * Builds a greenDAO session around the single RiChengTempDao, exposed through getTempDao, using
 * the config DaoMaster2 registered for it.
 */
package app.almanac.dao;

import android.database.sqlite.SQLiteDatabase;

import com.velviria.almanac.db.jishi.dao.RiChengTempDao;

import daoconfig.DaoConfig2;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import entity.RiChengTemp;

import java.util.Map;

public class DaoSession2 extends AbstractDaoSession {

    private final DaoConfig2 riChengTempDaoConfig;


    private final RiChengTempDao riChengTempDao;


    public DaoSession2(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig2>
            daoConfigMap) {
        super(db);

        // Cloned so the identity scope set next belongs to this session only; the get returns
        // null, and this line throws, if the map lacks RiChengTempDao.
        riChengTempDaoConfig = daoConfigMap.get(RiChengTempDao.class).clone();
        riChengTempDaoConfig.initIdentityScope(type);

        riChengTempDao = new RiChengTempDao(riChengTempDaoConfig, this);

        // Registering maps RiChengTemp to this DAO so the session's generic entity methods reach
        // it.
        registerDao(RiChengTemp.class, riChengTempDao);
    }

    public RiChengTempDao getTempDao() {
        return riChengTempDao;
    }

}
