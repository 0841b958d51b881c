/*
 * Holds one release description: its id, type, create time, version code and name, info text and
 * download URL, all as Strings set through plain setters.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * Defines no toString, so printing an instance shows only the class name and hash code.
 */
public class VersionInfo implements Serializable {
    private String  CreateTime;
    private String  DownUrl;
    private String  Id;
    private String  Type;
    /**
     * Kept as text, so comparing versions needs parsing first; compared as Strings, "10" sorts
     * before "9".
     */
    private String  VersionCode;
    private String  VersionInf;
    private String  VersionName;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String mCreateTime) {
        CreateTime = mCreateTime;
    }

    public String getDownUrl() {
        return DownUrl;
    }

    public void setDownUrl(String mDownUrl) {
        DownUrl = mDownUrl;
    }

    public String getId() {
        return Id;
    }

    public void setId(String mId) {
        Id = mId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String mType) {
        Type = mType;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(String mVersionCode) {
        VersionCode = mVersionCode;
    }

    public String getVersionInf() {
        return VersionInf;
    }

    public void setVersionInf(String mVersionInf) {
        VersionInf = mVersionInf;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String mVersionName) {
        VersionName = mVersionName;
    }
}
