/*
 * Bean for a named file's content; addNewDocument sends one and loadDocumentResult returns one
 * through the stub's Axis bean mapping.
 */
package mitavik.flexicapture.appsrvapi;

/**
 * A named file with its whole content.
 */
public class File {
    private String name;
    private byte[] bytes;

    public File() {
    }

    /**
     * Keeps the given array itself, not a copy.
     */
    public File(String name, byte[] bytes) {
        this.name = name;
        this.bytes = bytes;
    }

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
