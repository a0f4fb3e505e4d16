/*
 * Maps an XML document whose root is "response" onto Java objects with the Simple XML framework.
 * Strict mode is off, so unknown elements and attributes are skipped instead of failing the parse.
 */
package com.norteto.data.ad.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class SearchAd {

    /**
     * Optional element: when the response carries no ad, parsing still succeeds and getAd returns
     * null.
     */
    @Element(required = false)
    private Advertisement ad;

    public Advertisement getAd() {
        return ad;
    }

    @Root(name = "ad", strict = false)
    public static class Advertisement {

        /**
         * The four attributes without required=false must be present. If one is missing, Simple
         * XML rejects the ad element.
         */
        @Attribute
        private long id;

        @Attribute
        private String button; // 광고 버튼에 나타낼 문구

        @Attribute
        private String identifier;

        @Attribute
        private String hlsUrl; // 광고영상 url

        @Attribute(required = false)
        private String url; // 클릭시 이동할 url

        @Attribute(required = false)
        private String intentPackageName;

        @Attribute(required = false)
        private String intentUrl;

        /**
         * Boxed Integer, so a missing attribute stays null instead of defaulting to 0.
         */
        @Attribute(required = false)
        private Integer isBrowser; // 브라우저 실행 여부

        public String getButton() {
            return button;
        }

        public String getHlsUrl() {
            return hlsUrl;
        }

        public long getId() {
            return id;
        }

        public String getIdentifier() {
            return identifier;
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

        /**
         * Only the exact value 1 counts as true. A missing attribute, 0 or 2 all give false.
         */
        public boolean isBrowser() {
            return isBrowser != null && isBrowser == 1;
        }
    }
}
