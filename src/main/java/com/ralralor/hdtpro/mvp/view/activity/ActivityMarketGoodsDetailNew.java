/*
 * Declares a class with no fields and no methods.
 */
package com.ralralor.hdtpro.mvp.view.activity;

public class ActivityMarketGoodsDetailNew {
}
