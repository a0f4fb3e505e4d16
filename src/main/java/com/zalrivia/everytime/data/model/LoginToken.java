/*
 * Reads the text of the required token child element of a response and fails to parse without it;
 * toString shows the full token inside quotes.
 */
package com.zalrivia.everytime.data.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class LoginToken {

    @Element
    private String token;

    public LoginToken() {

    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LoginToken{");
        sb.append("token='").append(token).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
