package com.naver.ads.ui

/** Listener the Nas views accept for aspect ratio changes (setAspectRatioListener). */
interface AspectRatioListener
