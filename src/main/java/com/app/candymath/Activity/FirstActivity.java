/*
 * Hosts the main screen: a toolbar, a navigation drawer of seven entries and a frame that starts
 * with HomeFragment. A tap on a drawer row goes through DrawerItemClickListener to selectItem.
 * selectItem opens SelectLevelActivity with the chosen operation, swaps the saved-score list into
 * the frame, shows a rate prompt or opens the store, and then closes the drawer. onCreate must set
 * up the toolbar before the drawer toggle, because the toggle is built around that toolbar.
 * onPostCreate syncs the toggle icon after the saved state is restored, and the back button asks
 * for confirmation before the activity finishes.
 */
package com.app.candymath.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.candymath.R;
import com.app.candymath.ScoreListFragment;
import com.app.candymath.adapter.OperationAdapter;
import com.app.candymath.fragment.HomeFragment;
import com.app.candymath.model.OperationItem;

public class FirstActivity extends AppCompatActivity{

	Toolbar toolbar;
	
	ListView listView;
	
	/**
	 * One builder serves the exit confirmation and is reconfigured on each back press before a new
	 * dialog is created from it.
	 */
	AlertDialog.Builder dialogBuilder;
	
	private DrawerLayout drawerLayout;
	
	private LinearLayout leftDrawer;
	
	ActionBarDrawerToggle drawerToggle;
	
