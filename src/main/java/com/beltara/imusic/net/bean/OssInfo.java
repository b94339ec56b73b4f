package com.beltara.imusic.net.bean;

/**
 * Temporary upload credentials (STS) with the bucket and endpoint to upload to.
 */
public class OssInfo {
    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    private String bucketName; //存储空间
    private String endpoint; //上传地址

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
