/*
 * Maps an XML document of named sections onto Java objects through the Simple XML framework, with
 * one nested static class for each element, and exposes the parsed values through getters. A
 * Sections root holds an inline list of Section elements. Each Section carries optional link
 * attributes and optional payload children, and getType reports the first payload present in a
 * fixed order. Every class overrides equals and hashCode by feeding its fields into
 * ObjectComparator or ObjectHashCreator and then reading isEqual or total. Getters turn absent
 * numeric strings and boxed numbers into 0, turn 0/1 flags into booleans, and pass display text
 * through TextPatterns.stripHtmlBreaks.
 */
package com.zalrivia.everytime.data.model;

import app.text.TextPatterns;
import app.text.TimeFormatter;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import util.ObjectComparator;
import util.ObjectHashCreator;

/**
 * strict = false makes the parser skip elements and attributes under the root that no field maps,
 * so extra markup in the input does not make the read fail.
 */
@Root(name = "sections", strict = false)
public class Sections {

    /**
     * inline = true means each section element sits directly under the root with no wrapping list
     * element, and the entry name section is what picks them out.
     */
    @ElementList(name = "section", inline = true)
    private List<Section> sectionList;


    /**
     * Returns the field itself rather than a copy, so a caller that changes the list changes this
     * object's view of the sections too.
     */
    public List<Section> getSectionList() {
        return sectionList;
    }

    /**
     * One section of the document: a required name, optional navigation attributes, and optional
     * payload children, of which getType classifies the section by the first one present.
     */
    @Root(name = "section", strict = false)
    public static class Section {

        /**
         * Required attribute: a section element without name makes the Simple read throw, so
         * parsing stops instead of producing a nameless section.
         */
        @Attribute
        private String name;

        /**
         * This and the payload fields below it are optional and stay null when their element is
         * absent; getType relies on exactly these null checks to classify the section.
         */
        @Element(name = "ad", required = false)
        private Advertisement ad;

        @Element(name = "articleset", required = false)
        private Articleset articleset;

        @Element(name = "slideset", required = false)
        private Slideset slideset;

        @Element(name = "boardset", required = false)
        private Boardset boardset;

        @Element(name = "lectureset", required = false)
        private Lectureset lectureset;

        @Element(name = "cardset", required = false)
        private Cardset cardset;

        @Element(name = "articlegroupset", required = false)
        private Articlegroupset articlegroupset;

        /**
         * Optional identifier kept as a String and returned untouched by getId; absence leaves
         * null.
         */
        @Attribute(required = false)
        private String id;

        @Attribute(required = false)
        private String url;

        /**
         * Read as a primitive int, so an absent attribute leaves the default 0, which getIsBrowser
         * reports as false.
         */
        @Attribute(required = false)
        private int isBrowser;

        /**
         * These optional link targets stay null when absent and their getters hand them back
         * unchanged, so callers must handle null themselves.
         */
        @Attribute(required = false)
        private String appSchemeUrl;

        @Attribute(required = false)
        private String intentPackageName;

        @Attribute(required = false)
        private String intentUrl;


        /**
         * Two sections are equal only when all fourteen fields, the seven payload objects
         * included, match through ObjectComparator. The identity test returns early, and any
         * argument that is not a Section, null included, fails the instanceof check and returns
         * false.
         */
        @Override
        public boolean equals(Object o) {

            if(this == o) return true;
            if(!(o instanceof Section)) return false;

            final Section comparedSection = (Section) o;

            // Each append call adds one field pair to the comparator; the result is read from
            // isEqual only after the last pair, so every field takes part regardless of order.
            ObjectComparator comparator = new ObjectComparator();
            comparator.appendInt(this.isBrowser, comparedSection.isBrowser);
            comparator.appendObject(this.id, comparedSection.id);
            comparator.appendObject(this.name, comparedSection.name);
            comparator.appendObject(this.url, comparedSection.url);
            comparator.appendObject(this.appSchemeUrl, comparedSection.appSchemeUrl);
            comparator.appendObject(this.intentPackageName, comparedSection.intentPackageName);
            comparator.appendObject(this.intentUrl, comparedSection.intentUrl);
            comparator.appendObject(this.ad, comparedSection.ad);
            comparator.appendObject(this.articleset, comparedSection.articleset);
            comparator.appendObject(this.articlegroupset, comparedSection.articlegroupset);
            comparator.appendObject(this.slideset, comparedSection.slideset);
            comparator.appendObject(this.boardset, comparedSection.boardset);
            comparator.appendObject(this.lectureset, comparedSection.lectureset);
            comparator.appendObject(this.cardset, comparedSection.cardset);
            return comparator.isEqual;
        }

        /**
         * Feeds the same fourteen fields that equals compares into ObjectHashCreator and returns
         * its running total. A field added to equals should also be fed here, because HashMap and
         * HashSet expect equal objects to produce equal hashes.
         */
        @Override
        public int hashCode() {

            ObjectHashCreator hashCreator = new ObjectHashCreator();
            hashCreator.appendObject(this.id);
            hashCreator.appendObject(this.name);
            hashCreator.appendObject(this.url);
            hashCreator.appendInt(this.isBrowser);
            hashCreator.appendObject(this.appSchemeUrl);
            hashCreator.appendObject(this.intentPackageName);
            hashCreator.appendObject(this.intentUrl);
            hashCreator.appendObject(this.ad);
            hashCreator.appendObject(this.articleset);
            hashCreator.appendObject(this.articlegroupset);
            hashCreator.appendObject(this.slideset);
            hashCreator.appendObject(this.boardset);
            hashCreator.appendObject(this.lectureset);
            hashCreator.appendObject(this.cardset);
            return hashCreator.total;
        }


        /**
         * One constant for each payload child; getType maps each non-null payload field to its
         * constant.
         */
        public enum Type {
            AD, ARTICLE, SLIDE, BOARD, LECTURE, CARD, ARTICLE_GROUP
        }

        /**
         * Tests the payload fields in a fixed order and returns the constant for the first
         * non-null one, so a section carrying both ad and cardset reports AD. ARTICLE_GROUP is
         * tested last even though its field is declared before slideset. When no payload element
         * was present the result is null, and a switch on that null throws NullPointerException,
         * so callers need a null check first.
         */
        public Type getType() {

            if (ad != null) {return Type.AD;}
            else if (articleset != null) {return Type.ARTICLE;}
            else if (slideset != null) {return Type.SLIDE;}
            else if (boardset != null) {return Type.BOARD;}
            else if (lectureset != null) {return Type.LECTURE;}
            else if (cardset != null) {return Type.CARD;}
            else if (articlegroupset != null) {return Type.ARTICLE_GROUP;}

            return null;
        }

        public String getId() {
            return id;
        }

