package mitavik.flexicapture.webapi.client.models;

/**
 * Layouts of the web verification station.
 */
public enum WebPageMode {

    /**
     * Mini adds mode=mini to verification URLs; Normal adds no mode parameter.
     */
    Normal(0), Mini(1);

    private final int value;

    WebPageMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
