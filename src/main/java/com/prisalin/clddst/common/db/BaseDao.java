/*
 * A generic ORMLite data-access base class. The constructor reads the entity class from the
 * subclass's type argument and asks the DatabaseHelper singleton for a Dao keyed by Integer. Most
 * write methods first switch autocommit on for a per-instance writable connection, so each call
 * commits on its own. Every method catches its SQL errors and reports failure as false, an empty
 * list or null instead of throwing. The map-based delete and query methods turn each key/value
 * pair into a column equality and join the pairs with AND.
 */
package com.prisalin.clddst.common.db;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.prisalin.common.utils.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Meant to be used through a subclass that fixes T, e.g. class XDao extends BaseDao<SubShipModel>.
 * The constructor reads that type argument, so creating a raw new BaseDao<...>() gives no
 * ParameterizedType and the cast in the constructor throws.
 */
public class BaseDao<T> {

    /**
     * Simple name of the runtime subclass, so log lines from different DAOs can be told apart.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Stays null if the helper threw while looking up the Dao, because getDao returns null in that
     * case.
     */
    public Dao<T, Integer> mDao;
    private Class mClass;//当前class对象

	@SuppressWarnings("unchecked")
	public BaseDao() {
        //获取泛型的class对象
        mClass = (Class<?>) ((ParameterizedType) (super
                .getClass().getGenericSuperclass()))
                .getActualTypeArguments()[0];

        mDao = getDao();
    }

