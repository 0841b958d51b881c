/*
 * Stores and queries per-user search history through an ORMLite DAO over SearchHisItem, where
 * searchuser holds the user id, searchkey the keyword and searchtime the ordering time. Write and
 * delete methods return false or 0 on SQLException. The list queries return null on error rather
 * than an empty list, so callers must check for null.
 */
package com.ralralor.hdtpro.dao;

import android.content.Context;

import com.ralralor.hdtpro.mvp.module.db.SearchHisItem;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

public class SearchHisDao {

    private Dao<SearchHisItem,Integer> searchHisDao;
    private DatabaseHelper helper;
    private Context context;

    private static final String COLUMN_SEARCHKEY = "searchkey";

    private static final String COLUMN_SEARCHUSER = "searchuser";
    private static final String COLUMN_SEARCHTIME = "searchtime";



    public SearchHisDao(final Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            searchHisDao = helper.getDao(SearchHisItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean add(SearchHisItem searchHisItem){
        SearchHisItem returnValue = null;
        boolean result = false;
        try {
            // Returns true when createIfNotExists hands back an item, either the new row or one
            // already stored with the same id.
            returnValue = searchHisDao.createIfNotExists(searchHisItem);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (null != returnValue) {
            result = true;
        }
        return result;
    }

    public int delete(SearchHisItem searchHisItem){
        int result = 0;
        try {
            result = searchHisDao.delete(searchHisItem);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int deleteAll(List<SearchHisItem> searchHisList){
        int result = 0;
        try {
            // Deletes the given items by their ids and returns how many rows were removed.
            result = searchHisDao.delete(searchHisList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int deleteByUserId(String userId){
        int result = 0;
        try {
            DeleteBuilder<SearchHisItem, Integer> deleteBuilder = searchHisDao.deleteBuilder();
            // Every history row of that user goes, whatever its keyword; the return is the deleted
            // row count.
            deleteBuilder.where().eq(COLUMN_SEARCHUSER, userId);

            result = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<SearchHisItem> queryAll(){

        List<SearchHisItem> searchHisList = null;
        try {
            searchHisList = searchHisDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return searchHisList;
    }

    public List<SearchHisItem> querySearchHisByUserIdAndLimit(String userId,int count){

        List<SearchHisItem> searchHisList = null;
        try {

            QueryBuilder<SearchHisItem, Integer> QueryBuilder = searchHisDao.queryBuilder();

            QueryBuilder.where().eq(COLUMN_SEARCHUSER,userId);
            // SQL applies the descending searchtime order before LIMIT, so the newest rows come
            // back; for example, a user with 12 searches and count 10 gets the 10 latest, newest
            // first.
            searchHisList = QueryBuilder.limit(Integer.valueOf(count).longValue()).orderBy(COLUMN_SEARCHTIME,false).query();


        } catch (SQLException e) {
            e.printStackTrace();
        }
        return searchHisList;
    }

    /**
     * Matches keyWord among the given user's searches (the searchuser column). Returns false on
     * failure.
     */
    public boolean isExistKeyWord(String keyWord, String userId) {

        List<SearchHisItem> searHisList = null;
        boolean result = false;
        try {
            QueryBuilder<SearchHisItem, Integer> QueryBuilder =searchHisDao.queryBuilder();
            // Both the keyword and the user must match; userId is wrapped in a SelectArg so it is
            // bound as a query argument.
            QueryBuilder.where().eq(COLUMN_SEARCHKEY,keyWord).and().eq(COLUMN_SEARCHUSER, new SelectArg(userId));
            searHisList = QueryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Any number of matches, including several rows with the same keyword, gives true.
        if (searHisList !=null && searHisList.size() > 0) {
            result = true;
        }
        return result;

    }



}
