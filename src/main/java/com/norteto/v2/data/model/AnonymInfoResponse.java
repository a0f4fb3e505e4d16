/*
 * Carries one optional text attribute from a response element; it is null when absent.
 */
package com.norteto.v2.data.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class AnonymInfoResponse {

    @Attribute(required = false)
    private String text;

    public String getText() {
        return text;
    }
}
