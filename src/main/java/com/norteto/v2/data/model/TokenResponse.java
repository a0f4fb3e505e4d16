/*
 * Maps a response element whose required token child element is read by the Simple XML framework
 * and returned unchanged by the getter.
 */
package com.norteto.v2.data.model;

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
