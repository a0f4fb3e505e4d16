package com.naver.ads.video.vast.raw

import android.os.Parcelable

// Written from its callers: a VAST <Pricing> element; no caller reads a member of it.
interface Pricing : Parcelable
