/*
 * Callbacks a rewarded ad adapter raises while loading and showing: load success or failure,
 * start, completion with its RewardItem, show failure, click and close, each passing the adapter
 * that raised it.
 */
package com.naver.gfpsdk.provider;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;

import ads2.RewardItem;

public interface RewardedAdapterListener {

    void onAdLoaded(@NonNull GfpRewardedAdAdapter adapter);

    void onAdFailedToLoad(@NonNull GfpRewardedAdAdapter adapter, @NonNull GfpError adError);

    void onAdStarted(@NonNull GfpRewardedAdAdapter adapter);

    void onAdCompleted(@NonNull GfpRewardedAdAdapter adapter, @NonNull RewardItem rewardItem);

    void onAdFailedToShow(@NonNull GfpRewardedAdAdapter adapter, @NonNull GfpError adError);

    void onAdClicked(@NonNull GfpRewardedAdAdapter adapter);

    void onAdClosed(@NonNull GfpRewardedAdAdapter adapter);

}
