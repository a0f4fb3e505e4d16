/*
 * Interface that the generated component is cast to in order to inject a SplashActivity.
 */
package com.norteto.gateway;

public interface SplashActivityInjector
{
    void injectSplashActivity(SplashActivity install);

}
