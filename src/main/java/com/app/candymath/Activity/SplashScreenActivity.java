package com.app.candymath.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.candymath.R;

/**
 * Shows the title for a fixed delay on a background thread, then opens FirstActivity and removes
 * itself from the back stack.
 */
public class SplashScreenActivity extends AppCompatActivity {
  Context context;
  Typeface titleTypeface;
  private TextView titleView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash_screen);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    context = this;
    titleView=(TextView)findViewById(R.id.txtName);

    titleTypeface = Typeface.createFromAsset(getAssets(),"IMPRISHA.TTF");
    titleView.setTypeface(titleTypeface);

    Thread thread = new Thread() {
      @Override
      public void run() {
        try {
          super.run();
          // The start and finish calls sit in finally, so FirstActivity opens even if the sleep is
          // interrupted, unless the user has left this screen or it was recreated meanwhile.
          sleep(2000);  //Delay of 2 second
        } catch (Exception ignored) {

        } finally {
          if (!isFinishing() && !isDestroyed()) {
            Intent intent = new Intent(SplashScreenActivity.this, FirstActivity.class);
            startActivity(intent);
            finish();
          }
        }
      }
    };
    thread.start();
  }

}
