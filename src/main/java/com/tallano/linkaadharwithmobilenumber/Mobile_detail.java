/*
 * Shows one of four bundled HTML pages in a WebView, chosen by the "position" extra. Leaving
 * through ic_back or the back button shows the interstitial if it is loaded, and closing the ad
 * finishes the screen.
 */
package com.tallano.linkaadharwithmobilenumber;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class Mobile_detail extends AppCompatActivity {
	public int position;
	private ImageView ic_back;
	private InterstitialAd interstitial;
	private int id;

	private void loadAd() {
		if(Utils.isNetworkAvailable(this)) {
			NativeExpressAdView ad = (NativeExpressAdView) findViewById(R.id.adViewN);
			ad.loadAd(new AdRequest.Builder().build());
		}else
			((NativeExpressAdView) findViewById(R.id.adViewN)).setVisibility(View.GONE);


		// The interstitial is created whether or not the device is online; only the native ad
		// depends on network state.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(this.getString(R.string.admob_inter));
		interstitial.loadAd(new AdRequest.Builder().build());

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// The ad is shown only when leaving, so closing it always ends the screen; a fresh
				// ad is still requested afterwards.
				finish();
				requestNewInterstitial();
			}
		});
	}

	private void requestNewInterstitial() {
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailmobile);

		ic_back = (ImageView) findViewById(R.id.ic_back);

		Intent i = getIntent();
		// A missing extra defaults to 0 and shows the link page; values outside 0 to 3 load no
		// page.
		position = i.getIntExtra("position", 0);
		WebView wv = (WebView) findViewById(R.id.webview);
		if (position == 0)
			wv.loadUrl("file:///android_asset/link.htm");
		else if (position == 1)
			wv.loadUrl("file:///android_asset/linking_number.htm");
		else if (position == 2)
			wv.loadUrl("file:///android_asset/howtoregister.htm");
		else if (position == 3)
			wv.loadUrl("file:///android_asset/sell.htm");

		ic_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show();
				} else
					finish();
			}
		});
		// Until this runs, interstitial is null, so back actions finish directly.
		loadAd();
	}

	@Override
	public void onBackPressed() {
		if (interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
		} else
			finish();
	}

}
