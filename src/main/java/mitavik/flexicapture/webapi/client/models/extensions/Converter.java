/*
 * Holds the generic array-to-list and list-to-array helpers the converter subclasses use, each
 * applying a per-element mapper and replacing null input with an empty result.
 */
package mitavik.flexicapture.webapi.client.models.extensions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.stream.Collectors;

/**
 * Class for convert between public and internal classes.
 */
public abstract class Converter {

    public static <TList, TArray> List<TList> mapArrayToList(
            TArray[] array,
            Function<TArray, TList> mapper) {

        // A null array gives Collections.emptyList(), which rejects modification; an exception
        // from the mapper propagates.
        return array != null
                ? Arrays.stream(array).map(mapper).collect(Collectors.toList())
                : Collections.emptyList();
    }

    public static <TArray, TList> TArray[] mapListToArray(
            List<TList> list,
            Function<TList, TArray> mapper,
            IntFunction<TArray[]> generator) {
        // The generator creates the target array type; on null input it is called with 0, giving a
        // zero-length array.
        return list != null
                ? list.stream().map(mapper).toArray(generator)
                : generator.apply(0);
    }
}
