/*
 * Feeds the start screen's app grid directly from the static lists in Utils, not from its own data
 * field, so the item count is the size of Utils.listName at the moment the grid asks. Each cell
 * shows the app's name and its icon, loaded by Picasso, and a tap on the card opens that app's
 * link with a view intent.
 */
package com.tallano.linkaadharwithmobilenumber;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class custom_app_adapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	ArrayList<HashMap<String, String>> data;
	
	public custom_app_adapter(Context context) {
		super();
		this.context = context;
	}
	@Override
	public int getCount() {
		// Counts names only, which matches the other lists because StartActivity appends to all
		// four together.
		return Utils.listName.size();
		
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.grid_app, parent, false);

		ImageView imageview=(ImageView)itemView.findViewById(R.id.ivLogo);
		TextView name=(TextView)itemView.findViewById(R.id.tvname);
		 CardView main=(CardView) itemView.findViewById(R.id.llMainCardView);

		// Selecting the text view lets a marquee scroll long names if the layout enables marquee.
		name.setSelected(true);
		name.setText(Utils.listName.get(position));

		// The launcher icon is shown while the image loads and also when the icon URL fails.
		Picasso.with(context)
				.load(Utils.listIcon.get(position))
				.placeholder(R.mipmap.ic_launcher)
				.error(R.mipmap.ic_launcher)
				.into(imageview);

		// position is final, so each card's listener opens the link of the app drawn in that cell.
		main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(""+Utils.listUrl.get(position)));
				context.startActivity(browserIntent);
			}
		});

		return itemView;
	}

}
