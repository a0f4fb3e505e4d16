/*
 * Describes one moim from its XML attributes and turns it into a BoardInfo.Board for the write
 * screen. Simple XML fills the fields from attributes, most of which are ints where 1 or a
 * positive value means yes, and the is/get methods turn them into booleans. Optional numbers are
 * boxed Integers so a missing attribute stays null, which both the boolean getters and the Parcel
 * code handle. writeToParcel and the Parcel constructor must keep the same field order and the
 * same null-flag byte before each boxed value.
 */
package com.norteto.v2.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norteto.data.core.model.HtmlString;
import com.zalrivia.everytime.data.model.BoardInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "moim", strict = false)
public class MoimInfoItem implements Parcelable {

    /**
     * Sets only the listed fields; picture, isMember, memberCount, creator, createdAt, kind,
     * kindString, isReadable, isAccessible, joinToWrite, joinToComment and isNotSelectedHotArticle
     * keep their defaults of null or 0, while isQuick and isSecret are boxed from ints and so are
     * never null here.
     */
    public MoimInfoItem(int id, String name, String communityName, int privAnonym, int isQuestionable, int privCommentAnonym, int isPrimary, int isSchoolcommunity, int isSearchable, int isQuick, String info, int isWritable, int isCommentable, int isCommercial, int isManageable, int authToComment, int authToWrite, int isSecret, String placeholder) {
        this.id = id;
        this.name = name;
        this.communityName = communityName;
        this.privAnonym = privAnonym;
        this.isQuestionable = isQuestionable;
        this.privCommentAnonym = privCommentAnonym;
        this.isPrimary = isPrimary;
        this.isSchoolcommunity = isSchoolcommunity;
        this.isSearchable = isSearchable;
        this.isQuick = isQuick;
        this.info = info;
        this.isWritable = isWritable;
        this.isCommentable = isCommentable;
        this.isCommercial = isCommercial;
        this.isManageable = isManageable;
        this.authToComment = authToComment;
        this.authToWrite = authToWrite;
        this.isSecret = isSecret;
        this.placeholder = placeholder;
    }

    /**
     * Attributes without required = false, such as id, name, picture and the permission flags,
     * must appear in the XML or Simple XML reports an error.
     */
    @Attribute
    private int id;

    @Attribute
    private String name;

    @Attribute(name = "community_name", required = false)
    private String communityName;

    @Attribute
    private String picture;

    @Attribute(name = "priv_anonym")
    private int privAnonym;

    @Attribute(name = "is_questionable")
    private int isQuestionable;

    @Attribute(name = "priv_comment_anonym")
    private int privCommentAnonym;

    @Attribute(name = "is_primary")
    private int isPrimary;

    @Attribute(name = "is_schoolcommunity")
    private int isSchoolcommunity;

    @Attribute(name = "is_searchable")
    private int isSearchable;

    @Attribute(name = "is_member")
    private int isMember;

    /**
     * Boxed so an absent attribute stays null instead of 0; isQuick() treats null as false.
     */
    @Attribute(name = "is_quick", required = false)
    private Integer isQuick;

    @Attribute(required = false)
    private String info;

    @Attribute(name = "member_count", required = false)
    private Integer memberCount;

    @Attribute(required = false)
    private String creator;

    @Attribute(name = "created_at", required = false)
    private String createdAt;

    @Attribute(required = false)
    private Integer kind;

    @Attribute(name = "kind_string", required = false)
    private String kindString;

    @Attribute(name = "is_readable")
    private int isReadable;

    @Attribute(name = "is_writable")
    private int isWritable;

    @Attribute(name = "is_commentable")
    private int isCommentable;

    @Attribute(name = "is_accessible")
    private int isAccessible;

    @Attribute(name = "is_commercial")
    private int isCommercial;

    @Attribute(name = "is_manageable")
    private int isManageable;

    @Attribute(name = "join_to_write")
    private int joinToWrite;

    @Attribute(name = "join_to_comment")
    private int joinToComment;

    @Attribute(name = "auth_to_write")
    private int authToWrite;

    @Attribute(name = "auth_to_comment")
    private int authToComment;

    @Attribute(name = "is_secret", required = false)
    private Integer isSecret;

    @Attribute(name = "placeholder", required = false)
    private String placeholder;

    @Attribute(name = "is_not_selected_hot_article", required = false)
    private Integer isNotSelectedHotArticle;

    public MoimInfoItem() {
    }

