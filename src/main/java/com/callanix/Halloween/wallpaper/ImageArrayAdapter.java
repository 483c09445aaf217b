/*
 * Fills a list with one image per drawable resource ID, each shown as a 120dp square,
 * center-cropped. getView builds rows straight from resourceIds by position, while the adapter's
 * own item lookup returns null and every item ID is 0.
 */
package com.callanix.Halloween.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ImageArrayAdapter extends ArrayAdapter {
	private ArrayList<Integer> resourceIds = new ArrayList<Integer>();
	Context con;
	
	private int index = 0;

	public ImageArrayAdapter(Context context, int textViewResourceId, ArrayList<Integer> res) {
		super(context, textViewResourceId, res);
		con = context;
		resourceIds = res;
	}

	@Override
	public CharSequence getItem(int position) {
		return null ;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

public int dpToPx(int dps)
{
	float density = con.getResources().getDisplayMetrics().density;
// Rounds to the nearest pixel: at density 1.5, 120dp gives 180.5, which truncates to 180.
int pixels = (int) (dps * density + 0.5f);

	return pixels;
}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The adapter's context must be an Activity, since this cast is needed to reach its layout
		// inflater.
		View row =
				((Activity) getContext()).getLayoutInflater().inflate(R.layout.listitem,
						parent, false);
		
		try
		{
			int wPixel = dpToPx(120);
			int hPixel = dpToPx(120);
			ImageView imageView = (ImageView)row.findViewById(R.id.image);
			imageView.setImageResource(resourceIds.get(position));
			imageView.setLayoutParams(new LinearLayout.LayoutParams(wPixel,hPixel));
	        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return row;
	}

}
