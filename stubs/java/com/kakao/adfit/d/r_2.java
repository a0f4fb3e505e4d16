// Stand-in for Kakao AdFit (com.kakao.adfit), which no registry serves: only the members the app calls.
package com.kakao.adfit.d;

public class r_2 {
    public static void b(c_2 target, String value) {
    }

    public static class c_2 {
    }
}
