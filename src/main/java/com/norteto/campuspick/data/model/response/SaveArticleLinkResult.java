/*
 * Holds one saved link and gives ArticleLink value equality over all its fields. Its hashCode
 * stays consistent with equals, so links behave correctly as HashMap keys or HashSet members.
 */
package com.norteto.campuspick.data.model.response;

import java.util.Arrays;

import java.util.Objects;

public class SaveArticleLinkResult {

    private ArticleLink link;

    /**
     * The getter name differs from the field: it returns the field named link.
     */
    public ArticleLink getArticleLink() {
        return link;
    }

    public static class ArticleLink {

        private String description;
        private String host;
        private long id;
        private String image;
        private String title;
        private String url;
        private String youtubeId;

        /**
         * Two links are equal only when id and all six string fields match; each string pair is
         * compared through Objects.equals.
         */
        @Override
        public boolean equals(Object o) {
            // The same reference returns true at once; null fails the instanceof test on the next
            // line and returns false.
            if (this == o) return true;
            if (!(o instanceof ArticleLink)) return false;
            ArticleLink that = (ArticleLink) o;
            return id == that.id &&
                    Objects.equals(url, that.url) &&
                    Objects.equals(host, that.host) &&
                    Objects.equals(title, that.title) &&
                    Objects.equals(description, that.description) &&
                    Objects.equals(image, that.image) &&
                    Objects.equals(youtubeId, that.youtubeId);
        }

        public String getDescription() {
            return description;
        }

        public String getHost() {
            return host;
        }

        public long getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getYoutubeId() {
            return youtubeId;
        }

        @Override
        public int hashCode() {
            // Hashes the same seven values that equals compares, with id boxed to Long, so equal
            // links always share a hash. Two links that differ only in youtubeId compare unequal
            // but may still collide.
            return Arrays.hashCode(new Object[]{id, url, host, title, description, image, youtubeId});
        }
    }
}
