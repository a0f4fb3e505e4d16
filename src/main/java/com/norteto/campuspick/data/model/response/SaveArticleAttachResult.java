/*
 * Nothing in these classes assigns a field and there are only getters, so until filled from
 * outside, articleattach is null, id is 0, and the paths and s3Provider are null.
 */
package com.norteto.campuspick.data.model.response;

import com.norteto.campuspick.data.model.S3Provider;

/**
 * Answer to saveArticleAttach: the attach record the server made and where to upload its file.
 */
public class SaveArticleAttachResult {

    private ArticleAttach articleattach;

    public ArticleAttach getArticleattach() {
        return articleattach;
    }

    /**
     * One attach record: its server id, the storage paths of the file and of its thumbnail, and
     * the provider those paths belong to.
     */
    public static class ArticleAttach {

        private long id;
        private String s3Path;
        private String s3ThumbnailPath;
        private S3Provider s3Provider;

        public long getId() {
            return id;
        }

        public String getS3Path() {
            return s3Path;
        }

        public String getS3ThumbnailPath() {
            return s3ThumbnailPath;
        }

        public S3Provider getS3Provider() {
            return s3Provider;
        }
    }
}
