/*
 * Holds the text content of one XML element as a single string, which stays null when the element
 * has no text, and prints it for logging.
 */
package com.zalrivia.everytime.data.model;

import org.simpleframework.xml.Text;

public class MessageResponse {

    @Text(required = false)
    private String value;

    public String getValue() {
        return value;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("ValueResponse{");
        builder.append("value=").append(value);
        builder.append('}');

        return builder.toString();
    }

}
