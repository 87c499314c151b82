/*
 * Runs a multiplication quiz in which each question pairs two random operands with four shuffled
 * answers: the product, two values above it, and the operands' sum. onCreate reads the level key
 * from the launching intent and dispatches to one of four setup methods. Those methods differ only
 * in operand range and, for Hard, a 30-second countdown. onClick scores option taps, advances to a
 * new question on Next, and hands the running tallies to FinalScoreActivity on Finish. The fields
 * firstNumber, secondNumber and correctAnswer, together with the option views' text, carry the
 * current question from setup to scoring, while Next presses also drive the interstitial and
 * rewarded ads.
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The activity is the single click listener for all four options and both buttons, so onClick
 * tells them apart by view id.
 */
public class MulActivity extends AppCompatActivity implements View.OnClickListener{
    int firstNumber;
    int secondNumber;
    /**
     * Product of the current operands. Scoring and markRightOption compare it, as a decimal
     * string, with the text of the option views.
     */
    int correctAnswer;
    int optionSumOne;
    int optionSumTwo;
    int optionSumThree;
    Random randomLeft;
    Random randomSecond;
    /**
     * Reused for every question: cleared, refilled with the four answers, shuffled, then read by
     * index 0 to 3 into the four option views.
     */
    List<Integer> optionValues = new ArrayList<Integer> ();
    int offsetOne;
    int offsetTwo;
    /**
     * Inclusive bounds for the two offsets. If the low and high ranges were changed to overlap,
     * the two wrong answers above the product could come out equal.
     */
    int minLow = 1;
    int maxLow = 5;
    int minHigh = 6;
    int maxHigh = 10;
    Random randomLow;
    Random randomHigh;
    /**
     * Holds at most one live player at a time, because each play method releases the previous one
     * before creating the next.
     */
    MediaPlayer mediaPlayer;
    private AdView adView;
    InterstitialAd interstitialAd;
    /**
     * Counts Next presses only and drives the every-10th and every-12th ad schedule below; option
     * taps do not change it.
     */
    int questionCount = 0;
    RewardedVideoAd rewardedVideoAd;
    /**
     * Assigned only by setupHardLevel, so it stays null while playing the other levels.
     */
    CountDownTimer countDownTimer;
    /**
     * Raised once per scored tap. Every tap locks all four options until the next setup, so each
     * question adds at most one to rightAnswers or wrongCount.
     */
    public int rightAnswers = 0;
    public int wrongCount = 0;
    public int totalCount = 0;
    /**
     * Counts every option tap for the whole session and is never reset; it is sent to the score
     * screen as selectedAns.
     */
    public int selectedCount = 0;
    /**
     * Display name sent to the score screen, for example "Very Easy" with a space, while levelKey
     * keeps the intent's "Very_Easy".
     */
    public String level;
    private String levelKey;
    private TextView firstNumberView;
    private TextView operationView;
    private TextView secondNumberView;
    private TextView answerView;
    private TextView optionOneView;
    private TextView optionTwoView;
    private TextView optionThreeView;
    private TextView optionFourView;
    private ImageView nextButton;
    private ImageView finishButton;
    private TextView timerView;
    /**
     * Loaded once and replayed on the Next button after each new non-Hard question.
     */
    Animation slideAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_mul);
        // The views must be bound before any setup method runs, since every setup writes into
        // them.
        this.firstNumberView =  findViewById(R.id.tvone);

        this.operationView =  findViewById(R.id.tvOperation);
        this.secondNumberView =  findViewById(R.id.tvtwo);

        this.optionOneView = findViewById(R.id.optionone);
        this.optionTwoView = this.findViewById(R.id.optiontwo);
        this.optionThreeView = this.findViewById(R.id.optionthree);
        this.optionFourView = findViewById(R.id.optionfour);

        this.answerView =  findViewById(R.id.tvAns);
        this.timerView =  findViewById(R.id.timer);
        this.nextButton = findViewById(R.id.ivNext);
        this.finishButton = findViewById(R.id.ivFinish);
        this.optionOneView.setOnClickListener( this);
        this.optionTwoView.setOnClickListener( this);
        this.optionThreeView.setOnClickListener( this);
        this.optionFourView.setOnClickListener( this);
        this.nextButton.setOnClickListener(this);
        this.finishButton.setOnClickListener(this);
        // Attaching the animation here slides the Next button in when the screen first appears.
        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_in_left);
        this.nextButton.setAnimation(slideAnimation);

        // The banner is initialised and loaded with a default request; its listener is set further
        // down.
        MobileAds.initialize(this,getString(R.string.add_id));
        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // This first interstitial reuses the banner's request. Its close handler sets up a new
        // question for the current level.
        this.interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                //full screen ad is closed, show the next question
                if(levelKey.equalsIgnoreCase("Easy")){
                    setupEasyLevel();
                }
                else if(levelKey.equalsIgnoreCase("Very_Easy")){
                    setupVeryEasyLevel();
                }
                else if(levelKey.equalsIgnoreCase("Medium")){
                    setupMediumLevel();
                }
                else if(levelKey.equalsIgnoreCase("Hard")){
                    // The running countdown is cancelled before setupHardLevel starts a new one,
                    // so only one timer writes to timerView at a time.
                    countDownTimer.cancel();
                    timerView.setVisibility(View.VISIBLE);
                    setupHardLevel();
                }
            }
        });

        // The rewarded ad starts loading here, but it is only shown by the listener installed on
        // every 10th Next press.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedAd();

        // The banner listener only shows toasts when the ad closes or leaves the app; the other
        // callbacks do nothing.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                Toast.makeText(getApplicationContext(),"Ad is closed!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }


            @Override
            public void onAdLeftApplication() {
                Toast.makeText(getApplicationContext(),"Ad left application!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        // The four generators must exist before the level dispatch below, because every setup
        // method draws from them.
        this.randomLeft = new Random();
        this.randomSecond = new Random();
        this.randomLow = new Random();
        this.randomHigh = new Random();
        Intent intent = getIntent();
        // levelKey must be present, since the dispatch calls equalsIgnoreCase on it. The accepted
        // keys are the ones SelectLevelActivity sends.
        this.levelKey = intent.getStringExtra("level");
        if(levelKey.equalsIgnoreCase("Easy")) {
            this.setupEasyLevel();
        }
        else if(levelKey.equalsIgnoreCase("Very_Easy")) {
            this.setupVeryEasyLevel();
        }
        else if(levelKey.equalsIgnoreCase("Medium")) {
            this.setupMediumLevel();
        }
        else if(levelKey.equalsIgnoreCase("Hard")) {
            this.setupHardLevel();
        }
        else {
            // With an unrecognised key no question is set up, and the options keep whatever text
            // the layout gives them.
            Toast.makeText(MulActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the current interstitial only if it has finished loading, and otherwise does nothing.
     * It is called from the load callback of the ad built on every 12th Next.
     */
    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Builds one question with operands 0 to 19 and hides the timer. The Very Easy, Medium and
     * Hard setups follow the same steps with other ranges.
     */
    public void setupEasyLevel(){
        this.level = "Easy";
        this.timerView.setVisibility(View.GONE);
        this.firstNumber = randomLeft.nextInt(20);
        this.secondNumber = randomSecond.nextInt(20);
        // offsetOne falls in minLow..maxLow, which is 1..5: nextInt(5) gives 0..4, then 1 is
        // added. offsetTwo falls in minHigh..maxHigh, which is 6..10, so the two never meet.
        this.offsetOne = randomLow.nextInt((this.maxLow - this.minLow) + 1) + this.minLow;
        this.offsetTwo = randomHigh.nextInt((this.maxHigh - this.minHigh) + 1) + this.minHigh;
        this.firstNumberView.setText(Integer.toString(firstNumber));
        this.secondNumberView.setText(Integer.toString(secondNumber));
        // Operands are 0..19 here, so the product is 0..361. Both wrong options lie above it by
        // the offsets, e.g. 3 x 4 = 12 gives 13..17 and 18..22.
        this.correctAnswer = firstNumber * secondNumber;
        this.optionSumOne = this.correctAnswer + this.offsetOne;
        this.optionSumTwo = this.correctAnswer + offsetTwo;
        // The plain sum is the third wrong option, for example 3 and 4 give 7.
        this.optionSumThree = this.firstNumber + secondNumber;
        this.optionValues.clear();
        this.optionValues.add(this.correctAnswer);
        this.optionValues.add(this.optionSumOne);
        this.optionValues.add(this.optionSumTwo);
        this.optionValues.add(this.optionSumThree);

        // Shuffling puts the product in a random slot. Scoring finds it again by comparing text,
        // not by position.
        Collections.shuffle(optionValues);
        this.optionOneView.setText(Integer.toString(this.optionValues.get(0)));
        this.optionTwoView.setText(Integer.toString(this.optionValues.get(1)));
        this.optionThreeView.setText(Integer.toString(this.optionValues.get(2)));
        this.optionFourView.setText(Integer.toString(this.optionValues.get(3)));

        // This clears the right and wrong backgrounds left over from the previous answer.
        resetOptionBackgrounds();

        // This reopens the options that the last answer or a timeout disabled.
        setOptionsEnabled(true);
    }

    /**
     * Operands run from 1 to 10, so they are never zero. For example, 7 and 8 give 56, with wrong
     * options in 57 to 61 and 62 to 66, plus 15.
     */
    public void setupVeryEasyLevel(){
        this.level = "Very Easy";
        this.timerView.setVisibility(View.GONE);
        this.firstNumber = randomLeft.nextInt(10) + 1;
        this.secondNumber = randomSecond.nextInt(10) + 1;
        this.offsetOne = randomLow.nextInt((this.maxLow - this.minLow) + 1) + this.minLow;
        this.offsetTwo = randomHigh.nextInt((this.maxHigh - this.minHigh) + 1) + this.minHigh;
        this.firstNumberView.setText(Integer.toString(firstNumber));
        this.secondNumberView.setText(Integer.toString(secondNumber));
        this.correctAnswer = firstNumber * secondNumber;
        this.optionSumOne = this.correctAnswer + this.offsetOne;
        this.optionSumTwo = this.correctAnswer + offsetTwo;
        this.optionSumThree = this.firstNumber + secondNumber;
        this.optionValues.clear();
        this.optionValues.add(this.correctAnswer);
        this.optionValues.add(this.optionSumOne);
        this.optionValues.add(this.optionSumTwo);
        this.optionValues.add(this.optionSumThree);

        Collections.shuffle(optionValues);
        this.optionOneView.setText(Integer.toString(this.optionValues.get(0)));
        this.optionTwoView.setText(Integer.toString(this.optionValues.get(1)));
        this.optionThreeView.setText(Integer.toString(this.optionValues.get(2)));
        this.optionFourView.setText(Integer.toString(this.optionValues.get(3)));

        resetOptionBackgrounds();

        setOptionsEnabled(true);
    }

    /**
     * Operands run from 0 to 49, so the product reaches at most 49 x 49 = 2401.
     */
    public void setupMediumLevel(){
        this.level = "Medium";
        this.timerView.setVisibility(View.GONE);
        this.firstNumber = randomLeft.nextInt(50);
        this.secondNumber = randomSecond.nextInt(50);
        this.offsetOne = randomLow.nextInt((this.maxLow - this.minLow) + 1) + this.minLow;
        this.offsetTwo = randomHigh.nextInt((this.maxHigh - this.minHigh) + 1) + this.minHigh;
        this.firstNumberView.setText(Integer.toString(firstNumber));
        this.secondNumberView.setText(Integer.toString(secondNumber));
        this.correctAnswer = firstNumber * secondNumber;
        this.optionSumOne = this.correctAnswer + this.offsetOne;
        this.optionSumTwo = this.correctAnswer + offsetTwo;
        this.optionSumThree = this.firstNumber + secondNumber;
        this.optionValues.clear();
        this.optionValues.add(this.correctAnswer);
        this.optionValues.add(this.optionSumOne);
        this.optionValues.add(this.optionSumTwo);
        this.optionValues.add(this.optionSumThree);

        Collections.shuffle(optionValues);
        this.optionOneView.setText(Integer.toString(this.optionValues.get(0)));
        this.optionTwoView.setText(Integer.toString(this.optionValues.get(1)));
        this.optionThreeView.setText(Integer.toString(this.optionValues.get(2)));
        this.optionFourView.setText(Integer.toString(this.optionValues.get(3)));

        resetOptionBackgrounds();

        setOptionsEnabled(true);
    }

    /**
     * Operands run from 0 to 99, giving a product up to 9801, and each question gets its own
     * countdown. This method leaves timerView's visibility alone; on later questions the callers
     * make it visible first.
     */
    public void setupHardLevel(){
        this.level = "Hard";

        // The timer runs 30,000 ms in 1,000 ms ticks. Every call starts a fresh timer, so the
        // caller cancels the previous one first.
        this.countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left by integer division, for example 29,400 ms shows
                // "00:29".
                timerView.setText( "00:" + millisUntilFinished / 1000);
            }

            // On timeout the correct option is highlighted, and the options are locked until the
            // next question.
            public void onFinish() {
                markRightOption();
                setOptionsEnabled(false);
                timerView.setText("Timeout");
            }

        }.start();

        this.firstNumber = randomLeft.nextInt(100);
        this.secondNumber = randomSecond.nextInt(100);
        this.offsetOne = randomLow.nextInt((this.maxLow - this.minLow) + 1) + this.minLow;
        this.offsetTwo = randomHigh.nextInt((this.maxHigh - this.minHigh) + 1) + this.minHigh;
        this.firstNumberView.setText(Integer.toString(firstNumber));
        this.secondNumberView.setText(Integer.toString(secondNumber));
        this.correctAnswer = firstNumber * secondNumber;
        this.optionSumOne = this.correctAnswer + this.offsetOne;
        this.optionSumTwo = this.correctAnswer + offsetTwo;
        this.optionSumThree = this.firstNumber + secondNumber;
        this.optionValues.clear();
        this.optionValues.add(this.correctAnswer);
        this.optionValues.add(this.optionSumOne);
        this.optionValues.add(this.optionSumTwo);
        this.optionValues.add(this.optionSumThree);

        Collections.shuffle(optionValues);
        this.optionOneView.setText(Integer.toString(this.optionValues.get(0)));
        this.optionTwoView.setText(Integer.toString(this.optionValues.get(1)));
        this.optionThreeView.setText(Integer.toString(this.optionValues.get(2)));
        this.optionFourView.setText(Integer.toString(this.optionValues.get(3)));

        resetOptionBackgrounds();

        setOptionsEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // Each option case follows the same steps: count the tap, hide the timer, judge the tapped
        // view's text against the product, lock the options, play a sound, then show the product.
        switch (v.getId()){
            case R.id.optionone: {
                // The first selection ever adds one to totalCount for the question on screen.
                // After that, totalCount only grows with Next presses.
                this.selectedCount++;
                if(this.selectedCount == 1){
                    this.totalCount++;
                }
                this.timerView.setVisibility(View.GONE);
                // Correctness is decided by comparing the displayed text with the product's
                // decimal string, for example "12" for 3 x 4.
                if(this.optionOneView.getText().equals(Integer.toString(correctAnswer))){

                    optionOneView.setBackground(getResources().getDrawable(R.drawable.right_ans,null));
                    this.optionTwoView.setEnabled(false);
                    this.optionThreeView.setEnabled(false);
                    this.optionFourView.setEnabled(false);
                    // This disables all four options, including the one tapped, so the same
                    // question cannot be scored twice.
                    this.setOptionsEnabled(false);
                    playCorrectSound();
                    rightAnswers++;
                }else{
                    //wrong answer
                    optionOneView.setBackground(getResources().getDrawable(R.drawable.wrong_ans,null));
                    this.setOptionsEnabled(false);
                    // After a wrong tap, the correct option is highlighted beside the tapped
                    // option's wrong-answer background.
                    markRightOption();
                    playWrongSound();
                    wrongCount++;
                }
                // The product is shown whichever way the answer went, and the Next case clears it.
                answerView.setText(Integer.toString(correctAnswer));
                break;
            }
            case R.id.optiontwo: {
                this.selectedCount++;
                if(this.selectedCount == 1){
                    this.totalCount++;
                }
                this.timerView.setVisibility(View.GONE);
                if(this.optionTwoView.getText().equals(Integer.toString(correctAnswer))){

                    optionTwoView.setBackground(getResources().getDrawable(R.drawable.right_ans,null));
                    this.optionOneView.setEnabled(false);
                    this.optionThreeView.setEnabled(false);
                    this.optionFourView.setEnabled(false);
                    this.setOptionsEnabled(false);
                    playCorrectSound();
                    rightAnswers++;
                }else{
                    //wrong answer
                    optionTwoView.setBackground(getResources().getDrawable(R.drawable.wrong_ans,null));
                    this.setOptionsEnabled(false);
                    markRightOption();
                    playWrongSound();
                    wrongCount++;
                }
                answerView.setText(Integer.toString(correctAnswer));
                break;
            }
            case R.id.optionthree: {
                this.selectedCount++;
                if(this.selectedCount == 1){
                    this.totalCount++;
                }
                this.timerView.setVisibility(View.GONE);
                if(this.optionThreeView.getText().equals(Integer.toString(correctAnswer))){

                    optionThreeView.setBackground(getResources().getDrawable(R.drawable.right_ans,null));
                    this.optionTwoView.setEnabled(false);
                    this.optionOneView.setEnabled(false);
                    this.optionFourView.setEnabled(false);
                    this.setOptionsEnabled(false);
                    playCorrectSound();
                    rightAnswers++;
                }else{
                    //wrong answer
                    optionThreeView.setBackground(getResources().getDrawable(R.drawable.wrong_ans,null));
                    this.setOptionsEnabled(false);
                    markRightOption();
                    playWrongSound();
                    wrongCount++;
                }
                answerView.setText(Integer.toString(correctAnswer));
                break;
            }
            case R.id.optionfour: {
                this.selectedCount++;
                if(this.selectedCount == 1){
                    this.totalCount++;
                }
                this.timerView.setVisibility(View.GONE);
                if(this.optionFourView.getText().equals(Integer.toString(correctAnswer))){

                    optionFourView.setBackground(getResources().getDrawable(R.drawable.right_ans,null));
                    this.optionTwoView.setEnabled(false);
                    this.optionThreeView.setEnabled(false);
                    this.optionOneView.setEnabled(false);
                    this.setOptionsEnabled(false);
                    playCorrectSound();
                    rightAnswers++;
                }else{
                    //wrong answer
                    optionFourView.setBackground(getResources().getDrawable(R.drawable.wrong_ans,null));
                    this.setOptionsEnabled(false);
                    markRightOption();
                    playWrongSound();
                    wrongCount++;
                }
                answerView.setText(Integer.toString(correctAnswer));
                break;
            }
            case R.id.ivFinish: {
                // Sends the tallies, the display level name and the operation to the score screen.
                // finish() removes this quiz from the back stack, so Back does not return to it.
                Intent intent  = new Intent(this,FinalScoreActivity.class);
                intent.putExtra("rightAns",this.rightAnswers);
                intent.putExtra("wrongAns",this.wrongCount);
                intent.putExtra("total",this.totalCount);
                intent.putExtra("selectedAns",this.selectedCount);
                intent.putExtra("level",this.level);
                intent.putExtra("operation","Multiplication");
                startActivity(intent);
                finish();
                break;
            }
            case R.id.ivNext: {
                //to reset answer text view
                answerView.setText("");
                // Both counters rise on every press. For example, the 60th press is a multiple of
                // both 12 and 10, so it triggers both ads.
                this.questionCount++;
                this.totalCount++;
                // Every 12th Next press builds and loads a new interstitial that shows itself as
                // soon as it loads. Its close handler counts and sets up yet another question on
                // top of the one set below.
                if(this.questionCount % 12 == 0){
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // This replaces the interstitial field, so later calls to showInterstitial act
                    // on this new ad.
                    this.interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    interstitialAd.loadAd(adRequest);

                    interstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // This close handler adds to totalCount before setting up its
                            // question, unlike the handler from onCreate.
                            totalCount++;
                            if(levelKey.equalsIgnoreCase("Easy")){
                                setupEasyLevel();
                            }
                            else if(levelKey.equalsIgnoreCase("Very_Easy")){
                                setupVeryEasyLevel();
                            }
                            else if(levelKey.equalsIgnoreCase("Medium")){
                                setupMediumLevel();
                            }
                            else if(levelKey.equalsIgnoreCase("Hard")){
                                countDownTimer.cancel();
                                timerView.setVisibility(View.VISIBLE);
                                setupHardLevel();
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            // The ad appears as soon as its load ends, whatever the player is
                            // doing at that moment.
                            showInterstitial();
                        }

                    });

                }
                // Every 10th Next press replaces the rewarded-ad listener and then loads the ad
                // again. The listener shows the ad once it reports loaded.
                if(this.questionCount % 10 == 0){
                    rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener(){

                        @Override
                        public void onRewarded(RewardItem rewardItem) {
                            Toast.makeText(getBaseContext(), "Ad triggered reward.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int errorCode) {
                            // Ad failed to load.
                            Toast.makeText(getBaseContext(), "Ad failed to load.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewardedVideoAdLoaded() {
                            // Ad loaded.
                            rewardedVideoAd.show();
                            Toast.makeText(getBaseContext(), "Ad loaded.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewardedVideoStarted() {
                            // Ad started.
                            Toast.makeText(getBaseContext(), "Ad started.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewardedVideoCompleted() {
                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            // Ad closed.
                            Toast.makeText(getBaseContext(), "Ad closed.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {
                            // Ad left application.
                            Toast.makeText(getBaseContext(), "Ad left application.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewardedVideoAdOpened() {
                            // Ad opened.
                            Toast.makeText(getBaseContext(), "Ad opened.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                    // The load starts after the new listener is set, so the loaded callback
                    // reaches that listener and shows the ad.
                    loadRewardedAd();
                }
                // Plays the navigation sound, which replaces any sound still playing.
                this.playNavSound();
                // Uses the same level dispatch as onCreate and sets up the next question at once,
                // whether or not an ad is loading.
                if(levelKey.equalsIgnoreCase("Easy")){
                    this.setupEasyLevel();
                }
                else if(levelKey.equalsIgnoreCase("Very_Easy")){
                    this.setupVeryEasyLevel();
                }
                else if(levelKey.equalsIgnoreCase("Medium")){
                    this.setupMediumLevel();
                }
                else if(levelKey.equalsIgnoreCase("Hard")){
                    // The previous question's countdown is cancelled before a new one starts.
                    this.countDownTimer.cancel();
                    this.timerView.setVisibility(View.VISIBLE);
                    this.setupHardLevel();
                    // Hard returns here, so the Next button's slide animation replays only on the
                    // other levels.
                    return;
                }
                else {
                    // An unrecognised key sets up nothing and also skips the animation.
                    return;
                }
                nextButton.startAnimation(slideAnimation);
                break;
            }
        }
    }

    /**
     * The three play methods differ only in the raw resource. Each leaves its new player in
     * mediaPlayer so that the next call, or onDestroy, can release it.
     */
    private void playCorrectSound() {

        //stop the current sound and release the player before playing.
        if(mediaPlayer!=null){
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.correct);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();

    }

    /**
     * Played on each Next press.
     */
    private void playNavSound() {

        //stop the current sound and release the player before playing.
        if(mediaPlayer!=null){
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.nav);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();

    }

    /**
     * Played after a wrong tap.
     */
    private void playWrongSound() {

        //stop the current sound and release the player before playing.
        if(mediaPlayer!=null){
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.abc);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.start();

    }

    /**
     * Tests all four views independently, not as an else-if chain. Every option whose text equals
     * the product gets the right-answer background; this runs after a wrong tap and on a Hard
     * timeout.
     */
    private void markRightOption(){
        if(optionOneView.getText().equals(Integer.toString(correctAnswer))){
            optionOneView.setBackground(getResources().getDrawable(R.drawable.right_ans,null));
        }
        if(optionTwoView.getText().equals(Integer.toString(correctAnswer))){
            optionTwoView.setBackground(getResources().getDrawable(R.drawable.right_ans,null));
        }
        if(optionThreeView.getText().equals(Integer.toString(correctAnswer))){
            optionThreeView.setBackground(getResources().getDrawable(R.drawable.right_ans,null));
        }
        if(optionFourView.getText().equals(Integer.toString(correctAnswer))){
            optionFourView.setBackground(getResources().getDrawable(R.drawable.right_ans,null));
        }
    }

    /**
     * Restores the neutral ans_style background on all four options; every setup calls it.
     */
    private void resetOptionBackgrounds(){
        optionOneView.setBackground(getResources().getDrawable(R.drawable.ans_style,null));
        optionTwoView.setBackground(getResources().getDrawable(R.drawable.ans_style,null));
        optionThreeView.setBackground(getResources().getDrawable(R.drawable.ans_style,null));
        optionFourView.setBackground(getResources().getDrawable(R.drawable.ans_style,null));
    }

    /**
     * Enables or disables all four options together. false locks them after an answer or a
     * timeout, and true reopens them for a new question.
     */
    private void setOptionsEnabled(boolean flag){
        this.optionOneView.setEnabled(flag);
        this.optionTwoView.setEnabled(flag);
        this.optionThreeView.setEnabled(flag);
        this.optionFourView.setEnabled(flag);
    }
    private void loadRewardedAd() {

        // Loads the rewarded video at creation and on every 10th question. The listener set on
        // every 10th question shows it when the load completes.
        rewardedVideoAd.loadAd(getString(R.string.RewardedVideoAd),new AdRequest.Builder().build());
    }

    /** The Hard countdown and the last sound player end with the screen. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null unless a Hard question has been set up.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        if(mediaPlayer!=null){
            // Releases the player left behind by the last sound.
            mediaPlayer.release();
        }
    }
}
