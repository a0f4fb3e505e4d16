/*
 * Holds the text content of an XML element as a string, which stays null when there is no text.
 */
package com.norteto.v2.data.model;

import org.simpleframework.xml.Text;

public class MessageResponse {

    @Text(required = false)
    private String value;

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "ValueResponse{" +
                "value=" + value +
                '}';
    }
}
