/*
 * Shows a web page from a fixed server in a WebView with JavaScript and wide-viewport fit, keeping
 * the screen on. While open it sets Poker.layerName to "howto", and onDestroy sets it to
 * "setting". Links open in the same view, the back key steps back through its history before
 * leaving, and a spinner dialog covers each page load.
 */
package com.lorravo.Royal;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilatra.poker.utils.RecycleUtils;

public class PokerSetting_howtouse_webview extends BaseActivity {
	private WebView mWebView;
	private ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sutda_setting_terms);
		   
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 화면자동 꺼짐 방지 코드 

		// Restored to "setting" in onDestroy.
		Poker.layerName = "howto";
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		// With overview mode, the page is first shown zoomed out to fit the screen width.
		mWebView.getSettings().setUseWideViewPort(true);
		
		mWebView.loadUrl("http://203.0.113.28:8080/howtoplay_poker/poker_index.jsp");
		mWebView.setWebViewClient(new HelloWebViewClient());
	}

	@Override
	protected void onResume() {
		play = true;
		super.onResume(PokerSetting_howtouse_webview.this);
	}

	@Override
	protected void onDestroy() {
      
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		
		Poker.layerName = "setting";
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through web history first; only when there is none does the default handling
		// close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every link in this same view instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Cancels the previous spinner so redirects or quick link chains do not leave dialogs
			// stacked.
			if(dialog !=null){dialog.cancel();}
			 dialog= new ProgressDialog(PokerSetting_howtouse_webview.this);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 원형
			dialog.setTitle("");
			dialog.setMessage("잠시만 기다려 주세요");
			dialog.setProgress(0);
			dialog.setMax(100);
			dialog.show();
			 super.onPageStarted(view, url, favicon); 
		}

		public void onPageFinished(WebView view, String url) {
			if(dialog !=null){dialog.cancel();}
		}
	}
}
