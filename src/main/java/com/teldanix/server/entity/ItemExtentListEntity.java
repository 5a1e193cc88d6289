package com.teldanix.server.entity;

/**
 * How a health check value is judged: its state colour, description and explanation.
 */
public class ItemExtentListEntity {
    private int standardColor;
    private String description;
    private String explanation;
    private boolean healthStatus;

    public String getDescription() {
        return description;
    }

    public String getExplanation() {
        return explanation;
    }

    public boolean getHealthStatus() {
        return healthStatus;
    }

    /**
     * 1 means the value is abnormal.
     */
    public int normalsStatus;

    /**
     * The colour resource of the state the server reports as a number (see HealthColorEnum).
     */
    public int getStandardColor() {
        return HealthColorEnum.getStateColor(standardColor);
    }
}
