/*
 * Registration outcome callbacks: failure with a description, success, or a phone validation step.
 */
package com.zenririo.tinmanserver.userServer;

public interface TinRegImpl {
	void onRegFail(String describe);

	void onRegSuccess();

	void onValidateOnPhoneRegNewAccount();
}
