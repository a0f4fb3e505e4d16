/*
 * Maps an article XML element onto an article with its author, counters, flags and an inline list
 * of attachments, using Simple XML annotations, and lets the same object be passed through an
 * Android Parcel. Attributes marked required = false may be absent, so their numeric fields are
 * boxed and stay null. Getters turn those nulls into 0, false or an empty string, so callers see
 * plain values. The nested Attach type follows the same pattern for each file. Parcelling writes
 * and reads fields in one fixed order, with a presence byte before each nullable number, so
 * writeToParcel and the Parcel constructor must change together.
 */
package com.norteto.v2.data.model;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.text.translate.CharSequenceTranslator;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Objects;

import app.text.TimeFormatter;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the parser skip XML attributes and elements that have no matching field
 * here, instead of failing on them.
 */
@Root(name = "article", strict = false)
public class LegacyArticle implements Parcelable {

    /**
     * Attributes without required = false must be present, or reading the element fails. That
     * covers id here, and also is_mine, user_id, user_type, user_nickname, user_picture, text,
     * created_at and the four counters below.
     */
    @Attribute
    private long id;
    @Attribute(required = false)
    private String category;
    /**
     * Raw integer flag from the server. isMine() treats only the value 1 as true.
     */
    @Attribute(name = "is_mine")
    private int isMine;
    /**
     * Boxed so that an absent board_id stays null and can be told apart from 0 in equals and in
     * the parcel. getBoardId still reports 0 for it.
     */
    @Attribute(name = "board_id", required = false)
    private Long boardId;
    @Attribute(name = "board_name", required = false)
    private String boardName;
    @Attribute(name = "user_id")
    private long userId;
    @Attribute(name = "user_type")
    private String userType;
    @Attribute(name = "user_nickname")
    private String userNickname;
    @Attribute(name = "user_picture")
    private String userPicture;
    @Attribute(name = "user_ip", required = false)
    private String userIp;
    @Attribute(name = "hot_article_id", required = false)
    private Long hotArticleId;
    /**
     * Read as a number. getHasNotification counts any positive value as set.
     */
    @Attribute(name = "hasNotification", required = false)
    private Integer hasNotification;
    @Attribute(required = false)
    private String title;
    @Attribute(required = false)
    private String raw_title;
    @Attribute
    private String text;
    @Attribute(required = false)
    private String raw_text;
    @Attribute(name = "created_at")
    private String createdAt;
    /**
     * Stored from the XML attribute posvote. setVoteCount can overwrite it locally.
     */
    @Attribute(name = "posvote")
    private int voteCount;
    @Attribute(name = "comment")
    private int commentCount;
    @Attribute(name = "comment_anonym")
    private int commentAnonym;
    @Attribute(name = "scrap_count")
    private int scrapCount;
    @Attribute(required = false)
    private String youtubeImageUrl;
    @Attribute(required = false)
    private String youtubeId;
    @Attribute(name = "is_scrapped", required = false)
    private Integer isScrapped;
    /**
     * Boolean rather than a number, so it has three states: null, true and false. The parcel keeps
     * all three in a single byte.
     */
    @Attribute(name = "is_notice", required = false)
    private Boolean isNotice;
    @Attribute(name = "is_question", required = false)
    private Integer isQuestion;
    /**
     * inline = true means each attach element sits directly inside article, with no wrapping list
     * element. The list may stay null, which getAttach and the parcel code both accept.
     */
    @ElementList(required = false, inline = true)
    private ArrayList<Attach> attach;

    @Attribute(name = "first_comment_id", required = false)
    private Long firstCommentId;

    @Attribute(name = "parent_comment_id", required = false)
    private Long parentCommentId;


    /**
     * No-argument constructor for the XML parser, which then fills the annotated fields.
     */
    public LegacyArticle() {

    }

