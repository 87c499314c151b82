/*
 * Runs a four-choice division quiz whose level comes from the launching intent's "level" extra.
 * onCreate wires the views, the banner, interstitial and rewarded ads, and the random generators,
 * then calls the matching setup method. That method draws a dividend and divisor, computes the
 * quotient and three distractors, formats all four with "##.##" and shuffles them onto the option
 * views. onClick grades a tapped option by comparing its text with rightAnswer, updates the shared
 * counters and plays a sound; the Next arrow sets up another question and paces the ads, and the
 * Finish arrow hands the counters to FinalScoreActivity. Only the Hard level runs a 30-second
 * CountDownTimer, which Next and the interstitial's close cancel before starting another, and
 * onDestroy cancels last.
 */
package com.app.candymath.Activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.candymath.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Holds one question at a time: the drawn operands, the quotient, the distractors and their
 * formatted strings live in fields, so onClick can grade against rightAnswer after the setup
 * method has returned.
 */
public class DivActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView dividendView;
    private TextView operationView, divisorView;
    private TextView optionOneView, optionTwoView, optionThreeView, optionFourView, answerView, timerView;
    private ImageView finishImage, nextImage;
    /**
     * Shared by the three play methods and released in onDestroy; null until the first sound
     * plays.
     */
    MediaPlayer mediaPlayer;
    /**
     * Slide-in animation for the Next arrow, loaded once in onCreate and replayed after each
     * untimed question is set up.
     */
    Animation anim;
    /**
     * Assigned only by setupHardLevel, so it stays null on the other levels, which is why
     * onDestroy checks it before cancelling.
     */
    CountDownTimer timer;
    /**
     * Draws dividends, while divisorRandom, smallOffsetRandom and largeOffsetRandom draw the other
     * values; all four are created in onCreate before the first setup call, which reads them.
     */
    Random random;
    /**
     * The four formatted answers, refilled and shuffled by every setup method; indices 0 to 3 go
     * to options one to four.
     */
    List<String> ans = new ArrayList<>();
    Random divisorRandom;
    Random smallOffsetRandom;
    Random largeOffsetRandom;
    /**
     * rightAnswer is the string that each tap and the timeout compare option texts against, and it
     * comes from the same formatter as the option texts, so the match is exact.
     */
    String rightAnswer, wrongAnswerOne, wrongAnswerTwo, wrongAnswerThree;
    /**
     * The raw "level" extra, such as "Very_Easy", chooses the setup method and never changes after
     * onCreate; difficulty instead holds the label sent to the score screen, such as "Very Easy".
     */
    private String levelName;
    public String difficulty;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    /**
     * smallOffset (1 to 5) and largeOffset (6 to 10) are added to the quotient to make two
     * distractors; valid is set by each setup loop and gates the refresh of the shown operands and
     * values.
     */
    int smallOffset,largeOffset,valid=0,dividend,divisor;
    /**
     * quotient is a float so Hard and Medium can show fractions, e.g. 100 / 8 = 12.5.
     */
    float quotient,wrongQuotientOne,wrongQuotientTwo,wrongQuotientThree;
    /**
     * Offsets are drawn as nextInt(max - min + 1) + min, which gives 1 to 5 for the small offset
     * and 6 to 10 for the large one, both inclusive.
     */
    int minSmallOffset=1;
    int maxSmallOffset=5;
    int minLargeOffset=6;
    int maxLargeOffset=10;
    /**
     * Easy draws 1 + nextInt(99 - 1), so dividends 1 to 98, and Very Easy gives 1 to 48 in the
     * same way; divisors use nextInt(9 - 1) + 1, so 1 to 8.
     */
    int minDividend=1;
    int minDivisor=1;
    int easyDividendBound=99;
    int veryEasyDividendBound=49;
    int divisorBound=9;
    /**
     * Obtained once in onCreate; a new listener is set on it on each 10th Next press.
     */
    com.google.android.gms.ads.reward.RewardedVideoAd mRewardedVideoAd;
    /**
     * Counts Next presses only, unlike count, and is never reset, so the ad cadence runs across
     * the whole session.
     */
    int questionCount=0;
    /**
     * right_cnt and wrong_cnt count graded taps; count and choice_count become the score screen's
     * "total" and "selectedAns" extras.
     */
    public int right_cnt=0,wrong_cnt=0,count=0,choice_count=0;



    /**
     * Acts on whatever interstitial the field holds at call time and does nothing if it is not
     * loaded; the only caller is the onAdLoaded of the interstitial built on a 12th Next press.
     */
    public void showInterstitialAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }


    /**
     * Starts the 30-second countdown before drawing the question. The field is overwritten, so
     * callers other than onCreate cancel the previous timer first.
     */
    public void setupHardLevel() {
        difficulty="Hard";
        timer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, e.g. 29400 ms gives "00:29" and 9000 ms gives "00:9".
                timerView.setText("00:" + millisUntilFinished / 1000);
            }

            // On timeout the right option is highlighted and the options are disabled, so the
            // question can no longer be answered.
            public void onFinish() {
                optionOneView.setEnabled(false);
                optionTwoView.setEnabled(false);
                optionThreeView.setEnabled(false);
                optionFourView.setEnabled(false);
                if (optionOneView.getText().equals(rightAnswer)) {
                    optionOneView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                }
                if (optionTwoView.getText().equals(rightAnswer)) {
                    optionTwoView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                }
                if (optionThreeView.getText().equals(rightAnswer)) {
                    optionThreeView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                }
                if (optionFourView.getText().equals(rightAnswer)) {
                    optionFourView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                }
                // A timed-out question changes none of right_cnt, wrong_cnt or choice_count.
                timerView.setText("Timeout");

            }

        }.start();
        // Dividend is 1 to 998 and divisor 1 to 98, both inclusive.
        dividend = random.nextInt(998) + 1;
        divisor = divisorRandom.nextInt(98) + 1;
        smallOffset = smallOffsetRandom.nextInt(maxSmallOffset - minSmallOffset + 1) + minSmallOffset;
        largeOffset = largeOffsetRandom.nextInt(maxLargeOffset - minLargeOffset + 1) + minLargeOffset;
        // Each failing pass clears valid and redraws both numbers; once a pair has dividend >
        // divisor, every later pass keeps it and sets valid again.
        for (int k = 0; k < 10; k++) {
            if (dividend > divisor) {
                valid = 1;

            } else {
                valid = 0;
                dividend = random.nextInt(998) + 1;
                divisor = divisorRandom.nextInt(98) + 1;
            }
        }
        if (valid == 1) {
            dividendView.setText(Integer.toString(dividend));
            divisorView.setText(Integer.toString(divisor));
            // Float division, e.g. 100 / 8 = 12.5 and 100 / 3 = 33.333...
            quotient = (float) dividend / divisor;
            // smallOffset is 1 to 5 and largeOffset is 6 to 10, so both distractors lie above the
            // true quotient and never equal each other.
            wrongQuotientOne = smallOffset + quotient;
            // Adding the whole dividend makes this distractor much larger, e.g. 100 / 8 gives
            // 112.5.
            wrongQuotientTwo = dividend + quotient;
            wrongQuotientThree = quotient + largeOffset;

        }
        // "##.##" keeps at most two decimals and drops trailing zeros, so 12.5 shows as "12.5",
        // 33.333... as "33.33" and 7.0 as "7".
        rightAnswer = new DecimalFormat("##.##").format(quotient);
        wrongAnswerOne = new DecimalFormat("##.##").format(wrongQuotientOne);
        wrongAnswerTwo = new DecimalFormat("##.##").format(wrongQuotientTwo);
        wrongAnswerThree = new DecimalFormat("##.##").format(wrongQuotientThree);
        // Cleared first so the list holds just these four entries before the shuffle.
        ans.clear();
        ans.add(rightAnswer);
        ans.add(wrongAnswerOne);
        ans.add(wrongAnswerTwo);
        ans.add(wrongAnswerThree);
        // Shuffling puts the right answer at a random option; graders find it again by text, not
        // by position.
        Collections.shuffle(ans);
        optionOneView.setText(ans.get(0));
        optionTwoView.setText(ans.get(1));
        optionThreeView.setText(ans.get(2));
        optionFourView.setText(ans.get(3));
        // Backgrounds and disabled states left by the last tap or timeout are reset for the new
        // question.
        optionOneView.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
        optionTwoView.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
        optionThreeView.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
        optionFourView.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
        optionOneView.setEnabled(true);
        optionTwoView.setEnabled(true);
        optionThreeView.setEnabled(true);
        optionFourView.setEnabled(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views, ads and generators are set up first, then the first question for the intent's
        // level is shown.
        setContentView(R.layout.activity_div);

        dividendView = (TextView) findViewById(R.id.tvone);

        operationView = (TextView) findViewById(R.id.tvOperation);
        divisorView = (TextView) findViewById(R.id.tvtwo);
        optionOneView = (TextView) findViewById(R.id.optionone);
        optionTwoView = (TextView) findViewById(R.id.optiontwo);
        optionThreeView = (TextView) findViewById(R.id.optionthree);
        optionFourView = (TextView) findViewById(R.id.optionfour);
        answerView = findViewById(R.id.tvAns);
        timerView = findViewById(R.id.timer);
        nextImage = findViewById(R.id.ivNext);
        finishImage = findViewById(R.id.ivFinish);
        // Option and arrow taps all go to onClick, which tells them apart by view id.
        optionOneView.setOnClickListener(this);
        optionTwoView.setOnClickListener(this);
        optionThreeView.setOnClickListener(this);
        optionFourView.setOnClickListener(this);
        nextImage.setOnClickListener(this);
        finishImage.setOnClickListener(this);

        anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
        nextImage.setAnimation(anim);

        MobileAds.initialize(this, getString(R.string.add_id));
        mAdView = findViewById(R.id.adView);
        // The one AdRequest built here serves both the banner and the first interstitial.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(DivActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(adRequest);

        // This first interstitial's onAdLoaded is empty, so nothing here shows it; if it is shown
        // and closed, a fresh question for the current level is set up.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                if(levelName.equalsIgnoreCase("Easy")){
                    setupEasyLevel();
                }
                else if(levelName.equalsIgnoreCase("Very_Easy")){
                    setupVeryEasyLevel();
                }
                else if(levelName.equalsIgnoreCase("Medium")){
                    setupMediumLevel();
                }
                else if(levelName.equalsIgnoreCase("Hard"))
                {
                    // The running timer is cancelled before setupHardLevel creates another, so that
                    // only one countdown writes to timerView.
                    timer.cancel();
                    timerView.setVisibility(View.VISIBLE);
                    setupHardLevel();
                }

            }

            @Override
            public void onAdLoaded() {
            }
        });

        // The rewarded ad starts loading here before any listener is set; the listener is only
        // attached on the 10th Next press.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(DivActivity.this);
        loadRewardedAd();

        // The banner listener only toasts when the ad closes or leaves the app; its other
        // callbacks do nothing.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {

            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
            @Override
            public void onAdClosed() {

                Toast.makeText(getApplicationContext(), "Ad is closed!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded() {

            }
            @Override
            public void onAdLeftApplication() {
                Toast.makeText(getApplicationContext(), "Ad left application!", Toast.LENGTH_SHORT).show();
            }

        });

        random = new Random();
        divisorRandom = new Random();
        smallOffsetRandom = new Random();
        largeOffsetRandom = new Random();

        Intent intent = getIntent();
        // The "level" extra must be present, since equalsIgnoreCase is called on it; a name
        // matching none of the four only shows a toast and sets up no question.
        levelName = intent.getStringExtra("level");
        if (levelName.equalsIgnoreCase("Easy")) {

            setupEasyLevel();
        }
        else if(levelName.equalsIgnoreCase("Very_Easy")){
            setupVeryEasyLevel();
        }
        else if (levelName.equalsIgnoreCase("Medium")){
            setupMediumLevel();
        }
        else if(levelName.equalsIgnoreCase("Hard")) {


            setupHardLevel();
        }
        else{
            Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
        }


    }



    @Override
    public void onClick(View v) {
        // Only the four options and the two arrows register this listener, and each has its own
        // case.
        switch (v.getId()) {
            case R.id.optionone:

                // choice_count counts answered questions. count grows with each Next press and
                // once more on the first answer, so it counts questions shown, including skipped
                // ones.
                choice_count++;
                // The first question is shown by onCreate without a Next press, so the first
                // answer adds it to count; e.g. answering three questions after two Next presses
                // gives count 3.
                if(choice_count==1){
                    count++;
                }

                // Only the view is hidden; a Hard countdown is cancelled when the next question is
                // set up.
                timerView.setVisibility(View.GONE);
                if (optionOneView.getText().equals(rightAnswer)) {

                    optionOneView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                    // Disabling all four options after grading keeps each question to one graded
                    // tap, so each counter rises at most once per question.
                    optionTwoView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    optionFourView.setEnabled(false);
                    optionOneView.setEnabled(false);
                    playCorrectSound();
                    right_cnt++;
                } else {
                    optionOneView.setBackground(getResources().getDrawable(R.drawable.wrong_ans, null));

                    optionOneView.setEnabled(false);
                    optionTwoView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    optionFourView.setEnabled(false);
                    // On a wrong tap the option holding rightAnswer is found by its text and
                    // highlighted, so the player sees the right choice.
                    if (optionTwoView.getText().equals(rightAnswer)) {
                        optionTwoView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                    }
                    if (optionThreeView.getText().equals(rightAnswer)) {
                        optionThreeView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                    }
                    if (optionFourView.getText().equals(rightAnswer)) {
                        optionFourView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                    }
                    playWrongSound();
                    wrong_cnt++;
                }
                // The right answer is written out whatever was tapped; the Next branch clears it.
                answerView.setText(rightAnswer);
                break;
            // Grades like option one, with the tapped view and the other three swapped.
            case R.id.optiontwo:

                choice_count++;
                if(choice_count==1){
                    count++;
                }

                timerView.setVisibility(View.GONE);
                if (optionTwoView.getText().equals(rightAnswer)) {

                    optionTwoView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                    optionOneView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    optionFourView.setEnabled(false);
                    optionTwoView.setEnabled(false);
                    playCorrectSound();
                    right_cnt++;
                } else {
                    optionTwoView.setBackground(getResources().getDrawable(R.drawable.wrong_ans, null));

                    optionOneView.setEnabled(false);
                    optionTwoView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    optionFourView.setEnabled(false);
                    if (optionOneView.getText().equals(rightAnswer)) {
                        optionOneView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                    }
                    if (optionThreeView.getText().equals(rightAnswer)) {
                        optionThreeView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                    }
                    if (optionFourView.getText().equals(rightAnswer)) {
                        optionFourView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                    }
                    playWrongSound();
                    wrong_cnt++;
                }
                answerView.setText(rightAnswer);
                break;
            // Grades like option one, with option three as the tapped view.
            case R.id.optionthree:
                choice_count++;
                if(choice_count==1){
                    count++;
                }

                timerView.setVisibility(View.GONE);
                if (optionThreeView.getText().equals(rightAnswer)) {

                    optionThreeView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                    optionTwoView.setEnabled(false);
                    optionOneView.setEnabled(false);
                    optionFourView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    playCorrectSound();
                    right_cnt++;
                } else {
                    optionThreeView.setBackground(getResources().getDrawable(R.drawable.wrong_ans, null));

                    optionOneView.setEnabled(false);
                    optionTwoView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    optionFourView.setEnabled(false);
                    if (optionOneView.getText().equals(rightAnswer)) {
                        optionOneView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                    }
                    if (optionTwoView.getText().equals(rightAnswer)) {
                        optionTwoView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                    }
                    if (optionFourView.getText().equals(rightAnswer)) {
                        optionFourView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                    }
                    playWrongSound();
                    wrong_cnt++;
                }
                answerView.setText(rightAnswer);
                break;
            // Grades like option one, with option four as the tapped view.
            case R.id.optionfour:
                choice_count++;
                if(choice_count==1){
                    count++;
                }

                timerView.setVisibility(View.GONE);
                if (optionFourView.getText().equals(rightAnswer)) {

                    optionFourView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                    optionTwoView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    optionOneView.setEnabled(false);
                    optionFourView.setEnabled(false);
                    playCorrectSound();
                    right_cnt++;
                } else {
                    optionFourView.setBackground(getResources().getDrawable(R.drawable.wrong_ans, null));

                    optionOneView.setEnabled(false);
                    optionTwoView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    optionFourView.setEnabled(false);
                    if (optionOneView.getText().equals(rightAnswer)) {
                        optionOneView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                    }
                    if (optionThreeView.getText().equals(rightAnswer)) {
                        optionThreeView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                    }
                    if (optionTwoView.getText().equals(rightAnswer)) {
                        optionTwoView.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
                    }
                    playWrongSound();
                    wrong_cnt++;
                }
                answerView.setText(rightAnswer);
                break;

            case R.id.ivNext:
                // The revealed answer is cleared before the next question appears.
                answerView.setText("");



                // questionCount counts Next presses and drives the ad cadence. Every 12th press
                // rebuilds the interstitial, and every 10th press sets the rewarded listener and
                // loads the rewarded ad again. At 60 both happen.
                questionCount++;
                // count grows for the question this press is about to show.
                count++;

                // e.g. presses 12, 24 and 36 each build a new interstitial; the field is replaced,
                // so showInterstitialAd then acts on this one.
                if(questionCount%12==0){
                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                    mInterstitialAd = new InterstitialAd(DivActivity.this);
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    mInterstitialAd.loadAd(adRequest);
                    // Unlike the first interstitial's listener, this one shows the ad as soon as
                    // it loads.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // The ad shows after this Next press has already set up a question,
                            // and closing it sets up another, so count is raised for that extra
                            // question.
                            count++;

                            if(levelName.equalsIgnoreCase("Easy")){
                                setupEasyLevel();
                            }
                            else if(levelName.equalsIgnoreCase("Very_Easy")){
                                setupVeryEasyLevel();
                            }
                            else if(levelName.equalsIgnoreCase("Medium")){
                                setupMediumLevel();
                            }
                            else if(levelName.equalsIgnoreCase("Hard"))
                            {
                                timer.cancel();
                                timerView.setVisibility(View.VISIBLE);
                                setupHardLevel();
                            }

                        }

                        @Override
                        public void onAdLoaded() {
                            showInterstitialAd();
                        }
                    });
                }

                if(questionCount%10==0){
                    // A new listener replaces the previous one each time; its
                    // onRewardedVideoAdLoaded shows the ad, so the load started by loadRewardedAd
                    // below ends in a video once it succeeds.
                    mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                        @Override
                        public void onRewardedVideoAdLeftApplication() {
                            Toast.makeText(getBaseContext(), "Ad left application.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewardedVideoAdLoaded() {
                            mRewardedVideoAd.show();
                            Toast.makeText(getBaseContext(), "Ad loaded.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewardedVideoAdOpened() {
                            Toast.makeText(getBaseContext(), "Ad opened.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewardedVideoStarted() {
                            Toast.makeText(getBaseContext(), "Ad started.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int i) {
                            Toast.makeText(getBaseContext(), "Ad failed to load.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {
                            // The reward only produces a toast; no score counter changes.
                            Toast.makeText(getBaseContext(), "Ad triggered reward.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            Toast.makeText(getBaseContext(), "Ad closed.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewardedVideoCompleted() {

                        }
                    });
                    loadRewardedAd();
                }
                // The nav sound plays before the question changes.
                playNavSound();
                // Next sets up a question for the same level as before, since levelName is only
                // assigned in onCreate.
                if(levelName.equalsIgnoreCase("Easy")){
                    setupEasyLevel();
                }
                else if(levelName.equalsIgnoreCase("Very_Easy")){
                    setupVeryEasyLevel();
                }
                else if(levelName.equalsIgnoreCase("Medium")){
                    setupMediumLevel();
                }
                else
                {
                    // A name matching none of the four sets up nothing here and also skips the
                    // animation.
                    if(levelName.equalsIgnoreCase("Hard")) {
                        // The current Hard timer is cancelled before setupHardLevel starts a new
                        // one. Without this, an old timer would keep writing to timerView and
                        // could fire its timeout on the new question.
                        timer.cancel();
                        timerView.setVisibility(View.VISIBLE);
                        setupHardLevel();
                    }
                    // the next arrow is only animated on the untimed levels
                    break;
                }


                // Replays the slide-in for Easy, Very Easy and Medium.
                nextImage.startAnimation(anim);

                break;
            case R.id.ivFinish:
                // The score screen gets total as count, selectedAns as choice_count, and level as
                // the label in difficulty, e.g. "Very Easy" rather than "Very_Easy".
                Intent intent = new Intent(DivActivity.this, FinalScoreActivity.class);
                intent.putExtra("rightAns", right_cnt);
                intent.putExtra("wrongAns", wrong_cnt);
                intent.putExtra("total", count);
                intent.putExtra("selectedAns", choice_count);
                intent.putExtra("level", difficulty);
                intent.putExtra("operation", "Division");
                startActivity(intent);
                // finish closes the quiz, so Back from the score screen does not return to it.
                finish();

                break;


        }
    }


    /**
     * Works like setupHardLevel without the countdown: the timer view is hidden, the dividend is 1
     * to 198, the divisor 1 to 48, and the pair must have dividend > divisor.
     */
    public void setupMediumLevel() {
        difficulty="Medium";
        timerView.setVisibility(View.GONE);
        dividend = random.nextInt(198) + 1;
        divisor = divisorRandom.nextInt(48) + 1;
        smallOffset = smallOffsetRandom.nextInt(maxSmallOffset - minSmallOffset + 1) + minSmallOffset;
        largeOffset = largeOffsetRandom.nextInt(maxLargeOffset - minLargeOffset + 1) + minLargeOffset;
        // Same retry rule as Hard: a failing pair is redrawn and a passing pair is kept by every
        // later pass.
        for (int k = 0; k < 10; k++) {
            if (dividend > divisor) {
                valid = 1;

            } else {
                valid = 0;
                dividend = random.nextInt(198) + 1;
                divisor = divisorRandom.nextInt(48) + 1;
            }
        }
        if (valid == 1) {
            dividendView.setText(Integer.toString(dividend));
            divisorView.setText(Integer.toString(divisor));
            // e.g. 150 / 7 = 21.428... shows as "21.43"; with smallOffset 2 and largeOffset 9 the
            // distractors are "23.43", "171.43" and "30.43".
            quotient = (float) dividend / divisor;
            wrongQuotientOne = smallOffset + quotient;
            wrongQuotientTwo = dividend + quotient;
            wrongQuotientThree = quotient + largeOffset;

        }
        rightAnswer = new DecimalFormat("##.##").format(quotient);
        wrongAnswerOne = new DecimalFormat("##.##").format(wrongQuotientOne);
        wrongAnswerTwo = new DecimalFormat("##.##").format(wrongQuotientTwo);
        wrongAnswerThree = new DecimalFormat("##.##").format(wrongQuotientThree);
        ans.clear();
        ans.add(rightAnswer);
        ans.add(wrongAnswerOne);
        ans.add(wrongAnswerTwo);
        ans.add(wrongAnswerThree);
        Collections.shuffle(ans);
        optionOneView.setText(ans.get(0));
        optionTwoView.setText(ans.get(1));
        optionThreeView.setText(ans.get(2));
        optionFourView.setText(ans.get(3));
        optionOneView.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
        optionTwoView.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
        optionThreeView.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
        optionFourView.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
        optionOneView.setEnabled(true);
        optionTwoView.setEnabled(true);
        optionThreeView.setEnabled(true);
        optionFourView.setEnabled(true);
    }


    /**
     * Draws only exact divisions: dividend 1 to 48 and divisor 1 to 8, redrawn until the dividend
     * is a multiple of the divisor.
     */
    public void setupVeryEasyLevel() {
        difficulty="Very Easy";
        timerView.setVisibility(View.GONE);
        dividend = minDividend + random.nextInt(veryEasyDividendBound - minDividend);
        divisor = divisorRandom.nextInt(divisorBound - minDivisor) + minDivisor;
        smallOffset = smallOffsetRandom.nextInt(maxSmallOffset - minSmallOffset + 1) + minSmallOffset;
        largeOffset = largeOffsetRandom.nextInt(maxLargeOffset - minLargeOffset + 1) + minLargeOffset;
        for (int k = 0; k < 10; k++) {
            // A divisor of 1 divides every dividend, so such a pair always passes, e.g. 37 / 1.
            if (dividend % divisor == 0) {
                valid = 1;

            } else {
                valid = 0;
                dividend = minDividend + random.nextInt(veryEasyDividendBound - minDividend);
                divisor = divisorRandom.nextInt(divisorBound - minDivisor) + minDivisor;
            }
        }
        if (valid == 1) {
            dividendView.setText(Integer.toString(dividend));
            divisorView.setText(Integer.toString(divisor));
            // integer division; the dividend is a multiple of the divisor here
            quotient = dividend / divisor;
            // e.g. 42 / 6 = 7 with smallOffset 2 and largeOffset 8 gives the options 7, 9, 5 and
            // 15; a quotient of 1 makes the middle distractor -1.
            wrongQuotientOne = smallOffset + quotient;
            // This distractor lies below the quotient, so it never matches quotient + smallOffset.
            wrongQuotientTwo = quotient - 2.0f;
            wrongQuotientThree = quotient + largeOffset;

        }
        // Whole quotients format without decimals, e.g. 7.0 becomes "7".
        rightAnswer = new DecimalFormat("##.##").format(quotient);
        wrongAnswerOne = new DecimalFormat("##.##").format(wrongQuotientOne);
        wrongAnswerTwo = new DecimalFormat("##.##").format(wrongQuotientTwo);
        wrongAnswerThree = new DecimalFormat("##.##").format(wrongQuotientThree);
        ans.clear();
        ans.add(rightAnswer);
        ans.add(wrongAnswerOne);
        ans.add(wrongAnswerTwo);
        ans.add(wrongAnswerThree);
        Collections.shuffle(ans);
        optionOneView.setText(ans.get(0));
        optionTwoView.setText(ans.get(1));
        optionThreeView.setText(ans.get(2));
        optionFourView.setText(ans.get(3));
        optionOneView.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
        optionTwoView.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
        optionThreeView.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
        optionFourView.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
        optionOneView.setEnabled(true);
        optionTwoView.setEnabled(true);
        optionThreeView.setEnabled(true);
        optionFourView.setEnabled(true);
    }


    /**
     * Same as setupVeryEasyLevel but with dividends up to 98 instead of 48; the label sent to the
     * score screen is "Easy".
     */
    public void setupEasyLevel() {
        difficulty="Easy";
        timerView.setVisibility(View.GONE);
        // 1 + nextInt(98) gives 1 to 98, e.g. 96 with divisor 8 passes and gives 12.
        dividend = minDividend + random.nextInt(easyDividendBound - minDividend);
        divisor = divisorRandom.nextInt(divisorBound - minDivisor) + minDivisor;
        smallOffset = smallOffsetRandom.nextInt(maxSmallOffset - minSmallOffset + 1) + minSmallOffset;
        largeOffset = largeOffsetRandom.nextInt(maxLargeOffset - minLargeOffset + 1) + minLargeOffset;
        for (int k = 0; k < 10; k++) {
            if (dividend % divisor == 0) {
                valid = 1;

            } else {
                valid = 0;
                dividend = minDividend + random.nextInt(easyDividendBound - minDividend);
                divisor = divisorRandom.nextInt(divisorBound - minDivisor) + minDivisor;
            }
        }
        if (valid == 1) {
            dividendView.setText(Integer.toString(dividend));
            divisorView.setText(Integer.toString(divisor));
            // integer division; the dividend is a multiple of the divisor here
            quotient = dividend / divisor;
            wrongQuotientOne = smallOffset + quotient;
            wrongQuotientTwo = quotient - 2.0f;
            wrongQuotientThree = quotient + largeOffset;

        }
        rightAnswer = new DecimalFormat("##.##").format(quotient);
        wrongAnswerOne = new DecimalFormat("##.##").format(wrongQuotientOne);
        wrongAnswerTwo = new DecimalFormat("##.##").format(wrongQuotientTwo);
        wrongAnswerThree = new DecimalFormat("##.##").format(wrongQuotientThree);
        ans.clear();
        ans.add(rightAnswer);
        ans.add(wrongAnswerOne);
        ans.add(wrongAnswerTwo);
        ans.add(wrongAnswerThree);
        Collections.shuffle(ans);
        optionOneView.setText(ans.get(0));
        optionTwoView.setText(ans.get(1));
        optionThreeView.setText(ans.get(2));
        optionFourView.setText(ans.get(3));
        optionOneView.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
        optionTwoView.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
        optionThreeView.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
        optionFourView.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
        optionOneView.setEnabled(true);
        optionTwoView.setEnabled(true);
        optionThreeView.setEnabled(true);
        optionFourView.setEnabled(true);
    }


    /**
     * The previous player is reset and released before a new one is created, so only one player is
     * held at a time. The same pattern is used in playNavSound and playWrongSound.
     */
    private void playCorrectSound() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.correct);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
    }

    /**
     * Plays the navigation sound on the shared player; the Next branch calls it before the
     * question changes.
     */
    private void playNavSound() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.nav);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
    }

    /**
     * Plays the wrong-answer sound from R.raw.xyz on the shared player.
     */
    private void playWrongSound() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.xyz);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();
    }


    /**
     * The rewarded ad is requested at creation and again on every 10th Next press, right after its
     * listener is set, so the listener hears the load and shows the ad.
     */
    private void loadRewardedAd() {
        // Each call builds a fresh AdRequest and uses the rewarded unit id from the string
        // resources.
        mRewardedVideoAd.loadAd(getString(R.string.RewardedVideoAd),
                new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /** The Hard countdown and the last sound player end with the screen. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
