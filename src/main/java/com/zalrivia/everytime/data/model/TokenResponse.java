/*
 * Binds an XML response root with one required token child element to a string exposed by getToken
 * and toString.
 */
package com.zalrivia.everytime.data.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class TokenResponse {
    @Element
    private String token;

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "TokenResponse{" +
                "token='" + token + '\'' +
                '}';
    }
}
