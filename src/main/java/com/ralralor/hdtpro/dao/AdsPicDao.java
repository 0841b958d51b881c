/*
 * Wraps an ORMLite DAO for stored ad pictures grouped by an ads version. Each method catches
 * SQLException, prints it and returns false, 0 or an empty list, so an error looks the same as no
 * data to callers. The raw SQL names the table tb_local_ads_pic and the column adsversion, which
 * must match the AdsPicItem mapping.
 */
package com.ralralor.hdtpro.dao;

import android.content.Context;

import com.ralralor.hdtpro.mvp.module.db.AdsPicItem;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AdsPicDao {
    private Dao<AdsPicItem,Integer> adsPicDao;
    private DatabaseHelper helper;
    private Context context;

    private static final String COLUMN_ADSVERSION = "adsversion";
    private static final String COLUMN_FILEPATH = "filepath";


    public AdsPicDao(final Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);
            adsPicDao = helper.getDao(AdsPicItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    //是否有数据
    public boolean existData() {
        boolean result = false;
        try {
            // Loads every row just to test for at least one; true only when the table is
            // non-empty.
            final List<AdsPicItem> adsPicList = adsPicDao.queryBuilder().query();
            if (adsPicList !=null && adsPicList.size() > 0) {
                result = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }


    public boolean add(AdsPicItem adsPicItem){
        AdsPicItem returnValue = null;
        boolean result = false;
        try {
            // createIfNotExists returns the stored item, either an existing match or the new row,
            // so any non-null result counts as success.
            returnValue = adsPicDao.createIfNotExists(adsPicItem);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (null != returnValue) {
            result = true;
        }
        return result;
    }

    public int delete(AdsPicItem adsPicItem){
        int result = 0;
        try {
            result = adsPicDao.delete(adsPicItem);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }


    public int deleteAll(){


        final String deleteSql = "delete from tb_local_ads_pic";


        int result = 0;
        try {

            // Removes every row regardless of version and returns the count ORMLite reports, or 0
            // on error.
            result = adsPicDao.executeRawNoArgs(deleteSql);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    public long getMaxAdsVersion() {
        final String sql = "select MAX(adsversion) from tb_local_ads_pic";
        long result = 0;

        try {
            // queryRawValue reads the single number in the first column; for example, with rows at
            // versions 3 and 5 this returns 5.
            result = adsPicDao.queryRawValue(sql);




        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;

    }


    public List<AdsPicItem> getAdsPicInfoByVersion(int adsVersion) {
        List<AdsPicItem> adsPicList = new ArrayList<>();
        try {
            // If the query throws, the empty list created above is returned instead of null.
            adsPicList = adsPicDao.queryBuilder().where().eq(COLUMN_ADSVERSION,adsVersion).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return adsPicList;
    }


}
