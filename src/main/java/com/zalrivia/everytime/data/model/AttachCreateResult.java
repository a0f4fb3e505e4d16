/*
 * Deserializes the reply to an attachment request into two parts. The first is the attachment's id
 * with its S3 object and thumbnail paths. The second is an S3Provider that carries upload
 * parameters as one JSON string. Both child elements and all Attach attributes are required, so a
 * reply missing any of them fails to parse. Callers read the individual upload values through the
 * S3Provider getters, which parse that JSON on demand.
 */
package com.zalrivia.everytime.data.model;

import org.json.JSONObject;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class AttachCreateResult {

    @Element(name = "attach")
    private Attach attach;

    @Element(name = "s3Provider")
    private S3Provider s3Provider;

    public AttachCreateResult() {
    }

    public Attach getAttach() {
        return attach;
    }

    public S3Provider getS3Provider() {
        return s3Provider;
    }

    public static class Attach {

        @Attribute(name = "id")
        private long id;

        @Attribute(name = "s3_path")
        private String s3Path;

        @Attribute(name = "s3_thumbnail_path")
        private String s3ThumbnailPath;

        public Attach() {
        }

        public long getId() {
            return id;
        }

        public String getS3Path() {
            return s3Path;
        }

        public String getS3ThumbnailPath() {
            return s3ThumbnailPath;
        }
    }

    public static class S3Provider {

        /**
         * Raw JSON object text kept unparsed; every getter below builds a fresh JSONObject from
         * it, so each call pays for a full parse.
         */
        @Attribute(name = "s3")
        private String s3;

        public S3Provider() {
        }

        /**
         * Each getter follows this pattern: parse s3, read one string key, and return an empty
         * string if s3 is null, is not valid JSON, or has no such key. Callers therefore cannot
         * tell a missing value from an empty one. Key names are matched exactly, including the
         * mixed case of the X-amz entries.
         */
        public String getAcl() {
            try {
                return new JSONObject(s3).getString("acl");
            } catch (Exception e) {
                return "";
            }
        }

        public String getAlgorithm() {
            try {
                return new JSONObject(s3).getString("X-amz-algorithm");
            } catch (Exception e) {
                return "";
            }
        }

        public String getBucket() {
            try {
                return new JSONObject(s3).getString("bucket");
            } catch (Exception e) {
                return "";
            }
        }

        public String getCredential() {
            try {
                return new JSONObject(s3).getString("X-amz-credential");
            } catch (Exception e) {
                return "";
            }
        }

        public String getDate() {
            try {
                return new JSONObject(s3).getString("X-amz-date");
            } catch (Exception e) {
                return "";
            }
        }

        public String getExpires() {
            try {
                return new JSONObject(s3).getString("X-amz-expires");
            } catch (Exception e) {
                return "";
            }
        }

        public String getPolicy() {
            try {
                return new JSONObject(s3).getString("policy");
            } catch (Exception e) {
                return "";
            }
        }

        public String getRegion() {
            try {
                return new JSONObject(s3).getString("region");
            } catch (Exception e) {
                return "";
            }
        }

        public String getSignature() {
            try {
                return new JSONObject(s3).getString("X-amz-signature");
            } catch (Exception e) {
                return "";
            }
        }

        public String getSuccessActionStatus() {
            try {
                return new JSONObject(s3).getString("success_action_status");
            } catch (Exception e) {
                return "";
            }
        }
    }
}
