package com.ralralor.hdtpro.dyw.hdtsalerclient.util;

/**
 * 商户端沿用消费者端的{@link com.ralralor.hdtpro.util.ToastUtil}
 */
public class ToastUtil extends com.ralralor.hdtpro.util.ToastUtil {
}
