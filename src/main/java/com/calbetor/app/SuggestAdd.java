package com.calbetor.app;

/**
 * A screen that offers a rewarded video through its showAddMobWidget view, every so many calls
 * of initRewardedVideoAd.
 */
public interface SuggestAdd {

    int getAddMobThreshold();

    int getAddMobMinimum();

    String getAddMobId();

    void initRewardedVideoAd();

    void suggestViewAdd();

    void showAddMobWidgets();

    void hideAddMobWidgets();

    void showAdd();
}