        /**
         * Boxes a comparison against 1, so only the exact value 1 gives true; 0, 2 or an absent
         * attribute all give false.
         */
        public Boolean getIsBrowser() {
            return isBrowser == 1 ? true : false;
        }

        public String getUrl() {
            return url;
        }

        public String getAppSchemeUrl() {
            return appSchemeUrl;
        }

        public String getIntentPackageName() {
            return intentPackageName;
        }

        public String getIntentUrl() {
            return intentUrl;
        }

        /**
         * Cleans the raw attribute through TextPatterns.stripHtmlBreaks on every call instead of
         * storing the result. The field therefore keeps the text as parsed, and equals and
         * hashCode work on that raw form.
         */
        public String getName() {
            return TextPatterns.stripHtmlBreaks(name).toString();
        }

        public Advertisement getAd() {
            return ad;
        }

        public Articleset getArticleset() {
            return articleset;
        }

        public Slideset getSlideset() {
            return slideset;
        }

        public Cardset getCardset() {
            return cardset;
        }

        public Articlegroupset getArticlegroupset() { return articlegroupset; }

        public Boardset getBoardset() {
            return boardset;
        }

        public Lectureset getLectureset() {
            return lectureset;
        }


        /**
         * An ad payload with four required attributes, id, identifier, src and background, plus
         * optional link and board targets. If any required one is missing, the read throws.
         */
        @Root(name = "ad", strict = false)
        public static class Advertisement {

            @Attribute
            private long id;

            @Attribute
            private String identifier;

            @Attribute
            private String src;

            @Attribute
            private String background;

            @Attribute(required = false)
            private String url;

            /**
             * Boxed Integer so that an absent attribute stays null rather than 0; isBrowser() maps
             * null to false.
             */
            @Attribute(required = false)
            private Integer isBrowser;

            /**
             * articleId and boardId arrive as strings and are only converted to long when their
             * getters are called, so a malformed value surfaces at that call, not during parsing.
             */
            @Attribute(required = false)
            private String articleId;

            @Attribute(required = false)
            private String boardId;

            @Attribute(required = false)
            private String boardName;

            /**
             * Long so that an absent category stays null; getBoardCategoryId turns that null into
             * 0.
             */
            @Attribute(required = false)
            private Long boardCategoryId;

            @Attribute(required = false)
            private String intentPackageName;

            @Attribute(required = false)
            private String intentUrl;


            /**
             * Compares all twelve attributes. The primitive id goes through appendLong; the rest,
             * including the boxed isBrowser and boardCategoryId, go through appendObject so that
             * nulls take part in the comparison.
             */
            @Override
            public boolean equals(Object o) {

                if(this == o) return true;
                if(!(o instanceof Advertisement)) return false;

                final Advertisement comparedAdvertisement = (Advertisement) o;

                ObjectComparator comparator = new ObjectComparator();
                comparator.appendLong(this.id, comparedAdvertisement.id);
                comparator.appendObject(this.identifier, comparedAdvertisement.identifier);
                comparator.appendObject(this.src, comparedAdvertisement.src);
                comparator.appendObject(this.background, comparedAdvertisement.background);
                comparator.appendObject(this.url, comparedAdvertisement.url);
                comparator.appendObject(this.isBrowser, comparedAdvertisement.isBrowser);
                comparator.appendObject(this.articleId, comparedAdvertisement.articleId);
                comparator.appendObject(this.boardId, comparedAdvertisement.boardId);
                comparator.appendObject(this.boardName, comparedAdvertisement.boardName);
                comparator.appendObject(this.boardCategoryId, comparedAdvertisement.boardCategoryId);
                comparator.appendObject(this.intentPackageName, comparedAdvertisement.intentPackageName);
                comparator.appendObject(this.intentUrl, comparedAdvertisement.intentUrl);
                return comparator.isEqual;
            }

            /**
             * Mirrors the twelve fields that equals compares, in the same order, and returns the
             * creator's total.
             */
            @Override
            public int hashCode() {

                ObjectHashCreator hashCreator = new ObjectHashCreator();
                hashCreator.appendLong(this.id);
                hashCreator.appendObject(this.identifier);
                hashCreator.appendObject(this.src);
                hashCreator.appendObject(this.background);
                hashCreator.appendObject(this.url);
                hashCreator.appendObject(this.isBrowser);
                hashCreator.appendObject(this.articleId);
                hashCreator.appendObject(this.boardId);
                hashCreator.appendObject(this.boardName);
                hashCreator.appendObject(this.boardCategoryId);
                hashCreator.appendObject(this.intentPackageName);
                hashCreator.appendObject(this.intentUrl);
                return hashCreator.total;
            }

            /**
             * Returns 0 when the attribute was absent; otherwise Long.parseLong parses it, so "42"
             * gives 42. Text that is not a plain decimal long throws NumberFormatException from
             * this getter rather than at parse time.
             */
            public long getArticleId() {
                return this.articleId == null ? 0 : Long.parseLong(this.articleId);
            }

            /**
             * Unboxes the optional Long and maps absence to 0, so callers cannot tell a missing
             * category from one sent as 0.
             */
            public long getBoardCategoryId() {
                return this.boardCategoryId == null ? 0 : this.boardCategoryId;
            }

            /**
             * Same rule as getArticleId: null gives 0, and a non-numeric value throws
             * NumberFormatException.
             */
            public long getBoardId() {
                return this.boardId == null ? 0 : Long.parseLong(this.boardId);
            }

            public String getBoardName() {
                return this.boardName;
            }

            /**
             * Passes the raw board name, which may be null because the attribute is optional, to
             * TextPatterns.stripHtmlBreaks without a null check of its own, so how null is handled
             * depends on that helper.
             */
            public String getBoardNameSpanned() {
                return TextPatterns.stripHtmlBreaks(this.getBoardName());
            }

            public String getBackground() {
                return this.background;
            }

            public long getId() {
                return this.id;
            }

            public String getIdentifier() {
                return this.identifier;
            }

            /**
             * The null test runs before unboxing, so an absent attribute gives false instead of
             * throwing NullPointerException; only 1 yields true.
             */
            public boolean isBrowser() {
                return this.isBrowser != null && this.isBrowser == 1 ? true : false;
            }

            public String getIntentPackageName() {
                return intentPackageName;
            }

            public String getIntentUrl() {
                return intentUrl;
            }

            public String getSrc() {
                return this.src;
            }

            public String getUrl() {
                return this.url;
            }

        }

        /**
         * Wraps an inline list of article elements; its equality and hash depend on that list
         * alone.
         */
        @Root(name = "articleset", strict = false)
        public static class Articleset {

            /**
             * Entries appear as repeated article children directly inside articleset, with no
             * extra wrapper element.
             */
            @ElementList(name = "article", inline = true)
            private List<Article> articleList;


