/*
 * Gives full-screen activities with no title bar a shared rewarded-ad flow built on the Google
 * Mobile Ads rewarded API. Each initRewardedVideoAd call raises a call counter and, if no request
 * is pending, loads an ad whose load callback stores it and attaches fullScreenContentCallback.
 * Once the counter passes the threshold, the view with id showAddMobWidget is made visible and a
 * click on it calls showAdd, which shows the stored ad. The ad field and the request flag are
 * shared by these methods and the callbacks, and both are reset when the ad is dismissed so that a
 * later call can load again.
 */
package com.calbetor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.calbetor.LocaleManager;
import com.puzzle4kids.lib.resources.R;

public class FullscreenActivity extends Activity implements SuggestAdd {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The no-title feature has to be requested before any content is set, so it comes before
        // super.onCreate and before a subclass can call setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    protected final void attachBaseContext(Context base) {
        // Every resource and configuration lookup this activity makes goes through the context
        // that LocaleManager.setLocale returns for base.
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    public final void startActivityAndFinishCurrent(Intent next) {
        // Finishing first means pressing back in next does not return to this activity.
        finish();
        startActivity(next);
    }

    protected FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            // Hiding the widget while the ad covers the screen keeps a click from calling showAdd
            // again on the ad already being shown.
            hideAddMobWidgets();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Clearing the shown ad makes showAdd do nothing until the next initRewardedVideoAd
            // call loads a new one.
            FullscreenActivity.this.rewardedAd = null;
            rewardedAdRequested = false;
        }
    };

    private transient RewardedAd rewardedAd;
    private transient boolean rewardedAdRequested = false;

    /**
     * Counts initRewardedVideoAd calls since the last suggestion; it is reset to getAddMobMinimum,
     * so it can be negative.
     */
    private transient int counter4videoAdds = 0;

    @Override
    public final int getAddMobThreshold() {
        return 10;
    }

    @Override
    public final int getAddMobMinimum() {
        return -20;
    }

    @Override
    public String getAddMobId() {
        // This method is not final, so a subclass can supply the ad unit id that is passed to
        // RewardedAd.load.
        return null;
    }

    @Override
    public final void initRewardedVideoAd() {
        counter4videoAdds++;

        // The flag is set before loading and cleared when the ad is dismissed or fails to load,
        // so at most one ad is loading or waiting to be shown.
        if (!rewardedAdRequested) {
            rewardedAdRequested = true;

            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(
                    this,
                    getAddMobId(),
                    adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            FullscreenActivity.this.rewardedAd = ad;
                            // Attaching the callback here is what lets the dismissal clear
                            // rewardedAd and the request flag.
                            FullscreenActivity.this.rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Log.e("PBTEST", "PBTEST loadAdError " + loadAdError);
                            // Clearing the flag lets the next initRewardedVideoAd call try a new
                            // load.
                            rewardedAdRequested = false;
                        }
                    }
            );

        }
        // Starting from 0, calls 1 to 10 hide the widget and the 11th shows it; after the reset to
        // -20, it takes 31 more calls (the counter goes from -19 up to 11) before the next
        // suggestion.
        if (counter4videoAdds > getAddMobThreshold()) {
            counter4videoAdds = getAddMobMinimum();
            suggestViewAdd();
        } else {
            hideAddMobWidgets();
        }
    }

    @Override
    public final void suggestViewAdd() {
        showAddMobWidgets();
    }

    @Override
    public final void showAddMobWidgets() {
        // Layouts without this view skip the widget instead of failing on a null view.
        if (findViewById(R.id.showAddMobWidget) == null) {
            return;
        }
        findViewById(R.id.showAddMobWidget).setVisibility(View.VISIBLE);
        findViewById(R.id.showAddMobWidget).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAdd();
                    }
                }
        );
    }

    @Override
    public final void hideAddMobWidgets() {
        if (findViewById(R.id.showAddMobWidget) == null) {
            return;
        }
        findViewById(R.id.showAddMobWidget).setVisibility(View.GONE);

    }

    @Override
    public final void showAdd() {
        Log.e("PBTEST", "PBTEST showAdd");
        // With no loaded ad, whether never loaded, failed or already dismissed, a click on the
        // widget only logs.
        if(rewardedAd != null) {
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // The toast reports the reward type and amount taken from the RewardItem that
                    // the ad passes in.
                    Toast.makeText(FullscreenActivity.this,
                            "onRewarded! currency: " + rewardItem.getType()
                                    + "    amount: " + rewardItem.getAmount(),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            });
        }
    }


}
