/*
 * Shows a web page whose address and title come from the launching intent's "url" and "label"
 * extras, with a back button that closes the screen.
 */
package lqs.kaisi.ddp.vivo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class YhyszcActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yhyszcactivity);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		setTitle(intent.getStringExtra("label"));
		Button backBT = (Button)findViewById(R.id.back);
		final WebView webView = (WebView)findViewById(R.id.webview);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);		
			}
			// Links clicked in the page load in this same WebView; returning true tells the
			// WebView the navigation was handled here.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// The back button finishes the activity instead of going back through the page history.
		backBT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}


}
