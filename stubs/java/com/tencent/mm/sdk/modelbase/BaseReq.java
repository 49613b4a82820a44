// Stand-in for the WeChat SDK's request base class (a sign-in service, not rebuilt).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
