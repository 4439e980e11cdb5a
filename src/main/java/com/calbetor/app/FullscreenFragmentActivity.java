/*
 * Gives full-screen activities that host fragments the same rewarded-ad flow, with no title bar.
 * initRewardedVideoAd counts calls and, unless a request is pending, loads a rewarded ad through
 * the Google Mobile Ads API. The load callback keeps the ad in the protected rewardedAd field and
 * attaches fullScreenContentCallback, whose dismissal hook clears both the ad and the request
 * flag. When the call counter passes getAddMobThreshold, the showAddMobWidget view becomes visible
 * and a click on it runs showAdd. The threshold and minimum are not final here, so subclasses can
 * change how often the widget is suggested.
 */
package com.calbetor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.calbetor.LocaleManager;
import com.puzzle4kids.lib.resources.R;

public class FullscreenFragmentActivity extends FragmentActivity implements SuggestAdd {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The feature request must come before super.onCreate and any setContentView, or the
        // window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    protected final void attachBaseContext(Context base) {
        // Every context lookup made by this activity, resources included, uses the context that
        // LocaleManager.setLocale builds from base.
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    public final void startActivityAndFinishCurrent(Intent next) {
        // Because this activity finishes first, back from next skips it.
        finish();
        startActivity(next);
    }

    private transient boolean rewardedAdRequested = false;

    private transient int counter4videoAdds = 0;
    /**
     * Protected so subclasses can see whether an ad is ready; it stays null from dismissal until
     * the next successful load.
     */
    protected transient RewardedAd rewardedAd;

    protected FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            // Hiding the widget while the ad is on screen stops a second showAdd on the same ad.
            hideAddMobWidgets();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Clearing the shown ad makes showAdd do nothing until the next initRewardedVideoAd
            // call loads a new one.
            FullscreenFragmentActivity.this.rewardedAd = null;
            rewardedAdRequested = false;
        }
    };

    @Override
    public final void initRewardedVideoAd() {
        // The counter rises on every call, even when a load is already pending and no new request
        // is made.
        counter4videoAdds++;
        if (!rewardedAdRequested) {

            // The flag is set before loading and cleared when the ad is dismissed or fails to
            // load, so at most one ad is loading or waiting to be shown.
            rewardedAdRequested = true;

            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(
                    this,
                    getAddMobId(),
                    adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            // The parameter shadows the field, so the qualified this is needed to
                            // store the ad on the activity.
                            FullscreenFragmentActivity.this.rewardedAd = rewardedAd;
                            FullscreenFragmentActivity.this.rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Log.e("PBTEST", "PBTEST loadAdError " + loadAdError);
                            // Without this reset a failed load would block every later load, since
                            // only dismissal otherwise clears the flag.
                            rewardedAdRequested = false;
                        }
                    }
            );

        }

        // The counter must exceed the threshold, so with 10 the widget appears on the 11th call
        // from 0, and every other call hides it.
        if (counter4videoAdds > getAddMobThreshold()) {
            counter4videoAdds = getAddMobMinimum();
            suggestViewAdd();
        } else {
            hideAddMobWidgets();
        }


    }

    @Override
    public int getAddMobMinimum() {
        return -20;
    }

    @Override
    public int getAddMobThreshold() {
        return 10;
    }

    @Override
    public String getAddMobId() {
        // The returned id is what RewardedAd.load receives; subclasses can override this method to
        // supply theirs.
        return null;
    }

    @Override
    public final void suggestViewAdd() {
        showAddMobWidgets();
    }

    @Override
    public final void showAddMobWidgets() {
        // A layout without this view gets no widget, and the method returns early.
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
        // With no ad loaded, a click does nothing beyond the log line.
        if(rewardedAd != null) {
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Shows the reward type and amount from the RewardItem given to the listener.
                    Toast.makeText(FullscreenFragmentActivity.this,
                            "onRewarded! currency: " + rewardItem.getType()
                                    + "    amount: " + rewardItem.getAmount(),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            });
        }
    }

}
