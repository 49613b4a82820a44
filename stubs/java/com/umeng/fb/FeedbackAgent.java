// Stand-in for the Umeng feedback SDK: logs each call and sends nothing.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
    public FeedbackAgent(Context context) {
        Log.i("FeedbackAgent", "new " + context.getClass().getSimpleName());
    }

    public void sync() {
        Log.i("FeedbackAgent", "sync");
    }

    public void startFeedbackActivity() {
        Log.i("FeedbackAgent", "startFeedbackActivity");
    }
}
