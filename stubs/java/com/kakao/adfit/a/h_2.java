// Stand-in for Kakao AdFit (com.kakao.adfit), which no registry serves: only the members the app calls.
package com.kakao.adfit.a;

import com.kakao.adfit.common.volley.VolleyError;

public class h_2 {
    public static void y(Object request, VolleyError error) {
    }
}
