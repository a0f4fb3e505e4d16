package com.naver.ads.video

import android.os.Parcelable

/** Written from its callers: where a video ad request gets its ad from (see VastRequestSource). */
abstract class VideoAdsRequestSource : Parcelable
