package com.amazon.wholesale.berrio.app.push;

/**
 * Where pushes for this install go: the provider's application id, the destination (the
 * provider's registration token) and the provider type (NotificationTargetType).
 */
public class NotificationTarget {
    private String applicationId;
    private String destination;
    private int type;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
