package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * 红包列表中的一个红包. State is "已抢过" once the user has grabbed it. It is passed to the grab
 * result and detail screens as a Serializable extra.
 */
public class RedPackageItem implements Serializable {

    private String Id;
    private String SenderName;
    private String Headpic;
    private String PointTime;
    private String State;

    public String getId() {
        return Id;
    }

    public String getSenderName() {
        return SenderName;
    }

    public String getHeadpic() {
        return Headpic;
    }

    public String getPointTime() {
        return PointTime;
    }

    public String getState() {
        return State;
    }
}
