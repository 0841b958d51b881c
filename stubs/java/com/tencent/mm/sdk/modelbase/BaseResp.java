// Stand-in for the WeChat SDK (a billing service): only the members this app calls.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request: errCode 0 is success, -2 cancelled by the user. */
public abstract class BaseResp {
    public int errCode;
}
