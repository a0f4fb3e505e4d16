/*
 * Describes a home feed as two lists, ad cards and regular cards, with nested value types for
 * their actions, labels, thumbnails and counters, plus a separate HomeSection shape for grouped
 * articles, clubs and communities. Almost every member is a read-only getter. HomeCard.getType is
 * the one piece of logic, classifying a card by its thumbnail, and HomeSection.setPosition is the
 * only setter. The nested Action, Label and Thumbnail classes of HomeAdCard and HomeCard are
 * distinct types with different fields, so code must import the right one.
 */
package com.norteto.campuspick.data.model.response;

import java.util.List;

public class HomeCardsResult {

    /**
     * Ad cards and regular cards are kept in separate lists; nothing in this class merges them
     * into one sequence.
     */
    private List<HomeAdCard> adCards;
    private List<HomeCard> cards;

    public List<HomeAdCard> getAdCards() {
        return adCards;
    }

    public List<HomeCard> getCards() {
        return cards;
    }

    /**
     * One advertisement entry: an Action with its target URLs, the Ad identifiers, a Label, a
     * text, a Thumbnail and an int position.
     */
    public static class HomeAdCard {

        private Action action;
        private Ad ad;
        private Label label;
        /**
         * Plain int, so an unset position reads as 0 and cannot be told apart from an explicit 0.
         */
        private int position;
        private String text;
        private Thumbnail thumbnail;

        public Action getAction() {
            return action;
        }

        public Ad getAd() {
            return ad;
        }

        public Label getLabel() {
            return label;
        }

        public int getPosition() {
            return position;
        }

        public String getText() {
            return text;
        }

        public Thumbnail getThumbnail() {
            return thumbnail;
        }

        /**
         * Carries several alternative targets (an app scheme URL, an intent package and URL, a
         * plain URL) plus an isBrowser flag; choosing among them happens outside this class.
         */
        public static class Action {

            private String appSchemeUrl;
            private String intentPackageName;
            private String intentUrl;
            private boolean isBrowser;
            private String url;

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
             * The getter is named getIsBrowser, not isBrowser, so code reading the flag must call
             * this exact name.
             */
            public boolean getIsBrowser() {
                return isBrowser;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * Identifies the ad by a numeric id, a string identifier and a numeric resource id; both
         * longs read as 0 when unset.
         */
        public static class Ad {

            private long id;
            private String identifier;
            private long resourceId;

            public long getId() {
                return id;
            }

            public String getIdentifier() {
                return identifier;
            }

            public long getResourceId() {
                return resourceId;
            }
        }

        public static class Label {

            private String text;
            private String type;

            public String getText() {
                return text;
            }

            public String getType() {
                return type;
            }
        }

        /**
         * Holds only a file URL, unlike HomeCard.Thumbnail, which also has a file name and a
         * portrait flag.
         */
        public static class Thumbnail {

            private String fileUrl;

            public String getFileUrl() {
                return fileUrl;
            }
        }
    }

    /**
     * A regular feed card: its id, an Action referring to an article, a community or a URL,
     * counters in Info, a Label, a text and an optional Thumbnail.
     */
    public static class HomeCard {

        private Action action;
        private long id;
        private Info info;
        private Label label;
        private String text;
        private Thumbnail thumbnail;

        public Action getAction() {
            return action;
        }

        public long getId() {
            return id;
        }

        public Info getInfo() {
            return info;
        }

        public Label getLabel() {
            return label;
        }

        public String getText() {
            return text;
        }

        public Thumbnail getThumbnail() {
            return thumbnail;
        }

        /**
         * Chooses a kind from the thumbnail alone: null gives TEXT, a thumbnail whose isPortrait
         * flag is true gives PORTRAIT_THUMBNAIL, and any other gives NOT_PORTRAIT_THUMBNAIL. For
         * example, a card whose thumbnail has isPortrait false yields NOT_PORTRAIT_THUMBNAIL.
         */
        public Type getType() {
            // The null check must come first, because isPortraitOf reads the field directly and
            // would throw a NullPointerException on null.
            if (thumbnail == null) {
                return Type.TEXT;
            }
            if (Thumbnail.isPortraitOf(thumbnail)) {
                return Type.PORTRAIT_THUMBNAIL;
            }
            return Type.NOT_PORTRAIT_THUMBNAIL;
        }

