/*
 * Maps one response element onto a single object that bundles calculator, friends, semesters,
 * subject details, timetables and to-do data, each read by its own getter. Every child element is
 * optional and its getter returns null when the element is absent. The now attribute is required,
 * so a response without it fails to deserialize.
 */
package com.zalrivia.everytime.data.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class AllTimetable {

	@Element(name = "calculator", required = false)
	private Calculator calculator;

	@Element(name = "friends", required = false)
	private Friends friends;

	@Attribute
	private String now;

	@ElementList(name = "semesters", empty = false, required = false)
	private List<Timetables.Semester> semesters;

	@Element(name = "subjectdetails", required = false)
	private SubjectDetails subjectdetails;

	@Element(name = "tables", required = false)
	private Timetables timetables;

	@Element(name = "todo", required = false)
	private Todo todo;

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
