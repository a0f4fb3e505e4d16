/*
 * Parses a friend list response that holds friend and friendrequest entries side by side under the
 * root, plus an update hint and optional action prompt attributes. FriendRequest extends Friend
 * and adds a required school, so both lists share Friend's fields and getters. getFriends never
 * returns null, while getFriendRequests can, and setFriends lets callers replace the parsed list.
 */
package com.zalrivia.everytime.data.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class Friends {

	@ElementList(inline = true, empty = false, required = false)
	private List<Friend> friends;

	@ElementList(inline = true, empty = false, required = false)
	private List<FriendRequest> friendRequests;

	@Attribute(name = "notNeedToUpdate", required = false)
	private String notNeedToUpdate;

	/**
	 * A missing actionCode leaves this primitive at 0, while the string prompt attributes below
	 * stay null.
	 */
	@Attribute(name = "actionCode", required = false)
	private int actionCode;

	@Attribute(name = "actionUrl", required = false)
	private String actionUrl;

	@Attribute(name = "buttonText", required = false)
	private String buttonText;

	@Attribute(name = "content", required = false)
	private String content;

	@Attribute(name = "title", required = false)
	private String title;

	public Friends() {
	}

	public List<FriendRequest> getFriendRequests() {
		return friendRequests;
	}

	public List<Friend> getFriends() {
		// When nothing was parsed, a fresh empty list is returned on each call and is not stored,
		// so adding to it does not change this object. Call setFriends to keep changes.
		return friends == null ? new ArrayList<Friend>() : friends;
	}

	public String getNotNeedToUpdate() {
		return notNeedToUpdate;
	}

	public void setFriends(List<Friend> friends) {
		this.friends = friends;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("Friends{");
		sb.append("friends=").append(friends);
		sb.append(", friendRequests=").append(friendRequests);
		sb.append(", notNeedToUpdate=").append(notNeedToUpdate);
		sb.append('}');
		return sb.toString();
	}

	@Root(name = "friend")
	public static class Friend {

		/**
		 * Carries no Simple XML annotation, so parsing does not fill it; in this class it is only
		 * read by toString.
		 */
		private List<List<String>> consonantVowel;

		@Attribute(required = false)
		private Long id;

		@Attribute(name = "identifier")
		private String identifier;

		@Attribute(name = "is_break", required = false)
		private Integer isBreak;

		@Attribute
		private String name;

		@Attribute(name = "updated_at", required = false)
		private String updatedAt;

		@Attribute(name = "userid", required = false)
		private String userId;

		public Friend() {
		}

		/**
		 * The id is boxed because the attribute is optional; an absent id is reported as 0, so a
		 * real 0 cannot be told apart from a missing id.
		 */
		public long getId() {
			return id == null ? 0 : id;
		}

		public String getIdentifier() {
			return identifier;
		}

		public String getName() {
			return name;
		}

		public String getUpdatedAt() {
			return updatedAt;
		}

		public String getUserId() {
			return userId;
		}

		public boolean isBreak() {
			// Only an is_break value of 1 gives true; an absent attribute reads as false.
			return isBreak != null && (isBreak == 1);
		}

		@Override
		public String toString() {
			final StringBuilder sb = new StringBuilder("Friend{");
			sb.append("id=").append(id);
			sb.append(", userId='").append(userId).append('\'');
			sb.append(", name='").append(name).append('\'');
			sb.append(", updatedAt='").append(updatedAt).append('\'');
			sb.append(", isBreak=").append(isBreak).append('\'');
			sb.append(", identifier=").append(identifier);
			sb.append(", consonantVowel=").append(consonantVowel);
			sb.append('}');
			return sb.toString();
		}
	}

	@Root(name = "friendrequest")
	public static class FriendRequest extends Friend {

		@Attribute
		private String school;

		public FriendRequest() {
		}

		public String getSchool() {
			return school;
		}
	}
}