    /**
     * Reads back in writeToParcel's order; each boxed Integer is preceded by a flag byte, 0
     * meaning null and anything else meaning an int follows.
     */
    public MoimInfoItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        communityName = in.readString();
        picture = in.readString();
        privAnonym = in.readInt();
        isQuestionable = in.readInt();
        privCommentAnonym = in.readInt();
        isPrimary = in.readInt();
        isSchoolcommunity = in.readInt();
        isSearchable = in.readInt();
        isMember = in.readInt();
        // For example isQuick = 1 was written as byte 1 then int 1, so this reads 1 and then the
        // int; a null was written as byte 0 alone, so no int is read.
        if (in.readByte() == 0) {
            isQuick = null;
        } else {
            isQuick = in.readInt();
        }
        info = in.readString();
        if (in.readByte() == 0) {
            memberCount = null;
        } else {
            memberCount = in.readInt();
        }
        creator = in.readString();
        createdAt = in.readString();
        if (in.readByte() == 0) {
            kind = null;
        } else {
            kind = in.readInt();
        }
        kindString = in.readString();
        // isAccessible comes before isReadable here and in writeToParcel, the reverse of field
        // declaration order; both sides must keep it.
        isAccessible = in.readInt();
        isReadable = in.readInt();
        isWritable = in.readInt();
        isCommentable = in.readInt();
        isCommercial = in.readInt();
        isManageable = in.readInt();
        joinToWrite = in.readInt();
        joinToComment = in.readInt();
        authToWrite = in.readInt();
        authToComment = in.readInt();
        if (in.readByte() == 0) {
            isSecret = null;
        } else {
            isSecret = in.readInt();
        }
        placeholder = in.readString();
        if (in.readByte() == 0) {
            isNotSelectedHotArticle = null;
        } else {
            isNotSelectedHotArticle = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(communityName);
        dest.writeString(picture);
        dest.writeInt(privAnonym);
        dest.writeInt(isQuestionable);
        dest.writeInt(privCommentAnonym);
        dest.writeInt(isPrimary);
        dest.writeInt(isSchoolcommunity);
        dest.writeInt(isSearchable);
        dest.writeInt(isMember);
        // Writes a presence byte before each nullable Integer so the reader knows whether an int
        // follows; writing the int without the byte would shift every later field.
        if (isQuick == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isQuick);
        }
        dest.writeString(info);
        if (memberCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(memberCount);
        }
        dest.writeString(creator);
        dest.writeString(createdAt);
        if (kind == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(kind);
        }
        dest.writeString(kindString);
        dest.writeInt(isAccessible);
        dest.writeInt(isReadable);
        dest.writeInt(isWritable);
        dest.writeInt(isCommentable);
        dest.writeInt(isCommercial);
        dest.writeInt(isManageable);
        dest.writeInt(joinToWrite);
        dest.writeInt(joinToComment);
        dest.writeInt(authToWrite);
        dest.writeInt(authToComment);
        if (isSecret == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isSecret);
        }
        dest.writeString(placeholder);
        if (isNotSelectedHotArticle == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isNotSelectedHotArticle);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MoimInfoItem> CREATOR = new Creator<MoimInfoItem>() {
        @Override
        public MoimInfoItem createFromParcel(Parcel in) {
            return new MoimInfoItem(in);
        }

        @Override
        public MoimInfoItem[] newArray(int size) {
            return new MoimInfoItem[size];
        }
    };

    /**
     * The board as the program's write screen reads it. The board list's channel is not part of
     * the moim, so it reads as the default channel.
     */
    public BoardInfo.Board toBoard() {
        // Null info and placeholder become empty HtmlStrings while a null communityName stays
        // null; the write and comment flags come from authToWrite, authToComment and isWritable
        // compared to exactly 1.
        return new BoardInfo.Board(id, HtmlString.Companion.from(name), HtmlString.Companion.from(info == null ? "" : info),
                communityName == null ? null : HtmlString.Companion.from(communityName), isAllowingAnonym(), isAllowingCommentAnonym(),
                isSecret(), isSearchable(), isManageable(), null, BoardInfo.ChannelType.DEFAULT, isQuestionable(),
                HtmlString.Companion.from(placeholder == null ? "" : placeholder), isQuick(), authToWrite == 1, authToComment == 1,
                isWritable == 1, isCommentable());
    }

    public String getCommunityName() {

        return communityName;
    }

    public String getCreator() {

        return creator;
    }

    public int getId() {

        return id;
    }

    public String getInfo() {

        return info;
    }

    public String getName() {

        return name;
    }

    public String getPicture() {

        return picture;
    }

    public String getPlaceholder() {

        return placeholder;
    }

    public int getPrivAnonym() {

        return privAnonym;
    }

    /**
     * Any positive privAnonym gives the first label and zero or negative gives the second, whereas
     * isAllowingAnonym needs exactly 0, so privAnonym = -1 shows the second label yet
     * isAllowingAnonym is false.
     */
    public String getPrivAnonymString() {

        return privAnonym > 0 ? "익명불가" : "익명가능";
    }

    public int getPrivCommentAnonym() {

        return privCommentAnonym;
    }

    public boolean isAllowingAnonym() {

        return privAnonym == 0;
    }

    public boolean isAllowingCommentAnonym() {

        return privCommentAnonym == 0;
    }

    public boolean isCommentable() {

        return isCommentable == 1;
    }

    public boolean isCommercial() {

        return isCommercial == 1;
    }

    public boolean isManageable() {

        return isManageable == 1;
    }

    public boolean isMember() {

        return isMember == 1;
    }

    public boolean isNeededToAuthToComment() {

        return authToComment == 1;
    }

    public boolean isNeededToJoinToComment() {

        return joinToComment == 1;
    }

    /**
     * Uses greater than zero, unlike the == 1 checks, so a value of 2 counts as primary here but
     * would count as false in isSearchable.
     */
    public boolean isPrimary() {

        return isPrimary > 0;
    }

    public boolean isQuestionable() {

        return isQuestionable == 1;
    }

    /**
     * A missing attribute (null) and any value other than 1 both give false, so unboxing never
     * meets a null.
     */
    public boolean isQuick() {

        return isQuick != null && isQuick == 1;
    }

    public boolean isSchoolcommunity() {

        return isSchoolcommunity > 0;
    }

    public boolean isSearchable() {

        return isSearchable == 1;
    }

    public boolean isSecret() {

        return isSecret != null && isSecret == 1;
    }
}