            /**
             * Passes the two lists to appendObject as single values, so equality is decided for
             * the list as a whole rather than element by element here.
             */
            @Override
            public boolean equals(Object o) {

                if(this == o) return true;
                if(!(o instanceof Articleset)) return false;

                final Articleset comparedArticleset = (Articleset) o;

                ObjectComparator comparator = new ObjectComparator();
                comparator.appendObject(this.articleList, comparedArticleset.articleList);
                return comparator.isEqual;
            }

            @Override
            public int hashCode() {

                ObjectHashCreator hashCreator = new ObjectHashCreator();
                hashCreator.appendObject(this.articleList);
                return hashCreator.total;
            }

            /**
             * Returns the parsed list itself, not a copy, so changes made by callers are visible
             * in this object.
             */
            public List<Article> getArticleList() {
                return articleList;
            }


            /**
             * An article summary under articleset. All five attributes are required, so posvote
             * and commentCount are plain ints taken from the input, and a missing one makes the
             * read throw.
             */
            @Root(name = "article", strict = false)
            public static class Article {

                @Attribute
                private long id;

                @Attribute
                private String text;

                @Attribute
                private String createdAt;

                @Attribute
                private int posvote;

                @Attribute
                private int commentCount;


                /**
                 * The primitives id, posvote and commentCount go through appendLong or appendInt;
                 * text and createdAt go through appendObject.
                 */
                @Override
                public boolean equals(Object o) {

                    if(this == o) return true;
                    if(!(o instanceof Article)) return false;

                    final Article comparedArticle = (Article) o;

                    ObjectComparator comparator = new ObjectComparator();
                    comparator.appendLong(this.id, comparedArticle.id);
                    comparator.appendInt(this.posvote, comparedArticle.posvote);
                    comparator.appendInt(this.commentCount, comparedArticle.commentCount);
                    comparator.appendObject(this.text, comparedArticle.text);
                    comparator.appendObject(this.createdAt, comparedArticle.createdAt);
                    return comparator.isEqual;
                }

                /**
                 * Hashes the same five fields that equals compares, so the two methods stay
                 * paired.
                 */
                @Override
                public int hashCode() {

                    ObjectHashCreator hashCreator = new ObjectHashCreator();
                    hashCreator.appendLong(this.id);
                    hashCreator.appendObject(this.text);
                    hashCreator.appendObject(this.createdAt);
                    hashCreator.appendInt(this.posvote);
                    hashCreator.appendInt(this.commentCount);
                    return hashCreator.total;
                }

                public long getId() {
                    return id;
                }

                public String getText() {
                    return text;
                }

                /**
                 * Returns text passed through TextPatterns.stripHtmlBreaks, while getText keeps
                 * the raw attribute.
                 */
                public String getTextSpanned() {
                    return TextPatterns.stripHtmlBreaks(this.getText());
                }

                public String getCreatedAt() {
                    return createdAt;
                }

                public int getPosvote() {
                    return posvote;
                }

                public int getCommentCount() {
                    return commentCount;
                }

                /**
                 * Yields an empty string when createdAt is null. Otherwise it passes the stored
                 * timestamp string and the Context to TimeFormatter.formatRelativeTime and
                 * converts that result with toString. The Context is used only in the non-null
                 * branch.
                 */
                public String getShortTime(Context context) {
                    return this.createdAt != null ? TimeFormatter.formatRelativeTime(context, this.createdAt).toString() : "";
                }
            }
        }

        /**
         * Holds a list of article groups, each of which ties a set of articles to one board.
         */
        @Root(name = "articlegroupset", strict = false)
        public static class Articlegroupset {

            /**
             * Inline list: each articlegroup element sits directly inside articlegroupset.
             */
            @ElementList(name = "articlegroup", inline = true)
            private List<ArticleGroup> articleGroupList;


            /**
             * Returns the parsed list itself, not a copy.
             */
            public List<ArticleGroup> getArticleGroupList() {
                return articleGroupList;
            }

            /**
             * Equality depends only on the group list, which is passed to appendObject as one
             * value.
             */
            @Override
            public boolean equals(Object o) {

                if(this == o) return true;
                if(!(o instanceof Articlegroupset)) return false;

                final Articlegroupset comparedArticlegroupset = (Articlegroupset) o;

                ObjectComparator comparator = new ObjectComparator();
                comparator.appendObject(this.articleGroupList, comparedArticlegroupset.articleGroupList);
                return comparator.isEqual;
            }

            @Override
            public int hashCode() {

                ObjectHashCreator hashCreator = new ObjectHashCreator();
                hashCreator.appendObject(this.articleGroupList);
                return hashCreator.total;
            }

            /**
             * groupName, boardId and boardName are required; boardCategoryId is optional. The
             * group's articles follow as repeated article children.
             */
            @Root(name = "articlegroup", strict = false)
            public static class ArticleGroup {

                @Attribute
                private String groupName;

                /**
                 * Required but boxed as Long; getBoardId still maps a null to 0, which covers
                 * objects not built by the parser.
                 */
                @Attribute
                private Long boardId;

                @Attribute
                private String boardName;

                @Attribute(required = false)
                private Long boardCategoryId;

                /**
                 * This inline list uses the nested ArticleGroup.Article type, not
                 * Articleset.Article, so group articles carry no vote or comment counts.
                 */
                @ElementList(name = "article", inline = true)
                private List<Article> articleList;


                /**
                 * Compares all five fields, including the whole article list, through
                 * appendObject.
                 */
                @Override
                public boolean equals(Object o) {

                    if(this == o) return true;
                    if(!(o instanceof ArticleGroup)) return false;

                    final ArticleGroup comparedArticleGroup = (ArticleGroup) o;

                    ObjectComparator comparator = new ObjectComparator();
                    comparator.appendObject(this.groupName, comparedArticleGroup.groupName);
                    comparator.appendObject(this.boardId, comparedArticleGroup.boardId);
                    comparator.appendObject(this.boardName, comparedArticleGroup.boardName);
                    comparator.appendObject(this.boardCategoryId, comparedArticleGroup.boardCategoryId);
                    comparator.appendObject(this.articleList, comparedArticleGroup.articleList);
                    return comparator.isEqual;
                }

                @Override
                public int hashCode() {

                    ObjectHashCreator hashCreator = new ObjectHashCreator();
                    hashCreator.appendObject(this.groupName);
                    hashCreator.appendObject(this.boardId);
                    hashCreator.appendObject(this.boardName);
                    hashCreator.appendObject(this.boardCategoryId);
                    hashCreator.appendObject(this.articleList);
                    return hashCreator.total;
                }

                /**
                 * Cleans the group name through stripHtmlBreaks on every call and converts the
                 * result with toString; the stored field stays raw.
                 */
                public String getGroupName() {
                    return TextPatterns.stripHtmlBreaks(groupName).toString();
                }

