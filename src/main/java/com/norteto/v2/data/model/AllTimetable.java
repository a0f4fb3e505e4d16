package com.norteto.v2.data.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class AllTimetable {
    @Element(name = "tables", required = false)
    private Timetables timetables;

    /**
     * The entries sit inside a semesters wrapper element; if the wrapper is missing, the field is
     * left null.
     */
    @ElementList(name = "semesters", required = false, empty = false)
    private List<Timetables.Semester> semesters;

    @Element(name = "calculator", required = false)
    private Calculator calculator;

    @Element(name = "friends", required = false)
    private Friends friends;

    @Element(name = "todo", required = false)
    private Todo todo;

    @Element(name = "subjectdetails", required = false)
    private SubjectDetails subjectdetails;

    @Attribute
    private String now;

    public Calculator getCalculator() {
        return calculator;
    }

    public Friends getFriends() {
        return friends;
    }

    public String getNow() {
        return now;
    }

    public List<Timetables.Semester> getSemesters() {
        return semesters;
    }

    public SubjectDetails getSubjectDetails() {
        return subjectdetails;
    }

    public Timetables getTimetables() {
        return timetables;
    }

    public Todo getTodo() {
        return todo;
    }
}
