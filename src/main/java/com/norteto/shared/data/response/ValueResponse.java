/*
 * Reads the text body of a response element as one optional long number.
 */
package com.norteto.shared.data.response;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "response", strict = false)
public class ValueResponse {
    @Text(required = false)
    private Long value;

    /**
     * A missing value stays null and is returned as 0, so callers cannot tell it apart from a real
     * zero.
     */
    public long getValue() {
        return value == null ? 0 : value;
    }

    @Override
    public String toString() {
        return "ValueResponse{" +
                "value=" + value +
                '}';
    }
}