                /**
                 * Unboxes the optional category, mapping null to 0.
                 */
                public long getBoardCategoryId() {
                    return boardCategoryId == null ? 0 : boardCategoryId;
                }

                public long getBoardId() {
                    return boardId == null ? 0 : boardId;
                }

                /**
                 * Returns the cleaned form of the required board name; unlike Advertisement, this
                 * class exposes no raw getter for it.
                 */
                public String getBoardName() {
                    return TextPatterns.stripHtmlBreaks(boardName).toString();
                }

                public List<Article> getArticleList() {
                    return articleList;
                }


                /**
                 * A reduced article with only id, text and createdAt, all required. It is a
                 * different type from Articleset.Article, and each equals tests its own class with
                 * instanceof, so an instance of one never equals an instance of the other.
                 */
                @Root(name = "article", strict = false)
                public static class Article {

                    @Attribute
                    private long id;

                    @Attribute
                    private String text;

                    @Attribute
                    private String createdAt;


                    /**
                     * Compares id as a long and text and createdAt as objects; the structure
                     * matches the other equals methods.
                     */
                    @Override
                    public boolean equals(Object o) {

                        if (this == o) {
                            return true;
                        }
                        if (!(o instanceof Article)) {
                            return false;
                        }

                        final Article comparedArticle = (Article) o;

                        ObjectComparator comparator = new ObjectComparator();
                        comparator.appendLong(this.id, comparedArticle.id);
                        comparator.appendObject(this.text, comparedArticle.text);
                        comparator.appendObject(this.createdAt, comparedArticle.createdAt);
                        return comparator.isEqual;
                    }

                    /**
                     * Hashes the same three fields that equals compares.
                     */
                    @Override
                    public int hashCode() {

                        ObjectHashCreator hashCreator = new ObjectHashCreator();
                        hashCreator.appendLong(this.id);
                        hashCreator.appendObject(this.text);
                        hashCreator.appendObject(this.createdAt);
                        return hashCreator.total;
                    }

                    public long getId() {
                        return id;
                    }

                    public String getText() {
                        return text;
                    }

                    public String getTextSpanned() {
                        return TextPatterns.stripHtmlBreaks(this.getText());
                    }

                    public String getCreatedAt() {
                        return createdAt;
                    }

                    /**
                     * Returns an empty string for a null createdAt; otherwise the relative-time
                     * text from TimeFormatter.formatRelativeTime, converted with toString.
                     */
                    public String getShortTime(Context context) {
                        return this.createdAt != null ? TimeFormatter.formatRelativeTime(context, this.createdAt).toString() : "";
                    }
                }
            }
        }

        /**
         * Holds the slides of a slide payload; equality and hash depend only on the slide list.
         */
        @Root(name = "slideset", strict = false)
        public static class Slideset {

            /**
             * Inline list of slide elements placed directly inside slideset.
             */
            @ElementList(name = "slide", inline = true)
            private List<Slide> slideList;


            public List<Slide> getSlideList() {
                return slideList;
            }

            @Override
            public boolean equals(Object o) {

                if(this == o) return true;
                if(!(o instanceof Slideset)) return false;

                final Slideset comparedSlideset = (Slideset) o;

                ObjectComparator comparator = new ObjectComparator();
                comparator.appendObject(this.slideList, comparedSlideset.slideList);
                return comparator.isEqual;
            }

            @Override
            public int hashCode() {

                ObjectHashCreator hashCreator = new ObjectHashCreator();
                hashCreator.appendObject(this.slideList);
                return hashCreator.total;
            }

            /**
             * All ten attributes are optional, but attach and content are required child elements,
             * so a slide missing either one makes the read throw. For parsed slides, getAttach and
             * getContent therefore return objects.
             */
            @Root(name = "slide", strict = false)
            public static class Slide {

                /**
                 * Ids arrive as strings and are parsed on demand by their getters, which map
                 * absence to 0.
                 */
                @Attribute(required = false)
                private String articleId;

                @Attribute(required = false)
                private String boardId;

                @Attribute(required = false)
                private String boardName;

                @Attribute(required = false)
                private Long boardCategoryId;

                @Attribute(required = false)
                private String url;

                /**
                 * Boxed so that absence stays null; getIsBrowser maps null and any value other
                 * than 1 to false.
                 */
                @Attribute(required = false)
                private Integer isBrowser;

                @Attribute(required = false)
                private String adId;

                @Attribute(required = false)
                private String adIdentifier;

                @Attribute(required = false)
                private String intentPackageName;

                @Attribute(required = false)
                private String intentUrl;

                @Element
                private Attach attach;

                @Element
                private Content content;

                /**
                 * Compares all twelve fields, including the attach and content children, through
                 * appendObject.
                 */
                @Override
                public boolean equals(Object o) {

                    if(this == o) return true;
                    if(!(o instanceof Slide)) return false;

                    final Slide comparedSlide = (Slide) o;

                    ObjectComparator comparator = new ObjectComparator();
                    comparator.appendObject(this.articleId, comparedSlide.articleId);
                    comparator.appendObject(this.boardId, comparedSlide.boardId);
                    comparator.appendObject(this.boardName, comparedSlide.boardName);
                    comparator.appendObject(this.boardCategoryId, comparedSlide.boardCategoryId);
                    comparator.appendObject(this.url, comparedSlide.url);
                    comparator.appendObject(this.isBrowser, comparedSlide.isBrowser);
                    comparator.appendObject(this.adId, comparedSlide.adId);
                    comparator.appendObject(this.adIdentifier, comparedSlide.adIdentifier);
                    comparator.appendObject(this.intentPackageName, comparedSlide.intentPackageName);
                    comparator.appendObject(this.intentUrl, comparedSlide.intentUrl);
                    comparator.appendObject(this.attach, comparedSlide.attach);
                    comparator.appendObject(this.content, comparedSlide.content);
                    return comparator.isEqual;
                }

                /**
                 * Hashes the same twelve fields in the same order as equals.
                 */
                @Override
                public int hashCode() {

                    ObjectHashCreator hashCreator = new ObjectHashCreator();
                    hashCreator.appendObject(this.articleId);
                    hashCreator.appendObject(this.boardId);
                    hashCreator.appendObject(this.boardName);
                    hashCreator.appendObject(this.boardCategoryId);
                    hashCreator.appendObject(this.url);
                    hashCreator.appendObject(this.isBrowser);
                    hashCreator.appendObject(this.adId);
                    hashCreator.appendObject(this.adIdentifier);
                    hashCreator.appendObject(this.intentPackageName);
                    hashCreator.appendObject(this.intentUrl);
                    hashCreator.appendObject(this.attach);
                    hashCreator.appendObject(this.content);
                    return hashCreator.total;
                }

