/*
 * A small working replacement for the shop's server, which can't be had here (a stub, not part of
 * the app). It answers the app's PEOBUY, UCL and UFIXS requests from shop-data.json, read anew for
 * every request. Alone: java -cp <gson jar> stubs/ShopServer.java [port] [data file]
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ShopServer {
    public static final int DEFAULT_PORT = 8247;
    static final int PAGE_SIZE = 5;
    private final HttpServer server;
    private final Path data;

    /** Listens on loopback at port (0: any free port) and serves the data file. */
    public ShopServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            JsonObject request = JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject shop = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
            reply = answer(request.get("request").getAsString(), request.getAsJsonObject("param"), shop);
        } catch (RuntimeException e) {
            reply = reply(400, null);
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject answer(String name, JsonObject param, JsonObject shop) {
        if (name.equals("PEOBUY")) {
            return reply(page(shop.getAsJsonArray("goods"), string(param, "id"), string(param, "action")));
        }
        JsonObject user = shop.getAsJsonObject("users").getAsJsonObject(string(param, "token"));
        if (user == null) {
            return reply(1002, null);
        }
        if (name.equals("UCL")) {
            return reply(user.getAsJsonArray("cart"));
        }
        if (name.equals("UFIXS")) {
            return reply(user.getAsJsonArray("cards"));
        }
        return reply(400, null);
    }

    /** The first page for no id; with action DOWN, the page after the goods with that id. */
    private static JsonArray page(JsonArray goods, String id, String action) {
        List<JsonElement> sorted = new ArrayList<>();
        goods.forEach(sorted::add);
        sorted.sort(Comparator.comparingLong(ShopServer::idOf));
        int from = 0;
        if (!id.isEmpty() && action.equals("DOWN")) {
            while (from < sorted.size() && idOf(sorted.get(from)) <= Long.parseLong(id)) {
                from++;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE_SIZE, sorted.size()); i++) {
            page.add(sorted.get(i));
        }
        return page;
    }

    private static long idOf(JsonElement goods) {
        return goods.getAsJsonObject().get("id").getAsLong();
    }

    private static String string(JsonObject param, String key) {
        JsonElement value = param.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject reply(JsonArray rows) {
        return rows == null || rows.isEmpty() ? reply(1001, null) : reply(1000, rows);
    }

    private static JsonObject reply(int code, JsonArray rows) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        if (rows != null) {
            reply.add("data", rows);
        }
        return reply;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/shop-data.json");
        System.out.println("Shop server on http://localhost:" + new ShopServer(port, data).port() + "/");
    }
}
