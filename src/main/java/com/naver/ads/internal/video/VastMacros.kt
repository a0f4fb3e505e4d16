/*
 * Holds the VAST macro names as string constants, along with NULL_VALUE. KNOWN_NAMES gathers the
 * macro names into one list, which getKnownNames hands to callers.
 */
package com.naver.ads.internal.video

/**
 * Because this is an object, KNOWN_NAMES is built once, on first use of VastMacros, and every
 * caller shares that same read-only list.
 */
internal object VastMacros {
    // Every macro name below except NULL_VALUE.
    val KNOWN_NAMES: List<String> = listOf(
        ADCATEGORIES,
        ADCOUNT,
        ADPLAYHEAD,
        ADSERVINGID,
        ADTYPE,
        APIFRAMEWORKS,
        APPBUNDLE,
        ASSETURI,
        BLOCKEDADCATEGORIES,
        BREAKMAXADLENGTH,
        BREAKMAXADS,
        BREAKMAXDURATION,
        BREAKMINADLENGTH,
        BREAKMINDURATION,
        BREAKPOSITION,
        CACHEBUSTING,
        CLICKPOS,
        CLICKTYPE,
        CLIENTUA,
        CONTENTID,
        CONTENTPLAYHEAD,
        CONTENTURI,
        DEVICEIP,
        DEVICEUA,
        DOMAIN,
        EXTENSIONS,
        GDPRCONSENT,
        IFA,
        IFATYPE,
        INVENTORYSTATE,
        LATLONG,
        LIMITADTRACKING,
        MEDIAMIME,
        MEDIAPLAYHEAD,
        OMIDPARTNER,
        PAGEURL,
        PLACEMENTTYPE,
        PLAYERCAPABILITIES,
        PLAYERSIZE,
        PLAYERSTATE,
        PODSEQUENCE,
        RANDOM,
        LOWERCASE_RANDOM,
        REGULATIONS,
        SERVERSIDE,
        SERVERUA,
        TIMESTAMP,
        TRANSACTIONID,
        UNIVERSALADID,
        VASTVERSIONS,
        VERIFICATIONVENDORS,
        REASON,
        ERRORCODE
    )

    /**
     * Each name is a const val, a compile-time constant, so KNOWN_NAMES above can use it even
     * though it is declared later in the object.
     */
    const val ADCATEGORIES                  = "ADCATEGORIES"
    const val ADCOUNT                       = "ADCOUNT"
    const val ADPLAYHEAD                    = "ADPLAYHEAD"
    const val ADSERVINGID                   = "ADSERVINGID"
    const val ADTYPE                        = "ADTYPE"
    const val APIFRAMEWORKS                 = "APIFRAMEWORKS"
    const val APPBUNDLE                     = "APPBUNDLE"
    const val ASSETURI                      = "ASSETURI"
    const val BLOCKEDADCATEGORIES           = "BLOCKEDADCATEGORIES"
    const val BREAKMAXADLENGTH              = "BREAKMAXADLENGTH"
    const val BREAKMAXADS                   = "BREAKMAXADS"
    const val BREAKMAXDURATION              = "BREAKMAXDURATION"
    const val BREAKMINADLENGTH              = "BREAKMINADLENGTH"
    const val BREAKMINDURATION              = "BREAKMINDURATION"
    const val BREAKPOSITION                 = "BREAKPOSITION"
    const val CACHEBUSTING                  = "CACHEBUSTING"
    const val CLICKPOS                      = "CLICKPOS"
    const val CLICKTYPE                     = "CLICKTYPE"
    const val CLIENTUA                      = "CLIENTUA"
    const val CONTENTID                     = "CONTENTID"
    const val CONTENTPLAYHEAD               = "CONTENTPLAYHEAD"
    const val CONTENTURI                    = "CONTENTURI"
    const val DEVICEIP                      = "DEVICEIP"
    const val DEVICEUA                      = "DEVICEUA"
    const val DOMAIN                        = "DOMAIN"
    const val EXTENSIONS                    = "EXTENSIONS"
    const val GDPRCONSENT                   = "GDPRCONSENT"
    const val IFA                           = "IFA"
    const val IFATYPE                       = "IFATYPE"
    const val INVENTORYSTATE                = "INVENTORYSTATE"
    const val LATLONG                       = "LATLONG"
    const val LIMITADTRACKING               = "LIMITADTRACKING"
    const val MEDIAMIME                     = "MEDIAMIME"
    const val MEDIAPLAYHEAD                 = "MEDIAPLAYHEAD"
    const val OMIDPARTNER                   = "OMIDPARTNER"
    const val PAGEURL                       = "PAGEURL"
    const val PLACEMENTTYPE                 = "PLACEMENTTYPE"
    const val PLAYERCAPABILITIES            = "PLAYERCAPABILITIES"
    const val PLAYERSIZE                    = "PLAYERSIZE"
    const val PLAYERSTATE                   = "PLAYERSTATE"
    const val PODSEQUENCE                   = "PODSEQUENCE"
    const val RANDOM                        = "RANDOM"
    /**
     * Lowercase spelling of RANDOM. Both spellings are in KNOWN_NAMES, so a case-sensitive
     * comparison against that list accepts either form.
     */
    const val LOWERCASE_RANDOM              = "random"
    const val REGULATIONS                   = "REGULATIONS"
    const val SERVERSIDE                    = "SERVERSIDE"
    const val SERVERUA                      = "SERVERUA"
    const val TIMESTAMP                     = "TIMESTAMP"
    const val TRANSACTIONID                 = "TRANSACTIONID"
    const val UNIVERSALADID                 = "UNIVERSALADID"
    const val VASTVERSIONS                  = "VASTVERSIONS"
    const val VERIFICATIONVENDORS           = "VERIFICATIONVENDORS"
    const val NULL_VALUE                    = "-1"

    /**
     * Declared after NULL_VALUE but still listed in KNOWN_NAMES, like ERRORCODE. A new macro name
     * reaches that list only when it is added there by hand, wherever its constant is declared.
     */
    const val REASON                        = "REASON"
    const val ERRORCODE                     = "ERRORCODE"

    /**
     * Returns the KNOWN_NAMES instance itself, not a copy.
     */
    fun getKnownNames() = KNOWN_NAMES
}
