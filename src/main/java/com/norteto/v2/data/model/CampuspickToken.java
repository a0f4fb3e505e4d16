/*
 * Reads a required token child element; parsing fails if it is missing.
 */
package com.norteto.v2.data.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class CampuspickToken {
    @Element
    private String token;

    public String getToken() {
        return token;
    }
}
