/*
 * Serializable holder for two regimen lists, stopped and in use, each with a getter and setter.
 * toString prints both. The fields are package-private, so classes in this package can also reach
 * them directly.
 */
package com.teldanix.server.entity;

import java.io.Serializable;
import java.util.List;

public class DosageRegimenWithEvaluationEntity implements Serializable {
    public List<StopDosageRegimensEntity> getStopDosageRegimens() {
        return stopDosageRegimens;
    }

    public void setStopDosageRegimens(List<StopDosageRegimensEntity> stopDosageRegimens) {
        this.stopDosageRegimens = stopDosageRegimens;
    }

    /**
     * Both lists stay null until set; the getters return the stored list itself, so changes
     * through it reach this object.
     */
    List<StopDosageRegimensEntity> stopDosageRegimens;
    List<UsingDosageRegimensEntity> usingDosageRegimens;

    @Override
    public String toString() {
        return "DosageRegimenWithEvaluationEntity{" +
                "stopDosageRegimens=" + stopDosageRegimens +
                ", usingDosageRegimens=" + usingDosageRegimens +
                '}';
    }

    public List<UsingDosageRegimensEntity> getUsingDosageRegimens() {
        return usingDosageRegimens;
    }

    public void setUsingDosageRegimens(List<UsingDosageRegimensEntity> usingDosageRegimens) {
        this.usingDosageRegimens = usingDosageRegimens;
    }


}
