/*
 * Model for S3 upload fields. Gson fills it, and @SerializedName maps the X-amz-* JSON keys onto
 * Java fields. The other fields, such as policy, acl, region and bucket, are matched by their
 * field names.
 */
package com.norteto.campuspick.data.model;

import com.google.gson.annotations.SerializedName;

public class S3Provider {

    private String policy;
    @SerializedName("X-amz-credential")
    private String credential;
    /**
     * The field and its getter keep the spelling alogrithm, while the JSON key stays
     * X-amz-algorithm, so renaming the field does not change the JSON.
     */
    @SerializedName("X-amz-algorithm")
    private String alogrithm;
    @SerializedName("X-amz-date")
    private String date;
    @SerializedName("X-amz-signature")
    private String signature;
    private String acl;
    private String region;
    private String bucket;
    /**
     * expires is kept as a String, so S3Provider does not parse or validate the value.
     */
    @SerializedName("X-amz-expires")
    private String expires;

    public String getAcl() {
        return acl;
    }

    public String getAlogrithm() {
        return alogrithm;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCredential() {
        return credential;
    }

    public String getDate() {
        return date;
    }

    public String getExpires() {
        return expires;
    }

    public String getPolicy() {
        return policy;
    }

    public String getRegion() {
        return region;
    }

    public String getSignature() {
        return signature;
    }

}
