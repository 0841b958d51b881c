package com.ralralor.hdtpro.dyw.hdtsalerclient.bean;

/**
 * The Alipay result parser of the consumer side, under the name the merchant recharge uses.
 */
public class PayResult extends com.ralralor.hdtpro.mvp.module.PayResult {

    public PayResult(String rawResult) {
        super(rawResult);
    }
}