                /**
                 * Returns 0 when adId is absent; otherwise Long.parseLong, so a non-numeric value
                 * throws NumberFormatException here.
                 */
                public long getAdId() {
                    return this.adId == null ? 0 : Long.parseLong(this.adId);
                }

                public String getAdIdentifier() {
                    return this.adIdentifier;
                }

                /**
                 * Same conversion: null gives 0, and "7" gives 7.
                 */
                public long getArticleId() {
                    return this.articleId == null ? 0 : Long.parseLong(this.articleId);
                }

                public long getBoardCategoryId() {
                    // Unboxes the optional Long, mapping absence to 0.
                    return this.boardCategoryId == null ? 0 : this.boardCategoryId;
                }

                public long getBoardId() {
                    return this.boardId == null ? 0 : Long.parseLong(this.boardId);
                }

                public String getBoardName() {
                    return this.boardName;
                }

                /**
                 * Unlike the Advertisement and Card versions, this one checks for null itself and
                 * returns null, without calling stripHtmlBreaks, when boardName is absent.
                 */
                public String getBoardNameSpanned() {
                    return this.boardName == null ? null : TextPatterns.stripHtmlBreaks(this.boardName);
                }

                public Content getContent() {
                    return this.content;
                }

                public String getIntentPackageName() {
                    return this.intentPackageName;
                }

                public String getIntentUrl() {
                    return this.intentUrl;
                }

                /**
                 * The null test comes first, so an absent attribute gives false instead of an
                 * unboxing NullPointerException.
                 */
                public boolean getIsBrowser() {
                    return this.isBrowser != null && this.isBrowser == 1;
                }

                public String getUrl() {
                    return this.url;
                }

                public Attach getAttach() {
                    return this.attach;
                }


                /**
                 * text is required; badge, posvote and commentCount are optional strings, so
                 * whether a value is present and what it is are read separately.
                 */
                @Root(name = "content", strict = false)
                public static class Content {

                    @Attribute
                    private String text;

                    @Attribute(required = false)
                    private String badge;

                    /**
                     * Kept as a String so that absence (null) can be told apart from a count of 0;
                     * see existPosvote and getPosvote.
                     */
                    @Attribute(required = false)
                    private String posvote;

                    @Attribute(required = false)
                    private String commentCount;


                    /**
                     * Compares the four attributes as objects, so a missing posvote differs from
                     * one sent as "0".
                     */
                    @Override
                    public boolean equals(Object o) {

                        if(this == o) return true;
                        if(!(o instanceof Content)) return false;

                        final Content comparedContent = (Content) o;

                        ObjectComparator comparator = new ObjectComparator();
                        comparator.appendObject(this.text, comparedContent.text);
                        comparator.appendObject(this.badge, comparedContent.badge);
                        comparator.appendObject(this.posvote, comparedContent.posvote);
                        comparator.appendObject(this.commentCount, comparedContent.commentCount);
                        return comparator.isEqual;
                    }

                    @Override
                    public int hashCode() {

                        ObjectHashCreator hashCreator = new ObjectHashCreator();
                        hashCreator.appendObject(this.text);
                        hashCreator.appendObject(this.badge);
                        hashCreator.appendObject(this.posvote);
                        hashCreator.appendObject(this.commentCount);
                        return hashCreator.total;
                    }

                    /**
                     * Reports only whether the attribute was present. Pair it with
                     * getCommentCount, which turns absence into 0, to decide whether to show a
                     * count at all.
                     */
                    public boolean existCommentCount() {
                        return this.commentCount != null ? true : false;
                    }

                    public boolean existPosvote() {
                        return posvote != null ? true : false;
                    }

                    /**
                     * Returns 0 when absent; otherwise Integer.parseInt, so "12" gives 12, while
                     * non-numeric text or a value beyond int range throws NumberFormatException.
                     */
                    public int getCommentCount() {
                        return commentCount == null ? 0 : Integer.parseInt(commentCount);
                    }

                    public String getBadge() {
                        return badge;
                    }

                    /**
                     * Same rule for votes: null gives 0, and other values are parsed with
                     * Integer.parseInt.
                     */
                    public int getPosvote() {
                        return posvote == null ? 0 : Integer.parseInt(posvote);
                    }

                    public String getText() {
                        return text;
                    }

                    public String getTextSpanned() {
                        return TextPatterns.stripHtmlBreaks(this.getText());
                    }

                }

                /**
                 * All five attributes are required; the integer isThumb flag is exposed as a
                 * boolean.
                 */
                @Root(name = "attach", strict = false)
                public static class Attach {

                    @Attribute
                    private long id;

                    @Attribute
                    private String fileName;

                    @Attribute
                    private long fileSize;

                    @Attribute
                    private String fileUrl;

                    @Attribute
                    private int isThumb;


                    /**
                     * id and fileSize are compared as longs, isThumb as an int, and the two
                     * strings through appendObject.
                     */
                    @Override
                    public boolean equals(Object o) {

                        if(this == o) return true;
                        if(!(o instanceof Attach)) return false;

                        final Attach comparedAttach = (Attach) o;

                        ObjectComparator comparator = new ObjectComparator();
                        comparator.appendLong(this.id, comparedAttach.id);
                        comparator.appendLong(this.fileSize, comparedAttach.fileSize);
                        comparator.appendInt(this.isThumb, comparedAttach.isThumb);
                        comparator.appendObject(this.fileName, comparedAttach.fileName);
                        comparator.appendObject(this.fileUrl, comparedAttach.fileUrl);
                        return comparator.isEqual;
                    }

                    @Override
                    public int hashCode() {

                        ObjectHashCreator hashCreator = new ObjectHashCreator();
                        hashCreator.appendLong(this.id);
                        hashCreator.appendObject(this.fileName);
                        hashCreator.appendLong(this.fileSize);
                        hashCreator.appendObject(this.fileUrl);
                        hashCreator.appendInt(this.isThumb);
                        return hashCreator.total;
                    }

                    public long getId() {
                        return id;
                    }

                    public String getFileName() {
                        return fileName;
                    }

                    public long getFileSize() {
                        return fileSize;
                    }

                    public String getFileUrl() {
                        return fileUrl;
                    }

                    /**
                     * Only 1 counts as a thumbnail; 0 or any other number gives false.
                     */
                    public boolean isThumb() {
                        return this.isThumb == 1;
                    }

                }
            }
        }

        /**
         * Holds the boards of a board payload; equality and hash depend only on the board list.
         */
        @Root(name = "boardset", strict = false)
        public static class Boardset {

            @ElementList(name = "board", inline = true)
            private List<Board> boardList;


            public List<Board> getBoardList() {
                return boardList;
            }

