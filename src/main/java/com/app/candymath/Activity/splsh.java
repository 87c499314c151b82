/*
 * Shows a splash screen. On a fresh start the logo and app name run entry animations. Two seconds
 * after creation both run exit animations, and when the app name's exit ends, FirstActivity opens
 * and this screen finishes. The app name uses a typeface loaded from the assets, and back opens
 * the home screen instead of closing the splash.
 */
package com.app.candymath.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.candymath.R;

public class splsh extends AppCompatActivity
{
    private Animation animation;
    private ImageView logoView;
    private TextView appNameView;
    Typeface typeface;

    private void runExitAnimation()
    {
        animation = AnimationUtils.loadAnimation(this, R.anim.logo_animation_back);
        logoView.startAnimation(animation);
        // Only the app name animation gets the listener, so its end, not the logo's, opens the
        // next screen.
        animation = AnimationUtils.loadAnimation(this, R.anim.app_name_animation_back);
        appNameView.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                Intent intent = new Intent(getApplicationContext(), FirstActivity.class);
                startActivity(intent);
                // Finishing keeps the splash out of the back stack.
                finish();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void runEntryAnimation()
    {
        animation = AnimationUtils.loadAnimation(this, R.anim.logo_animation);
        logoView.startAnimation(animation);
        animation = AnimationUtils.loadAnimation(this, R.anim.app_name_animation);
        appNameView.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        // Back launches the home screen in a new task instead of running the default close of this
        // activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splsh);
        logoView = (ImageView)findViewById(R.id.logo_img);
        appNameView = (TextView)findViewById(R.id.track_txt);
        typeface = Typeface.createFromAsset(getAssets(), "IMPRISHA.TTF");
        appNameView.setTypeface(typeface);
        // Entry animations run only on a fresh start, not when the activity is recreated with
        // saved state.
        if(savedInstanceState == null)
        {
            runEntryAnimation();
        }

        // The exit animation is posted 2000 ms after every creation, whether or not the entry
        // animation ran.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                runExitAnimation();
            }
        },2000);


    }
}
