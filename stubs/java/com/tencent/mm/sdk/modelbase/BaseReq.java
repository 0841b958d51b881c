// Stand-in for the WeChat SDK (a billing service): only the members this app calls.
package com.tencent.mm.sdk.modelbase;

/** A request sent to WeChat; the type says which kind. */
public abstract class BaseReq {
    public abstract int getType();
}
