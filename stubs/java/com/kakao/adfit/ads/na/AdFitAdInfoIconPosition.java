// Stand-in for Kakao AdFit (com.kakao.adfit), which no registry serves: only the members the app calls.
package com.kakao.adfit.ads.na;

public enum AdFitAdInfoIconPosition {
    LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
}