            @Override
            public boolean equals(Object o) {

                if(this == o) return true;
                if(!(o instanceof Boardset)) return false;

                final Boardset comparedBoardset = (Boardset) o;

                ObjectComparator comparator = new ObjectComparator();
                comparator.appendObject(this.boardList, comparedBoardset.boardList);
                return comparator.isEqual;
            }

            @Override
            public int hashCode() {

                ObjectHashCreator hashCreator = new ObjectHashCreator();
                hashCreator.appendObject(this.boardList);
                return hashCreator.total;
            }

            /**
             * name, text and isNew are required; shortName is optional and may stay null.
             */
            @Root(name = "board", strict = false)
            public static class Board {

                @Attribute
                private long id;

                @Attribute
                private String name;

                @Attribute
                private String text;

                @Attribute(required = false)
                private String shortName;

                @Attribute
                private int isNew;


                /**
                 * Compares all five fields; id and isNew go through the primitive append methods.
                 */
                @Override
                public boolean equals(Object o) {

                    if(this == o) return true;
                    if(!(o instanceof Board)) return false;

                    final Board comparedBoard = (Board) o;

                    ObjectComparator comparator = new ObjectComparator();
                    comparator.appendLong(this.id, comparedBoard.id);
                    comparator.appendInt(this.isNew, comparedBoard.isNew);
                    comparator.appendObject(this.name, comparedBoard.name);
                    comparator.appendObject(this.shortName, comparedBoard.shortName);
                    comparator.appendObject(this.text, comparedBoard.text);
                    return comparator.isEqual;
                }

                @Override
                public int hashCode() {

                    ObjectHashCreator hashCreator = new ObjectHashCreator();
                    hashCreator.appendLong(this.id);
                    hashCreator.appendObject(this.name);
                    hashCreator.appendObject(this.shortName);
                    hashCreator.appendObject(this.text);
                    hashCreator.appendInt(this.isNew);
                    return hashCreator.total;
                }

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name; // name -> 축약되지 않은 이름, shortName -> 축약된 이름(약칭)
                }

                public String getNameSpanned() {
                    return TextPatterns.stripHtmlBreaks(this.getName());
                }

                public String getShortName() {
                    return shortName;
                }

                /**
                 * Falls back to the full name when shortName is null or empty: an absent shortName
                 * or "" gives stripHtmlBreaks(name), while shortName "CS" gives
                 * stripHtmlBreaks("CS"). The null test runs first, so length() is never called on
                 * null.
                 */
                public String getShortNameSpanned() {
                    return (this.getShortName() == null || this.getShortName().length() == 0) ?
                            TextPatterns.stripHtmlBreaks(this.getName()) :
                            TextPatterns.stripHtmlBreaks(this.getShortName());
                }

                public String getText() {
                    return text;
                }

                public String getTextSpanned() {
                    return TextPatterns.stripHtmlBreaks(this.getText());
                }

                /**
                 * Only the exact value 1 marks the board as new.
                 */
                public boolean isNew() {
                    return this.isNew == 1;
                }

            }

        }


        /**
         * Holds the lectures of a lecture payload; equality and hash depend only on the lecture
         * list.
         */
        @Root(name = "lectureset", strict = false)
        public static class Lectureset {

            @ElementList(name = "lecture", inline = true)
            private List<Lecture> lectureList;


            public List<Lecture> getLectureList() {
                return lectureList;
            }

            @Override
            public boolean equals(Object o) {

                if(this == o) return true;
                if(!(o instanceof Lectureset)) return false;

                final Lectureset comparedLectureset = (Lectureset) o;

                ObjectComparator comparator = new ObjectComparator();
                comparator.appendObject(this.lectureList, comparedLectureset.lectureList);
                return comparator.isEqual;
            }

            @Override
            public int hashCode() {

                ObjectHashCreator hashCreator = new ObjectHashCreator();
                hashCreator.appendObject(this.lectureList);
                return hashCreator.total;
            }

            /**
             * All five attributes are required. id is a boxed Long compared through appendObject,
             * while rate is a primitive int compared through appendInt.
             */
            @Root(name = "lecture", strict = false)
            public static class Lecture {

                @Attribute
                private Long id;

                @Attribute
                private String name;

                @Attribute
                private String professor;

                /**
                 * Read as an int with no range check here, so any integer the input carries is
                 * kept as is.
                 */
                @Attribute
                private int rate;

                @Attribute
                private String text;


                @Override
                public boolean equals(Object o) {

                    if(this == o) return true;
                    if(!(o instanceof Lecture)) return false;

                    final Lecture comparedLecture = (Lecture) o;

                    ObjectComparator comparator = new ObjectComparator();
                    comparator.appendInt(this.rate, comparedLecture.rate);
                    comparator.appendObject(this.id, comparedLecture.id);
                    comparator.appendObject(this.name, comparedLecture.name);
                    comparator.appendObject(this.professor, comparedLecture.professor);
                    comparator.appendObject(this.text, comparedLecture.text);
                    return comparator.isEqual;
                }

                @Override
                public int hashCode() {

                    ObjectHashCreator hashCreator = new ObjectHashCreator();
                    hashCreator.appendObject(this.id);
                    hashCreator.appendObject(this.name);
                    hashCreator.appendObject(this.professor);
                    hashCreator.appendInt(this.rate);
                    hashCreator.appendObject(this.text);
                    return hashCreator.total;
                }

                /**
                 * Returns the boxed Long unchanged. Callers that unbox it rely on the required
                 * attribute having been parsed into a non-null value.
                 */
                public Long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getNameSpanned() {
                    return TextPatterns.stripHtmlBreaks(this.getName());
                }

                public String getProfessor() {
                    return professor;
                }

                public String getProfessorSpanned() {
                    return TextPatterns.stripHtmlBreaks(this.getProfessor());
                }

                public int getRate() {
                    return rate;
                }

                public String getText() {
                    return text;
                }

                public String getTextSpanned() {
                    return TextPatterns.stripHtmlBreaks(this.getText());
                }

            }

        }

        /**
         * orientation is a required attribute alongside the inline card list, and both take part
         * in equals and hashCode.
         */
        @Root(name = "cardset", strict = false)
        public static class Cardset {

            @Attribute
            private String orientation;

            @ElementList(name = "card", inline = true)
            private List<Card> cardList;


            public List<Card> getCardList() {
                return cardList;
            }

            /**
             * Returns the raw orientation string; no set of allowed values is checked here.
             */
            public String getOrientation() {
                return orientation;
            }

            @Override
            public boolean equals(Object o) {

                if(this == o) return true;
                if(!(o instanceof Cardset)) return false;

                final Cardset comparedCardset = (Cardset) o;

                ObjectComparator comparator = new ObjectComparator();
                comparator.appendObject(this.orientation, comparedCardset.orientation);
                comparator.appendObject(this.cardList, comparedCardset.cardList);
                return comparator.isEqual;
            }

