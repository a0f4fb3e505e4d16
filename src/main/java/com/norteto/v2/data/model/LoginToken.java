/*
 * Holds the token from a response XML element whose token child element is required, exposed
 * through a getter and toString.
 */
package com.norteto.v2.data.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class LoginToken {

    @Element
    private String token;

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "LoginToken{" +
                "token='" + token + '\'' +
                '}';
    }
}
