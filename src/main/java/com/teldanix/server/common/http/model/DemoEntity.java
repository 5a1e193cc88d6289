/*
 * Holds a single public string field and has no behaviour of its own.
 */
package com.teldanix.server.common.http.model;

public class DemoEntity {

    public String test;
}
