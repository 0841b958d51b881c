/*
 * Holds release details in a Serializable bean with accessors only. Every field, including the
 * download URL and the version code, is a String stored exactly as set.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

import java.io.Serializable;

/**
 * No toString is overridden, so logging an instance prints the class name and a hash code instead
 * of the field values.
 */
public class VersionInfo implements Serializable {
    private String CreateTime;
    /**
     * The download URL is stored unchecked, so an empty or malformed value is accepted as is.
     */
    private String DownUrl;
    private String Id;
    private String Type;
    /**
     * The version code is text, so comparing two codes as Strings puts "10" before "9"; a numeric
     * comparison has to parse them first.
     */
    private String VersionCode;
    private String VersionInf;
    private String VersionName;

    public String getCreateTime() {
        return this.CreateTime;
    }

    public void setCreateTime(String mCreateTime) {
        this.CreateTime = mCreateTime;
    }

    public String getDownUrl() {
        return this.DownUrl;
    }

    public void setDownUrl(String mDownUrl) {
        this.DownUrl = mDownUrl;
    }

    public String getId() {
        return this.Id;
    }

    public void setId(String mId) {
        this.Id = mId;
    }

    public String getType() {
        return this.Type;
    }

    public void setType(String mType) {
        this.Type = mType;
    }

    public String getVersionCode() {
        return this.VersionCode;
    }

    public void setVersionCode(String mVersionCode) {
        this.VersionCode = mVersionCode;
    }

    public String getVersionInf() {
        return this.VersionInf;
    }

    public void setVersionInf(String mVersionInf) {
        this.VersionInf = mVersionInf;
    }

    public String getVersionName() {
        return this.VersionName;
    }

    public void setVersionName(String mVersionName) {
        this.VersionName = mVersionName;
    }
}
