/*
 * Maps the text of an XML response element to an optional Long. Because strict is false, content
 * that has no matching field is skipped.
 */
package com.norteto.data.core.response;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "response", strict = false)
public class ValueResponse {
    @Text(required = false)
    private Long value;

    /**
     * Absent text yields 0, so a missing value cannot be told apart from an explicit 0.
     */
    public long getValue() {
        return (this.value == null) ? 0 : this.value;
    }

    @Override
    public String toString() {
        return "ValueResponse{" +
                "value=" + value +
                '}';
    }
}
