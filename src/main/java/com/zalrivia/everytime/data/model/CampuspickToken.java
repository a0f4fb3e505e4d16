/*
 * Reads the text of the required token child element of a response; a response without it fails to
 * parse.
 */
package com.zalrivia.everytime.data.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class CampuspickToken {

    @Element
    private String token;

    public CampuspickToken() {

    }

    public String getToken() {
        return token;
    }
}
