/*
 * Builds the home screen. It shows four operation icons, a rate icon and a more icon, all spun by
 * one rotate animation, plus a banner ad. Each operation icon starts SelectLevelActivity with an
 * "operation" extra naming that operation. The rate icon opens a dialog that can send the user to
 * the app's store listing. The more icon opens a publisher search in the store, and each store
 * launch falls back to a web URL if no app handles the market scheme. The rate dialog reads the
 * context field, which is only set in onActivityCreated, so onCreateView and the later lifecycle
 * call must both have run before it is tapped.
 */
package com.app.candymath.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.candymath.Activity.FirstActivity;
import com.app.candymath.Activity.SelectLevelActivity;
import com.app.candymath.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class HomeFragment extends Fragment {

    Context context;
    private FirstActivity activity;
    ImageView plusIcon, minusIcon, mulIcon, divIcon, rateIcon,moreIcon;
    Animation rotateAnim;
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        plusIcon = (ImageView) view.findViewById(R.id.ivPlus);
        minusIcon = (ImageView) view.findViewById(R.id.ivMinus);
        mulIcon = (ImageView) view.findViewById(R.id.ivMul);
        divIcon = (ImageView) view.findViewById(R.id.ivDiv);
        rateIcon = (ImageView) view.findViewById(R.id.ivRate);
        moreIcon = (ImageView) view.findViewById(R.id.ivMore);

        rotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_bottom);
        AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
        AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);

        // All six icons get the same Animation instance, so they share one timeline rather than
        // each running its own copy.
        plusIcon.setAnimation(rotateAnim);
        minusIcon.setAnimation(rotateAnim);
        mulIcon.setAnimation(rotateAnim);
        divIcon.setAnimation(rotateAnim);
        rateIcon.setAnimation(rotateAnim);
        moreIcon.setAnimation(rotateAnim);

        // The four operation handlers differ only in the string put under the "operation" key.
        // That exact text, including "Substraction", is what the started activity receives.
        plusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SelectLevelActivity.class);
                intent.putExtra("operation", "Addition");
                startActivity(intent);
            }
        });
        minusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SelectLevelActivity.class);
                intent.putExtra("operation", "Substraction");
                startActivity(intent);
            }
        });
        mulIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SelectLevelActivity.class);
                intent.putExtra("operation", "Multiplication");
                startActivity(intent);
            }
        });
        divIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SelectLevelActivity.class);
                intent.putExtra("operation", "Division");
                startActivity(intent);
            }
        });

        rateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // context is only assigned in onActivityCreated(Bundle), so this dialog depends on
                // that method having run first.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.rate_ask);
                TextView tvLater = (TextView) dialog.findViewById(R.id.tvLater);
                TextView tvNo = (TextView) dialog.findViewById(R.id.tvNo);
                TextView tvNow = (TextView) dialog.findViewById(R.id.tvNow);

                ImageView ivStar = (ImageView) dialog.findViewById(R.id.ivStar);
                // Widens the dialog window to the full screen width with height fitted to content.
                // This comes after setContentView so it applies to the inflated layout.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Later and No both just dismiss. Nothing is saved, so the dialog appears again on
                // the next tap of the rate icon.
                tvLater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                tvNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Tapping the star does exactly what tapping Now does: it opens the store listing,
                // then closes the dialog.
                ivStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                        // NO_HISTORY keeps the store screen off the back stack. NEW_DOCUMENT with
                        // MULTIPLE_TASK opens it in a separate task, so going back returns to this
                        // app.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                        try {
                            startActivity(goToMarket);

                        } catch (ActivityNotFoundException e) {
                            // No store app installed: fall back to the web page
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));

                        }
                        // Dismissal comes after either launch path, so the dialog closes whether
                        // the store app or the browser opened.
                        dialog.dismiss();


                    }
                });
                tvNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                        try {
                            startActivity(goToMarket);

                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));

                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This opens the publisher search in the store, or the same search on the web.
                Uri uri = Uri.parse("market://search?q=pub:ExampleStudio");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                // Uses the same flags as the rating intents so the store search also opens in its
                // own task and leaves no history entry.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    startActivity(goToMarket);

                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/search?q=pub:ExampleStudio")));

                }

            }
        });

        // The ads SDK is initialized with the id from the add_id string resource each time this
        // view is created, before the banner below requests an ad.
        MobileAds.initialize(getContext(), getString((R.string.add_id)));

        adView = (AdView) view.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        // None of these callbacks change anything here; only onAdOpened forwards to the base
        // class.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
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

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (FirstActivity) getActivity();
        context = getContext();
    }
}
