// Stand-in for the Weibo SDK's entry object (a sign-in service, not rebuilt): holds the app key and
// callback URL that authorization uses.
package com.weibo.sdk.android;

public class Weibo {
    public final String appKey;
    public final String redirectUrl;

    private Weibo(String appKey, String redirectUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    public static Weibo getInstance(String appKey, String redirectUrl) {
        return new Weibo(appKey, redirectUrl);
    }
}
