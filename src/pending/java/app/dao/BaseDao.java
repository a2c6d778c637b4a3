/*
 * Wraps a greenDAO AbstractDao for entity type T and key type K, passing each call through to it.
 * Writes and deletes swallow their exceptions and print them only when AppConfig.DEBUG is set.
 * queryBuilder, loadAll and loadByKey have no try block, so their exceptions reach the caller.
 */
package app.dao;

import query.QueryBuilder;

import java.util.List;

import de.greenrobot.dao.AbstractDao;
import oms.mmc.util.AppConfig;

public abstract class BaseDao<T, K> {
    private AbstractDao<T, K> dao;

    protected BaseDao(AbstractDao<T, K> dao) {
        this.dao = dao;
    }

    public void deleteAll() {
        try {
            dao.deleteAll();
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    public void deleteByKey(K key) {
        try {
            dao.deleteByKey(key);
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    public QueryBuilder<T> queryBuilder() {
        return dao.queryBuilder();
    }

    public long insert(T entity) {
        try {
            return dao.insert(entity);
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
            // A return of -1 marks a failed insert, while a successful insert returns the row id
            // that greenDAO reports.
            return -1;
        }
    }

    /**
     * Errors here are swallowed and nothing is returned, so callers cannot tell a failed batch
     * from a successful one.
     */
    public void insertInTx(Iterable<T> entities) {
        try {
            dao.insertInTx(entities);
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    public long insertOrReplace(T entity) {
        try {
            return dao.insertOrReplace(entity);
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * Unlike the write methods, this load is not guarded, so a database error propagates to the
     * caller.
     */
    public List<T> loadAll() {
        return dao.loadAll();
    }

    public T loadByKey(K key) {
        return dao.load(key);
    }
}
