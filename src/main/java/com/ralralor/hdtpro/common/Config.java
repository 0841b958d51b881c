/*
 * Adds consumer-side constants, including a two-decimal number format, to the merchant-side Config
 * it extends.
 */
package com.ralralor.hdtpro.common;

import java.text.DecimalFormat;

/**
 * 消费者端常量; DEFAULT_PAGE_SIZE等与商户端共用的常量继承自商户端的Config
 */
public class Config extends com.ralralor.hdtpro.dyw.hdtsalerclient.common.Config {

    public static final Integer DEFAULT_MAIN_PAGE_SIZE = 20;

    /**
     * 保留两位小数
     */
    public static final DecimalFormat doubleDF = new DecimalFormat("0.00");
}
