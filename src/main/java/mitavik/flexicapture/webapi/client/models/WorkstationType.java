package mitavik.flexicapture.webapi.client.models;

/**
 * Kinds of station that a session is opened for.
 */
public enum WorkstationType {

    /**
     * No member for 0 here either; codes begin at Scanning(1).
     */
    Scanning(1), Validation(2);

    private final int value;

    WorkstationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
