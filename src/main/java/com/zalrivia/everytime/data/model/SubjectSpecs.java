/*
 * Holds a response listing subjects and converts all of them into SubjectModel objects.
 */
package com.zalrivia.everytime.data.model;

import com.zalrivia.everytime.model.SubjectModel;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class SubjectSpecs {
    @Attribute
    private String now;

    @ElementList(inline = true, empty = false, required = false)
    private List<SubjectSpec> subjectSpecs;

    public SubjectSpecs() {
    }

    public String getNow() {
        return now;
    }

    public List<SubjectSpec> getSubjectSpecs() {
        // A response without subject elements yields a new empty list, so toSubjects then returns
        // an empty list too.
        return subjectSpecs == null ? new ArrayList<>() : subjectSpecs;
    }

    /**
     * Converts each spec, in list order, through SubjectSpec.toSubject into a new list.
     */
    public List<SubjectModel> toSubjects() {
        List<SubjectModel> list = new ArrayList<>();

        for (SubjectSpec spec : getSubjectSpecs()) {
            list.add(spec.toSubject());
        }

        return list;
    }
}
