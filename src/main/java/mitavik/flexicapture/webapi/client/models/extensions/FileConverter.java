/*
 * Converts file payloads between the models, keeping the byte content and substituting an empty
 * array for null bytes in both directions.
 */
package mitavik.flexicapture.webapi.client.models.extensions;

import mitavik.flexicapture.webapi.client.models.File;

import java.nio.file.Paths;

public class FileConverter extends Converter {

    private FileConverter() {
    }

    public static File toPublicModel(mitavik.flexicapture.appsrvapi.File file) {
        final File pm = new File();

        // Only the last path element is kept, so a server name such as "out/result.xml" becomes
        // "result.xml"; the reverse conversion sends the name unchanged.
        pm.setName(Paths.get(file.getName()).getFileName().toString());
        pm.setBytes(file.getBytes() != null ? file.getBytes() : new byte[0]);

        return pm;
    }

    public static mitavik.flexicapture.appsrvapi.File toInternalModel(File file) {
        final mitavik.flexicapture.appsrvapi.File im = new mitavik.flexicapture.appsrvapi.File();

        im.setName(file.getName());
        im.setBytes(file.getBytes() != null ? file.getBytes() : new byte[0]);

        return im;
    }
}
