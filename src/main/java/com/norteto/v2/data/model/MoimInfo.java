/*
 * Wraps the single required moim child of an XML response and exposes it through getMoim.
 */
package com.norteto.v2.data.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class MoimInfo {

    @Element
    private MoimInfoItem moim;

    public MoimInfoItem getMoim() {
        return moim;
    }
}
