/*
 * Wraps an optional sections element; getSections returns null when the response omits it.
 */
package com.norteto.v2.data.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class Channel {
    @Element(name = "sections", required = false)
    private Sections sections;

    public Sections getSections() {
        return sections;
    }
}
