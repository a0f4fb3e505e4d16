/*
 * Wraps the optional sections element of a response and ignores other content; getSections returns
 * null when that element is absent.
 */
package com.zalrivia.everytime.data.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class Channel {

    @Element(name = "sections", required = false)
    private Sections sections;

    public Channel() {
    }

    public Sections getSections() { return sections; }
}
