/*
 * Feeds the activity's list with one row per title, inflating main_row and filling its title,
 * description, icon and star. getView reuses recycled rows through a ViewHolder kept in the view's
 * tag, and routes star taps back to AllMainActivity.starClicked with the row position.
 */
package com.syvitor.combos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds parallel arrays in which the entries at each index describe one row. The titles array
 * sets the row count, so the other arrays must be at least as long and in the same order.
 */
public class ListAdapter extends BaseAdapter {
    /**
     * Taken from the activity that constructs this adapter.
     */
    private LayoutInflater inflater = null;
    /**
     * Receives star taps. The positions passed to it index the activity's positionNum, which
     * getFav built in the same order as these arrays.
     */
    private AllMainActivity mActivity;
	
	private int[] image;
	private String[] titles;
	private String[] descriptions;
	private int[] fav;
	
		public ListAdapter(AllMainActivity activity, int[] icon, String[] titleList, String[] descriptionList, int[] favorites) {
			
			mActivity = activity;
			image = icon;
			fav = favorites;
			titles = titleList; 
			descriptions = descriptionList;
			inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}  
  
	    public int getCount() {
	        return titles.length;
	    }
	 
	    /**
	     * Item and ID are both the row position, since the data live in the arrays rather than in
	     * item objects.
	     */
	    public Object getItem(int position) {
	        return position;
	    }
	 
	    public long getItemId(int position) {
	        return position;
	    }
	    
	    /**
	     * Caches the four child views so a recycled row skips findViewById.
	     */
	    public static class ViewHolder {
		    public ImageView image;
		    public TextView text1;
		    public TextView text2;
		    public ImageView fav;
	    }
	    
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        View vi=convertView;
	        final ViewHolder holder;

	        if(convertView==null) {
	        	vi = inflater.inflate(R.layout.main_row, null);
	        	
	        	holder = new ViewHolder();	        	
	        	holder.text1=(TextView)vi.findViewById(R.id.row_title); // title
	        	holder.text2=(TextView)vi.findViewById(R.id.row_description); // description
	 	        holder.image=(ImageView)vi.findViewById(R.id.icon); // image
	 	        holder.fav=(ImageView)vi.findViewById(R.id.star); // star
		        vi.setTag(holder);

	       } else {
	    	   
	        	holder = (ViewHolder) vi.getTag();
	       }
	        
	    	// The listener is replaced on every bind, not only on inflate, because a recycled row
	    	// may now show a different position; the final position and holder are captured for
	    	// the tap.
	    	holder.fav.setOnClickListener(new View.OnClickListener() {
	    		public void onClick(View v) {
	    			mActivity.starClicked(position, holder.fav);
	    		}
	    	});
	        
	        holder.text1.setText(titles[position]);
	        holder.text2.setText(descriptions[position]);

	        holder.image.setImageResource(image[position]);
	        // fav holds drawable resource IDs, either star_on or star_off, chosen by getFav.
	        holder.fav.setImageResource(fav[position]);
	        return vi;
	    }  
}