            @Override
            public int hashCode() {

                ObjectHashCreator hashCreator = new ObjectHashCreator();
                hashCreator.appendObject(this.orientation);
                hashCreator.appendObject(this.cardList);
                return hashCreator.total;
            }

            /**
             * Implements Serializable, and so do its Profile, Attach, Content and Button types.
             * Java serialization of a Card would throw NotSerializableException if a non-null
             * field held a type that did not. Every attribute and child element is optional, so
             * any getter for a child object can return null.
             */
            @Root(name = "card", strict = false)
            public static class Card implements Serializable {

                @Attribute(required = false)
                private String articleId;

                @Attribute(required = false)
                private String boardId;

                @Attribute(required = false)
                private String boardName;

                @Attribute(required = false)
                private Long boardCategoryId;

                @Attribute(required = false)
                private String url;

                @Attribute(required = false)
                private Integer isBrowser;

                @Attribute(required = false)
                private String adId;

                @Attribute(required = false)
                private String adIdentifier;

                @Attribute(required = false)
                private String intentPackageName;

                @Attribute(required = false)
                private String intentUrl;

                /**
                 * Each child element is optional; a card may carry any mix of profile, attach,
                 * content and button.
                 */
                @Element(required = false)
                private Profile profile;

                @Element(required = false)
                private Attach attach;

                @Element(required = false)
                private Content content;

                @Element(required = false)
                private Button button;


                /**
                 * Compares all fourteen fields, the ten attributes and four child objects, through
                 * appendObject.
                 */
                @Override
                public boolean equals(Object o) {

                    if(this == o) return true;
                    if(!(o instanceof Card)) return false;

                    final Card comparedCard = (Card) o;

                    ObjectComparator comparator = new ObjectComparator();
                    comparator.appendObject(this.articleId, comparedCard.articleId);
                    comparator.appendObject(this.boardId, comparedCard.boardId);
                    comparator.appendObject(this.boardName, comparedCard.boardName);
                    comparator.appendObject(this.boardCategoryId, comparedCard.boardCategoryId);
                    comparator.appendObject(this.url, comparedCard.url);
                    comparator.appendObject(this.isBrowser, comparedCard.isBrowser);
                    comparator.appendObject(this.adId, comparedCard.adId);
                    comparator.appendObject(this.adIdentifier, comparedCard.adIdentifier);
                    comparator.appendObject(this.intentPackageName, comparedCard.intentPackageName);
                    comparator.appendObject(this.intentUrl, comparedCard.intentUrl);
                    comparator.appendObject(this.profile, comparedCard.profile);
                    comparator.appendObject(this.attach, comparedCard.attach);
                    comparator.appendObject(this.content, comparedCard.content);
                    comparator.appendObject(this.button, comparedCard.button);
                    return comparator.isEqual;
                }

                /**
                 * Hashes the same fourteen fields in the same order as equals.
                 */
                @Override
                public int hashCode() {

                    ObjectHashCreator hashCreator = new ObjectHashCreator();
                    hashCreator.appendObject(this.articleId);
                    hashCreator.appendObject(this.boardId);
                    hashCreator.appendObject(this.boardName);
                    hashCreator.appendObject(this.boardCategoryId);
                    hashCreator.appendObject(this.url);
                    hashCreator.appendObject(this.isBrowser);
                    hashCreator.appendObject(this.adId);
                    hashCreator.appendObject(this.adIdentifier);
                    hashCreator.appendObject(this.intentPackageName);
                    hashCreator.appendObject(this.intentUrl);
                    hashCreator.appendObject(this.profile);
                    hashCreator.appendObject(this.attach);
                    hashCreator.appendObject(this.content);
                    hashCreator.appendObject(this.button);
                    return hashCreator.total;
                }

                /**
                 * Returns 0 when adId is absent; otherwise it is parsed with Long.parseLong, which
                 * throws NumberFormatException on non-numeric text.
                 */
                public long getAdId() {
                    return this.adId == null ? 0 : Long.parseLong(this.adId);
                }

                public String getAdIdentifier() {
                    return this.adIdentifier;
                }

                /**
                 * Same conversion for articleId and, below, boardId: null gives 0.
                 */
                public long getArticleId() {
                    return this.articleId == null ? 0 : Long.parseLong(this.articleId);
                }

                public long getBoardCategoryId() {
                    return this.boardCategoryId == null ? 0 : this.boardCategoryId;
                }

                public long getBoardId() {
                    return this.boardId == null ? 0 : Long.parseLong(this.boardId);
                }

                public String getBoardName() {
                    return this.boardName;
                }

                /**
                 * Passes the optional boardName straight to stripHtmlBreaks with no null check
                 * here, unlike Slide.getBoardNameSpanned.
                 */
                public String getBoardNameSpanned() {
                    return TextPatterns.stripHtmlBreaks(this.getBoardName());
                }

                public Button getButton() {
                    return button;
                }

                public Content getContent() {
                    return content;
                }

                public String getIntentPackageName() {
                    return intentPackageName;
                }

                public String getIntentUrl() {
                    return intentUrl;
                }

                /**
                 * The null test runs before unboxing; only 1 yields true.
                 */
                public boolean getIsBrowser() {
                    return this.isBrowser != null && this.isBrowser == 1 ? true : false;
                }

                public Profile getProfile() {
                    return profile;
                }

                public String getUrl() {
                    return this.url;
                }

                public Attach getAttach() {
                    return this.attach;
                }


                /**
                 * A separate type from Slide.Content: it adds title and boardName and drops badge,
                 * while text stays required.
                 */
                @Root(name = "content", strict = false)
                public static class Content implements Serializable {

                    @Attribute
                    private String text;

                    @Attribute(required = false)
                    private String title;

                    @Attribute(required = false)
                    private String boardName;

                    @Attribute(required = false)
                    private String posvote;

                    @Attribute(required = false)
                    private String commentCount;


                    /**
                     * Compares the five attributes as objects, so absent counts differ from counts
                     * sent as "0".
                     */
                    @Override
                    public boolean equals(Object o) {

                        if(this == o) return true;
                        if(!(o instanceof Content)) return false;

                        final Content comparedContent = (Content) o;

                        ObjectComparator comparator = new ObjectComparator();
                        comparator.appendObject(this.text, comparedContent.text);
                        comparator.appendObject(this.title, comparedContent.title);
                        comparator.appendObject(this.boardName, comparedContent.boardName);
                        comparator.appendObject(this.posvote, comparedContent.posvote);
                        comparator.appendObject(this.commentCount, comparedContent.commentCount);
                        return comparator.isEqual;
                    }

