/*
 * Turns ProcessingStageType values into the integers the server model uses, singly or as a
 * primitive array.
 */
package mitavik.flexicapture.webapi.client.models.extensions;

import mitavik.flexicapture.webapi.client.models.ProcessingStageType;

import java.util.Arrays;
import java.util.List;

/**
 * Class for convert between public and internal classes.
 */
public class ProcessingStageTypeConverter extends Converter {

    public static Integer toInternalModel(ProcessingStageType type) {
        return type.getValue();
    }

    public static int[] toInternalModel(List<ProcessingStageType> types) {
        // Values pass through mapListToArray into an Integer array and are then unboxed; a null
        // list gives int[0], and a null element throws NullPointerException.
        final Integer[] objArray = mapListToArray(types, t -> t.getValue(), Integer[]::new);
        return Arrays.stream(objArray).mapToInt(Integer::intValue).toArray();
    }
}