    /**
     * Uses instanceof, so an instance of a subclass can equal a LegacyArticle. Primitives compare
     * with ==, and boxed fields and the attachment list compare with Objects.equals. That treats
     * two nulls as equal and compares lists element by element through Attach.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LegacyArticle)) return false;
        LegacyArticle that = (LegacyArticle) o;
        return id == that.id &&
                isMine == that.isMine &&
                userId == that.userId &&
                voteCount == that.voteCount &&
                commentCount == that.commentCount &&
                commentAnonym == that.commentAnonym &&
                scrapCount == that.scrapCount &&
                Objects.equals(category, that.category) &&
                Objects.equals(boardId, that.boardId) &&
                Objects.equals(boardName, that.boardName) &&
                Objects.equals(userType, that.userType) &&
                Objects.equals(userNickname, that.userNickname) &&
                Objects.equals(userPicture, that.userPicture) &&
                Objects.equals(userIp, that.userIp) &&
                Objects.equals(hotArticleId, that.hotArticleId) &&
                Objects.equals(hasNotification, that.hasNotification) &&
                Objects.equals(title, that.title) &&
                Objects.equals(raw_title, that.raw_title) &&
                Objects.equals(text, that.text) &&
                Objects.equals(raw_text, that.raw_text) &&
                Objects.equals(createdAt, that.createdAt) &&
                Objects.equals(youtubeImageUrl, that.youtubeImageUrl) &&
                Objects.equals(youtubeId, that.youtubeId) &&
                Objects.equals(isScrapped, that.isScrapped) &&
                Objects.equals(isNotice, that.isNotice) &&
                Objects.equals(isQuestion, that.isQuestion) &&
                Objects.equals(firstCommentId, that.firstCommentId) &&
                Objects.equals(parentCommentId, that.parentCommentId) &&
                Objects.equals(attach, that.attach);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its two halves. For example, id 4294967297
        // has high word 1 and low word 1, so it gives 0. Each field is then mixed in with the
        // factor 31, and null fields add 0.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + isMine;
        result = 31 * result + (boardId != null ? boardId.hashCode() : 0);
        result = 31 * result + (boardName != null ? boardName.hashCode() : 0);
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + (userType != null ? userType.hashCode() : 0);
        result = 31 * result + (userNickname != null ? userNickname.hashCode() : 0);
        result = 31 * result + (userPicture != null ? userPicture.hashCode() : 0);
        result = 31 * result + (userIp != null ? userIp.hashCode() : 0);
        result = 31 * result + (hotArticleId != null ? hotArticleId.hashCode() : 0);
        result = 31 * result + (hasNotification != null ? hasNotification.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (raw_title != null ? raw_title.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (raw_text != null ? raw_text.hashCode() : 0);
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + voteCount;
        result = 31 * result + commentCount;
        result = 31 * result + commentAnonym;
        result = 31 * result + scrapCount;
        result = 31 * result + (youtubeImageUrl != null ? youtubeImageUrl.hashCode() : 0);
        result = 31 * result + (youtubeId != null ? youtubeId.hashCode() : 0);
        result = 31 * result + (isScrapped != null ? isScrapped.hashCode() : 0);
        result = 31 * result + (isNotice != null ? isNotice.hashCode() : 0);
        result = 31 * result + (isQuestion != null ? isQuestion.hashCode() : 0);
        result = 31 * result + (firstCommentId != null ? firstCommentId.hashCode() : 0);
        result = 31 * result + (parentCommentId != null ? parentCommentId.hashCode() : 0);
        // Covers the same fields as equals, so equal articles hash alike.
        result = 31 * result + (attach != null ? attach.hashCode() : 0);
        return result;
    }

    /**
     * Returns only the first attachment, or null when the list is null or empty.
     */
    public Attach getAttach() {
        if (attach != null && attach.size() > 0)
            return attach.get(0);
        else
            return null;
    }

    /**
     * Returns the field itself, possibly null, so changes made through it alter this article and
     * its equals and hashCode.
     */
    public ArrayList<Attach> getAttachList() {
        return attach;
    }

