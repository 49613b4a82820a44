/*
 * Receives WeChat SDK callbacks for this app. Both onCreate and onNewIntent pass the incoming
 * intent to the shared API manager with this activity as the handler, and the manager then calls
 * onResp. A successful auth response forwards its code to the account login at most once per
 * second. The activity finishes after each response.
 */
package com.brinovel.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class TinWXEntryActivity extends Activity implements IWXAPIEventHandler{

    	private static long lastTime=0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TinWXAPIManager.sharedAPI().handleIntent(getIntent(),this);
	}
    			@Override
        protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent rather than the one the
		// activity was created with.
		setIntent(intent);
		TinWXAPIManager.sharedAPI().handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.getType()) {
		case 1: // auth response
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// lastTime is static, so this throttle spans activity instances: a second
				// successful auth within a second sends no second login request.
				if (!isFastClick()) {
					TinWeixinAccount.getInstance().loginRequest(((SendAuth.Resp) resp).code);
				}
				break;
			default:
				break;
			}
			break;
		case 2: // send-message response
			break;
		default:
			break;
		}
		// This runs for every response type and error code, so the activity closes after a single
		// callback.
		finish();	
	}
	
	// True when called again within one second of the last accepted call.
	private boolean isFastClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastTime;
		// A difference of zero or less (same millisecond, or the clock set back) counts as not
		// fast and resets lastTime.
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastTime = time;
		return false;
	}
}
