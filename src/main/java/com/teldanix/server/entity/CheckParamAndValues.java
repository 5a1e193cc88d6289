/*
 * Plain holder for one parameter: its code, value, unit and two type numbers.
 */
package com.teldanix.server.entity;

public class CheckParamAndValues {
    public String unit;
    public int inputType;
    public String param;
    public String value;
    public String paramCode;
    public int paramType;
}
