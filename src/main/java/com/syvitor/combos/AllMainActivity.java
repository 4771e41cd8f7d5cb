/*
 * Shows a filterable list of articles built from parallel string-array resources (title,
 * description, article, category), with a star per row stored in the "FAVORITES" preferences.
 * onCreate reads the chosen category from the launching intent. getSortedTitles, getSortedIcons
 * and getFav then walk the resources in index order so their outputs line up row by row, while
 * articleNum and positionNum record which resource index each row came from. Choosing another
 * category in the action-bar list restarts the activity with that extra. Row taps open
 * DetailActivity, star taps come back through starClicked, and analytics events are sent for
 * selections, starring and the activity lifecycle.
 */
package com.syvitor.combos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

public class AllMainActivity extends SherlockActivity {
		
	private AdView adView;
	
	/**
	 * Maps a visible row position to its index in the resource arrays; getSortedTitles fills it
	 * and the row-click handler reads it. For example, with categories [beginner, advanced,
	 * beginner] and the beginner filter, it starts [0, 2].
	 */
	public int[] articleNum = new int[24];
	/**
	 * Holds the same row-to-resource-index mapping, built by getFav; starClicked uses it to pick
	 * the preference key of the tapped star.
	 */
	public int[] positionNum = new int[24];
	/**
	 * Shared row counter that getSortedTitles, getSortedIcons and getFav each reset and advance;
	 * after a filter pass it holds the number of matching rows.
	 */
	public int j;
	public static boolean goBack;
	/**
	 * Static so the navigation callback and the click handler see the current spinner position;
	 * initCategory keeps the value this instance was started with.
	 */
	public static int category;
	public static int initCategory;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// With no extras, category falls back to 0, which getCategory maps to "all", and goBack
		// keeps whatever value it last had.
		if (getIntent().getExtras() != null){
			Bundle extras = getIntent().getExtras();
	    	category = extras.getInt("currentCategory");
	    	goBack = extras.getBoolean("goBack");
		}
		else {
			category = 0;
		}
		initCategory = category;
        
        ActionBar.OnNavigationListener mlistener = new ActionBar.OnNavigationListener() {
	    	
	        @Override
	        public boolean onNavigationItemSelected(int itemPosition, long itemId) {
	        
	    		Log.d("spinner", "spinner selected, position = "+ itemPosition);	
	        	category = itemPosition;
	        	// A callback reporting the position already shown, such as one caused by
	        	// setSelectedNavigationItem below, does nothing. Otherwise the same intent is
	        	// reused with the new category, this instance finishes and a new one starts;
	        	// FLAG_ACTIVITY_NO_ANIMATION and overridePendingTransition(0, 0) keep the swap
	        	// from animating.
	        	if (initCategory != category){
		    		Intent i = getIntent();
		    		i.putExtra("currentCategory", category);
		    		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    			i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	    			finish();
		   	    	startActivity(i); 
	    			overridePendingTransition(0, 0);
	        	}
	            return true;
	        }                   
	    };
	    
	    ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setListNavigationCallbacks(new SimpleSpinnerArrayAdapter(this), mlistener);
		actionBar.setSelectedNavigationItem(category);   
		        
	    goBack = false;
		
        //Main page 
		ListView lv = (ListView) findViewById(R.id.list); // get the list object
		
		// This local String shadows the static int category for the rest of onCreate, which is why
		// the click handler names AllMainActivity.category explicitly.
		String category = getCategory();
		
		// Both calls rebuild articleNum the same way. The descriptions array's length then sets
		// rowCount, so the icon and star arrays match the filtered rows.
		String[] titles = getSortedTitles(category, "titles");
		String[] descriptions = getSortedTitles(category, "descriptions");
		
		// Images of each item in the list that corresponds to the category
		int rowCount = descriptions.length; 
		int[] image = getSortedIcons(category, rowCount);
		// getFav also rebuilds positionNum, which star taps rely on.
		int[] fav = getFav(category);
		
