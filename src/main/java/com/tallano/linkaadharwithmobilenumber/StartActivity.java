/*
 * Shows a full-screen start screen that fetches a list of other apps in the background and fills a
 * grid with them, while routing the start controls through an interstitial ad. onCreate first
 * empties the shared Utils lists, then starts DownloadJSON, whose background step fills those
 * lists and whose UI-thread step attaches a custom_app_adapter that reads them. A start tap
 * records its control in id and shows a loaded ad, or opens Mobile_Category at once. The ad's
 * close listener reads id to decide whether to navigate, then requests the next ad.
 */
package com.tallano.linkaadharwithmobilenumber;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity {

    TextView btnStart,tvMoreApps;
    private int id;
    private InterstitialAd interstitial;
    ImageView ivStart;
    JSONObject jsonobject;
    JSONArray jsonarray;
    GridView app_list;
    custom_app_adapter appAdater = null;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_mobile);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The lists are static and outlive this activity, so clearing them before the download
        // keeps a repeat launch from showing each app twice.
        Utils.listIcon.clear();
        Utils.listName.clear();
        Utils.listUrl.clear();
        Utils.listStatus.clear();
        app_list=(GridView)findViewById(R.id.grid_More_Apps);
        ivStart=(ImageView)findViewById(R.id.ivStart);
        tvMoreApps=(TextView) findViewById(R.id.tvMoreApps);
        btnStart=(TextView)findViewById(R.id.StartBtn);

        tvMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store's developer page for the account named in Utils.Acc_Name in
                // whatever app handles the view intent.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id="+Utils.Acc_Name));
                startActivity(browserIntent);
            }
        });

        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both start controls store the same id, so onAdClosed treats them alike and opens
                // Mobile_Category once the ad is dismissed.
                id=R.id.StartBtn;
                // Until loadAd runs, and while an ad is still loading, this check fails and the
                // user goes straight on without waiting.
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    loadStart();
                }
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id=R.id.StartBtn;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    loadStart();
                }
            }
        });
        // Execute DownloadJSON AsyncTask
        new DownloadJSON().execute();

        loadAd();
    }
    private void loadStart() {
        Intent i=new Intent(StartActivity.this,Mobile_Category.class);
        startActivity(i);
    }
    private void loadAd() {
        interstitial = new InterstitialAd(StartActivity.this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getString(R.string.admob_inter));

        interstitial.loadAd(new AdRequest.Builder().build());

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Only StartBtn leads anywhere; any other value, including the default 0, just
                // falls through to the reload.
                switch (id) {

                    case R.id.StartBtn:
                        loadStart();
                        break;

                    default:
                        break;
                }
                // An interstitial can be shown once per load, so a fresh request keeps one ready
                // for the next start tap.
                requestNewInterstitial();
            }
        });
    }
    private void requestNewInterstitial() {
        interstitial.loadAd(new AdRequest.Builder().build());
    }
    /**
     * The fetch and parse run off the UI thread and write only to the Utils lists. The grid is
     * touched only in onPostExecute on the UI thread. The result is "" on success, "error" when
     * nothing was fetched, and null after a parse failure, but onPostExecute sets the adapter in
     * every case.
     */
    private class DownloadJSON extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            jsonobject = JSONfunctions
                    .getJSONfromURL("http://apps-list.example/MoreAppsNew.php");
            if (jsonobject != null) {
                try {
                    // Locate the array name in JSON
                    jsonarray = jsonobject.getJSONArray("result");
                    Log.e("Result",""+jsonobject.getJSONArray("result"));
                    for (int i = 0; i < jsonarray.length(); i++) {
                        jsonobject = jsonarray.getJSONObject(i);
                        String status=jsonobject.getString("Status");
                        // Keeps only rows whose Status equals "Yes" in any case and whose Name
                        // differs from this app's app_name. For example, rows A/Yes, B/No and this
                        // app/Yes add only A.
                        if(status.equalsIgnoreCase("Yes")) {
                            if(!( jsonobject.getString("Name").equalsIgnoreCase(getApplicationContext().getString(R.string.app_name)))) {
                                // All four lists get one entry per kept app in the same order, so
                                // index i in each describes the same app.
                                Utils.listName.add(jsonobject.getString("Name"));
                                Utils.listIcon.add(jsonobject.getString("Imagelink"));
                                Utils.listUrl.add(jsonobject.getString("Applink"));
                                Utils.listStatus.add(jsonobject.getString("Status"));
                            }
                        }
                    }
                    result="";

                } catch (JSONException e) {
                    // Apps added before the failing row stay in the lists and still appear in the
                    // grid.
                    result=null;
                    Log.e("Error",e.getMessage());
                    e.printStackTrace();
                }
            }
            else
            {
                result="error";
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            // Set the adapter
            appAdater = new custom_app_adapter(
                    StartActivity.this);
            // The adapter holds no copy of the data; it reads the Utils lists whenever the grid
            // asks for items.
            app_list.setAdapter(appAdater);
        }
    }
}
