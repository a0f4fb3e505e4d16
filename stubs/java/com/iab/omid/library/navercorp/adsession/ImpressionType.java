// Stand-in for the IAB Open Measurement SDK (com.iab.omid.library.navercorp), which no registry
// serves: only the members the ad code uses. Nothing is measured.
package com.iab.omid.library.navercorp.adsession;

public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT, UNSPECIFIED, LOADED, BEGIN_TO_RENDER, ONE_PIXEL, VIEWABLE, AUDIBLE, OTHER
}