		// make a new adapter and send it the items			
		ListAdapter adapter = new ListAdapter(this, image, titles, descriptions, fav); 
		lv.setAdapter(adapter);
		
		// When a list item is clicked, launch the detail activity 
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								
				String[] article = getResources().getStringArray(R.array.article);
				String[] title = getResources().getStringArray(R.array.title);
				
				// articleNum translates the tapped row into its resource index, so the article
				// body and title match the row under any filter.
				String a = article[articleNum[position]];
				String t = title[articleNum[position]];
				
				Intent intent = new Intent(AllMainActivity.this, DetailActivity.class);
				intent.putExtra("article", a);
				intent.putExtra("title", t);
		    	intent.putExtra("currentCategory", AllMainActivity.category);
    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    			
    			// Get tracker.
    			Tracker easyTracker = EasyTracker.getTracker();
    			// The event label is the article title and its value is 100; dispatch sends the
    			// hit before DetailActivity starts.
    			easyTracker.sendEvent("Article",
    			                      "Selected",
    			                      t,
    			                      100L);
    			
    		     // Dispatch any hits immediately.
    		    EasyTracker.getInstance().dispatch();
    			startActivity(intent);
						
			}
		});
	}
    
	@Override
	public void onStart() {
	  super.onStart();
	  // Analytics tracking starts and stops with the activity's visible lifetime.
	  EasyTracker.getInstance().activityStart(this);
	}
	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance().activityStop(this);
	}
	
    public String getCategory(){
    	String cat;

    	// Values 1 to 4 pick a filter name; 0 and any other value give "all".
    	if (category == 4)
    		cat = "favorites";
    	else if(category == 3)
    		cat = "conditioning";
    	else if(category == 2)
    		cat = "advanced";
    	else if(category == 1)
    		cat = "beginner";
    	else
    		cat = "all";
		
    	return cat;
    }
    
    /**
     * An arrayType of "titles" reads the title array, and any other value reads descriptions.
     * "all" returns the full array and sets articleNum to identity. "favorites" keeps the indices
     * whose stored star is 1, and other names keep the indices whose category string equals the
     * name. Matches are copied in resource order into a temporary array, which is then trimmed to
     * j entries.
     */
    public String[] getSortedTitles(String category, String arrayType){
    	String[] allTitles;
    	j = 0;
    	if (arrayType.equals("titles"))
    		allTitles = getResources().getStringArray(R.array.title);
    	else // arrayType.equals("descriptions")
    		allTitles = getResources().getStringArray(R.array.description);
    		
 	    String[] allCategories = getResources().getStringArray(R.array.category);
 	    String[] sortedTitlesTemp = new String[allTitles.length];
	    String[] sortedTitles;
	    
	    if (category.equals("all")){
	    	sortedTitles = allTitles;
	    	for (int i = 0; i < allTitles.length; i++){
	    		articleNum[i]=i;
	    	}
	    }
	    
	    else if (category.equals("favorites")){   
	    	int[] arrayStarred = getStarredArray();
		    for (int m = 0; m < allCategories.length; m++){
		    	
		    	if (arrayStarred[m]==1){
		    		sortedTitlesTemp[j] = allTitles[m];
		    		articleNum[j] = m;
		        	j++;	
		    	} 	
		    }
		    sortedTitles = new String[j]; // size of sorted array
			for (int i = 0; i < sortedTitles.length; i++){
				sortedTitles[i] = sortedTitlesTemp[i];
			}
	    }
	    
	    else{ // category = beginner, advanced, conditioning
		    for (int i = 0; i < allCategories.length; i++){
		    	if (allCategories[i].equals(category)){
		    		sortedTitlesTemp[j] = allTitles[i];
		    		articleNum[j] = i;
		        	j++;	
		    	}   	
		    }
		    sortedTitles = new String[j]; // size of sorted array
	
			for (int i = 0; i < sortedTitles.length; i++){
				sortedTitles[i] = sortedTitlesTemp[i];
			}
	    }
		return sortedTitles;
	}
	
	/**
	 * rowCount must equal the filtered row count. The walk repeats getSortedTitles' order so each
	 * icon sits at its title's position. Any category other than beginner or advanced gets the
	 * conditioning icon.
	 */
	public int[] getSortedIcons(String category, int rowCount){
		String[] allCategories = getResources().getStringArray(R.array.category);
		int[] image = new int[rowCount];
		
		// Under "all", row i is resource index i, so each icon follows that article's own
		// category.
		if (category.equals("all")){	
		   	for (int i = 0; i < rowCount; i++){
		    	if (allCategories[i].equals("beginner")){
		    		image[i] = (R.drawable.beginnericon);
		    	}
		    	else if (allCategories[i].equals("advanced")){
		    		image[i] = (R.drawable.advancedicon);
		    	}
		    	else{
		    		image[i] = (R.drawable.conditioningicon);
		    	}
		    }
		}
		else { // category = beginner, advanced, conditioning, favorites
			if (category.equals("favorites")){
				int[] arrayStarred = getStarredArray();
			    // The favorites branch rereads the stored stars and advances j only on starred
			    // indices, which reproduces the row order of getSortedTitles.
			    j=0;
			    for (int i=0; i<arrayStarred.length;i++){
			    	if (arrayStarred[i]==1){
			    		Log.d("icons[j]", String.valueOf(image[j]));
				    	if (allCategories[i].equals("beginner")){
				    		image[j] = R.drawable.beginnericon;
				    		j++;
				    	}
				    	else if (allCategories[i].equals("advanced")){
				    		image[j] = R.drawable.advancedicon;
				    		j++;
				    	}	
				    	else{
				    		image[j] = R.drawable.conditioningicon;
				    		j++;
				    	}
			    	}
			    }	    
			}
			else{ // category = beginner, advanced, conditioning
				// A single-category filter gives every row the same icon, so the loop only fills
				// rowCount copies.
				int icon;
		    	if (category.equals("beginner"))
		    		icon = (R.drawable.beginnericon);
		    	else if (category.equals("advanced"))
		    		icon = (R.drawable.advancedicon);
		    	else
		    		icon = (R.drawable.conditioningicon);
		    	for(int k=0; k<rowCount;k++){
		    		image[k] = icon;
		    	}
			}
		}
		return image;
	}
	
    /**
     * Picks star_on or star_off for each resource index from the stored flags, then filters them
     * like getSortedTitles while recording positionNum. Under "all" the unfiltered array is
     * returned and positionNum becomes identity over its 24 slots.
     */
    public int[] getFav(String category){
		String[] allCategories = getResources().getStringArray(R.array.category);
		int[] tempStarred = new int[allCategories.length];
		int[] stars = new int[allCategories.length];    
		int[] arrayStarred = getStarredArray();
		
	    for (int s = 0; s<allCategories.length;s++){
	    	if (arrayStarred[s]==1){
	    		stars[s]=(R.drawable.star_on);
	    	}
	    	else{
	    		stars[s]=(R.drawable.star_off);
	    	}
	    }
	    if (category.equals("all")){
	    	for (int a=0; a<positionNum.length;a++){
	    		positionNum[a]=a;
	    	}
	    	return stars;
	    }
	    else{ // category == favorites, beginner, advanced, or conditioning
	    	j=0;
	    	if (category.equals("favorites")){
				for (int k=0; k<allCategories.length;k++){
			    	if (arrayStarred[k]==1){
			    		tempStarred[j]=stars[k];
			    		positionNum[j]=k;
			    		j++;
			    	}
			    }	
	    	}			 
			else{ // category = beginner, advanced, conditioning
				// For example, with categories [beginner, advanced, beginner] and stars [1, 0, 0],
				// the beginner filter gives [star_on, star_off], and positionNum starts [0, 2].
				for (int k=0; k<allCategories.length;k++){
					if (allCategories[k].equals(category)){
			    		tempStarred[j]=stars[k];
			    		positionNum[j]=k;
			    		j++;
					}
				}
			}
			stars = new int[j];
			for (int m=0; m<j;m++){
				stars[m]=tempStarred[m];
			}
	    }
	    return stars;
    }
    
	/**
	 * Toggles the stored flag of the tapped row's article between 1 and 0, logs "Starred" or
	 * "Unstarred" with its title, commits, and swaps the given ImageView's image. The adapter's
	 * star array keeps its old values until onCreate builds new ones.
	 */
	public void starClicked(int pos, ImageView fav){
    	SharedPreferences settings = getSharedPreferences("FAVORITES", MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
	    	    
	    	int articleNumClicked = positionNum[pos];

	    String[] title = getResources().getStringArray(R.array.title);		
	    String t = title[articleNumClicked];
	    
    	// A missing key reads as 0, so an article with no stored flag is treated as unstarred and
    	// becomes starred.
    	if (settings.getInt("arrayStarred_" + articleNumClicked, 0) == 1){
    	   	// Get tracker.
    		Tracker easyTracker = EasyTracker.getTracker();
    		
    		easyTracker.sendEvent("Article",
                    "Unstarred",
                    t,
                    100L);
    		
		     // Dispatch any hits immediately.
		    EasyTracker.getInstance().dispatch();
     	   	editor.putInt("arrayStarred_" + articleNumClicked, 0);	
     	   	editor.commit();
     	   	fav.setImageResource(R.drawable.star_off);
    	}
    	else{
     	   	Tracker easyTracker = EasyTracker.getTracker();
    		
    		easyTracker.sendEvent("Article",
                    "Starred",
                    t,
                    100L);
    		
		     // Dispatch any hits immediately.
		    EasyTracker.getInstance().dispatch();
     	   	editor.putInt("arrayStarred_" + articleNumClicked, 1);	
     	   	editor.commit();
     	   	fav.setImageResource(R.drawable.star_on);
    	}

    }
    
    /**
     * Returns one flag per articleNum slot, 24 in all, read from the keys "arrayStarred_0" onward.
     */
    public int[] getStarredArray(){
    	int[] arrayStarred = new int[articleNum.length];
 	   	SharedPreferences settings = getSharedPreferences("FAVORITES", MODE_PRIVATE);
 	   	// The default of 2 is never stored, since only 0 and 1 are written, so it marks
 	   	// preferences that were never set up. In that case the first call writes 0 for keys 0
 	   	// through 999 in one commit.
 	   	int star = settings.getInt("arrayStarred_0", 2);

 	   	if (star == 2){ // first time
			SharedPreferences.Editor editor = settings.edit();
			for (int j=0; j<1000;j++){
	            editor.putInt("arrayStarred_" + j, 0);
			}
			editor.commit();
		}  		    
		
 	    for (int f = 0; f < articleNum.length; f++) {
 	    	arrayStarred[f] =  settings.getInt("arrayStarred_" + f, 0);
 	    }
 	    
 	    return arrayStarred;
 	   }
        
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        
		// Inflates the action-bar menu from R.layout.menu.
		getSupportMenuInflater().inflate(R.layout.menu, menu);
		return super.onCreateOptionsMenu(menu);
    
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuChoice(item);    
    }

    /**
     * form1 and form3 open store listings through ACTION_VIEW market URIs, and form2 opens the
     * Twitter activity. Every item, matched or not, is reported as handled by returning true.
     */
    private boolean MenuChoice(MenuItem item) 
    { 

      switch (item.getItemId()) 
      { 
      	case R.id.form1: { 
        	Intent i = new Intent(Intent.ACTION_VIEW);
        	i.setData(Uri.parse("market://details?id=com.syvitor.combos.premium"));
        	startActivity(i);
        	break;
          }
        case R.id.form2: { 
        	Intent intent = new Intent(AllMainActivity.this, Twitter.class);
        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(intent);
         	break; 
          }  
        case R.id.form3: {
        	Intent i = new Intent(Intent.ACTION_VIEW);
        	i.setData(Uri.parse("market://details?id=com.goalmaster"));
        	startActivity(i);
        	break;       
      }
      }
      return true; 
    }
}
