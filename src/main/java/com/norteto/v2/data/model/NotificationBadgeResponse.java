/*
 * Simple XML maps the badge child of a response element to an int, and strict = false ignores any
 * other elements.
 */
package com.norteto.v2.data.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class NotificationBadgeResponse {

    @Element
    private int badge;

    public int getBadge() {
        return badge;
    }

    @Override
    public String toString() {
        return "NotificationBadgeResponse{badge=" + badge + '}';
    }
}
