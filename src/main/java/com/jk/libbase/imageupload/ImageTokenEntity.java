/*
 * Holds the temporary credentials and bucket names returned by the image-token request.
 * AliUploadUtil reads every field except expiration.
 */
package com.jk.libbase.imageupload;

/**
 * 实名认证图片token
 */
public class ImageTokenEntity {
    public String expiration;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String bucketName;
    public String publicBucketName;
    public String communityBucketName;

    @Override
    public String toString() {
        // Lists every field except communityBucketName.
        return "ImageTokenEntity{" +
                "expiration='" + expiration + '\'' +
                ", accessKeyId='" + accessKeyId + '\'' +
                ", accessKeySecret='" + accessKeySecret + '\'' +
                ", securityToken='" + securityToken + '\'' +
                ", bucketName='" + bucketName + '\'' +
                ", publicBucketName='" + publicBucketName + '\'' +
                '}';
    }

}
