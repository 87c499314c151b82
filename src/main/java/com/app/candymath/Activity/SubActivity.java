/*
 * Runs a subtraction quiz: each question shows two operands and four shuffled answer choices, and
 * the player taps one of them. The level named by the launching intent's "level" extra chooses
 * which setup method builds each question and is read again whenever "Next" is pressed or an
 * interstitial ad closes. The setup methods, onClick and highlightCorrectAnswer share the operand,
 * answer and choice fields, and onClick keeps the right, wrong, selected and total counts that
 * "Finish" passes to FinalScoreActivity. The Hard level adds a 30 second countdown, and banner,
 * interstitial and rewarded ads are requested at fixed question counts.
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

public class SubActivity extends AppCompatActivity implements View.OnClickListener {
  /**
   * Set by each setup method and sent to the final score screen as the "level" extra, so its
   * spelling can differ from the intent value, as with "Very Easy".
   */
  public String levelName;
  /**
   * Score counters are only increased in onClick and in the interstitial close handler, and are
   * read when "Finish" is pressed.
   */
  public int rightCount = 0;
  public int wrongCount = 0;
  public int totalCount = 0;
  public int selectedCount = 0;
  InterstitialAd interstitialAd;
  /**
   * Each value below has its own generator: both operands and both offsets.
   */
  Random randomFirst;
  Random randomSecond;
  Random randomSmallOffset;
  Random randomLargeOffset;
  int firstOperand;
  int secondOperand;
  /**
   * Holds the answer to the question on screen; the answer taps and highlightCorrectAnswer compare
   * option texts against its decimal string.
   */
  int correctAnswer;
  int smallOffset;
  int largeOffset;
  int wrongAnswerOne;
  int wrongAnswerTwo;
  int wrongAnswerThree;
  /**
   * Rebuilt by every setup method with the correct answer followed by three wrong ones, then
   * shuffled; its four entries fill the four option views in order.
   */
  List<Integer> answerChoices = new ArrayList<>();
  /**
   * Bounds are inclusive: the small offset falls in 1..5 and the large one in 6..10, so the two
   * never share a value.
   */
  int minSmallOffset = 1;
  int maxSmallOffset = 5;
  int minLargeOffset = 6;
  int maxLargeOffset = 10;
  /**
   * Set by the retry loops of the Easy and Very Easy setups: 1 once a pair with first greater than
   * second has been seen.
   */
  int foundValidOperands = 0;
  /**
   * Counts presses of "Next"; a count divisible by 12 requests an interstitial and one divisible
   * by 10 requests a rewarded video, so press 60 does both.
   */
  int questionCount = 0;
  /**
   * Only created on the Hard level; it stays null on other levels, which onDestroy checks for.
   */
  CountDownTimer countDownTimer;
  /**
   * At most one player is held: each sound method releases the previous one before creating the
   * next.
   */
  MediaPlayer mediaPlayer;
  Animation slideInAnimation;
  private TextView firstOperandText;
  private TextView operationText;
  private TextView secondOperandText;
  private TextView optionOneText;
  private TextView optionTwoText;
  private TextView optionThreeText;
  private TextView optionFourText;
  private TextView answerText;
  private TextView timerText;
  private ImageView nextButton;
  private ImageView finishButton;
  private AdView adView;
  /**
   * Raw "level" extra from the launching intent, compared case-insensitively against "Easy",
   * "Very_Easy", "Medium" and "Hard".
   */
  private String intentLevel;

  /**
   * Enables or disables all four answer views together; disabling them after a tap allows one
   * answer per question.
   */
  private void setOptionsEnabled(boolean enabled) {
    optionOneText.setEnabled(enabled);
    optionTwoText.setEnabled(enabled);
    optionThreeText.setEnabled(enabled);
    optionFourText.setEnabled(enabled);
  }

  /**
   * Finds the option whose text equals the correct answer and gives it the right-answer
   * background; because the four choices differ, exactly one view matches.
   */
  private void highlightCorrectAnswer() {
    if (optionOneText.getText().equals(Integer.toString(correctAnswer))) {
      optionOneText.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
    }
    if (optionTwoText.getText().equals(Integer.toString(correctAnswer))) {
      optionTwoText.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
    }
    if (optionThreeText.getText().equals(Integer.toString(correctAnswer))) {
      optionThreeText.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
    }
    if (optionFourText.getText().equals(Integer.toString(correctAnswer))) {
      optionFourText.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
    }
  }

  /**
   * Releasing the old player first keeps only one MediaPlayer alive when sounds follow each other
   * quickly.
   */
  private void playWrongSound() {
    if (mediaPlayer != null) {
      mediaPlayer.reset();
      mediaPlayer.release();
    }
    // MediaPlayer.create returns a player that is already prepared, so start can be called
    // straight away.
    mediaPlayer = MediaPlayer.create(this, R.raw.xyz);
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    mediaPlayer.start(); // no need to call prepare();
  }

  /**
   * Uses the rewardedVideoAd field, so it may only run after onCreate has assigned that field.
   */
  private void loadRewardedAd() {
    rewardedVideoAd.loadAd(getString(R.string.RewardedVideoAd),
        new AdRequest.Builder().build());
  }

  /**
   * Same release-then-create pattern as the other sound methods, with the navigation sound.
   */
  private void playNavigationSound() {
    if (mediaPlayer != null) {
      mediaPlayer.reset();
      mediaPlayer.release();
    }
    mediaPlayer = MediaPlayer.create(this, R.raw.nav);
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    mediaPlayer.start(); // no need to call prepare();
  }

  /**
   * Sets all four options back to the neutral style so the previous question's right or wrong
   * colours do not carry over.
   */
  private void resetAnswerBackgrounds() {
    optionOneText.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
    optionTwoText.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
    optionThreeText.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
    optionFourText.setBackground(getResources().getDrawable(R.drawable.ans_style, null));
  }

  private void playCorrectSound() {
    if (mediaPlayer != null) {
      mediaPlayer.reset();
      mediaPlayer.release();
    }
    mediaPlayer = MediaPlayer.create(this, R.raw.correct);
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    mediaPlayer.start(); // no need to call prepare();
  }

  /**
   * Called from an interstitial's load callback; the isLoaded check keeps show from running on an
   * ad that is not ready.
   */
  public void showInterstitialAd() {
    // Show ad if it is ready
    if (interstitialAd.isLoaded()) {
      interstitialAd.show();
    }
  }

  /**
   * Builds an Easy question whose operands come from 0..49 and whose answer is kept positive.
   */
  public void setupEasyQuestion() {
    levelName = "Easy";
    timerText.setVisibility(View.GONE);

    // nextInt(50) yields 0..49.
    firstOperand = randomFirst.nextInt(50);
    secondOperand = randomSecond.nextInt(50);
    // Small offset is in 1..5 and large offset in 6..10, both inclusive; nextInt(5 - 1 + 1) + 1
    // gives 1..5.
    smallOffset = randomSmallOffset.nextInt(maxSmallOffset - minSmallOffset + 1) + minSmallOffset;
    largeOffset = randomLargeOffset.nextInt(maxLargeOffset - minLargeOffset + 1) + minLargeOffset;

    // Up to ten passes: once first > second the pair is kept and no further draws happen,
    // otherwise both are redrawn. For example 12 and 30 fail and get redrawn, while 41 and 17
    // pass, giving an answer of 24.
    for (int i = 0; i < 10; i++) {

      if (firstOperand > secondOperand) {
        foundValidOperands = 1;
      } else {
        foundValidOperands = 0;
        firstOperand = randomFirst.nextInt(50);
        secondOperand = randomSecond.nextInt(50);
      }
    }

    // Screen texts, answer and wrong choices are only updated when the loop ended on a valid pair.
    if (foundValidOperands == 1) {

      firstOperandText.setText(Integer.toString(firstOperand));
      secondOperandText.setText(Integer.toString(secondOperand));

      correctAnswer = firstOperand - secondOperand;

      /*
      Current implementation subtracts any positive offset from correct answer
      to get wrong options (wrongAnswerOne and wrongAnswerTwo) and adds any
      positive offset to correct answer (wrongAnswerThree).
       */

      wrongAnswerOne = correctAnswer - smallOffset;
      // With correct 12, small 3 and large 7 the choices are 12, 9, 5 and 19. The offsets never
      // meet, so no two choices are equal.
      wrongAnswerTwo = correctAnswer - largeOffset;
      wrongAnswerThree = correctAnswer + largeOffset;
    }

    // The list is cleared before the four choices are added so it never grows past four, which the
    // get(0)..get(3) calls below rely on.
    answerChoices.clear();
    answerChoices.add(correctAnswer);
    answerChoices.add(wrongAnswerOne);
    answerChoices.add(wrongAnswerTwo);
    answerChoices.add(wrongAnswerThree);

    /*
    Randomly shuffle answer choices.
     */
    Collections.shuffle(answerChoices);

    optionOneText.setText(Integer.toString(answerChoices.get(0)));
    optionTwoText.setText(Integer.toString(answerChoices.get(1)));
    optionThreeText.setText(Integer.toString(answerChoices.get(2)));
    optionFourText.setText(Integer.toString(answerChoices.get(3)));

    // Backgrounds are reset and options enabled only after the new texts are in place, so the
    // previous question's state is cleared before the next tap.
    resetAnswerBackgrounds();
    setOptionsEnabled(true);
  }

  /**
   * Builds a Hard question and starts a fresh 30 second countdown; callers must cancel any running
   * timer first, as onClick and the ad close handlers do.
   */
  public void setupHardQuestion() {
    levelName = "Hard";
    // Counts down 30000 ms in steps of 1000 ms, calling onTick on each step and onFinish at zero.
    countDownTimer = new CountDownTimer(30000, 1000) {

      @Override
      public void onTick(long millisUntilFinished) {
        // Integer division turns remaining milliseconds into whole seconds: 29400 ms shows
        // "00:29".
        timerText.setText("00:" + (millisUntilFinished / 1000));
      }

      @Override
      public void onFinish() {
        // When time runs out the correct choice is shown and the options are locked, so no answer
        // can be counted after the timeout.
        highlightCorrectAnswer();
        setOptionsEnabled(false);
        timerText.setText("Timeout");
      }
    }.start();

    // Operands come from 0..499 with no ordering, so the answer can be zero or negative, e.g. 120
    // - 350 = -230.
    firstOperand = randomFirst.nextInt(500);
    secondOperand = randomSecond.nextInt(500);
    smallOffset = randomSmallOffset.nextInt(maxSmallOffset - minSmallOffset + 1) + minSmallOffset;
    largeOffset = randomLargeOffset.nextInt(maxLargeOffset - minLargeOffset + 1) + minLargeOffset;

    firstOperandText.setText(Integer.toString(firstOperand));
    secondOperandText.setText(Integer.toString(secondOperand));

    correctAnswer = firstOperand - secondOperand;

      /*
      Current implementation subtracts any positive offset from correct answer
      to get wrong options (wrongAnswerOne and wrongAnswerTwo) and adds any
      positive offset to correct answer (wrongAnswerThree).
       */

    wrongAnswerOne = correctAnswer - smallOffset;
    wrongAnswerTwo = correctAnswer - largeOffset;
    wrongAnswerThree = correctAnswer + largeOffset;

    answerChoices.clear();
    answerChoices.add(correctAnswer);
    answerChoices.add(wrongAnswerOne);
    answerChoices.add(wrongAnswerTwo);
    answerChoices.add(wrongAnswerThree);

    /*
    Randomly shuffle answer choices.
     */
    Collections.shuffle(answerChoices);

    optionOneText.setText(Integer.toString(answerChoices.get(0)));
    optionTwoText.setText(Integer.toString(answerChoices.get(1)));
    optionThreeText.setText(Integer.toString(answerChoices.get(2)));
    optionFourText.setText(Integer.toString(answerChoices.get(3)));

    resetAnswerBackgrounds();
    setOptionsEnabled(true);

  }

  /**
   * Handles the answer views, "Next" and "Finish"; every answer view is registered to this
   * listener in onCreate.
   */
  @Override
  public void onClick(View view) {
    int id = view.getId();

    switch (id) {
      // Sends all four counters, the level name and the operation name to the score screen.
      case R.id.ivFinish:
        Intent i = new Intent(SubActivity.this, FinalScoreActivity.class);
        i.putExtra("rightAns", rightCount);
        i.putExtra("wrongAns", wrongCount);
        i.putExtra("total", totalCount);
        i.putExtra("selectedAns", selectedCount);
        i.putExtra("level", levelName);
        i.putExtra("operation", "Substraction");
        startActivity(i);
        // Finishing here removes the quiz from the back stack, so Back from the score screen does
        // not return to it.
        finish();
        break;
      case R.id.ivNext:
        answerText.setText("");

        /*
        Increment count to determine when to show any Ad.
         */
        questionCount++;

        // Each press of "Next" counts one more question towards the total.
        totalCount++;

          /*
          Show Ad after every 12 questions.
           */
        if (questionCount % 12 == 0) {

          AdRequest adRequest = new AdRequest.Builder().build();
          // A new InterstitialAd replaces the field, so the listener attached below belongs to
          // this request only.
          interstitialAd = new InterstitialAd(this);
          interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
          interstitialAd.loadAd(adRequest);
          // This listener shows the ad as soon as it loads and moves to a new question when it
          // closes.
          interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
              super.onAdClosed();
              // Closing the ad adds one more to the total, because a further question is set up
              // below.
              totalCount++;
              if (intentLevel.equalsIgnoreCase("Easy")) {
                setupEasyQuestion();
              } else if (intentLevel.equalsIgnoreCase("Very_Easy")) {
                setupVeryEasyQuestion();
              } else if (intentLevel.equalsIgnoreCase("Medium")) {
                setupMediumQuestion();
              } else if (intentLevel.equalsIgnoreCase("Hard")) {
                // The running countdown is cancelled before setupHardQuestion creates a new one,
                // so two timers never update the same view.
                countDownTimer.cancel();
                timerText.setVisibility(View.VISIBLE);
                setupHardQuestion();
              }
            }

            @Override
            public void onAdLoaded() {
              // Shows the ad as soon as it arrives rather than waiting for a later call.
              showInterstitialAd();
            }
          });
        }

          /*
          Attach the rewarded video listener and load the ad again after every 10 questions.
           */
        if (questionCount % 10 == 0) {
          // The listener is attached before loadRewardedAd below, so its load callback is in place
          // when the video arrives and shows it at once.
          rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener()
          {
            @Override
            public void onRewardedVideoStarted()
            {
              Toast.makeText(getBaseContext(), "Ad started.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdOpened()
            {
              Toast.makeText(getBaseContext(), "Ad opened.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdLoaded()
            {
              // The video is shown at once when loading finishes.
              rewardedVideoAd.show();
              Toast.makeText(getBaseContext(), "Ad loaded.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdClosed()
            {
              Toast.makeText(getBaseContext(), "Ad closed.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoCompleted()
            {
            }

            @Override
            public void onRewarded(RewardItem reward)
            {
              Toast.makeText(getBaseContext(), "Ad triggered reward.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdLeftApplication()
            {
              Toast.makeText(getBaseContext(), "Ad left application.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode)
            {
              Toast.makeText(getBaseContext(), "Ad failed to load.", Toast.LENGTH_SHORT).show();
            }
          });
          // Requests the rewarded video through the shared rewardedVideoAd instance.
          loadRewardedAd();
        }

        // Played before the next question is built, so the sound starts as the screen changes.
        playNavigationSound();

        if (intentLevel.equalsIgnoreCase("Easy")) {
          setupEasyQuestion();
        } else if (intentLevel.equalsIgnoreCase("Very_Easy")) {
          setupVeryEasyQuestion();
        } else if (intentLevel.equalsIgnoreCase("Medium")) {
          setupMediumQuestion();
        } else if (intentLevel.equalsIgnoreCase("Hard")) {
          // Cancels the previous question's countdown before a new one starts; countDownTimer is
          // not null here because onCreate already built a Hard question.
          countDownTimer.cancel();
          timerText.setVisibility(View.VISIBLE);
          setupHardQuestion();
          // The next button is not animated on the hard level.
          break;
        } else {
          break;
        }
        // Reached only for Easy, Very Easy and Medium; the Hard branch and an unknown level break
        // out before the slide-in runs.
        nextButton.startAnimation(slideInAnimation);
        break;

      case R.id.optionone:
        // Counts every answer tapped across all questions.
        selectedCount++;
        // The first answer ever adds one to the total, so the first question counts once even
        // before "Next" is pressed.
        if (selectedCount == 1) {
          totalCount++;
        }
        // Hides the countdown once an answer is chosen; the timer itself keeps running until the
        // next question cancels it.
        timerText.setVisibility(View.GONE);

        // The choice is judged by comparing the view's text with the correct answer as a string,
        // so the text set by the setup method must match Integer.toString exactly.
        if (optionOneText.getText().equals(Integer.toString(correctAnswer))) {

          optionOneText.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
          optionTwoText.setEnabled(false);
          optionThreeText.setEnabled(false);
          optionFourText.setEnabled(false);
          // All four options are locked so the same question cannot be answered twice.
          setOptionsEnabled(false);

          playCorrectSound();
          // One correct answer adds exactly one to rightCount, and a wrong one adds one to
          // wrongCount.
          rightCount++;
        } else {

          optionOneText.setBackground(getResources().getDrawable(R.drawable.wrong_ans, null));
          setOptionsEnabled(false);
          // After a wrong tap the correct choice is also coloured, so the player sees both.
          highlightCorrectAnswer();
          playWrongSound();
          wrongCount++;
        }
        // Shows the correct answer as text whether the tap was right or wrong.
        answerText.setText(Integer.toString(correctAnswer));
        break;

      // Same steps as the first option, applied to the second view.
      case R.id.optiontwo:
        selectedCount++;
        if (selectedCount == 1) {
          totalCount++;
        }
        timerText.setVisibility(View.GONE);

        if (optionTwoText.getText().equals(Integer.toString(correctAnswer))) {

          optionTwoText.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
          optionOneText.setEnabled(false);
          optionThreeText.setEnabled(false);
          optionFourText.setEnabled(false);
          setOptionsEnabled(false);
          playCorrectSound();
          rightCount++;
        } else {

          optionTwoText.setBackground(getResources().getDrawable(R.drawable.wrong_ans, null));
          setOptionsEnabled(false);
          highlightCorrectAnswer();
          playWrongSound();
          wrongCount++;
        }
        answerText.setText(Integer.toString(correctAnswer));
        break;

      case R.id.optionthree:
        selectedCount++;
        if (selectedCount == 1) {
          totalCount++;
        }
        timerText.setVisibility(View.GONE);

        if (optionThreeText.getText().equals(Integer.toString(correctAnswer))) {

          optionThreeText.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
          optionOneText.setEnabled(false);
          optionTwoText.setEnabled(false);
          optionFourText.setEnabled(false);
          setOptionsEnabled(false);
          playCorrectSound();
          rightCount++;
        } else {

          optionThreeText.setBackground(getResources().getDrawable(R.drawable.wrong_ans, null));
          setOptionsEnabled(false);
          highlightCorrectAnswer();
          playWrongSound();
          wrongCount++;
        }
        answerText.setText(Integer.toString(correctAnswer));
        break;

      case R.id.optionfour:
        selectedCount++;
        if (selectedCount == 1) {
          totalCount++;
        }
        timerText.setVisibility(View.GONE);

        if (optionFourText.getText().equals(Integer.toString(correctAnswer))) {

          optionFourText.setBackground(getResources().getDrawable(R.drawable.right_ans, null));
          optionOneText.setEnabled(false);
          optionTwoText.setEnabled(false);
          optionThreeText.setEnabled(false);
          setOptionsEnabled(false);
          playCorrectSound();
          rightCount++;
        } else {

          optionFourText.setBackground(getResources().getDrawable(R.drawable.wrong_ans, null));
          setOptionsEnabled(false);
          highlightCorrectAnswer();
          playWrongSound();
          wrongCount++;
        }
        answerText.setText(Integer.toString(correctAnswer));
        break;
      default:
        break;
    }
  }

  RewardedVideoAd rewardedVideoAd;

  /**
   * Binds views and listeners, starts the ads, creates the generators and builds the first
   * question for the level in the intent.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_sub);

    firstOperandText = findViewById(R.id.tvone);
    operationText = findViewById(R.id.tvOperation);
    secondOperandText = findViewById(R.id.tvtwo);
    optionOneText = findViewById(R.id.optionone);
    optionTwoText = findViewById(R.id.optiontwo);
    optionThreeText = findViewById(R.id.optionthree);
    optionFourText = findViewById(R.id.optionfour);
    answerText = findViewById(R.id.tvAns);
    timerText = findViewById(R.id.timer);

    nextButton = findViewById(R.id.ivNext);
    finishButton = findViewById(R.id.ivFinish);
    // All four answer views and both buttons share this activity as their click listener, so
    // onClick dispatches on the view id.
    optionOneText.setOnClickListener(this);
    optionTwoText.setOnClickListener(this);
    optionThreeText.setOnClickListener(this);
    optionFourText.setOnClickListener(this);
    nextButton.setOnClickListener(this);
    finishButton.setOnClickListener(this);

    slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
        R.anim.slide_in_left);

    // Ad SDK setup happens before any ad view or ad request in this method.
    MobileAds.initialize(this, getString(R.string.add_id));
    adView = findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);

    // First interstitial is requested with the same AdRequest as the banner.
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
    interstitialAd.loadAd(adRequest);

    // Its close handler builds a new question for the current level, like "Next" does, but does
    // not change any counter.
    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        super.onAdClosed();
        if (intentLevel.equalsIgnoreCase("Easy")) {
          setupEasyQuestion();
        } else if (intentLevel.equalsIgnoreCase("Very_Easy")) {
          setupVeryEasyQuestion();
        } else if (intentLevel.equalsIgnoreCase("Medium")) {
          setupMediumQuestion();
        } else if (intentLevel.equalsIgnoreCase("Hard")) {
          countDownTimer.cancel();
          timerText.setVisibility(View.VISIBLE);
          setupHardQuestion();
        }
      }

      // Left empty, so this first interstitial is not shown when it loads; only the ads created on
      // every twelfth question show themselves on load.
      @Override
      public void onAdLoaded() {

      }

    });

    // The rewarded ad is requested here and again on every tenth question, after its listener is
    // attached.
    rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
    // Called only after the instance above is assigned, because loadRewardedAd reads that field.
    loadRewardedAd();

    adView.setAdListener(new AdListener() {
      @Override
      public void onAdFailedToLoad(int i) {
      } // Code to be executed when an ad request fails.

      @Override
      public void onAdClosed() {
        Toast.makeText(getApplicationContext(),
            "Ad is closed!", Toast.LENGTH_SHORT).show();

      }

      @Override
      public void onAdLoaded() {
      }

      @Override
      public void onAdOpened() {

        super.onAdOpened();
      }

      @Override
      public void onAdLeftApplication() {
        Toast.makeText(getApplicationContext(),
            "Ad left application!", Toast.LENGTH_SHORT).show();
      } // Code to be executed when the user has left the app.
    });

    // Generators must exist before any setup method runs, so they are created before the level is
    // read.
    randomFirst = new Random();
    randomSecond = new Random();
    randomSmallOffset = new Random();
    randomLargeOffset = new Random();

    Intent intent = getIntent();
    // The intent must carry a "level" extra: the equalsIgnoreCase calls below run on this value
    // and would throw on null.
    intentLevel = intent.getStringExtra("level");

    if (intentLevel.equalsIgnoreCase("Easy")) {
      setupEasyQuestion();
    } else if (intentLevel.equalsIgnoreCase("Very_Easy")) {
      setupVeryEasyQuestion();
    } else if (intentLevel.equalsIgnoreCase("Medium")) {
      setupMediumQuestion();
    } else if (intentLevel.equalsIgnoreCase("Hard")) {
      // Returns early, so the Hard level never gets the slide-in animation on "Next".
      setupHardQuestion();
      return;
    } else {
      // Any other level value leaves the quiz without a question and only shows a toast.
      Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show();
      return;
    }

    // Runs for Easy, Very Easy and Medium only, after their first question is on screen.
    nextButton.setAnimation(slideInAnimation);

  }

  /** The hard countdown and the last sound player end with the screen. */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The timer is null unless a Hard question was built, so it is checked first.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    // Frees the last sound player; each sound method already frees the earlier ones.
    if (mediaPlayer != null) {
      mediaPlayer.release();
    }
  }

  /**
   * Builds a Medium question with operands from 0..199 and no retry loop, so the answer can be
   * negative.
   */
  public void setupMediumQuestion() {
    levelName = "Medium";
    timerText.setVisibility(View.GONE);

    // nextInt(200) yields 0..199.
    firstOperand = randomFirst.nextInt(200);
    secondOperand = randomSecond.nextInt(200);
    smallOffset = randomSmallOffset.nextInt(maxSmallOffset - minSmallOffset + 1) + minSmallOffset;
    largeOffset = randomLargeOffset.nextInt(maxLargeOffset - minLargeOffset + 1) + minLargeOffset;

    firstOperandText.setText(Integer.toString(firstOperand));
    secondOperandText.setText(Integer.toString(secondOperand));

    correctAnswer = firstOperand - secondOperand;

      /*
      Current implementation subtracts any positive offset from correct answer
      to get wrong options (wrongAnswerOne and wrongAnswerTwo) and adds any
      positive offset to correct answer (wrongAnswerThree).
       */

    wrongAnswerOne = correctAnswer - smallOffset;
    wrongAnswerTwo = correctAnswer - largeOffset;
    wrongAnswerThree = correctAnswer + largeOffset;

    answerChoices.clear();
    answerChoices.add(correctAnswer);
    answerChoices.add(wrongAnswerOne);
    answerChoices.add(wrongAnswerTwo);
    answerChoices.add(wrongAnswerThree);

    /*
    Randomly shuffle answer choices.
     */
    Collections.shuffle(answerChoices);

    optionOneText.setText(Integer.toString(answerChoices.get(0)));
    optionTwoText.setText(Integer.toString(answerChoices.get(1)));
    optionThreeText.setText(Integer.toString(answerChoices.get(2)));
    optionFourText.setText(Integer.toString(answerChoices.get(3)));

    resetAnswerBackgrounds();
    setOptionsEnabled(true);
  }

  /**
   * Builds a Very Easy question in the same way as the Easy one, with the range narrowed to 0..19.
   */
  public void setupVeryEasyQuestion() {
    // Spelled with a space, unlike the "Very_Easy" value read from the intent.
    levelName = "Very Easy";
    timerText.setVisibility(View.GONE);

    // First draws and the retries inside the loop are in 0..19.
    firstOperand = randomFirst.nextInt(20);
    secondOperand = randomSecond.nextInt(20);
    smallOffset = randomSmallOffset.nextInt(maxSmallOffset - minSmallOffset + 1) + minSmallOffset;
    largeOffset = randomLargeOffset.nextInt(maxLargeOffset - minLargeOffset + 1) + minLargeOffset;

    // Same ten-pass search as the Easy level: the first pair with first > second is kept, so the
    // answer lies in 1..19.
    for (int i = 0; i < 10; i++) {

      if (firstOperand > secondOperand) {
        foundValidOperands = 1;
      } else {
        foundValidOperands = 0;
        firstOperand = randomFirst.nextInt(20);
        secondOperand = randomSecond.nextInt(20);
      }
    }

    // As on the Easy level, the screen and choices are only updated when a valid pair was found.
    if (foundValidOperands == 1) {

      firstOperandText.setText(Integer.toString(firstOperand));
      secondOperandText.setText(Integer.toString(secondOperand));

      correctAnswer = firstOperand - secondOperand;

      /*
      Current implementation subtracts any positive offset from correct answer
      to get wrong options (wrongAnswerOne and wrongAnswerTwo) and adds any
      positive offset to correct answer (wrongAnswerThree).
       */

      wrongAnswerOne = correctAnswer - smallOffset;
      wrongAnswerTwo = correctAnswer - largeOffset;
      wrongAnswerThree = correctAnswer + largeOffset;
    }

    answerChoices.clear();
    answerChoices.add(correctAnswer);
    answerChoices.add(wrongAnswerOne);
    answerChoices.add(wrongAnswerTwo);
    answerChoices.add(wrongAnswerThree);

    /*
    Randomly shuffle answer choices.
     */
    Collections.shuffle(answerChoices);

    optionOneText.setText(Integer.toString(answerChoices.get(0)));
    optionTwoText.setText(Integer.toString(answerChoices.get(1)));
    optionThreeText.setText(Integer.toString(answerChoices.get(2)));
    optionFourText.setText(Integer.toString(answerChoices.get(3)));

    resetAnswerBackgrounds();
    setOptionsEnabled(true);
  }
}
