package mitavik.flexicapture.webapi.client.models;

import mitavik.flexicapture.webapi.client.infrastructure.Resources;
import mitavik.flexicapture.webapi.client.infrastructure.Utils;

/**
 * Processing stage types with the server's integer codes; All stands for every stage in a filter.
 */
public enum ProcessingStageType {

    /**
     * valueOf(int) matches on these codes, not on declaration order, so the codes must stay as the
     * server sends them.
     */
    All(0), Scanning(1), Verification(2), Processed(3), Exceptions(4);

    private final int value;

    ProcessingStageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a server code back to its stage type; an unknown code is refused.
     */
    public static ProcessingStageType valueOf(int value) {
        // Overloads the enum's valueOf(String); a code such as 5 or -1 throws rather than
        // returning null.
        for (ProcessingStageType type : values()) {
            if (type.value == value)
                return type;
        }
        throw new IllegalArgumentException(
                Utils.fmt(Resources.InvalidStageTypeValue, value, ProcessingStageType.class.getSimpleName()));
    }
}
