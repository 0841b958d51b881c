package com.ralralor.hdtpro.dyw.hdtsalerclient.util;

/**
 * 商户端沿用消费者端的{@link com.ralralor.hdtpro.util.DensityUtils}
 */
public class DensityUtils extends com.ralralor.hdtpro.util.DensityUtils {
}
