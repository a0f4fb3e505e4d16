// Stand-in for Kakao AdFit (com.kakao.adfit), which no registry serves: only the members the app calls.
package com.kakao.adfit.a;

public class m_2 {
    public interface f_2 {
        void a(String value);
    }
}
