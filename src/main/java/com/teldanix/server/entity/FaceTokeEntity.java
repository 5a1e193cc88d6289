/*
 * Holds a verify token and a business id, both as strings.
 */
package com.teldanix.server.entity;

public class FaceTokeEntity {
    public String verifyToken;
    public String bizId;
}
