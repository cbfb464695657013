/*
 * Feeds a ViewPager one ImageView per screenshot URL and skips the leading rows of the shared data
 * list. Picasso fills each image as its page is built. The pager removes a page's view when it
 * drops that page. The view itself is the key that isViewFromObject matches.
 */
package com.tallano.linkaadharwithmobilenumber;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomViewPagerAdapter extends PagerAdapter {

    // rows 0 to 4 of the dialog's data are the app's name, link, downloads, rating and icon; the screenshots follow
    private static final int FIRST_SCREENSHOT = 5;

    Context context;
    ArrayList<String> listData;

    public CustomViewPagerAdapter(Context context, ArrayList<String> listNameContaint, ArrayList<String> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // The page count is the rows past the first five. For example, 8 rows give 3 pages, which
        // show rows 5, 6 and 7.
        return listData.size() - FIRST_SCREENSHOT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageview = new ImageView(context);
        // Page 0 loads row 5. The launcher icon shows while the image loads and stays if the load
        // fails.
        Picasso.with(context)
                .load(listData.get(FIRST_SCREENSHOT + position))
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(imageview);
        container.addView(imageview);
        return imageview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
