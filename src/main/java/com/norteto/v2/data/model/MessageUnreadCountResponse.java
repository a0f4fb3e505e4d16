/*
 * Reads an XML response whose count child becomes the unread total; that element is required, so
 * parsing fails without it.
 */
package com.norteto.v2.data.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class MessageUnreadCountResponse {

    @Element
    private int count;

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "MessageUnreadCountResponse{" +
                "badge=" + count +
                '}';
    }
}
