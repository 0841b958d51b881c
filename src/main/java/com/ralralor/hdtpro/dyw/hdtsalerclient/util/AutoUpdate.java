package com.ralralor.hdtpro.dyw.hdtsalerclient.util;

/**
 * The consumer version check and update, under the merchant side's name.
 */
public class AutoUpdate extends com.ralralor.hdtpro.util.AutoUpdate {
}
