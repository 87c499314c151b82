/*
 * Shows the result of a finished quiz from counts passed in the launching Intent, and lets the
 * player save it under a name or share a picture of it. onCreate fills the result views once. The
 * save button opens a popup whose save handler builds a ScoreRecord from the texts now on screen
 * and inserts it through ScoreDao. The share button goes through a storage permission request to
 * saveScreenshot and then to a share chooser. popupWindow and nameInput are set only once
 * showSavePopup has run, and savedRecordId carries state from one save attempt to the next.
 */
package com.app.candymath.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.candymath.R;
import com.app.candymath.database.ScoreDao;
import com.app.candymath.model.ScoreRecord;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FinalScoreActivity extends AppCompatActivity {

	private TextView queScoreText, rightQueText, wrongQueText, skippedQueText,
			levelText, operationText,congratsText,doBestText;

	private Button saveButton, shareButton;

	private int rightCount, wrongCount, totalCount, selectedCount, skippedCount;

	private String level, operation;

	private AdView adView;

	/**
	 * Row id returned by the first insert; while it is nonzero, a further save from this screen
	 * does not insert again.
	 */
	private int savedRecordId=0 ;

	private PopupWindow popupWindow;

	LinearLayout resultLayout;

	Button closePopupButton;
	
	String playerName;
	
	EditText nameInput;

	/**
	 * Runs when the popup's save button is pressed. An empty name only shows a toast and leaves
	 * the popup open; any other name leads to at most one insert, an optional finish and the
	 * popup's dismissal.
	 */
	private View.OnClickListener saveClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View view){
			playerName=nameInput.getText().toString();
			if(playerName.equals("")){
				Toast.makeText(getApplicationContext(), "Please Enter Name",Toast.LENGTH_LONG).show();
			}else{
				if(savedRecordId==0){
					ScoreDao scoreDao=new ScoreDao(getApplicationContext());
					// The record copies the strings shown in the result views, so totalScore holds
					// the total question count as text, e.g. "10", not a computed score.
					ScoreRecord scoreRecord=new ScoreRecord();
					scoreRecord.name=nameInput.getText().toString();
					scoreRecord.operation=operationText.getText().toString();
					scoreRecord.level=levelText.getText().toString();
					scoreRecord.rQuestions=rightQueText.getText().toString();
					scoreRecord.wQuestions=wrongQueText.getText().toString();
					scoreRecord.sQuestions=skippedQueText.getText().toString();
					scoreRecord.totalScore=queScoreText.getText().toString();
					
					savedRecordId=scoreDao.insertScore(scoreRecord);
					
					Toast.makeText(getApplicationContext(), "Record Inserted", Toast.LENGTH_SHORT).show();
				}

				// With no fragments on the back stack, saving also closes this screen and returns
				// to the previous one.
				if (getFragmentManager().getBackStackEntryCount() == 0) {
					FinalScoreActivity.this.finish();
				}

				popupWindow.dismiss();
			}
		}
	};

	private View.OnClickListener closeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			popupWindow.dismiss();
		}
	};

	Typeface typeface;


	private void shareImage(View view) {

		String screenshotFilePath = saveScreenshot(view);
		// A null path means the screenshot could not be written, so nothing is shared.
		if (screenshotFilePath == null) {
			return;
		}
		// The file goes out as a content Uri that the receiving app is granted to read.
		Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
				new File(screenshotFilePath));
		Intent sharingIntent = new Intent();
		sharingIntent.setAction(Intent.ACTION_SEND);
		sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		sharingIntent.setType("image/jpg");
		sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		try {
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
		} catch (android.content.ActivityNotFoundException ex) {
			// No app available to share with
		}
	}

	/**
	 * On API 23 and later, sharing waits for the permission result under request code 100; older
	 * versions grant these permissions at install, so sharing starts at once.
	 */
	private void requestStoragePermission() {

		String permission[] = {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};

		if (Build.VERSION.SDK_INT >= 23) {
			requestPermissions(permission, 100);
		} else {
			shareImage(resultLayout);
		}

	}

	/**
	 * Only request code 100 is handled, and any other code returns without a toast. Only the first
	 * result, which is for READ_EXTERNAL_STORAGE, decides whether the share goes ahead.
	 */
	@Override
	public void onRequestPermissionsResult(final int requestCode,
										   final String[] permissions, final int[] grantResults) {
		String message = "";
		switch (requestCode) {
			case 100:
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					message = "Permission Granted!";
					shareImage(resultLayout);
				} else
					message = "Permission Denied";
				break;
			default:
				return;
		}
		Toast.makeText(FinalScoreActivity.this, message, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * A new popup is built on each call and replaces the field, so the listeners dismiss the
	 * latest one. Any exception while inflating or wiring it is only printed.
	 */
	private void showSavePopup(){
		try{
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = layoutInflater.inflate(R.layout.screen_popup, (ViewGroup) findViewById(R.id.popup_element));
			popupWindow=new PopupWindow(v,400,600,true);
			popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

			nameInput=(EditText)v.findViewById(R.id.txtName);
			closePopupButton=(Button)v.findViewById(R.id.btn_close_popup);
			saveButton=(Button)v.findViewById(R.id.btn_Save);
			closePopupButton.setOnClickListener(closeClickListener);

			saveButton.setOnClickListener(saveClickListener);

		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Returns the path of the written JPEG in a Pictures subfolder, or null when writing fails.
	 * The file name carries the current time down to the second.
	 */
	String saveScreenshot(View v){
		// Save to the Pictures directory
		File dir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "Mathzee");
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				Log.d("text", "Failed to create directory");
			}
		}
		String imgName = "IMG_"
				+ new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
		String screenshotPath = dir.getPath() + File.separator + imgName;
		Log.d("text","selected camera path " + screenshotPath);

		// The view's drawing cache is copied into a new bitmap so the cache can be released below
		// without losing the image.
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());

		boolean orientationLandScape = false;
		int imageWidth;
		int imageHeight;

		// The longer side is scaled to 1080 and the other side keeps the aspect ratio. A 2160x1080
		// capture becomes 1080x540. A 720x1440 capture takes the else branch, where imageHeight
		// holds the new width, and becomes 540x1080. A square capture also takes the else branch
		// and becomes 1080x1080.
		if(bmp.getWidth() > bmp.getHeight()){
			orientationLandScape = true;
		}

		if(orientationLandScape){
			imageWidth = 1080;
			imageHeight = (int) Math.abs(imageWidth * (bmp.getHeight() / (float)bmp.getWidth()));
			bmp = Bitmap.createScaledBitmap(bmp, imageWidth, imageHeight, true);
		}else {
			imageWidth = 1080;
			imageHeight = (int) Math.abs(imageWidth * (bmp.getWidth() / (float)bmp.getHeight()));
			bmp = Bitmap.createScaledBitmap(bmp, imageHeight, imageWidth, true);
		}

		v.setDrawingCacheEnabled(false);
		v.destroyDrawingCache();
		// Any write failure is printed and reported as null, which makes shareImage stop.
		try {
			File f=new File(screenshotPath);
			OutputStream os = new FileOutputStream(f);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
			os.flush();
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return screenshotPath;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_final_score);

		queScoreText = (TextView) findViewById(R.id.tvQueScore);
		rightQueText = (TextView) findViewById(R.id.tvrightQue);
		wrongQueText = (TextView) findViewById(R.id.tvWrongQue);
		skippedQueText = (TextView) findViewById(R.id.tvSkippedque);
		operationText = (TextView) findViewById(R.id.tvOperation);
		levelText = (TextView) findViewById(R.id.tvLevel);
		congratsText=(TextView)findViewById(R.id.txtCongo);
		doBestText=(TextView)findViewById(R.id.txtDoBest);
		
		saveButton = (Button) findViewById(R.id.btnSave);
		shareButton= (Button) findViewById(R.id.btnShare);
		resultLayout=(LinearLayout)findViewById(R.id.llayout);
		
		typeface=Typeface.createFromAsset(getAssets(), "IMPRISHA.TTF");

		congratsText.setTypeface(typeface);
		doBestText.setTypeface(typeface);
		
		Intent intent = getIntent();

		// Without an Intent, the counts stay 0 and level and operation stay null.
		if (intent != null) {

			rightCount = intent.getIntExtra("rightAns", 0);
			wrongCount = intent.getIntExtra("wrongAns", 0);
			totalCount = intent.getIntExtra("total", 0);
			selectedCount = intent.getIntExtra("selectedAns", 0);
			level = intent.getStringExtra("level");
			operation = intent.getStringExtra("operation");

		}

		// Counts questions left unanswered: for example, a total of 10 with 7 selected shows 3
		// skipped.
		skippedCount = totalCount - selectedCount;

		operationText.setText(operation);
		levelText.setText(level);

		queScoreText.setText(String.valueOf(totalCount));
		rightQueText.setText(String.valueOf(rightCount));
		wrongQueText.setText(String.valueOf(wrongCount));
		skippedQueText.setText(String.valueOf(skippedCount));
		
		// Ties count as success, so 3 right and 3 wrong shows the congratulation text. When
		// nothing was right or wrong, the check below hides both texts again.
		if (rightCount>=wrongCount) {
			congratsText.setVisibility(View.VISIBLE);
		}else if (wrongCount>rightCount) {
			doBestText.setVisibility(View.VISIBLE);
		}
		if (rightCount==0&&wrongCount==0) {
			doBestText.setVisibility(View.GONE);
			congratsText.setVisibility(View.GONE);
		}
		

		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
		// The listener's callbacks do nothing beyond the default behaviour.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdFailedToLoad(int i) {
			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
		
		// Sharing captures resultLayout, the whole result panel, once permission allows.
		shareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestStoragePermission();
			}
		});
		
		saveButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				showSavePopup();
			}
		});
		

	}
}
