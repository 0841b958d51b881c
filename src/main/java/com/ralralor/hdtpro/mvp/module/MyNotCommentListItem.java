package com.ralralor.hdtpro.mvp.module;

import java.io.Serializable;

/**
 * 待评价的消费订单. It is passed to the merchant comment screen as a Serializable extra;
 * OrderId is the order the comment is for.
 */
public class MyNotCommentListItem implements Serializable {

    private String OrderId;
    private String BusinessName;
    private String icon;

    public String getOrderId() {
        return OrderId;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public String getIcon() {
        return icon;
    }
}
