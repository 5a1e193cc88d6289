package com.teldanix.server.entity;

public class Employee {
    public String name;
}
