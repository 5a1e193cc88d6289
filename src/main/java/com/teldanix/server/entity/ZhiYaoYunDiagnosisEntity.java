package com.teldanix.server.entity;

import java.io.Serializable;

/**
 * A diagnosis found by the prescription platform's diagnosis search.
 */
public class ZhiYaoYunDiagnosisEntity implements Serializable {
    private String diagnoseName;

    public String getDiagnoseName() {
        return diagnoseName;
    }
}
