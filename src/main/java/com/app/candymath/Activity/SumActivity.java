/*
 * Runs an addition quiz. Each round draws two random addends, with a range set by the level named
 * in the launching intent, and builds four distinct choices around their sum. It shuffles those
 * choices into four option views and scores a single tap. The four start methods each refill the
 * shared number fields and options list, reset the option backgrounds and re-enable the options.
 * onClick handles the rest: it scores taps, starts new rounds when next is pressed, and hands the
 * counters to the score screen on finish. Hard rounds add a 30-second countdown, and the count of
 * next presses decides when the interstitial and rewarded ads are reloaded and shown.
 */
package com.app.candymath.Activity;

import android.content.Context;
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

public class SumActivity extends AppCompatActivity implements View.OnClickListener {
    private String levelName;
    private TextView firstNumberView;
    private TextView secondNumberView;
    private TextView optionOneView;
    private TextView optionTwoView;
    private TextView optionThreeView;
    private TextView optionFourView;
    private TextView answerView;
    private TextView timerView;
    private ImageView nextImageView;
    private ImageView finishImageView;
    private AdView bannerAd;
    InterstitialAd interstitialAd;
    CountDownTimer countDownTimer;
    Animation slideInAnimation;
    MediaPlayer soundPlayer;
    Context context;
    Random firstRandom;
    Random secondRandom;
    Random extraRandom;
    Random offsetRandom;
    /**
     * Holds the four choices of the current round. Each start method clears and refills it before
     * shuffling, so indexes 0 to 3 map to option views one to four.
     */
    List<Integer> options = new ArrayList<>();
    int firstNumber;
    int secondNumber;
    /**
     * The sum of the two addends. Option taps and highlightCorrectAnswer find the right view by
     * comparing each view's text with this value's decimal string.
     */
    int correctAnswer;
    int candidateTwo;
    int candidateThree;
    int candidateFour;
    int extraAddend;
    int offset;
    /**
     * Bounds for extraAddend: nextInt(5) + 1 gives 1..5, so the second choice always sits one to
     * five above the sum.
     */
    int lowerBoundExtra = 1;
    int upperBoundExtra = 5;
    /**
     * Gives an offset in 6..10 inclusive, since nextInt(5) + 6 yields 6 through 10.
     */
    int lowerBoundOffset = 6;
    int upperBoundOffset = 10;
    /**
     * Counts next presses only. Its multiples of 12 and of 10 decide when the interstitial and
     * rewarded ads are reloaded, so at 60 both happen on the same press.
     */
    int questionCount = 0;
    public int rightCount = 0;
    public int wrongCount = 0;
    /**
     * It rises by one on the first option tap and on each next press, so it is the total that
     * gets passed to the score screen.
     */
    public int totalCount = 0;
    /**
     * Counts every option tap across all rounds. Only its first value, 1, changes totalCount.
     */
    public int selectedCount = 0;
    /**
     * Display name of the running level, passed to the score screen. For the Very_Easy intent
     * value it holds the spaced form "Very Easy".
     */
    public String currentLevel;
    RewardedVideoAd rewardedVideoAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_action);

        firstNumberView = (TextView)findViewById(R.id.tvone);
        secondNumberView = (TextView)findViewById(R.id.tvtwo);
        optionOneView = (TextView)findViewById(R.id.optionone);
        optionTwoView = (TextView)findViewById(R.id.optiontwo);
        optionThreeView = (TextView)findViewById(R.id.optionthree);
        optionFourView = (TextView)findViewById(R.id.optionfour);
        answerView = (TextView)findViewById(R.id.tvAns);
        nextImageView = (ImageView)findViewById(R.id.ivNext);
        finishImageView = (ImageView)findViewById(R.id.ivFinish);
        timerView = (TextView)findViewById(R.id.timer);
        // All six tappable views share this activity as listener, and onClick tells them apart by
        // view id.
        optionOneView.setOnClickListener(this);
        optionTwoView.setOnClickListener(this);
        optionThreeView.setOnClickListener(this);
        optionFourView.setOnClickListener(this);
        nextImageView.setOnClickListener(this);
        finishImageView.setOnClickListener(this);

        context = this;

        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);

        // Initializes the Mobile Ads SDK with the app id string before any ad is requested.
        MobileAds.initialize(this, getString(R.string.add_id));

        bannerAd = (AdView) this.findViewById(R.id.adView);
        // One request object serves both the banner load and the first interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        // Prepare the Interstitial Ad
        interstitialAd = new InterstitialAd(this);

        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(adRequest);


        bannerAd.setAdListener(new AdListener() {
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

        // This first interstitial listener does nothing in onAdLoaded, so loading alone never
        // shows this instance. When it closes, it starts a new round of the current level.
        interstitialAd.setAdListener(new AdListener() {

            public void onAdClosed() {
                super.onAdClosed();

                if(levelName.equalsIgnoreCase("Easy"))
                {
                    startEasyLevel();
                }

                else if(levelName.equalsIgnoreCase("Very_Easy"))
                {
                    startVeryEasyLevel();
                }

                else if(levelName.equalsIgnoreCase("Medium"))
                {
                    startMediumLevel();
                }

                else if(levelName.equalsIgnoreCase("Hard"))
                {

                    // The countdown is cancelled before startHardLevel creates a new one; without
                    // this, two timers would write into timerView and both could fire onFinish.
                    countDownTimer.cancel();
                    timerView.setVisibility(View.VISIBLE);
                    startHardLevel();
                }

            }
            @Override
            public void onAdLoaded() {
            }

        });

        // The rewarded ad instance is fetched and loaded once here, and it gets a listener only on
        // every tenth next press.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedAd();

        // Four separate generators feed the two addends, the extra addend and the offset.
        firstRandom = new Random();
        secondRandom = new Random();
        extraRandom = new Random();
        offsetRandom = new Random();

        Intent intent= getIntent();
        // The level name picks the start method for every round. It is matched, ignoring case,
        // against Easy, Very_Easy, Medium and Hard.
        levelName = intent.getStringExtra("level");

        if(levelName.equalsIgnoreCase("Easy"))
        {
            startEasyLevel();
        }

       else if(levelName.equalsIgnoreCase("Very_Easy"))
        {
            startVeryEasyLevel();
        }

        else if(levelName.equalsIgnoreCase("Medium"))
        {
            startMediumLevel();
        }

        else if(levelName.equalsIgnoreCase("Hard"))
        {
            // Hard returns early, so the slide-in animation below is attached only for the other
            // three levels.
            startHardLevel();
            return;
        }
        else
        {
            // Any other level name shows this toast and starts no round.
            Toast.makeText(this,"No Data Found" ,Toast.LENGTH_SHORT).show();
            return;
        }
        nextImageView.setAnimation(slideInAnimation);
    }

    /**
     * Starts one Easy round: it hides the timer, draws the numbers, builds four choices, and shows
     * them shuffled and enabled.
     */
    public void startEasyLevel()
    {
        currentLevel = "Easy";
        timerView.setVisibility(View.GONE);
        // Both addends fall in 0..49, so the sum is in 0..98. With offset 6..10, the choice below
        // the sum can be negative; for example 0 + 3 with offset 7 gives -4.
        firstNumber = firstRandom.nextInt(50);
        secondNumber = secondRandom.nextInt(50);
        // nextInt(5) + 1 gives the extra addend 1..5; for example a draw of 2 gives 3. The offset
        // uses nextInt(5) + 6, so a draw of 4 gives 10.
        extraAddend = extraRandom.nextInt(upperBoundExtra - lowerBoundExtra + 1) + lowerBoundExtra;
        offset = offsetRandom.nextInt(upperBoundOffset - lowerBoundOffset + 1) + lowerBoundOffset;

        firstNumberView.setText(Integer.toString(firstNumber));
        secondNumberView.setText(Integer.toString(secondNumber));
        // For example, 23 and 14 give a sum of 37; with extra 3 and offset 8 the choices are 37,
        // 40, 29 and 45.
        correctAnswer = firstNumber + secondNumber;
        // The extra addend is 1..5 and the offset is 6..10, so the two choices above the sum
        // never match.
        candidateTwo = correctAnswer + extraAddend;
        candidateThree = correctAnswer - offset;
        candidateFour = correctAnswer + offset;
        options.clear();
        options.add(correctAnswer);
        options.add(candidateTwo);
        options.add(candidateThree);
        options.add(candidateFour);
        // Shuffling moves the correct answer to a random view. Correctness is later found by text
        // comparison, not by index.
        Collections.shuffle(options);
        optionOneView.setText(Integer.toString(options.get(0)));
        optionTwoView.setText(Integer.toString(options.get(1)));
        optionThreeView.setText(Integer.toString(options.get(2)));
        optionFourView.setText(Integer.toString(options.get(3)));
        // The previous round's tap left one or two views marked and all four disabled, so both are
        // reset here.
        resetOptionBackgrounds();
        setOptionsEnabled(true);
    }
    public void startHardLevel()
    {
        currentLevel = "Hard";
        // Runs 30 seconds with a tick each second. The seconds are not padded, so 12000 ms left
        // shows 00:12 and 5000 ms shows 00:5.
        countDownTimer = new CountDownTimer(30*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerView.setText("00:"+ millisUntilFinished/1000);
            }

            @Override
            public void onFinish() {
                // On timeout the correct choice is highlighted. The options are disabled and no
                // wrong answer is counted.
                highlightCorrectAnswer();
                setOptionsEnabled(false);
                timerView.setText("Timeout");
            }
        }.start();
        // Hard addends fall in 0..499, so the sum is in 0..998.
        firstNumber = firstRandom.nextInt(500);
        secondNumber = secondRandom.nextInt(500);
        extraAddend = extraRandom.nextInt(upperBoundExtra - lowerBoundExtra + 1) + lowerBoundExtra;
        offset = offsetRandom.nextInt(upperBoundOffset - lowerBoundOffset + 1) + lowerBoundOffset;

        firstNumberView.setText(Integer.toString(firstNumber));
        secondNumberView.setText(Integer.toString(secondNumber));
        correctAnswer = firstNumber + secondNumber;
        candidateTwo = correctAnswer + extraAddend;
        // With a fixed -10 and an offset of up to +10, the lower and upper choices never collide,
        // and the extra addend stays below the offset.
        candidateThree = correctAnswer - 10;
        candidateFour = correctAnswer + offset;
        options.clear();
        options.add(correctAnswer);
        options.add(candidateTwo);
        options.add(candidateThree);
        options.add(candidateFour);
        Collections.shuffle(options);
        optionOneView.setText(Integer.toString(options.get(0)));
        optionTwoView.setText(Integer.toString(options.get(1)));
        optionThreeView.setText(Integer.toString(options.get(2)));
        optionFourView.setText(Integer.toString(options.get(3)));
        resetOptionBackgrounds();
        setOptionsEnabled(true);
    }

    public void startVeryEasyLevel()
    {
        // levelName keeps Very_Easy for dispatch, but this spaced value is the one that reaches
        // the score screen.
        currentLevel = "Very Easy";
        timerView.setVisibility(View.GONE);
        // Addends fall in 0..19, so the sum is in 0..38.
        firstNumber = firstRandom.nextInt(20);
        secondNumber = secondRandom.nextInt(20);
        extraAddend = extraRandom.nextInt(upperBoundExtra - lowerBoundExtra + 1) + lowerBoundExtra;
        offset = offsetRandom.nextInt(upperBoundOffset - lowerBoundOffset + 1) + lowerBoundOffset;

        firstNumberView.setText(Integer.toString(firstNumber));
        secondNumberView.setText(Integer.toString(secondNumber));
        correctAnswer = firstNumber + secondNumber;
        candidateTwo = correctAnswer + extraAddend;
        // A fixed -2 lies below the sum, so it never matches the choices above it.
        candidateThree = correctAnswer - 2;
        candidateFour = correctAnswer + offset;
        options.clear();
        options.add(correctAnswer);
        options.add(candidateTwo);
        options.add(candidateThree);
        options.add(candidateFour);
        Collections.shuffle(options);
        optionOneView.setText(Integer.toString(options.get(0)));
        optionTwoView.setText(Integer.toString(options.get(1)));
        optionThreeView.setText(Integer.toString(options.get(2)));
        optionFourView.setText(Integer.toString(options.get(3)));
        resetOptionBackgrounds();
        setOptionsEnabled(true);
    }

    public void startMediumLevel()
    {
        currentLevel = "Medium";
        timerView.setVisibility(View.GONE);
        // Medium addends fall in 0..199, so the sum is in 0..398. The choices are the sum, sum +
        // 1..5, sum − 6..10 and sum + 10, all four distinct.
        firstNumber = firstRandom.nextInt(200);
        secondNumber = secondRandom.nextInt(200);
        extraAddend = extraRandom.nextInt(upperBoundExtra - lowerBoundExtra + 1) + lowerBoundExtra;
        offset = offsetRandom.nextInt(upperBoundOffset - lowerBoundOffset + 1) + lowerBoundOffset;

        firstNumberView.setText(Integer.toString(firstNumber));
        secondNumberView.setText(Integer.toString(secondNumber));
        correctAnswer = firstNumber + secondNumber;
        candidateTwo = correctAnswer + extraAddend;
        candidateThree = correctAnswer - offset;
        candidateFour = correctAnswer + 10;
        options.clear();
        options.add(correctAnswer);
        options.add(candidateTwo);
        options.add(candidateThree);
        options.add(candidateFour);
        Collections.shuffle(options);
        optionOneView.setText(Integer.toString(options.get(0)));
        optionTwoView.setText(Integer.toString(options.get(1)));
        optionThreeView.setText(Integer.toString(options.get(2)));
        optionFourView.setText(Integer.toString(options.get(3)));
        resetOptionBackgrounds();
        setOptionsEnabled(true);
    }

    /**
     * Disabling all four options after a tap limits each round to one scored answer.
     */
    private void setOptionsEnabled(boolean enabled)
    {
        optionOneView.setEnabled(enabled);
        optionTwoView.setEnabled(enabled);
        optionThreeView.setEnabled(enabled);
        optionFourView.setEnabled(enabled);
    }

    private void resetOptionBackgrounds()
    {
        // The two-argument getDrawable loads each background with a null theme, giving each view
        // its own drawable.
        optionOneView.setBackground(getResources().getDrawable(R.drawable.ans_style,null));
        optionTwoView.setBackground(getResources().getDrawable(R.drawable.ans_style,null));
        optionThreeView.setBackground(getResources().getDrawable(R.drawable.ans_style,null));
        optionFourView.setBackground(getResources().getDrawable(R.drawable.ans_style,null));

    }

    /**
     * Marks the view whose text equals the sum. Every other choice differs from the sum by at
     * least 1, so exactly one view matches.
     */
    private void highlightCorrectAnswer()
    {
        if(optionOneView.getText().equals(Integer.toString(correctAnswer)))
        {
            optionOneView.setBackground(getResources().getDrawable(R.drawable.right_ans,null));
        }
        if(optionTwoView.getText().equals(Integer.toString(correctAnswer)))
        {
            optionTwoView.setBackground(getResources().getDrawable(R.drawable.right_ans,null));
        }
        if(optionThreeView.getText().equals(Integer.toString(correctAnswer)))
        {
            optionThreeView.setBackground(getResources().getDrawable(R.drawable.right_ans,null));
        }
        if(optionFourView.getText().equals(Integer.toString(correctAnswer)))
        {
            optionFourView.setBackground(getResources().getDrawable(R.drawable.right_ans,null));
        }

    }

    /**
     * Releases the previous player before creating a new one, so this field holds at most one
     * MediaPlayer and a new sound replaces the last one.
     */
    private void playCorrectSound()
    {
        if (soundPlayer!=null)
        {
            soundPlayer.reset();
            soundPlayer.release();
        }
        soundPlayer = MediaPlayer.create(this,R.raw.correct);
        soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        soundPlayer.start();
    }

    /**
     * Same pattern as playCorrectSound, using the wrong-answer clip.
     */
    private void playWrongSound()
    {
        if (soundPlayer!=null)
        {
            soundPlayer.reset();
            soundPlayer.release();
        }
        soundPlayer = MediaPlayer.create(this,R.raw.abc);
        soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        soundPlayer.start();
    }

    /**
     * Same pattern as playCorrectSound, using the clip played on each next press.
     */
    private void playNavSound()
    {
        if (soundPlayer!=null)
        {
            soundPlayer.reset();
            soundPlayer.release();
        }
        soundPlayer = MediaPlayer.create(this,R.raw.nav);
        soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        soundPlayer.start();
    }

    /**
     * Shows the interstitial only once it has finished loading; otherwise the call does nothing.
     */
    public void showInterstitialAd()
    {
        if (interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
    }

    /**
     * Requests a fresh rewarded ad with the unit id from resources. It is called at creation and
     * on every tenth next press.
     */
    private void loadRewardedAd() {
        rewardedVideoAd.loadAd(getString(R.string.RewardedVideoAd),
                new AdRequest.Builder().build());
    }

    /**
     * The Hard countdown and the last sound player end with the screen.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (countDownTimer!=null)
        {
            countDownTimer.cancel();
        }
        if (soundPlayer!=null)
        {
            soundPlayer.release();
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ivNext:

                // Clears the answer revealed in the last round.
                answerView.setText("");
                // Both counters rise on each next press. totalCount also rises once on the first
                // option tap and each time a replacement interstitial closes.
                ++questionCount;
                ++totalCount;

                // Every 12th next press replaces the interstitial with a new instance and a new
                // listener. Its close handler counts and starts yet another round.
                if(questionCount % 12 == 0)
                {
                    // The new interstitial loads while the next round starts below, and its
                    // listener shows it as soon as loading finishes.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // Prepare the Interstitial Ad
                    interstitialAd = new InterstitialAd(this);
                    // Insert the Ad Unit ID
                    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new AdListener() {

                        public void onAdClosed() {

                            super.onAdClosed();
                            ++totalCount;
                            if(levelName.equalsIgnoreCase("Easy"))
                            {
                                startEasyLevel();
                            }
                            else if(levelName.equalsIgnoreCase("Very_Easy"))
                            {
                                startVeryEasyLevel();
                            }

                            else if(levelName.equalsIgnoreCase("Medium"))
                            {
                                startMediumLevel();
                            }

                            else if(levelName.equalsIgnoreCase("Hard"))
                            {
                                // Cancels the countdown of the round behind the ad before the new
                                // Hard round starts its own.
                                countDownTimer.cancel();
                                timerView.setVisibility(View.VISIBLE);
                                startHardLevel();
                            }

                        }

                        @Override
                        public void onAdLoaded() {

                            // Showing the ad from onAdLoaded puts it over the round that the press
                            // has already started.
                            showInterstitialAd();
                        }

                    });
                }

                // Every 10th press attaches a listener to the rewarded ad and then loads it again,
                // so the listener shows it once loaded.
                if(questionCount % 10 == 0)
                {
                    rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

                        @Override
                        public void onRewarded(RewardItem rewardItem) {
                            // The reward item is never read; a toast is the only effect of a
                            // reward.
                            Toast.makeText(getBaseContext(), "Ad triggered reward.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewardedVideoAdLoaded() {
                            rewardedVideoAd.show();
                            Toast.makeText(getBaseContext(), "Ad loaded.", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onRewardedVideoStarted() {
                            Toast.makeText(getBaseContext(), "Ad started.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewardedVideoAdClosed() {
                            Toast.makeText(getBaseContext(), "Ad closed.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewardedVideoAdLeftApplication() {
                            Toast.makeText(getBaseContext(), "Ad left application.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewardedVideoAdOpened() {
                            Toast.makeText(getBaseContext(), "Ad opened.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onRewardedVideoCompleted() {
                        }

                        @Override
                        public void onRewardedVideoAdFailedToLoad(int errorCode) {
                            Toast.makeText(getBaseContext(), "Ad failed to load.", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // The listener is set before the load, so the loaded callback reaches the new
                    // listener.
                    loadRewardedAd();
                }
                playNavSound();
                // Repeats the level dispatch from onCreate.
                if(levelName.equalsIgnoreCase("Easy"))
                {
                    startEasyLevel();
                }
                else if(levelName.equalsIgnoreCase("Very_Easy"))
                {
                    startVeryEasyLevel();
                }

                else if(levelName.equalsIgnoreCase("Medium"))
                {
                    startMediumLevel();
                }

                else
                {
                    if(levelName.equalsIgnoreCase("Hard"))
                    {
                        countDownTimer.cancel();
                        timerView.setVisibility(View.VISIBLE);
                        startHardLevel();
                    }
                    // Hard, and any unmatched level, return here and skip the slide-in animation.
                    return;
                }
                // Replays the next button's slide-in for each new Easy, Very_Easy or Medium round.
                nextImageView.startAnimation(slideInAnimation);
                break;

            case R.id.ivFinish:

                // Sends the counters, the display level and the operation name to the score
                // screen, then finish removes the quiz from the back stack.
                Intent intent = new Intent(SumActivity.this, FinalScoreActivity.class);
                intent.putExtra("rightAns", rightCount);
                intent.putExtra("wrongAns", wrongCount);
                // The total is passed as totalCount, which counts the questions shown once the
                // first option has been tapped.
                intent.putExtra("total",totalCount);
                intent.putExtra("selectedAns",selectedCount);
                intent.putExtra("level",currentLevel);
                intent.putExtra("operation","Addition");
                startActivity(intent);
                finish();
                break;

            case R.id.optionone:
                // Options are disabled after a tap, so this rises once per answered round. For
                // example, three next presses and then a tap give totalCount 4, one per round
                // shown.
                selectedCount++;
                // On the very first tap, totalCount adds the question on screen to the next
                // presses made before that tap.
                if(selectedCount == 1) {
                    totalCount++;
                }
                // Hides the countdown view once an answer is given.
                timerView.setVisibility(View.GONE);
                // Compares the displayed text with the sum as a string; for example, a view
                // showing 37 matches a sum of 37.
                if(optionOneView.getText().equals(Integer.toString(correctAnswer)))
                {
                    optionOneView.setBackground(getResources().getDrawable(R.drawable.right_ans,null));
                    optionTwoView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    optionFourView.setEnabled(false);
                    setOptionsEnabled(false);
                    playCorrectSound();
                    rightCount++;
                }
                else
                {
                    // A wrong tap marks this view with the wrong-answer drawable and then
                    // highlights the correct view, so the player sees both.
                    optionOneView.setBackground(getResources().getDrawable(R.drawable.wrong_ans,null));
                    setOptionsEnabled(false);
                    highlightCorrectAnswer();
                    playWrongSound();
                    wrongCount++;
                }
                // The sum is revealed in the answer view after either outcome.
                answerView.setText(Integer.toString(correctAnswer));
                break;

            case R.id.optiontwo:
                // Same flow as option one, applied to the second view.
                selectedCount++;
                if(selectedCount == 1) {
                    totalCount++;
                }
                timerView.setVisibility(View.GONE);
                if(optionTwoView.getText().equals(Integer.toString(correctAnswer)))
                {
                    optionTwoView.setBackground(getResources().getDrawable(R.drawable.right_ans,null));
                    optionOneView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    optionFourView.setEnabled(false);
                    setOptionsEnabled(false);
                    playCorrectSound();
                    rightCount++;
                }
                else
                {
                    optionTwoView.setBackground(getResources().getDrawable(R.drawable.wrong_ans,null));
                    setOptionsEnabled(false);
                    highlightCorrectAnswer();
                    playWrongSound();
                    wrongCount++;
                }
                answerView.setText(Integer.toString(correctAnswer));
                break;

            case R.id.optionthree:
                // Same flow as option one, applied to the third view.
                selectedCount++;
                if(selectedCount == 1) {
                    totalCount++;
                }
                timerView.setVisibility(View.GONE);
                if(optionThreeView.getText().equals(Integer.toString(correctAnswer)))
                {
                    optionThreeView.setBackground(getResources().getDrawable(R.drawable.right_ans,null));
                    optionOneView.setEnabled(false);
                    optionTwoView.setEnabled(false);
                    optionFourView.setEnabled(false);
                    setOptionsEnabled(false);
                    playCorrectSound();
                    rightCount++;
                }
                else
                {
                    optionThreeView.setBackground(getResources().getDrawable(R.drawable.wrong_ans,null));
                    setOptionsEnabled(false);
                    highlightCorrectAnswer();
                    playWrongSound();
                    wrongCount++;
                }
                answerView.setText(Integer.toString(correctAnswer));
                break;

            case R.id.optionfour:
                // Same flow as option one, applied to the fourth view.
                selectedCount++;
                if(selectedCount == 1) {
                    totalCount++;
                }
                timerView.setVisibility(View.GONE);
                if(optionFourView.getText().equals(Integer.toString(correctAnswer)))
                {
                    optionFourView.setBackground(getResources().getDrawable(R.drawable.right_ans,null));
                    optionOneView.setEnabled(false);
                    optionTwoView.setEnabled(false);
                    optionThreeView.setEnabled(false);
                    setOptionsEnabled(false);
                    playCorrectSound();
                    rightCount++;
                }
                else
                {
                    optionFourView.setBackground(getResources().getDrawable(R.drawable.wrong_ans,null));
                    setOptionsEnabled(false);
                    highlightCorrectAnswer();
                    playWrongSound();
                    wrongCount++;
                }
                answerView.setText(Integer.toString(correctAnswer));
                break;
        }
    }
}
