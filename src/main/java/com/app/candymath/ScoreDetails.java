/*
 * Shows one saved score record, chosen by the int extra "score_Id", in six text views, and loads a
 * banner ad. It also offers two actions. Delete removes the record through ScoreDao and then moves
 * on to FirstActivity. Share draws the llayout container into a JPEG through saveScreenshot and
 * hands that file to a share chooser. The scoreId field is set in onCreate and read later by the
 * delete listener. Pressing back also opens FirstActivity and finishes this screen.
 */
package com.app.candymath;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.candymath.Activity.FirstActivity;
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

public class ScoreDetails extends AppCompatActivity {

	private TextView operationText;
	private TextView levelText;
	private TextView rightText;
	private TextView wrongText;
	private TextView skippedText;
	private TextView scoreText;

	private Button deleteButton;
	private Button shareButton;
	/**
	 * Holds 0 until onCreate reads the extra, and stays 0 when the extra is absent.
	 */
	private int scoreId = 0;
	private AdView adView;
	private LinearLayout layout;


	private void shareImage(final View view) {

		// No path comes back when writing failed, and then nothing is shared. The file goes out as
		// a content Uri that the receiving app is granted to read.
		String path = saveScreenshot(view);
		if (path == null) {
			return;
		}
		// The authority is the package name plus ".fileprovider", so it must match the authority
		// of the declared provider.
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
		final Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.setType("image/jpeg");
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// If no activity can take the chooser, the exception is caught and the screen stays as it
		// is.
		try {
			startActivity(Intent.createChooser(shareIntent, "Share via"));
		} catch (ActivityNotFoundException e) {
		}
	}

	/**
	 * Saves a JPEG of the view under Pictures/Mathzee and returns its path, or null when writing
	 * fails.
	 */
	String saveScreenshot(View v) {
		// If mkdirs fails, this is only logged; opening the output stream later then throws, and
		// the method returns null.
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "Mathzee");
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("Mathzee", "Failed to create directory");
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageName = "IMG_" + timeStamp + ".jpg";


		// Target length in pixels for the longer side of the saved image.
		int width = 1080;

		String mPath = mediaStorageDir.getPath() + File.separator + imageName;
		Log.d("Mathzee", "selected camera path " + mPath);
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
		// This scales the longer side to 1080 and keeps the ratio. A 1440x720 capture has aspect
		// 0.5 and becomes 1080x540. A 720x1440 capture becomes 540x1080. A square goes to the else
		// branch and becomes 1080x1080, and captures smaller than that are scaled up.
		if (bmp.getWidth() > bmp.getHeight()) {
			float aspect = (float) bmp.getHeight() / (float) bmp.getWidth();
			int heightValue = (int) Math.abs(width * aspect);
			bmp = Bitmap.createScaledBitmap(bmp, width, heightValue, true);
		} else {
			float aspect = (float) bmp.getWidth() / (float) bmp.getHeight();
			int widthValue = (int) Math.abs(width * aspect);
			bmp = Bitmap.createScaledBitmap(bmp, widthValue, width, true);
		}
		// The cache is turned off and released once the bitmap is taken, so the view keeps no
		// extra rendering.
		v.setDrawingCacheEnabled(false);
		v.destroyDrawingCache();
		try {
			final File imageFile = new File(mPath);
			OutputStream out = new FileOutputStream(imageFile);
			// Quality 100 is the top of JPEG's 0 to 100 scale, so it gives the largest files.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			// A failure is logged and gives null, and the stream is not closed if compress or flush
			// throws.
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// The path is only reached after close returns without error, so a caller gets the path of
		// a fully written file.
		return mPath;
	}

	/**
	 * After the default handling, FirstActivity is started as a new screen; the list screen that
	 * opened this one finished itself, so there is nothing under this screen to return to.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(ScoreDetails.this, FirstActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_details);

		// The share button captures this container, not the whole window.
		layout = (LinearLayout) findViewById(R.id.llayout);

		operationText = (TextView) findViewById(R.id.tvOperation);
		levelText = (TextView) findViewById(R.id.tvLevel);
		rightText = (TextView) findViewById(R.id.tvrightQue);
		wrongText = (TextView) findViewById(R.id.tvWrongQue);
		skippedText = (TextView) findViewById(R.id.tvSkippedque);
		scoreText = (TextView) findViewById(R.id.tvQueScore);

		deleteButton = (Button) findViewById(R.id.btnDelete);
		shareButton = (Button) findViewById(R.id.btnShare);


		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Every callback is empty, so ad events change nothing on this screen.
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

		// The list screen passes the id it parsed from the tapped row; the record is used right
		// away without a check.
		scoreId = getIntent().getIntExtra("score_Id", 0);
		ScoreDao scoreDao = new ScoreDao(this);
		ScoreRecord score = scoreDao.getScore(scoreId);
		operationText.setText(score.operation);
		levelText.setText(score.level);
		rightText.setText(score.rQuestions);
		wrongText.setText(score.wQuestions);
		skippedText.setText(score.sQuestions);
		scoreText.setText(score.totalScore);

		/************************************************Delete Event********************************************************/

		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScoreDao scoreDao = new ScoreDao(
						getApplicationContext());
				// Deletes by the id kept from the intent; the fields on screen keep the old values
				// until the activity finishes.
				scoreDao.deleteScore(scoreId);
				Toast.makeText(getApplicationContext(),
						"Recored is deleted", Toast.LENGTH_SHORT).show();

				// This activity adds no fragments to the framework back stack, so in the shown
				// code the count is 0 and the branch replaces this screen with FirstActivity.
				if (getFragmentManager().getBackStackEntryCount() == 0) {
					Intent intent = new Intent(ScoreDetails.this,
							FirstActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

		/************************************************Share Event********************************************************/

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Captures the llayout container, not the button that was pressed.
				shareImage(layout);

			}
		});

	}

}
