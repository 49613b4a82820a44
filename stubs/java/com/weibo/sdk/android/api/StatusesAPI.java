// Stand-in for the Weibo SDK's status posting: completes from its input (a valid token and an
// existing image post; anything else fails), logs what it would post and sends nothing.
package com.weibo.sdk.android.api;

import android.util.Log;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;

import java.io.File;

import org.json.JSONObject;

public class StatusesAPI {
    public interface RequestListener {
        void onComplete(String response);

        void onError(WeiboException e);
    }

    private final Oauth2AccessToken token;

    public StatusesAPI(Oauth2AccessToken token) {
        this.token = token;
    }

    public void upload(String content, String file, RequestListener listener) {
        if (!token.isSessionValid() || file == null || !new File(file).isFile()) {
            listener.onError(new WeiboException("invalid token or missing image"));
            return;
        }
        Log.i("StatusesAPI", "upload " + content + " " + file);
        listener.onComplete("{\"text\":" + JSONObject.quote(content) + "}");
    }
}
