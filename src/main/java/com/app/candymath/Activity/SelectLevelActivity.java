/*
 * Lets the player pick one of four difficulty levels for an operation chosen on an earlier screen.
 * The operation name arrives in the launching intent. Each level view's click handler maps that
 * name to the matching quiz activity and starts it with a level key. This screen stays on the back
 * stack. A banner ad loads at creation, and the four level views slide in from alternating sides.
 */
package com.app.candymath.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.app.candymath.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class SelectLevelActivity extends AppCompatActivity {
    String operation;
    Typeface italicTypeface;
    Typeface boldTypeface;
    private AdView adView;
    Animation slideLeftAnimation;
    Animation slideRightAnimation;
    private TextView titleView;
    private TextView veryEasyView;
    private TextView easyView;
    private TextView mediumView;
    private TextView hardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_level);
        this.titleView = findViewById(R.id.tvLevel);
        this.veryEasyView = findViewById(R.id.tvVeryEasy);
        this.easyView = findViewById(R.id.tvEasy);
        this.mediumView = findViewById(R.id.tvMedium);
        this.hardView = findViewById(R.id.tvHard);
        // Both fonts are loaded from the app's assets by file name. The title gets the italic one
        // and the four level choices get the other.
        this.italicTypeface = Typeface.createFromAsset(getAssets(),"ariali.ttf");
        this.boldTypeface = Typeface.createFromAsset(getAssets(),"ARLRDBD.TTF");
        this.titleView.setTypeface(italicTypeface);
        this.veryEasyView.setTypeface(boldTypeface);
        this.easyView.setTypeface(boldTypeface);
        this.mediumView.setTypeface(boldTypeface);
        this.hardView.setTypeface(boldTypeface);
        // operation must be present, because every click handler calls equalsIgnoreCase on it. It
        // is matched, ignoring case, against the four names in those handlers.
        operation = getIntent().getStringExtra("operation");
        // The four handlers repeat the same operation-to-activity mapping and differ only in the
        // level key they send.
        this.veryEasyView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = null;
                if(operation.equalsIgnoreCase("Addition")){
                    intent  = new Intent(SelectLevelActivity.this,SumActivity.class);
                }
                else if(operation.equalsIgnoreCase("Substraction")){
                    intent  = new Intent(SelectLevelActivity.this, SubActivity.class);
                }
                else if(operation.equalsIgnoreCase("Multiplication")){
                    intent  = new Intent(SelectLevelActivity.this, MulActivity.class);
                }
                else if(operation.equalsIgnoreCase("Division")){
                    intent  = new Intent(SelectLevelActivity.this, DivActivity.class);
                }
                else{
                    return;
                }
                // "Very_Easy" with an underscore is the key the quiz activities test for. The quiz
                // sets the readable display name separately.
                intent.putExtra("level","Very_Easy");
                // This screen is not finished, so pressing Back in the quiz returns here to pick
                // another level.
                startActivity(intent);
            }
        });

        this.easyView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = null;
                if(operation.equalsIgnoreCase("Addition")){
                    intent  = new Intent(SelectLevelActivity.this,SumActivity.class);
                }
                else if(operation.equalsIgnoreCase("Substraction")){
                    intent  = new Intent(SelectLevelActivity.this, SubActivity.class);
                }
                else if(operation.equalsIgnoreCase("Multiplication")){
                    intent  = new Intent(SelectLevelActivity.this, MulActivity.class);
                }
                else if(operation.equalsIgnoreCase("Division")){
                    intent  = new Intent(SelectLevelActivity.this, DivActivity.class);
                }
                else{
                    return;
                }
                // Sends the key for the Easy level.
                intent.putExtra("level","Easy");
                startActivity(intent);
            }
        });

        this.mediumView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = null;
                if(operation.equalsIgnoreCase("Addition")){
                    intent  = new Intent(SelectLevelActivity.this,SumActivity.class);
                }
                else if(operation.equalsIgnoreCase("Substraction")){
                    intent  = new Intent(SelectLevelActivity.this, SubActivity.class);
                }
                else if(operation.equalsIgnoreCase("Multiplication")){
                    intent  = new Intent(SelectLevelActivity.this, MulActivity.class);
                }
                else if(operation.equalsIgnoreCase("Division")){
                    intent  = new Intent(SelectLevelActivity.this, DivActivity.class);
                }
                else{
                    return;
                }
                // Sends the key for the Medium level.
                intent.putExtra("level","Medium");
                startActivity(intent);
            }
        });

        this.hardView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = null;
                if(operation.equalsIgnoreCase("Addition")){
                    intent  = new Intent(SelectLevelActivity.this,SumActivity.class);
                }
                else if(operation.equalsIgnoreCase("Substraction")){
                    intent  = new Intent(SelectLevelActivity.this, SubActivity.class);
                }
                else if(operation.equalsIgnoreCase("Multiplication")){
                    intent  = new Intent(SelectLevelActivity.this, MulActivity.class);
                }
                else if(operation.equalsIgnoreCase("Division")){
                    intent  = new Intent(SelectLevelActivity.this, DivActivity.class);
                }
                else{
                    return;
                }
                // Sends the key for the Hard level, which turns on the quiz's countdown.
                intent.putExtra("level","Hard");
                startActivity(intent);
            }
        });

        // Initialises the ads library with the app id from resources before the banner's first
        // load.
        MobileAds.initialize(this,getString(R.string.add_id));
        this.adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Every callback here is empty or only calls the superclass, so ad events have no visible
        // effect on this screen.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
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

        // One Animation object is shared by two views each. Very easy and medium therefore slide
        // in from the left together, and easy and hard from the right.
        this.slideLeftAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_in_left);
        this.slideRightAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_in_right);
        this.veryEasyView.setAnimation(slideLeftAnimation);
        this.easyView.setAnimation(slideRightAnimation);
        this.mediumView.setAnimation(slideLeftAnimation);
        this.hardView.setAnimation(slideRightAnimation);
    }

    @Override
    protected void onDestroy() {
        // The banner's own work ends with the screen.
        adView.destroy();
        super.onDestroy();
    }
}
