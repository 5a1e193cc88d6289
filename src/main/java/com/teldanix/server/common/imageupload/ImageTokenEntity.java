/*
 * Carries the temporary OSS upload credentials returned by getImageToken: an access key pair with
 * security token, an expiration string, and the private and public bucket names that AliUploadUtil
 * picks between by type.
 */
package com.teldanix.server.common.imageupload;

public class ImageTokenEntity {

    public String expiration;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String bucketName;
    public String publicBucketName;

    @Override
    public String toString() {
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
