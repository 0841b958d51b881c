package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * 个人资料. Name is the login name (the phone number), MyName the real name ("未修改" until set),
 * HDpic the head picture path and Ewm the QR code picture path. It is handed to the setting
 * screens as a Serializable extra.
 */
public class UserInfo implements Serializable {

    private String Id;
    private String Name;
    private String MyName;
    private String HDpic;
    private String Ewm;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getMyName() {
        return MyName;
    }

    public String getHDpic() {
        return HDpic;
    }

    public String getEwm() {
        return Ewm;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "Id='" + Id + '\'' +
                ", Name='" + Name + '\'' +
                ", MyName='" + MyName + '\'' +
                ", HDpic='" + HDpic + '\'' +
                ", Ewm='" + Ewm + '\'' +
                '}';
    }
}