    public long getBoardId() {
        // Unboxes with 0 standing in for an absent board_id.
        return boardId == null ? 0 : boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public String getCategory() {
        // An absent category comes back as an empty string, never null.
        return category == null ? "" : category;
    }

    public int getCommentAnonym() {
        return commentAnonym;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Returns 0 when first_comment_id was absent, so callers cannot tell absence from an id of 0.
     */
    public long getFirstCommentId() {
        return firstCommentId == null ? 0 : firstCommentId;
    }

    /**
     * Passes the raw created_at string to TimeFormatter.formatChatDate. getCreatedAt gives the
     * unformatted value.
     */
    public String getFullTime() {
        return TimeFormatter.formatChatDate(createdAt);
    }

    public boolean getHasNotification() {
        // Null, 0 and negative values all give false. The null check comes first so that unboxing
        // never meets null.
        return hasNotification != null && hasNotification > 0;
    }

    public long getHotArticleId() {
        // Returns 0 when hot_article_id was absent.
        return hotArticleId == null ? 0 : hotArticleId;
    }

    public long getId() {
        return id;
    }

    public boolean getIsNotice() {
        // Null counts as false, and it is checked before unboxing.
        return isNotice != null && isNotice;
    }

    public boolean getIsScrapped() {
        // True only for a positive stored value. setIsScrapped stores 1 or 0 to match this test.
        return isScrapped != null && isScrapped > 0;
    }

    public long getParentCommentId() {
        return parentCommentId == null ? 0 : parentCommentId;
    }

    public String getRawText() {
        return raw_text;
    }

    public String getRawTtitle() {
        return raw_title;
    }

    public int getScrapCount() {
        return scrapCount;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserIp() {
        return userIp;
    }

    public String getUserNickname() {
        // Undoes HTML 4 entity escaping in the stored nickname on every call, and leaves the field
        // itself unchanged. A null nickname returns null before any work is done.
        CharSequenceTranslator translator = StringEscapeUtils.UNESCAPE_HTML4;
        if (userNickname == null) {
            return null;
        }
        try {
            // Twice the input length is only the starting capacity. The writer grows if the output
            // needs more.
            StringWriter writer = new StringWriter(userNickname.length() * 2);
            int length = userNickname.length();
            int index = 0;
            while (index < length) {
                // translate writes the replacement for any entity starting at index and returns
                // how many code points it consumed, or 0 when none starts there. For "Tom &amp;
                // Jerry", at the & it consumes the 5 code points of &amp; and writes one &, giving
                // "Tom & Jerry".
                int consumed = translator.translate(userNickname, index, writer);
                if (consumed == 0) {
                    // Copy the untranslated character, keeping surrogate pairs together
                    char current = userNickname.charAt(index);
                    writer.write(current);
                    index++;
                    if (Character.isHighSurrogate(current) && index < length) {
                        char next = userNickname.charAt(index);
                        if (Character.isLowSurrogate(next)) {
                            writer.write(next);
                            index++;
                        }
                    }
                    continue;
                }
                // Skip the code points the translator has consumed
                for (int i = 0; i < consumed; i++) {
                    // consumed counts code points, not chars, so each step moves index by 1 char,
                    // or by 2 for a surrogate pair.
                    index += Character.charCount(Character.codePointAt(userNickname, index));
                }
            }
            return writer.toString();
        } catch (IOException e) {
            // Only translate declares IOException here. Writes into a StringWriter do not throw
            // it, and any such exception is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public int getVoteCount() {
        return voteCount;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public String getYoutubeImageUrl() {
        return youtubeImageUrl;
    }

    public boolean isAdminUser() {
        // Exact, case-sensitive match. A null user_type fails this check and each of the other
        // role checks.
        return userType != null && userType.equals("admin");
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled data holds no file descriptors.
        return 0;
    }

    public boolean isCreatorUser() {
        return userType != null && userType.equals("creator");
    }

    public boolean isDisabledUser() {
        return userType != null && userType.equals("disabled");
    }

    public boolean isMine() {
        // Only exactly 1 is true. Values such as 2 or -1 read as false.
        return isMine == 1;
    }

    public boolean isOrganizationUser() {
        return userType != null && userType.equals("organization");
    }

    public boolean isQuestion() {
        // False when is_question was absent, and for any value other than 1.
        return isQuestion != null && isQuestion == 1;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setHasNotification(int hasNotification) {
        // Boxes the value, so getHasNotification reports true only if it is positive.
        this.hasNotification = hasNotification;
    }

    public void setIsNotice(boolean notice) {
        isNotice = notice;
    }

    public void setIsScrapped(boolean scrapped) {
        // Stores 1 or 0, so getIsScrapped, which tests for a value above 0, returns the same
        // boolean.
        isScrapped = scrapped ? 1 : 0;
    }

    public void setScrapCount(int scrapCount) {
        this.scrapCount = scrapCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, and the Parcel constructor reads them back in
        // exactly this order. Adding, removing or reordering a write without the matching read
        // shifts every later value.
        dest.writeLong(this.id);
        dest.writeString(this.category);
        dest.writeInt(this.isMine);
        // Each nullable number is preceded by a presence byte: 0 for null, or 1 followed by the
        // value. This way null survives the round trip instead of turning into 0.
        if (boardId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.boardId);
        }
        dest.writeString(this.boardName);
        dest.writeLong(this.userId);
        dest.writeString(this.userType);
        dest.writeString(this.userNickname);
        dest.writeString(this.userPicture);
        dest.writeString(this.userIp);
        if (hotArticleId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.hotArticleId);
        }
        if (hasNotification == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.hasNotification);
        }
        dest.writeString(this.title);
        dest.writeString(this.raw_title);
        dest.writeString(this.text);
        dest.writeString(this.raw_text);
        dest.writeString(this.createdAt);
        dest.writeInt(this.voteCount);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.commentAnonym);
        dest.writeInt(this.scrapCount);
        dest.writeString(this.youtubeImageUrl);
        dest.writeString(this.youtubeId);
        if (isScrapped == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.isScrapped);
        }
        // One byte carries three states: 0 for null, 1 for true and 2 for false.
        dest.writeByte(isNotice == null ? (byte) 0 : isNotice ? (byte) 1 : (byte) 2);
        if (isQuestion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.isQuestion);
        }

        if (firstCommentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.firstCommentId);
        }

