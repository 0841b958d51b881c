/*
 * Maps one row of the local table tb_local_ads_pic through ORMLite annotations, holding an ads
 * version number and a file path for one picture. The no-argument constructor lets the ORM build
 * instances before it fills the fields. The two-argument constructor leaves id null, so the
 * database assigns it when the row is created.
 */
package com.ralralor.hdtpro.mvp.module.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_local_ads_pic")
public class AdsPicItem implements Serializable {
    /**
     * Generated by the database; it stays null on objects built with the two-argument constructor
     * until they are created.
     */
    @DatabaseField(generatedId = true)
    Integer id;

    @DatabaseField(columnName = "adsversion",canBeNull = true)
    Integer adsVersion;

    @DatabaseField(columnName = "filepath",canBeNull = true)
    String filePath;

    public AdsPicItem(){}


    public AdsPicItem(Integer mId, Integer mAdsVersion, String mFilePath) {
        this.id=mId;
        this.adsVersion=mAdsVersion;
        this.filePath=mFilePath;
    }

    public AdsPicItem(Integer adsVersion, String mFilePath) {
        this.adsVersion=adsVersion;
        this.filePath=mFilePath;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer mId) {
        this.id=mId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String mFilePath) {
        this.filePath=mFilePath;
    }

    public Integer getAdsVersion() {
        return adsVersion;
    }

    public void setAdsVersion(Integer mAdsVersion) {
        this.adsVersion=mAdsVersion;
    }

    @Override
    public String toString() {
        // adsVersion is printed inside quotes even though it is an Integer.
        return "AdsPicItem{" +
                "id=" + id +
                ", adsVersion='" + adsVersion + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