        /**
         * Lists each value getType can return; adding a constant needs a matching branch there.
         */
        public enum Type {
            TEXT,
            PORTRAIT_THUMBNAIL,
            NOT_PORTRAIT_THUMBNAIL
        }

        /**
         * articleId and communityId are longs, so a missing one reads as 0 rather than null.
         */
        public static class Action {

            private long articleId;
            private long communityId;
            private String url;

            public long getArticleId() {
                return articleId;
            }

            public long getCommunityId() {
                return communityId;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * Per-card counters; all three are ints and default to 0 when unset.
         */
        public static class Info {

            private int commentCount;
            private int posvote;
            private int viewCount;

            public int getCommentCount() {
                return commentCount;
            }

            public int getPosvote() {
                return posvote;
            }

            public int getViewCount() {
                return viewCount;
            }
        }

        /**
         * Unlike HomeAdCard.Label, this label also carries a picture string.
         */
        public static class Label {

            private String picture;
            private String text;
            private String type;

            public String getPicture() {
                return picture;
            }

            public String getText() {
                return text;
            }

            public String getType() {
                return type;
            }
        }

        public static class Thumbnail {

            private String fileName;
            private String fileUrl;
            private boolean isPortrait;

            /**
             * Static helper that reads the flag straight from the field and returns the same value
             * as the instance method isPortrait. It does no null check, so callers must pass a
             * non-null thumbnail, as getType does.
             */
            public static boolean isPortraitOf(Thumbnail thumbnail) {
                return thumbnail.isPortrait;
            }

            public String getFileName() {
                return fileName;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public boolean isPortrait() {
                return isPortrait;
            }
        }
    }

    /**
     * Grouped block of articles, clubs or communities with a More entry, a name and a position; no
     * field of HomeCardsResult holds a HomeSection.
     */
    public static class HomeSection {

        private List<Article> articles;
        private List<Club> clubs;
        private List<Community> communities;
        private More more;
        private String name;
        private int position;

        public List<Article> getArticles() {
            return articles;
        }

        public List<Club> getClubs() {
            return clubs;
        }

        public List<Community> getCommunities() {
            return communities;
        }

        public More getMore() {
            return more;
        }

        public String getName() {
            return name;
        }

        public int getPosition() {
            return position;
        }

        /**
         * The only setter in the file, which makes position the one value a caller can change
         * after the object exists.
         */
        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * A separate type from com.norteto.campuspick.data.model.Article used elsewhere; createdAt
         * is kept as a raw string, not parsed.
         */
        public static class Article {

            private String activityTitle;
            private String createdAt;
            private String title;
            private String url;

            public String getActivityTitle() {
                return activityTitle;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class Club {

            private String categoryName;
            private String image;
            private String name;
            private String url;

            public String getCategoryName() {
                return categoryName;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * A separate type from com.norteto.campuspick.data.model.Community; its boolean getter is
         * named isHasNewArticle.
         */
        public static class Community {

            private boolean hasNewArticle;
            private long id;
            private String name;
            private int pickCount;
            private String picture;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getPickCount() {
                return pickCount;
            }

            public String getPicture() {
                return picture;
            }

            public boolean isHasNewArticle() {
                return hasNewArticle;
            }
        }

        /**
         * Refers to one community by id and name, plus a text; communityId reads 0 when unset.
         */
        public static class More {

            private long communityId;
            private String communityName;
            private String text;

            public long getCommunityId() {
                return communityId;
            }

            public String getCommunityName() {
                return communityName;
            }

            public String getText() {
                return text;
            }
        }
    }
}
