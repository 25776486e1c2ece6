// Stand-in for the remote config server: serves what it is given on 127.0.0.1, on a free port.
package configserver;

import com.aayushatharva.brotli4j.Brotli4jLoader;
import com.aayushatharva.brotli4j.encoder.Encoder;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * Answers a version 1 request with the config JSON and a version 2 request with the blocks, framed
 * as their count, then per block its compression id, size and data; anything else gets HTTP 400.
 */
public final class ConfigServer {

    public static final int GZIP = 1;

    public static final int BROTLI = 2;

    public String config;

    public List<String> blocks;

    /** Block i is compressed with compressionIds[i % length]; an id other than GZIP gets Brotli. */
    public int[] compressionIds = {GZIP, BROTLI};

    private final HttpServer server;

    public ConfigServer() throws IOException {
        Brotli4jLoader.ensureAvailability();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        try {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int version = JsonParser.parseString(request).getAsJsonObject().get("version").getAsInt();
            answer = version == 1 ? config.getBytes(StandardCharsets.UTF_8) : frameBlocks();
        } catch (Exception exception) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(answer);
        }
    }

    private byte[] frameBlocks() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(blocks.size());
        for (int i = 0; i < blocks.size(); i++) {
            int id = compressionIds[i % compressionIds.length];
            byte[] block = blocks.get(i).getBytes(StandardCharsets.UTF_8);
            byte[] compressed = id == GZIP ? gzip(block) : Encoder.compress(block);
            out.writeInt(id);
            out.writeInt(compressed.length);
            out.write(compressed);
        }
        return bytes.toByteArray();
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }

}
