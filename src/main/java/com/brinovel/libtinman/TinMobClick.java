/*
 * Static wrappers that forward analytics events and a feedback screen to MobclickAgent and
 * FeedbackAgent, using one stored Context. setContext must run first: it stores the context and
 * creates and syncs the feedback agent. Begin and end calls bracket a timed event under the same
 * name and optional label.
 */
package com.brinovel.libtinman;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class TinMobClick {
	
	static private Context mContext = null;
	static private FeedbackAgent mAgent = null;

	
	static public void          setContext(Context context) {
		mContext = context;
		mAgent = new FeedbackAgent(mContext);
		mAgent.sync();
	}
	static public void         	event(String eventName) {
		MobclickAgent.onEvent(mContext, eventName);
	}
	
	static public void       	eventWithLabel(String eventName, String label) {
		MobclickAgent.onEvent(mContext, eventName, label);
	}
	
	static public void       	beginEvent(String eventName) {
		MobclickAgent.onEventBegin(mContext, eventName);
	}
	
	static public void       	beginEventWithLabel(String eventName, String label) {
		MobclickAgent.onEventBegin(mContext, eventName, label);
	}

	static public void       	endEvent(String eventName) {
		MobclickAgent.onEventEnd(mContext, eventName);
	}
	
	static public void       	endEventWithLabel(String eventName, String label) {
		MobclickAgent.onEventEnd(mContext, eventName, label);
	}
	
	static public void       	exitAnalytics() {
		MobclickAgent.onKillProcess(mContext);
	}
	
	static public void       	showFeedback() {
		// Throws if setContext has not run, since mAgent starts as null.
		mAgent.startFeedbackActivity();
	}
	
}
