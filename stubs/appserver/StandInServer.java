/*
 * Only document uploads (object type 0) with the BeginSaveChunked or Append action are handled
 * here; any other object type or action is answered with status 400 and the error message as the
 * body.
 */
package appserver;

import mitavik.flexicapture.webapi.client.infrastructure.Constants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.server.AxisServer;
import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.io.IOUtils;

/**
 * A plain stand-in of the application server, for machines that lack the real one: in memory, with
 * no recognition. On 127.0.0.1 it serves the SOAP API (an Axis server engine over StandInService)
 * and the file service's chunked upload, with basic authentication against the users of
 * standin-data.json. Started with the port as its only argument.
 */
public class StandInServer implements AutoCloseable {

    private static final String SERVICE_NAME = "FlexiCaptureWebServiceSoap";

    private final Store store = Store.load();
    private final AxisServer engine =
            new AxisServer(new FileProvider(StandInServer.class.getResourceAsStream("standin.wsdd")));
    private final HttpServer http;

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BasicAuthenticator authenticator = new BasicAuthenticator("stand-in") {
            @Override
            public boolean checkCredentials(String userName, String password) {
                Store.User user = store.user(userName);
                return user != null && user.password.equals(password);
            }
        };
        http.createContext("/" + Constants.WebServicesPath, this::handleSoap).setAuthenticator(authenticator);
        http.createContext("/" + Constants.FileServicePath, this::handleUpload).setAuthenticator(authenticator);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Integer.parseInt(args[0]));
        System.out.println("Stand-in application server on http://127.0.0.1:" + server.getPort());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    @Override
    public void close() {
        http.stop(0);
    }

    private void handleSoap(HttpExchange exchange) throws IOException {
        MessageContext context = new MessageContext(engine);
        context.setProperty(Store.class.getName(), store);
        context.setProperty(org.apache.axis.Constants.MC_REMOTE_ADDR,
                exchange.getRemoteAddress().getAddress().getHostAddress());
        context.setUsername(exchange.getPrincipal().getUsername());
        try {
            Message response;
            int status = HttpURLConnection.HTTP_OK;
            try {
                context.setRequestMessage(new Message(exchange.getRequestBody(), false,
                        exchange.getRequestHeaders().getFirst("Content-Type"), null));
                context.setTargetService(SERVICE_NAME);
                engine.invoke(context);
                response = context.getResponseMessage();
            } catch (AxisFault fault) {
                // The error text goes out as the fault's only detail, with no stack trace.
                String text = fault.getFaultString();
                fault.clearFaultDetails();
                fault.addFaultDetailString(text);
                response = new Message(fault);
                status = HttpURLConnection.HTTP_INTERNAL_ERROR;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            response.writeTo(body);
            exchange.getResponseHeaders().set("Content-Type", response.getContentType(context.getSOAPConstants()));
            send(exchange, status, body.toByteArray());
        } catch (Exception ex) {
            send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, ex.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handleUpload(HttpExchange exchange) throws IOException {
        try {
            Map<String, byte[]> fields = new HashMap<>();
            FileItemIterator items = new FileUpload().getItemIterator(new ExchangeRequest(exchange));
            while (items.hasNext()) {
                FileItemStream item = items.next();
                fields.put(item.getFieldName(), IOUtils.toByteArray(item.openStream()));
            }
            upload(fields);
            send(exchange, HttpURLConnection.HTTP_OK, new byte[0]);
        } catch (Exception ex) {
            send(exchange, HttpURLConnection.HTTP_BAD_REQUEST, String.valueOf(ex.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * BeginSaveChunked starts a document's content with the first chunk; Append writes a chunk at its
     * offset, which may not lie past what is stored.
     */
    private void upload(Map<String, byte[]> fields) throws AxisFault {
        if (number(fields, "objectType") != 0)
            throw new IllegalArgumentException("Only documents can be uploaded.");
        store.session(number(fields, "sessionId"));
        Store.StoredDocument stored = store.document(number(fields, "batchId"), number(fields, "objectId"));
        String action = text(fields, "Action");
        byte[] kept;
        if (action.equals("BeginSaveChunked"))
            kept = new byte[0];
        else if (action.equals("Append"))
            kept = stored.file.getBytes();
        else
            throw new IllegalArgumentException("Unknown action '" + action + "'.");
        int offset = number(fields, "offset");
        if (offset > kept.length)
            throw new IllegalArgumentException("Offset " + offset + " lies past the " + kept.length + " bytes stored.");
        byte[] chunk = field(fields, "blob");
        byte[] content = Arrays.copyOf(kept, offset + chunk.length);
        System.arraycopy(chunk, 0, content, offset, chunk.length);
        stored.file.setBytes(content);
        stored.file.setName(new String(Base64.getDecoder().decode(text(fields, "streamName")),
                StandardCharsets.UTF_16LE));
    }

    private static byte[] field(Map<String, byte[]> fields, String name) {
        byte[] value = fields.get(name);
        if (value == null)
            throw new IllegalArgumentException("The field '" + name + "' is missing.");
        return value;
    }

    private static String text(Map<String, byte[]> fields, String name) {
        return new String(field(fields, name), StandardCharsets.UTF_8);
    }

    private static int number(Map<String, byte[]> fields, String name) {
        return Integer.parseInt(text(fields, name));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The upload request as commons-fileupload reads it.
     */
    private static class ExchangeRequest implements RequestContext {
        private final HttpExchange exchange;

        ExchangeRequest(HttpExchange exchange) {
            this.exchange = exchange;
        }

        public String getCharacterEncoding() {
            return StandardCharsets.UTF_8.name();
        }

        public String getContentType() {
            return exchange.getRequestHeaders().getFirst("Content-Type");
        }

        @Deprecated
        public int getContentLength() {
            return -1;
        }

        public InputStream getInputStream() {
            return exchange.getRequestBody();
        }
    }
}
