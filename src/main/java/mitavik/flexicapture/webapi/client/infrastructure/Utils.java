package mitavik.flexicapture.webapi.client.infrastructure;

/**
 * Small helpers shared by the API classes.
 */
public final class Utils {
    private Utils() {
    }

    /**
     * Fills the %s placeholders of the format with the arguments, in order.
     */
    public static String fmt(String format, Object... args) {
        // Any String.format specifier works here, not only %s. A literal percent sign must be
        // written %%.
        return String.format(format, args);
    }
}
