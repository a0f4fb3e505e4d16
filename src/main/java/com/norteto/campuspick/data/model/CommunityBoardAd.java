/*
 * Maps an XML response element to an optional advertisement and an optional platform attribute. It
 * uses the Simple XML framework, where strict=false lets unknown elements and attributes through
 * without failing the parse.
 */
package com.norteto.campuspick.data.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class CommunityBoardAd {
    @Attribute(required = false)
    private String adPlatform;

    /**
     * Stays null when the response has no ad element, so callers must check it before use.
     */
    @Element(required = false)
    private Advertisement ad;

    public Advertisement getAd() {
        return ad;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    @Root(name = "ad", strict = false)
    public static class Advertisement {
        /**
         * Required: if the identifier or imageUrl attribute is missing, deserialization fails.
         */
        @Attribute
        private String identifier;

        @Attribute
        private String imageUrl;

        @Attribute(required = false)
        private String url;

        /**
         * Stays 0 when the attribute is absent. Only the exact value 1 reads as true in isBrowser,
         * so a value of 2 reads as false.
         */
        @Attribute(required = false)
        private int isBrowser;

        @Attribute(required = false)
        private String intentUrl;

        @Attribute(required = false)
        private String intentPackageName;

        public String getIdentifier() {
            return identifier;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getIntentPackageName() {
            return intentPackageName;
        }

        public String getIntentUrl() {
            return intentUrl;
        }

        public String getUrl() {
            return url;
        }

        public boolean isBrowser() {
            return isBrowser == 1;
        }
    }
}
