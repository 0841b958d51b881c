/*
 * Holds the name of one user who liked a post, in a package-private field.
 */
package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * Description：说说列表中的item，赞了说说的人员列表
 */

public class ShuoShuoZanItem implements Serializable {
    String UserName;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
