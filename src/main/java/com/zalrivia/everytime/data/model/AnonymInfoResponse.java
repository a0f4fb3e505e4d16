/*
 * Holds the optional text attribute of a response element and ignores any other content; getText
 * returns null when the attribute is missing.
 */
package com.zalrivia.everytime.data.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class AnonymInfoResponse {

    @Attribute(required = false)
    private String text;

    public AnonymInfoResponse() {
    }

    public String getText() {
        return text;
    }
}
