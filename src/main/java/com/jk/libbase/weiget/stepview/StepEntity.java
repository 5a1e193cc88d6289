/*
 * Holds one step's display name and a flag marking it full.
 */
package com.jk.libbase.weiget.stepview;

public class StepEntity {
    public String stepName;
    public boolean isFull;

    public StepEntity(String stepName, boolean isFull) {
        this.stepName = stepName;
       this.isFull = isFull;
    }
}
