// Stand-in for Kakao AdFit (com.kakao.adfit), which no registry serves: only the members the app calls.
package com.kakao.adfit.common.volley;

public class g_2 {
    /** Error listener of a request. */
    public interface a_2 {
        void a(VolleyError error);
    }
}
