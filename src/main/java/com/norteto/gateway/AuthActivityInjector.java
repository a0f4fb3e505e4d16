/*
 * Interface that the activity's generated component is cast to so it can inject an AuthActivity.
 */
package com.norteto.gateway;

public interface AuthActivityInjector {
    void injectAuthActivity(AuthActivity compose);
}
