// Stand-in for Kakao AdFit (com.kakao.adfit), which no registry serves: only the members the app calls.
package com.kakao.adfit.l;

public class h0_2 {
    public static void c(h0_2 target) {
    }
}