    /**
     * On SQLException the trace is printed and null is returned, so the constructor still
     * completes.
     */
    private Dao<T, Integer> getDao() {
        Dao<T, Integer> dao = null;

        try {
            dao = DatabaseHelper.getHelper().getDao(mClass);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dao;
    }

    /**
     * Field initializers run before the constructor body, so this wrapper over the helper's
     * writable database exists by the time any method runs. The true argument marks it read-write.
     * Each DAO instance holds its own wrapper.
     */
    private AndroidDatabaseConnection mDatabaseConnection = new AndroidDatabaseConnection(
            DatabaseHelper.getHelper().getWritableDatabase(), true);

    /**
     * @param model
     * @return if data is exist,then update data,returns true;else insert data,
     * returns true
     */
    public boolean createOrUpdate(T model) {
        try {
            // Autocommit is set on this instance's connection, so every successful write below is
            // committed at once and cannot be rolled back by the caller.
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (model != null) {
                Dao.CreateOrUpdateStatus status = mDao.createOrUpdate(model);
                if (status != null) {
                    // ORMLite reports whether the row matched an existing id and was updated, or
                    // was inserted. Either counts as success, so only a null model, a null status
                    // or an exception gives false.
                    return status.isUpdated() || status.isCreated() ? true
                            : false;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;

    }

    public boolean create(T model) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (model != null) {
                // The returned value is the number of rows inserted, so 1 means success. A
                // duplicate id or a unique-combo clash surfaces as SQLException and yields false.
                int ret = mDao.create(model);
                if (ret > 0)
                    return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean createList(List<T> modelList) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (modelList != null) {
                // Rows are inserted one by one with autocommit on. If the third of five fails, the
                // first two stay in the table and false is returned. A null list gives false,
                // while an empty list skips the loop and gives true.
                for (T model : modelList) {
                    int ret = mDao.create(model);
                    if (ret <= 0) {
                        return false;
                    }
                }
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean update(T model) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (model != null) {
                // Matches the row by the entity's id field; 0 rows means no row had that id.
                int ret = mDao.update(model);
                if (ret > 0)
                    return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean update(String sql) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            // "".trim() is just "", so only a null or exactly empty string is rejected; "  " still
            // reaches executeRaw. The result is the affected-row count, so a statement that
            // changes no rows returns false even when it succeeds.
            if (sql != null && !"".trim()
                    .equalsIgnoreCase(sql)) {
                int ret = mDao.executeRaw(sql);
                if (ret > 0)
                    return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike update(String), this does not set autocommit and accepts an empty string.
     */
    public boolean executeRaw(String sql) {
        try {
            if (sql != null) {
                int ret = mDao.executeRaw(sql);
                if (ret > 0) {
                    return true;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean delete(T model) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (model != null) {
                // Deletes by the model's id, so a model whose id is not stored gives false.
                int ret = mDao.delete(model);
                if (ret > 0)
                    return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean deleteList(List<T> modelList) {
        try {
            mDao.setAutoCommit(mDatabaseConnection, true);
            if (modelList != null) {
                // Deletes by the ids of the listed models and returns true if at least one row
                // went.
                int ret = mDao.delete(modelList);
                if (ret > 0)
                    return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<T> queryAll() {
        // The empty list is kept if queryForAll throws, so callers never receive null from here.
        List<T> rows = new ArrayList<T>();
        try {
            rows = mDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rows;
    }

    public boolean deleteAll() {
        try {
            // Loads every row, then deletes them by id. An empty table therefore yields false, as
            // does a table whose rows the delete does not remove. Autocommit is not set here.
            List<T> rows = queryAll();
            if (mDao.delete(rows) > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param paramsMap
     *            查询条件
     * @return 删除结果
     */
    public boolean deleteByParams(Map<String, Object> paramsMap) {
        // Stays false for a null map, a null key or value, no matching rows, or a SQLException.
        boolean isSuccess = false;
        if (paramsMap != null) {
            DeleteBuilder<T, Integer> deleteBuilder;
            try {
                deleteBuilder = mDao.deleteBuilder();
                Where<T, Integer> where = deleteBuilder.where();

                int count = 0;// 循环计数
                for (java.util.Map.Entry<String, Object> p : paramsMap
                        .entrySet()) {
                    if (p.getKey() != null && p.getValue() != null) {
                        // Only the entry whose count equals the map size skips .and(), so no
                        // dangling AND is left. For {a=1, b=2}: count 1 of 2 gives eq(a,1).and(),
                        // count 2 of 2 gives eq(b,2), i.e. a=1 AND b=2.
                        if (paramsMap.size() == ++count)
                            where.eq(p.getKey(), p.getValue());
                        else
                            where.eq(p.getKey(), p.getValue()).and();
                    } else {
                        // A single null key or value aborts the whole delete before anything runs,
                        // rather than dropping that condition.
                        LogUtils.i(TAG, p.getValue() + "is null");
                        return isSuccess;

                    }
                }
                // The number of deleted rows; any positive count is success.
                int raw = deleteBuilder.delete();
                isSuccess = raw > 0 ? true : false;
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return isSuccess;

    }

    /**
     * @param paramsMap
     *            查询条件
     * @return 查询结果
     */
    public T queryFristByParams(Map<String, Object> paramsMap) {
        // Returns null for a null map, a null entry, no matching row or any exception, because the
        // catch below takes every Exception.
        T mFirstResult = null;
        try {
            if (paramsMap != null) {
                QueryBuilder<T, Integer> queryBuilder = mDao.queryBuilder();
                Where<T, Integer> where = queryBuilder.where();

                int count = 0;// 循环计数
                for (java.util.Map.Entry<String, Object> p : paramsMap
                        .entrySet()) {
                    if (p.getKey() != null && p.getValue() != null) {
                        if (paramsMap.size() == ++count)
                            where.eq(p.getKey(), p.getValue());
                        else
                            where.eq(p.getKey(), p.getValue()).and();
                    } else {
                        LogUtils.i(TAG, p.getValue() + "is null");
                        return mFirstResult;
                    }
                }
                // queryForFirst returns the first matching row in database order, or null if none
                // matches.
                mFirstResult = queryBuilder.queryForFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFirstResult;
    }

    /**
     * @param paramsMap
     *            查询条件
     * @return 查询结果
     */
    public List<T> queryByParams(Map<String, Object> paramsMap) {
        // Returns an empty list rather than null on every failure path, including any Exception
        // caught below.
        List<T> queryResult = new ArrayList<T>();
        try {
            if (paramsMap != null) {
                QueryBuilder<T, Integer> queryBuilder = mDao.queryBuilder();
                Where<T, Integer> where = queryBuilder.where();

                int count = 0;// 循环计数
                for (java.util.Map.Entry<String, Object> p : paramsMap
                        .entrySet()) {
                    if (p.getKey() != null && p.getValue() != null) {
                        if (paramsMap.size() == ++count)
                            where.eq(p.getKey(), p.getValue());
                        else
                            where.eq(p.getKey(), p.getValue()).and();
                    } else {
                        LogUtils.i(TAG, p.getValue() + "is null");
                        return queryResult;
                    }
                }
                // Sorts by a column named createTime, descending because false means not
                // ascending. The entity's table must have that column; if building or running the
                // query throws, the catch logs it and the empty list is returned.
                queryResult = queryBuilder.orderBy("createTime",false).query();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            e.printStackTrace();
        }
        return queryResult;
    }
    
    /**
     * @param paramsMap
     *            查询条件
     * @return 查询结果
     */
    public List<T> queryByParamsNoOrderBy(Map<String, Object> paramsMap) {
        // Same filtering as queryByParams, but the rows come back in whatever order the database
        // gives.
        List<T> queryResult = new ArrayList<T>();
        try {
            if (paramsMap != null) {
                QueryBuilder<T, Integer> queryBuilder = mDao.queryBuilder();
                Where<T, Integer> where = queryBuilder.where();

                int count = 0;// 循环计数
                for (java.util.Map.Entry<String, Object> p : paramsMap
                        .entrySet()) {
                    if (p.getKey() != null && p.getValue() != null) {
                        if (paramsMap.size() == ++count)
                            where.eq(p.getKey(), p.getValue());
                        else
                            where.eq(p.getKey(), p.getValue()).and();
                    } else {
                        LogUtils.i(TAG, p.getValue() + "is null");
                        return queryResult;
                    }
                }
                queryResult = queryBuilder.query();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            e.printStackTrace();
        }
        return queryResult;
    }

    /**
     * @param paramsMap
     *            查询条件
     * @return 查询结果
     */
    public List<T> queryByParams(Map<String, Object> paramsMap,
                                 String orderBy, boolean isAsc) {
        // The caller chooses the sort column and direction. Only SQLException is caught here, so
        // other exceptions from the builder reach the caller.
        List<T> queryResult = new ArrayList<T>();
        try {
            if (paramsMap != null) {
                QueryBuilder<T, Integer> queryBuilder = mDao.queryBuilder();
                Where<T, Integer> where = queryBuilder.where();

                int count = 0;// 循环计数
                for (java.util.Map.Entry<String, Object> p : paramsMap
                        .entrySet()) {
                    if (p.getKey() != null && p.getValue() != null) {
                        if (paramsMap.size() == ++count)
                            where.eq(p.getKey(), p.getValue());
                        else
                            where.eq(p.getKey(), p.getValue()).and();
                    } else {
                        LogUtils.i(TAG, p.getValue() + "is null");
                        return queryResult;
                    }
                }
                queryBuilder.orderBy(orderBy, isAsc);
                queryResult = queryBuilder.query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return queryResult;
    }


    /**
     * @param paramsMap
     *            查询条件
     * @return 查询结果
     */
    public List<T> queryByParams2(Map<String, Object> paramsMap,
                                 String orderBy, boolean isAsc) {
        // Builds and runs the same query as the three-argument queryByParams, with the same
        // arguments and the same error handling.
        List<T> queryResult = new ArrayList<T>();
        try {
            if (paramsMap != null) {
                QueryBuilder<T, Integer> queryBuilder = mDao.queryBuilder();
                Where<T, Integer> where = queryBuilder.where();

                int count = 0;// 循环计数
                for (java.util.Map.Entry<String, Object> p : paramsMap
                        .entrySet()) {
                    if (p.getKey() != null && p.getValue() != null) {
                        if (paramsMap.size() == ++count)
                            where.eq(p.getKey(), p.getValue());
                        else
                            where.eq(p.getKey(), p.getValue()).and();
                    } else {
                        LogUtils.i(TAG, p.getValue() + "is null");
                        return queryResult;
                    }
                }
                queryBuilder.orderBy(orderBy, isAsc);
                queryResult = queryBuilder.query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return queryResult;
    }

    /**
     * Returns the builder with only the equality filter applied, so the caller can add ordering or
     * limits and run the query itself. It returns null for a null map, a null entry or any
     * exception, so callers must check the result before using it.
     */
    public QueryBuilder getQueryBuilderByParams(Map<String, Object> paramsMap) {
        QueryBuilder<T, Integer> queryBuilder = null;
        try {
            if (paramsMap != null) {
                queryBuilder = mDao.queryBuilder();
                Where<T, Integer> where = queryBuilder.where();

                int count = 0;// 循环计数
                for (java.util.Map.Entry<String, Object> p : paramsMap
                        .entrySet()) {
                    if (p.getKey() != null && p.getValue() != null) {
                        if (paramsMap.size() == ++count)
                            where.eq(p.getKey(), p.getValue());
                        else
                            where.eq(p.getKey(), p.getValue()).and();
                    } else {
                        LogUtils.i(TAG, p.getValue() + "is null");
                        return null;
                    }
                }

            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getQueryBuilderByParams error", e);
            return null;
        }
        return queryBuilder;
    }
}
