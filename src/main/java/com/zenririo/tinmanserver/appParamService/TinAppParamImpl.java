/*
 * Callback for fetching one app parameter, giving its value or a failure description.
 */
package com.zenririo.tinmanserver.appParamService;

public interface TinAppParamImpl {
	void onGetParamsSuccess(String paramsKey, String paramsValue);

	void onGetParamsFail(String paramsKey, String describe);
}
