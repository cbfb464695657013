/*
 * Shows a menu whose four buttons open Mobile_detail at positions 0 to 3, and may also show a
 * promo dialog built from downloaded data. Every tap and every back action first shows the
 * interstitial if one is loaded. The field id records the requested action, and onAdClosed carries
 * it out once the ad is dismissed. When the device is online and the "install" preference is not
 * "true", DownloadJSONData fills the shared Utils lists on a background thread. It then calls
 * CreateDialog unless the first name matches this app's name. The dialog's pager advances every
 * delay milliseconds until the dialog closes.
 */
package com.tallano.linkaadharwithmobilenumber;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mobile_Category extends AppCompatActivity {
    private Button btnLink;
    private InterstitialAd interstitial;
    private ImageView ic_back;
    private Button btnLinkingNumber;
    private Button btnHowToRegister;
    private Button btnSell;
    /**
     * Holds the action of the last tap: 0 to 3 open Mobile_detail at that position, and 100
     * finishes the activity. Every tap sets it before calling show(), because onAdClosed reads it
     * only after the ad is dismissed.
     */
    private int id;
    Intent intent;
    JSONObject jsonobject;
    JSONArray jsonarray;

    private CustomViewPagerAdapter mAdapter;
    private Handler handler;
    /**
     * Pager index shared by the timed runnable and the page-change listener, so timed steps and
     * manual swipes continue from the same page.
     */
    private int page = 0;
    private final int delay = 2000;
    SharedPreferences sharedpreferences;

    /**
     * Reads Utils.listData at indices 0, 1, 2 and 4, so that list must hold at least five entries.
     * It also needs handler and sharedpreferences, which onCreate assigns before starting the
     * download.
     */
    public void CreateDialog() {
        mAdapter = new CustomViewPagerAdapter(this, Utils.listNameContaint,
                Utils.listData);
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_ads);
        dialog.setTitle("Title...");
        dialog.setCanceledOnTouchOutside(true);

        final ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.viewpager);
        ImageView ivIcon = (ImageView) dialog.findViewById(R.id.ivIcon);
        TextView tvDown = (TextView) dialog.findViewById(R.id.tvDown);
        TextView tvName = (TextView) dialog.findViewById(R.id.tvName);
        Button btnInstall = (Button) dialog.findViewById(R.id.btnInstall);
        btnInstall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    // Index 1 is opened as a view URI. The "install" flag is written only after
                    // startActivity returns, so if no activity can handle the URI the flag stays
                    // unset and the dialog can appear on a later launch.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(Utils.listData.get(1))));
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("install", "true");
                    editor.commit();
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(Mobile_Category.this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }

            }
        });

        tvDown.setText(Utils.listData.get(2));
        tvName.setText(Utils.listData.get(0));
        tvName.setSelected(true);
        // The launcher icon is shown while the image loads and again if loading fails.
        Picasso.with(this).load(Utils.listData.get(4))
                .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                .into(ivIcon);

        final Runnable runnable = new Runnable() {
            public void run() {
                // Wraps around: with three pages, the sequence is 0, 1, 2 and then back to 0,
                // because reaching getCount() - 1 resets page.
                if (page >= mAdapter.getCount() - 1) {
                    page = 0;
                } else {
                    page++;
                }
                viewPager.setCurrentItem(page, true);
                // Rescheduling only while the dialog is showing ends the loop once it is
                // dismissed; onDestroy removes any post still pending.
                if (dialog.isShowing())
                    handler.postDelayed(this, delay);
            }
        };
        // The first step runs 2000 ms later on this thread, so setAdapter and show below have
        // already run by then.
        handler.postDelayed(runnable, delay);

        viewPager.setAdapter(mAdapter);
        RadioGroup radioGroup = (RadioGroup) dialog
                .findViewById(R.id.radiogroup);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Syncing page here makes the next timed step start from the page the user swiped
                // to.
                page = position;

                // Only positions 0 to 4 have radio buttons; higher pages leave the checked
                // indicator unchanged.
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.radioButton);
                        break;
                    case 1:
                        radioGroup.check(R.id.radioButton2);
                        break;
                    case 2:
                        radioGroup.check(R.id.radioButton3);
                        break;
                    case 3:
                        radioGroup.check(R.id.radioButton4);
                        break;
                    case 4:
                        radioGroup.check(R.id.radioButton5);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        dialog.show();
    }

    /**
     * The native ad is hidden when offline, but the interstitial is created and requested either
     * way.
     */
    private void loadAd() {

        if (Utils.isNetworkAvailable(this)) {
            NativeExpressAdView ad = (NativeExpressAdView) findViewById(R.id.adViewN);
            ad.loadAd(new AdRequest.Builder().build());
        } else
            ((NativeExpressAdView) findViewById(R.id.adViewN)).setVisibility(View.GONE);


        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(this.getString(R.string.admob_inter));
        interstitial.loadAd(new AdRequest.Builder().build());

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Case 100 finishes the activity and then falls into default, which does nothing
                // more. A new interstitial is requested in every case, so a later tap can show an
                // ad again.
                switch (id) {
                    case 0:
                        intent.putExtra("position", 0);
                        startActivity(intent);
                        break;
                    case 1:
                        intent.putExtra("position", 1);
                        startActivity(intent);
                        break;
                    case 2:
                        intent.putExtra("position", 2);
                        startActivity(intent);
                        break;
                    case 3:
                        intent.putExtra("position", 3);
                        startActivity(intent);
                        break;
                    case 100:
                        finish();
                    default:
                        break;
                }
                requestNewInterstitial();
            }
        });
    }

    private void requestNewInterstitial() {
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // Uses the same ad gate as ic_back; id 100 makes onAdClosed finish once the ad closes.
        id = 100;
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else
            finish();
    }

    @Override
    protected void onDestroy() {
        // Drops pending auto-advance posts so the runnable never runs against the dialog after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startmobile);
        handler = new Handler();
        // Clearing the shared lists first keeps earlier entries from mixing with this download;
        // offline, they simply stay empty.
        Utils.listNameContaint.clear();
        Utils.listData.clear();
        if (Utils.isNetworkAvailable(Mobile_Category.this)) {
            sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            // Once the install button has stored "true", the download and the dialog are skipped
            // on every later launch.
            if (!sharedpreferences.getString("install", "false").equalsIgnoreCase("true")) {
                new DownloadJSONData().execute();
            }
        }
        ic_back = (ImageView) findViewById(R.id.ic_back);
        btnLink = (Button) findViewById(R.id.btnLink);
        btnLinkingNumber = (Button) findViewById(R.id.btnLinkingNumber);
        btnHowToRegister = (Button) findViewById(R.id.btnhowtoregister);
        btnSell = (Button) findViewById(R.id.btnsell);
        // One Intent is reused by all buttons; each putExtra replaces the previous "position".
        intent = new Intent(this, Mobile_detail.class);

        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id = 100;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else
                    finish();
            }
        });
        btnLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no ad loaded, the detail screen opens at once; otherwise onAdClosed opens
                // it with the same position.
                id = 0;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
            }
        });
        btnLinkingNumber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                id = 1;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    intent.putExtra("position", 1);
                    startActivity(intent);
                }
            }
        });
        btnHowToRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                id = 2;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    intent.putExtra("position", 2);
                    startActivity(intent);
                }
            }
        });
        btnSell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                id = 3;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    intent.putExtra("position", 3);
                    startActivity(intent);
                }
            }
        });
        // Runs after the listeners are set; until it runs, interstitial is null and taps skip the
        // ad.
        loadAd();
    }

    /**
     * Fetches on a worker thread and fills the shared lists, then decides on the UI thread whether
     * to show the dialog.
     */
    private class DownloadJSONData extends AsyncTask<Void, Void, String> {
        ProgressDialog prdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // display progress dialog
            prdialog = ProgressDialog.show(Mobile_Category.this, "",
                    "Loading. Please wait...", true);
        }

        @Override
        protected String doInBackground(Void... args) {

            jsonobject = JSONfunctions
                    .getJSONfromURL("http://apps.example/Screenshots%20Images/DialogData.php");

            if (jsonobject != null) {
                try {
                    jsonarray = jsonobject.getJSONArray("result");
                    Log.e("Result", "" + jsonobject.getJSONArray("result"));
                    for (int i = 0; i < jsonarray.length(); i++) {
                        // jsonobject is overwritten with each element, so after the loop it holds
                        // the last element rather than the whole response.
                        jsonobject = jsonarray.getJSONObject(i);
                        // Name and Data are appended together, so index i in both lists comes from
                        // the same element.
                        Utils.listNameContaint.add(jsonobject.getString("Name"));
                        Utils.listData.add(jsonobject.getString("Data"));
                    }

                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                    return null;

                }
            } else
                return "error";

            return "";
        }

        @Override
        protected void onPostExecute(String args) {
            // Dismissed first so the progress dialog closes on every outcome.
            prdialog.dismiss();
            if (args == null || args.equalsIgnoreCase("error") || Utils.listNameContaint.isEmpty()) {
                // do nothing
            } else {
                // The dialog is skipped when the first entry names this app.
                if (Utils.listNameContaint.get(0).equalsIgnoreCase("" + getApplicationContext().getString(R.string.app_name))) {
                    // the listed app is this app itself
                } else {
                    CreateDialog();
                }
            }
        }
    }

}
