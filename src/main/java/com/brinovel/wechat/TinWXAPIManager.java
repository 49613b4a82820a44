/*
 * ZenriRio.mContext must be set before the first sharedAPI call; later context changes leave the
 * cached object as it is.
 */
package com.brinovel.wechat;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenririo.common.ZenriRio;

public class TinWXAPIManager {
	private static IWXAPI api = null;

	// The app's one IWXAPI, made on first use.
	public static IWXAPI sharedAPI() {
		if (api == null) {
			api = WXAPIFactory.createWXAPI(ZenriRio.mContext);
		}
		return api;
	}
}
