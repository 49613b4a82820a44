/*
 * Every method is a no-op, so a subclass that overrides nothing gets no callbacks; setSize carries
 * a byte count.
 */
package com.zenririo.Utils;

import android.graphics.Bitmap;

/**
 * Callbacks of downloads and extraction. Callers override the ones they need.
 */
public class Downhandler {
	public void onFailure() {
	}

	public void onSuccess() {
	}

	public void onSuccess(String outPath) {
	}

	public void onSuccess(Bitmap[] pngList) {
	}

	public void setSize(long size) {
	}
}
