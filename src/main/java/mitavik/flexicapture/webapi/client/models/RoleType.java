package mitavik.flexicapture.webapi.client.models;

/**
 * Server roles of a user; sessions and permissions are asked for by role.
 */
public enum RoleType {

    /**
     * Codes start at 1; unlike ProcessingStageType there is no member for 0.
     */
    ScanningOperator(1), VerificationOperator(2), SeniorVerificationOperator(3);

    private final int value;

    RoleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
