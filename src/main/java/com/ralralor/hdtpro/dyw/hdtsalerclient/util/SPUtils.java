package com.ralralor.hdtpro.dyw.hdtsalerclient.util;

/**
 * 商户端沿用消费者端的{@link com.ralralor.hdtpro.util.SPUtils}
 */
public class SPUtils extends com.ralralor.hdtpro.util.SPUtils {
}
