/*
 * Serializable pair of lists, evaluate reports and medicine stop reports, exposed through getters
 * and setters that store and return each list as passed in; both are null until set.
 */
package com.teldanix.server.entity;

import java.io.Serializable;
import java.util.List;

public class SingleDosageReportEntity implements Serializable {
    List<EvaluateReportEntity> evaluateReports;
    List<MedicineStopReportEntity> medicineStopReports;

    @Override
    public String toString() {
        return "SingleDosageReportEntity{" +
                "evaluateReportsList=" + evaluateReports +
                ", medicineStopReports=" + medicineStopReports +
                "}";
    }
    /**
     * The accessor pair for the evaluateReports field is named EvaluateReportsList, matching the
     * label toString prints rather than the field name.
     */
    public List<EvaluateReportEntity> getEvaluateReportsList() {
        return evaluateReports;
    }

    public void setEvaluateReportsList(List<EvaluateReportEntity> evaluateReports) {
        this.evaluateReports = evaluateReports;
    }
    public List<MedicineStopReportEntity> getMedicineStopReports() {
        return medicineStopReports;
    }

    public void setMedicineStopReports(List<MedicineStopReportEntity> medicineStopReports) {
        this.medicineStopReports = medicineStopReports;
    }
}
