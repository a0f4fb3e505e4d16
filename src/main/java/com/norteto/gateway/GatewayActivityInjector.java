/*
 * Interface that the generated component is cast to so it can inject a GatewayActivity.
 */
package com.norteto.gateway;

public interface GatewayActivityInjector {

    void injectGatewayActivity(GatewayActivity install);
}
