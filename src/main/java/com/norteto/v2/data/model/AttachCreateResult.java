/*
 * Parses the reply to creating an attachment. The attach element gives its id and storage paths.
 * The s3Provider element has an s3 attribute holding a JSON string of upload form fields. Both
 * elements and all their attributes are required, and the strict root rejects unexpected content.
 * The S3Provider getters read that JSON only when called, one key per call.
 */
package com.norteto.v2.data.model;

import util.JsonHelper;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class AttachCreateResult {
    @Element(name = "attach")
    private Attach attach;

    @Element(name = "s3Provider")
    private S3Provider s3Provider;

    public Attach getAttach() {
        return attach;
    }

    public S3Provider getS3Provider() {
        return s3Provider;
    }

    /**
     * All three attributes are required: a missing id, s3_path or s3_thumbnail_path fails
     * deserialization of the whole result.
     */
    public static class Attach {
        @Attribute(name = "id")
        private long id;

        @Attribute(name = "s3_path")
        private String s3Path;

        @Attribute(name = "s3_thumbnail_path")
        private String s3ThumbnailPath;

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
         * Raw JSON text kept as a string and parsed again on every getter call, so reading all ten
         * fields parses it ten times.
         */
        @Attribute(name = "s3")
        private String s3;

        /**
         * Any exception while parsing or reading the key is caught and turned into an empty
         * string. A caller therefore cannot tell a missing acl from bad JSON. Every other getter
         * below follows the same pattern with its own key.
         */
        public String getAcl() {
            try {
                return JsonHelper.parse(s3).getString("acl");
            } catch (Exception e) {
                return "";
            }
        }

        public String getAlgorithm() {
            try {
                return JsonHelper.parse(s3).getString("X-amz-algorithm");
            } catch (Exception e) {
                return "";
            }
        }

        public String getBucket() {
            try {
                return JsonHelper.parse(s3).getString("bucket");
            } catch (Exception e) {
                return "";
            }
        }

        public String getCredential() {
            try {
                return JsonHelper.parse(s3).getString("X-amz-credential");
            } catch (Exception e) {
                return "";
            }
        }

        public String getDate() {
            try {
                return JsonHelper.parse(s3).getString("X-amz-date");
            } catch (Exception e) {
                return "";
            }
        }

        public String getExpires() {
            try {
                return JsonHelper.parse(s3).getString("X-amz-expires");
            } catch (Exception e) {
                return "";
            }
        }

        public String getPolicy() {
            try {
                return JsonHelper.parse(s3).getString("policy");
            } catch (Exception e) {
                return "";
            }
        }

        public String getRegion() {
            try {
                return JsonHelper.parse(s3).getString("region");
            } catch (Exception e) {
                return "";
            }
        }

        public String getSignature() {
            try {
                return JsonHelper.parse(s3).getString("X-amz-signature");
            } catch (Exception e) {
                return "";
            }
        }

        /**
         * Returns the status exactly as stored, as text rather than a number; an empty string
         * signals any failure.
         */
        public String getSuccessActionStatus() {
            try {
                return JsonHelper.parse(s3).getString("success_action_status");
            } catch (Exception e) {
                return "";
            }
        }
    }
}
