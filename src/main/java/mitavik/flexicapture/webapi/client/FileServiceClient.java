/*
 * Uploads a document's bytes to the file service over HTTP in chunks of up to 1 MiB. The
 * constructor builds the service URI once from the context's base URI, the service path and an
 * optional tenant query parameter. uploadDocumentFile hands off to the chunked uploader, which
 * posts one multipart request per chunk to that URI and authenticates with the context's user name
 * and password. The first chunk starts a save and each later one appends at its byte offset, so
 * chunks go in ascending order. Any failure stops the upload and is rethrown through BaseApi.wrap
 * as an IllegalStateException.
 */
package mitavik.flexicapture.webapi.client;

import mitavik.flexicapture.webapi.client.api.BaseApi;
import mitavik.flexicapture.webapi.client.infrastructure.Constants;
import mitavik.flexicapture.webapi.client.infrastructure.FileServiceContext;
import mitavik.flexicapture.webapi.client.infrastructure.Resources;
import mitavik.flexicapture.webapi.client.models.File;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.Base64;

import org.apache.http.HttpEntity;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

public class FileServiceClient extends BaseApi<FileServiceContext> {

    /**
     * Chunk size in bytes (1,048,576); no single POST carries more of the file than this.
     */
    private static final int MAX_BUFFER_SIZE = 1024 * 1024;

    private final URI fileServiceUri;

    /**
     * Numeric codes sent in the objectType form field; this class only ever sends Document (0).
     */
    private enum ObjectType {

        Document(0), Page(1), Thumbnail(5), TaskAttachment(8);

        private final int value;

        ObjectType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public FileServiceClient(URI baseUri, String tenantName, String userName, String password) throws URISyntaxException {
        super(new FileServiceContext(baseUri, tenantName, userName, password));

        URIBuilder builder = new URIBuilder(getCtx().getBaseUri());

        // A base URI with no path gives null here; substituting an empty string keeps the text
        // "null" out of the joined path.
        String pathPrefix = builder.getPath() != null ? builder.getPath() : "";

        builder.setPath(new StringBuilder()
                .append(pathPrefix)
                .append("/")
                .append(Constants.FileServicePath)
                .toString());

        // The tenant parameter is added only for a non-empty name, and setParameter replaces any
        // parameter of the same name already in the base URI.
        if (tenantName != null && !tenantName.isEmpty())
            builder.setParameter(Constants.TenantQueryParamName, getCtx().getTenantName());

        fileServiceUri = builder.build().normalize();
    }

    public void uploadDocumentFile(int sessionId, int projectId, int batchId, int documentId, File file) {
        // Documents are saved with parentId 0 and version 0; the file's name and its whole byte
        // array go to the chunked uploader.
        uploadChunkedFileToServer(sessionId, projectId, batchId, 0, ObjectType.Document, documentId, 0, file.getName(), file.getBytes());
    }

    private void uploadChunkedFileToServer(int sessionId, int projectId, int batchId, int parentId, ObjectType objectType, int objectId, int version, String fileName, byte[] fileBytes) {
        try {
            // Credentials for any host, port and realm, so the client answers the service's
            // authentication challenge with the context's user name and password.
            CredentialsProvider provider = new BasicCredentialsProvider();
            Credentials credentials = new UsernamePasswordCredentials(getCtx().getUserName(), getCtx().getPassword());
            provider.setCredentials(AuthScope.ANY, credentials);

            try (CloseableHttpClient httpClient = HttpClientBuilder.create().setDefaultCredentialsProvider(provider).build()) {
                // The name is sent as Base64 of its UTF-16LE bytes, the same on every chunk; the
                // checked encoding exception is caught and wrapped below.
                String encodedStreamName = Base64.getEncoder().encodeToString(fileName.getBytes("UTF-16LE"));

                // Example: a 2,621,440-byte file gives offsets 0, 1,048,576 and 2,097,152, so
                // three requests; an empty array skips the loop and sends nothing.
                for (int offset = 0; offset < fileBytes.length; offset += MAX_BUFFER_SIZE) {
                    String action = offset == 0 ? "BeginSaveChunked" : "Append";
                    // The last chunk takes only what remains: 2,097,152 + 1,048,576 exceeds
                    // 2,621,440, so it holds 524,288 bytes.
                    int chunkLength = offset + MAX_BUFFER_SIZE > fileBytes.length ? fileBytes.length - offset : MAX_BUFFER_SIZE;
                    byte[] buffer = new byte[chunkLength];
                    System.arraycopy(fileBytes, offset, buffer, 0, chunkLength);

                    // Every request repeats all identifiers and the offset; the blob part's
                    // filename is fixed, so the real name travels only in streamName.
                    HttpEntity entity = MultipartEntityBuilder.create()
                            .setCharset(Charset.forName("utf-8"))
                            .addTextBody("Action", action)
                            .addTextBody("objectType", String.valueOf(objectType.getValue()))
                            .addTextBody("sessionId", String.valueOf(sessionId))
                            .addTextBody("projectId", String.valueOf(projectId))
                            .addTextBody("batchId", String.valueOf(batchId))
                            .addTextBody("parentId", String.valueOf(parentId))
                            .addTextBody("objectId", String.valueOf(objectId))
                            .addTextBody("version", String.valueOf(version))
                            .addTextBody("streamName", encodedStreamName)
                            .addTextBody("offset", String.valueOf(offset))
                            .addBinaryBody("blob", buffer, ContentType.DEFAULT_BINARY, "data.txt")
                            .build();

                    HttpPost httpPost = new HttpPost(fileServiceUri);
                    httpPost.setEntity(entity);

                    try (CloseableHttpResponse response = httpClient.execute(httpPost)) {
                        int code = response.getStatusLine().getStatusCode();

                        // Any status outside 200 to 299 stops the loop, so no later chunk is sent;
                        // chunks already accepted stay on the server.
                        if (!(code >= 200 && code < 300)) {
                            String reasonPhrase = EntityUtils.toString(response.getEntity());

                            throw new HttpResponseException(code, reasonPhrase);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Non-2xx responses, I/O errors and the encoding exception all leave as one unchecked
            // IllegalStateException carrying the chunked-upload failure message.
            throw wrap(Resources.FailedUploadFileByChunks, ex);
        }
    }
}