        if (parentCommentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.parentCommentId);
        }
        // writeTypedList writes each Attach through its own writeToParcel. A null list is marked,
        // so createTypedArrayList gives null back.
        dest.writeTypedList(this.attach);
    }

    /**
     * Rebuilds an article from a parcel written by writeToParcel, reading the same values in the
     * same order.
     */
    public LegacyArticle(Parcel in) {
        this.id = in.readLong();
        this.category = in.readString();
        this.isMine = in.readInt();
        // A presence byte of 0 means null was written and no long follows. Any other value means
        // the long must be read next.
        if (in.readByte() == 0) {
            boardId = null;
        } else {
            boardId = in.readLong();
        }
        this.boardName = in.readString();
        this.userId = in.readLong();
        this.userType = in.readString();
        this.userNickname = in.readString();
        this.userPicture = in.readString();
        this.userIp = in.readString();
        if (in.readByte() == 0) {
            hotArticleId = null;
        } else {
            hotArticleId = in.readLong();
        }
        if (in.readByte() == 0) {
            this.hasNotification = null;
        } else {
            hasNotification = in.readInt();
        }
        this.title = in.readString();
        this.raw_title = in.readString();
        this.text = in.readString();
        this.raw_text = in.readString();
        this.createdAt = in.readString();
        this.voteCount = in.readInt();
        this.commentCount = in.readInt();
        this.commentAnonym = in.readInt();
        this.scrapCount = in.readInt();
        this.youtubeImageUrl = in.readString();
        this.youtubeId = in.readString();
        if (in.readByte() == 0) {
            isScrapped = null;
        } else {
            isScrapped = in.readInt();
        }
        byte tmpIsNotice = in.readByte();
        // The outer test maps byte 0 back to null. Otherwise byte 1 gives true and 2 gives false.
        isNotice = tmpIsNotice == 0 ? null : tmpIsNotice == 1;
        if (in.readByte() == 0) {
            isQuestion = null;
        } else {
            isQuestion = in.readInt();
        }
        if (in.readByte() == 0) {
            firstCommentId = null;
        } else {
            firstCommentId = in.readLong();
        }
        if (in.readByte() == 0) {
            parentCommentId = null;
        } else {
            parentCommentId = in.readLong();
        }
        // The list is read last to match writeToParcel, and a null marker gives a null list.
        this.attach = in.createTypedArrayList(Attach.CREATOR);
    }

    /**
     * Sets only these six values. Every other field keeps its default: boxed fields and strings
     * are null and counts are 0, so the getters report 0, false or an empty category for them.
     */
    public LegacyArticle(long id, long userId, String raw_title,
                         String raw_text, Integer isQuestion, ArrayList<LegacyArticle.Attach> attach) {
        this.id = id;
        this.userId = userId;
        this.raw_title = raw_title;
        this.raw_text = raw_text;
        this.isQuestion = isQuestion;
        this.attach = attach;
    }

    /**
     * Android's Parcelable mechanism looks up this public static field named CREATOR. It delegates
     * to the Parcel constructor.
     */
    public static final Creator<LegacyArticle> CREATOR = new Creator<LegacyArticle>() {
        @Override
        public LegacyArticle createFromParcel(Parcel source) {
            return new LegacyArticle(source);
        }

        @Override
        public LegacyArticle[] newArray(int size) {
            return new LegacyArticle[size];
        }
    };

    /**
     * One attached file inside an article. It is parsed leniently, like its parent, and parcelled
     * with a fixed field order.
     */
    @Root(name = "attach", strict = false)
    public static class Attach implements Parcelable {

        @Attribute
        private long id;
        @Attribute
        private String filename;
        @Attribute
        private float filesize;
        @Attribute(required = false)
        private String fileurl;
        /**
         * Primitive and optional, so an absent attribute leaves 0 and isThumb() returns false.
         */
        @Attribute(required = false)
        private int isThumb;
        @Attribute(required = false)
        private String caption;

        @Attribute(required = false)
        private String raw_caption;

        /**
         * Kept as the raw string. getVideoDuration parses it on each call.
         */
        @Attribute(required = false)
        private String videoDuration;

        public Attach() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Uses getClass, so a subclass instance never equals an Attach. Float.compare treats
            // NaN as equal to itself and 0.0 as different from -0.0.
            if (o == null || getClass() != o.getClass()) return false;
            Attach attach = (Attach) o;
            return id == attach.id
                    && Float.compare(attach.filesize, filesize) == 0
                    && isThumb == attach.isThumb
                    && Objects.equals(filename, attach.filename)
                    && Objects.equals(caption, attach.caption)
                    && Objects.equals(raw_caption, attach.raw_caption)
                    && Objects.equals(videoDuration, attach.videoDuration);
        }

        @Override
        public int hashCode() {
            // Objects.hash boxes each value. Float hashing agrees with the Float.compare test in
            // equals, so equal attachments hash alike.
            return Objects.hash(id, filename, filesize, isThumb, caption, raw_caption, videoDuration);
        }

        public String getCaption() {
            return caption;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getFilename() {
            return filename;
        }

        public float getFilesize() {
            return filesize;
        }

        public String getFileurl() {
            return fileurl;
        }

        public long getId() {
            return id;
        }

        public String getRawCaption() {
            return raw_caption;
        }

        public int getVideoDuration() {
            // An absent duration gives 0.
            if (videoDuration == null) {
                return 0;
            } else {
                // A value that is not a plain decimal integer, such as 12.5, makes
                // Integer.parseInt throw NumberFormatException.
                return Integer.parseInt(videoDuration);
            }
        }

        public Boolean isThumb() {
            // Only 1 counts as a thumbnail. The result is autoboxed and never null.
            return isThumb == 1;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order that Attach(Parcel) reads back. LegacyArticle relies on this
            // through writeTypedList.
            dest.writeLong(this.id);
            dest.writeString(this.filename);
            dest.writeFloat(this.filesize);
            dest.writeString(this.fileurl);
            dest.writeInt(this.isThumb);
            dest.writeString(this.caption);
            dest.writeString(this.raw_caption);
            dest.writeString(videoDuration);
        }


        /**
         * Leaves isThumb at 0, so attachments built here never report as thumbnails.
         */
        public Attach(long id, String filename, float filesize, String fileurl, String caption, String raw_caption, String videoDuration) {
            this.id = id;
            this.filename = filename;
            this.filesize = filesize;
            this.fileurl = fileurl;
            this.caption = caption;
            this.raw_caption = raw_caption;
            this.videoDuration = videoDuration;
        }

        /**
         * Reads the values in the same order that writeToParcel wrote them.
         */
        public Attach(Parcel in) {
            this.id = in.readLong();
            this.filename = in.readString();
            this.filesize = in.readFloat();
            this.fileurl = in.readString();
            this.isThumb = in.readInt();
            this.caption = in.readString();
            this.raw_caption = in.readString();
            this.videoDuration = in.readString();
        }

        /**
         * Used by createTypedArrayList in LegacyArticle's Parcel constructor to rebuild each
         * attachment.
         */
        public static final Creator<Attach> CREATOR = new Creator<Attach>() {
            @Override
            public Attach createFromParcel(Parcel source) {
                return new Attach(source);
            }

            @Override
            public Attach[] newArray(int size) {
                return new Attach[size];
            }
        };
    }

}
