/*
 * Stand-in for the app's message server, which can't be had here. It answers messagelistlang.php
 * (GET or POST) from the query's lang and lower_limit, out of messages.txt beside this file:
 * {"message":"Success","data":[{"m_id":"..","m_message":".."}],"limit":"N"}, an empty data array
 * past the end. Run from the project's root: java stubs/MessageServer.java [port]   (default 8080)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageServer {
    static final int PAGE_SIZE = 3;
    static final List<String[]> MESSAGES = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        for (String line : Files.readAllLines(Path.of("stubs", "messages.txt"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isBlank()) {
                MESSAGES.add(line.split("\t", 3));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/messagelistlang.php", MessageServer::answer);
        server.start();
        System.out.println("MessageServer on port " + port);
    }

    static void answer(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String lang = query.get("lang");
        String lower = query.get("lower_limit");
        String body;
        if (lang == null || lower == null || !lower.matches("\\d{1,9}")) {
            body = "{\"message\":\"Invalid request: lang and a numeric lower_limit are needed\",\"data\":[]}";
        } else {
            List<String[]> ofLang = new ArrayList<>();
            for (String[] m : MESSAGES) {
                if (m[0].equals(lang)) {
                    ofLang.add(m);
                }
            }
            int from = Math.min(Integer.parseInt(lower), ofLang.size());
            StringBuilder data = new StringBuilder();
            for (String[] m : ofLang.subList(from, Math.min(from + PAGE_SIZE, ofLang.size()))) {
                data.append(data.length() == 0 ? "" : ",").append("{\"m_id\":\"").append(m[1])
                        .append("\",\"m_message\":\"").append(m[2].replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
            }
            body = "{\"message\":\"Success\",\"data\":[" + data + "],\"limit\":\"" + PAGE_SIZE + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
