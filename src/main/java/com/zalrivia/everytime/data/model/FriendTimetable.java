/*
 * Parses a friend's timetable reply into three parts: one timetable, the user it belongs to, and a
 * list of primary table entries that give year, semester and identifier. All three parts are
 * optional and come back null when missing. User turns its string flags into booleans, and each
 * type's toString gives a readable field dump.
 */
package com.zalrivia.everytime.data.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class FriendTimetable {
	@Element(name = "table", required = false)
	private Timetables.Timetable timetable;
	@Element(name = "user", required = false)
	private User user;
	/**
	 * Unlike the sibling fields, this list is read from a primaryTables wrapper element that holds
	 * the primaryTable entries.
	 */
	@ElementList(name = "primaryTables", required = false)
	private List<PrimaryTable> primaryTables;

	public FriendTimetable() {
	}

	public Timetables.Timetable getTimetable() {
		return timetable;
	}

	public User getUser() {
		return user;
	}

	public List<PrimaryTable> getPrimaryTables() {
		return primaryTables;
	}

	@Override
	public String toString() {
		// Puts each part on its own line, and null parts print as null.
		final StringBuilder sb = new StringBuilder("FriendTimetable{");
		sb.append("timetable=").append(timetable);
		sb.append("\nuser=").append(user);
		sb.append("\nprimaryTimetables=").append(primaryTables);
		return sb.toString();
	}

	@Root(name = "primaryTable")
	public static class PrimaryTable {
		@Attribute(required = false)
		private String identifier;
		@Attribute(required = false)
		private String semester;
		@Attribute(required = false)
		private String year;

		public PrimaryTable() {
		}

		public String getIdentifier() {
			return identifier;
		}

		public String getSemester() {
			return semester;
		}

		public String getYear() {
			return year;
		}

		@Override
		public String toString() {
			final StringBuilder sb = new StringBuilder("PrimaryTable{");
			sb.append("year=").append(year);
			sb.append(", semester=").append(semester);
			sb.append(", identifier=").append(identifier);
			sb.append('}');
			return sb.toString();
		}
	}

	@Root(name = "user")
	public static class User {

		@Attribute(required = false)
		private String isFriend;

		@Attribute(required = false)
		private String isMine;

		@Attribute(required = false)
		private String name;

		public User() {
		}

		/**
		 * Only the exact string 1 yields true; a missing attribute, 0, or text such as true all
		 * give false. getIsMine uses the same test.
		 */
		public boolean getIsFriend() {
			return isFriend != null && isFriend.equals("1");
		}

		public boolean getIsMine() {
			return isMine != null && isMine.equals("1");
		}

		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			final StringBuilder sb = new StringBuilder("User{");
			sb.append("name=").append(name);
			sb.append(", isMine=").append(isMine);
			sb.append(", isFriend=").append(isFriend);
			sb.append('}');
			return sb.toString();
		}
	}
}
