// Stand-in for the IAB Open Measurement SDK (com.iab.omid.library.navercorp), which no registry
// serves: only the members the ad code uses. Nothing is measured.
package com.iab.omid.library.navercorp.adsession;

public enum AdSessionContextType {
    HTML, NATIVE, JAVASCRIPT
}
