/*
 * Holds only the certification status number, as in the one-key sample.
 */
package com.teldanix.server.entity;

public class CertificateResultEntity {


    /**
     * certStatus : 0
     */

    public int certStatus;
}