                    @Override
                    public int hashCode() {

                        ObjectHashCreator hashCreator = new ObjectHashCreator();
                        hashCreator.appendObject(this.text);
                        hashCreator.appendObject(this.title);
                        hashCreator.appendObject(this.boardName);
                        hashCreator.appendObject(this.posvote);
                        hashCreator.appendObject(this.commentCount);
                        return hashCreator.total;
                    }

                    /**
                     * Presence check only; getCommentCount maps absence to 0, so use this method
                     * to tell the two apart.
                     */
                    public boolean existCommentCount() {
                        return this.commentCount != null ? true : false;
                    }

                    public boolean existPosvote() {
                        return posvote != null ? true : false;
                    }

                    public String getBoardName() {
                        return boardName;
                    }

                    public String getBoardNameSpanned() {
                        return TextPatterns.stripHtmlBreaks(this.getBoardName());
                    }

                    /**
                     * Returns 0 when absent; otherwise Integer.parseInt, which throws
                     * NumberFormatException on non-numeric text.
                     */
                    public int getCommentCount() {
                        return commentCount == null ? 0 : Integer.parseInt(commentCount);
                    }

                    public int getPosvote() {
                        return posvote == null ? 0 : Integer.parseInt(posvote);
                    }

                    public String getText() {
                        return text;
                    }

                    public String getTextSpanned() {
                        return TextPatterns.stripHtmlBreaks(this.getText());
                    }

                    public String getTitle() {
                        return title;
                    }

                    /**
                     * title is optional and is passed to stripHtmlBreaks without a null check
                     * here.
                     */
                    public String getTitleSpanned() {
                        return TextPatterns.stripHtmlBreaks(this.getTitle());
                    }


                }


                /**
                 * Like Slide.Attach but with an extra required size attribute kept as a String.
                 * All six attributes are required, so an attach element missing size makes the
                 * read throw.
                 */
                @Root(name = "attach", strict = false)
                public static class Attach implements Serializable {

                    @Attribute
                    private long id;

                    @Attribute
                    private String fileName;

                    @Attribute
                    private long fileSize;

                    @Attribute
                    private String fileUrl;

                    @Attribute
                    private int isThumb;

                    @Attribute
                    private String size;


                    /**
                     * Compares six fields: id and fileSize as longs, isThumb as an int, and size,
                     * fileName and fileUrl as objects.
                     */
                    @Override
                    public boolean equals(Object o) {

                        if(this == o) return true;
                        if(!(o instanceof Attach)) return false;

                        final Attach comparedAttach = (Attach) o;

                        ObjectComparator comparator = new ObjectComparator();
                        comparator.appendLong(this.id, comparedAttach.id);
                        comparator.appendLong(this.fileSize, comparedAttach.fileSize);
                        comparator.appendInt(this.isThumb, comparedAttach.isThumb);
                        comparator.appendObject(this.size, comparedAttach.size);
                        comparator.appendObject(this.fileName, comparedAttach.fileName);
                        comparator.appendObject(this.fileUrl, comparedAttach.fileUrl);
                        return comparator.isEqual;
                    }

                    /**
                     * Feeds size first, in an order different from equals, but hashes the same six
                     * fields.
                     */
                    @Override
                    public int hashCode() {

                        ObjectHashCreator hashCreator = new ObjectHashCreator();
                        hashCreator.appendObject(this.size);
                        hashCreator.appendLong(this.id);
                        hashCreator.appendObject(this.fileName);
                        hashCreator.appendLong(this.fileSize);
                        hashCreator.appendObject(this.fileUrl);
                        hashCreator.appendInt(this.isThumb);
                        return hashCreator.total;
                    }

                    public long getId() {
                        return id;
                    }

                    public String getFileName() {
                        return fileName;
                    }

                    public long getFileSize() {
                        return fileSize;
                    }

                    public String getFileUrl() {
                        return fileUrl;
                    }

                    /**
                     * Only 1 counts as a thumbnail.
                     */
                    public boolean isThumb() {
                        return this.isThumb == 1;
                    }

                    public String getSize() {
                        return this.size;
                    }

                }


                /**
                 * nickname and picture are required; createdAt and badge are optional and are
                 * returned raw, possibly null.
                 */
                @Root(name = "profile", strict = false)
                public static class Profile implements Serializable {

                    @Attribute(required = false)
                    private String createdAt;

                    @Attribute
                    private String nickname;

                    @Attribute
                    private String picture;

                    @Attribute(required = false)
                    private String badge;


                    /**
                     * Compares the four attributes as objects, so a missing badge differs from any
                     * sent badge.
                     */
                    @Override
                    public boolean equals(Object o) {

                        if(this == o) return true;
                        if(!(o instanceof Profile)) return false;

                        final Profile comparedProfile = (Profile) o;

                        ObjectComparator comparator = new ObjectComparator();
                        comparator.appendObject(this.picture, comparedProfile.picture);
                        comparator.appendObject(this.nickname, comparedProfile.nickname);
                        comparator.appendObject(this.createdAt, comparedProfile.createdAt);
                        comparator.appendObject(this.badge, comparedProfile.badge);
                        return comparator.isEqual;
                    }

                    @Override
                    public int hashCode() {

                        ObjectHashCreator hashCreator = new ObjectHashCreator();
                        hashCreator.appendObject(this.picture);
                        hashCreator.appendObject(this.nickname);
                        hashCreator.appendObject(this.createdAt);
                        hashCreator.appendObject(this.badge);
                        return hashCreator.total;
                    }

                    public String getCreatedAt() {
                        return createdAt;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    /**
                     * Returns the nickname passed through stripHtmlBreaks; getNickname keeps the
                     * raw value.
                     */
                    public String getNicknameSppaned() {
                        return TextPatterns.stripHtmlBreaks(this.getNickname());
                    }

                    public String getPicture() {
                        return picture;
                    }

                    public String getBadge() {
                        return badge;
                    }

                }


                /**
                 * Holds only an optional text attribute, so getText may return null.
                 */
                @Root(name = "button", strict = false)
                public static class Button implements Serializable {

                    @Attribute(required = false)
                    private String text;


                    @Override
                    public boolean equals(Object o) {

                        if(this == o) return true;
                        if(!(o instanceof Button)) return false;

                        final Button comparedButton = (Button) o;

                        ObjectComparator comparator = new ObjectComparator();
                        comparator.appendObject(this.text, comparedButton.text);
                        return comparator.isEqual;
                    }

                    @Override
                    public int hashCode() {

                        ObjectHashCreator hashCreator = new ObjectHashCreator();
                        hashCreator.appendObject(this.text);
                        return hashCreator.total;
                    }

                    public String getText() {
                        return text;
                    }

                    /**
                     * Passes the possibly null text to stripHtmlBreaks with no null check of its
                     * own.
                     */
                    public String getSpannedText() {
                        return TextPatterns.stripHtmlBreaks(this.getText());
                    }

                }

            }
        }

    }

}