	/**
	 * Current title, kept in step with the action bar by setTitle.
	 */
	private CharSequence title;

	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_first);
	        
	        title = getTitle();

	        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	        leftDrawer = (LinearLayout) findViewById(R.id.left_drawer);
	        listView = (ListView) findViewById(R.id.listview);
	        
	        
	        dialogBuilder= new AlertDialog.Builder(this, R.style.CustomDialogTheme);
	 

	        setupToolbar();

	        // The order of entries fixes the positions that selectItem switches on: 0 to 3 are the
	        // four operations, 4 is saved scores, 5 is rate and 6 is more apps.
	        OperationItem drawerItem[] = new OperationItem[7];

	        drawerItem[0] = new OperationItem(R.drawable.plus, "Addition");
	        drawerItem[1] = new OperationItem(R.drawable.minus, "Substraction");
	        drawerItem[2] = new OperationItem(R.drawable.mul, "Multiplication");
	        drawerItem[3] = new OperationItem(R.drawable.div, "Division");
	        drawerItem[4] = new OperationItem(R.drawable.save, "Saved Score");
	        drawerItem[5] = new OperationItem(R.drawable.rate, "Rate App");
	        drawerItem[6] = new OperationItem(R.drawable.more, "More Apps");
	      

	        // The home button is enabled without the up arrow, so the drawer toggle handles it.
	        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	        getSupportActionBar().setHomeButtonEnabled(true);

	        // HomeFragment fills the frame at start; choosing position 4 later replaces it in the
	        // same container under the same tag.
	        HomeFragment homeFragment = new HomeFragment();
	        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	        transaction.replace(R.id.contain_frame, homeFragment, "Test Fragment");
	        transaction.commit();
	        
	        OperationAdapter adapter = new OperationAdapter(this,
	                R.layout.drawer_list_view_item, drawerItem);
	        listView.setAdapter(adapter);

	        listView.setOnItemClickListener(new DrawerItemClickListener());
	        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

	        setupDrawerToggle();
	        // The toggle is registered once setupDrawerToggle has created it.
	        drawerLayout.setDrawerListener(drawerToggle);
	        
	    }
	 
	 
	    /**
	     * Syncing after the saved state is applied keeps the drawer icon in line with whether the
	     * drawer is open.
	     */
	    @Override
	    protected void onPostCreate(Bundle savedInstanceState) {
	        super.onPostCreate(savedInstanceState);
	        drawerToggle.syncState();
	    }
	    
	    
	    
	    /**
	     * Must run before setupDrawerToggle, because the toggle reads the toolbar field.
	     */
	    void setupToolbar() {
	        toolbar = (Toolbar) findViewById(R.id.toolbar);
	        setSupportActionBar(toolbar);
	        getSupportActionBar().setDisplayShowTitleEnabled(true);
	    }

	    
	    /**
	     * Passes the tapped row's position to selectItem and ignores the row id.
	     */
	    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	        @Override
	        public void onItemClick(AdapterView parent, android.view.View view,
	                int position, long id) {
	            selectItem(position);
	        }
	    }

	    @Override
	    public void setTitle(CharSequence title) {
	        this.title = title;
	        getSupportActionBar().setTitle(this.title);
	    }

	    
	    /**
	     * Uses app_name as the description for both the open and the close state of the drawer.
	     */
	    void setupDrawerToggle() {
	        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name,
	                R.string.app_name);
	        drawerToggle.syncState();
	    }
	   
	    
	    /**
	     * Taps on the home button open or close the drawer through the toggle and are consumed
	     * here; other items fall through to the default handling.
	     */
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {

	        if (drawerToggle.onOptionsItemSelected(item)) {
	            return true;
	        }
	        return super.onOptionsItemSelected(item);
	    }

		
		/**
		 * Replaces the default back action. Because the dialog is not cancelable, tapping outside
		 * or pressing back does not close it, so the player has to choose Yes to finish this
		 * activity or No to stay.
		 */
		@Override
		public void onBackPressed() {
			dialogBuilder.setMessage(R.string.sure_msg);
			dialogBuilder.setTitle(R.string.confirm_exit);
			dialogBuilder.setIcon(R.drawable.exit);	
	    	dialogBuilder.setMessage(R.string.sure_msg);
	        dialogBuilder.setCancelable(false);
	        dialogBuilder.setPositiveButton("Yes",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	 
	                        // if this button is clicked, close
	                        // current activity
	                    	FirstActivity.this.finish();
	                    }
	                });
	        dialogBuilder.setNegativeButton("No",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        // if this button is clicked, just close
	                        dialog.cancel();
	                    }
	                });
	 
	        dialogBuilder.create().show(); 
		}
	    
	    private void selectItem(int position) {

	        // Positions 0 to 3 differ only in the operation string passed on, which matches the
	        // drawer labels, "Substraction" included.
	        switch (position) {
	        case 0:
	        	Intent addActivity=new Intent(FirstActivity.this,SelectLevelActivity.class);
	        	addActivity.putExtra("operation", "Addition");
	        	startActivity(addActivity);
	            break;
	        case 1:
	        	Intent subActivity=new Intent(FirstActivity.this,SelectLevelActivity.class);
	        	subActivity.putExtra("operation", "Substraction");
	        	startActivity(subActivity);
	            break;
	        case 2:
	        	Intent mulActivity=new Intent(FirstActivity.this,SelectLevelActivity.class);
	        	mulActivity.putExtra("operation", "Multiplication");
	        	startActivity(mulActivity);
	            break;
	        case 3:
	        	Intent divActivity=new Intent(FirstActivity.this,SelectLevelActivity.class);
	        	divActivity.putExtra("operation", "Division");
	        	startActivity(divActivity);
	            break;
	        case 4:
	           // The list replaces the frame's content without a back stack entry, so back still
	           // leads to the exit prompt.
	           ScoreListFragment scoreListFragment = new ScoreListFragment();
	           FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	           transaction.replace(R.id.contain_frame, scoreListFragment,
	                    "Test Fragment");
	            transaction.commit();
	            break;
	        case 5:
	        	// Rate prompt: Later and No thanks only dismiss it, while the star and OK both
	        	// open this package's store page and then dismiss it.
	        	final Dialog dialog=new Dialog(this);
	        	dialog.setContentView(R.layout.rate_ask);
				final TextView laterText=(TextView)dialog.findViewById(R.id.tvLater);
				final TextView noThanksText=(TextView)dialog.findViewById(R.id.tvNo);
				final TextView okNowText=(TextView)dialog.findViewById(R.id.tvNow);
				final ImageView starImage=(ImageView)dialog.findViewById(R.id.ivStar);
				// The dialog fills the screen width and wraps its content in height.
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				laterText.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				noThanksText.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				starImage.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The market scheme opens the store app. NO_HISTORY keeps the store page
						// out of the back stack, and the document flags open it as a separate
						// task. Without a store app, the catch opens the same page as a web link.
						Uri uri = Uri.parse("market://details?id=" + getPackageName());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
						startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
						}
						dialog.dismiss();
					}
				});
			
				okNowText.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Uri uri = Uri.parse("market://details?id=" + getPackageName());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
						startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
						}
						dialog.dismiss();
					}
				});

				dialog.show();
	        	break;
	        case 6:
				// Searches the publisher's other apps in the store, or the same search on the web.
				Uri uri = Uri.parse("market://search?q=pub:SampleStudio");
				Intent	goToMarket = new Intent(Intent.ACTION_VIEW,uri);
				// Uses the same flags as the rate links, so the store search opens as its own task
				// and leaves no history entry.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/search?q=pub:SampleStudio")));

				}
	        	
	        	break;

	        default:
	            break;
	        }

	        // Runs after every position, including those that start another screen, so the drawer
	        // is closed on return.
	        drawerLayout.closeDrawer(Gravity.START);
	    }

	    
}
