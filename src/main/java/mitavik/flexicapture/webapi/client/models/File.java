/*
 * Pairs a file name with its whole content; tests upload document files with it and read exported
 * files back as a list of it.
 */
package mitavik.flexicapture.webapi.client.models;

/**
 * A named file with its whole content.
 */
public class File {
    private String name;
    private byte[] bytes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
