/*
 * Fills the share page from intent extras: token and expiry, text, image path and a delete flag.
 * Pressing the button uploads the edited text with the image through StatusesAPI. Success and
 * error both report to TinShare and close the page, and onDestroy then removes the image file when
 * the flag asks for it.
 */
package com.brinovel.libtinman;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;

import java.io.File;

/**
 * The Weibo share page that TinShare opens: shows the text and image, and posts them when the
 * button is pressed.
 */
public class ShareActivity extends Activity {
	private Oauth2AccessToken accessToken;
	private String img;
	private String isdelimg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		accessToken = new Oauth2AccessToken();
		// The token comes from the extras, not from AccessTokenKeeper, so the page posts with
		// whatever token its caller passed.
		accessToken.setToken(getIntent().getStringExtra("com.weibo.android.accesstoken"));
		accessToken.setExpiresTime(getIntent().getLongExtra("com.weibo.android.token.expires", 0));
		img = getIntent().getStringExtra("com.weibo.android.token.img");
		isdelimg = getIntent().getStringExtra("com.weibo.android.token.isdelimg");

		// Final so the click listener can read the field as edited at click time, not as first
		// filled.
		final EditText text = findViewById(R.id.share_text);
		text.setText(getIntent().getStringExtra("com.weibo.android.token.info"));
		((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(img));
		findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new StatusesAPI(accessToken).upload(text.getText().toString(), img,
						new StatusesAPI.RequestListener() {
							@Override
							public void onComplete(String response) {
								TinShare.onSuccess();
								finish();
							}

							@Override
							public void onError(WeiboException e) {
								TinShare.onFailed();
								finish();
							}
						});
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Deletion waits until destroy so the image stays on screen while the page is open; any
		// value other than 1, including a missing extra, keeps the file.
		if ("1".equals(isdelimg)) {
			new File(img).delete();
		}
		super.onDestroy();
	}
}
