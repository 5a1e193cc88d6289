/*
 * Empty Serializable type with no fields or methods.
 */
package com.teldanix.server.entity;

import java.io.Serializable;

public class SummaryCreateEntity implements Serializable {

}
