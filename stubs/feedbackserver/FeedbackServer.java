// Stand-in for the app's feedback server, which can't be had here. It does that server's work on this
// machine: takes the JSON that ApiClient posts to /v1/feedback, checks it, keeps it, and answers
// {"code": 200, "message": "ok", "data": <text made from what it received>} or an error code and message.
// Run it alone: mvn -q test-compile exec:java -Dexec.mainClass=feedbackserver.FeedbackServer -Dexec.classpathScope=test
package feedbackserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FeedbackServer {
    /** The port of the app's feedback_base_url setting. */
    public static final int PORT = 18765;
    private static final Map<Integer, String> TYPES = Map.of(1, "建议", 2, "投诉", 3, "故障", 99, "其他");

    /** Every feedback that passed the checks, as it was received. */
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public FeedbackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/feedback", this::handle);
    }

    public FeedbackServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject feedback = new Gson().fromJson(body, JsonObject.class);
            String error = check(feedback);
            if (error == null) {
                received.add(feedback);
                answer.addProperty("code", 200);
                answer.addProperty("message", "ok");
                answer.addProperty("data", "已收到您的" + TYPES.get(feedback.get("feedbackType").getAsInt())
                        + "：" + feedback.get("content").getAsString());
            } else {
                answer.addProperty("code", 400);
                answer.addProperty("message", error);
            }
        } catch (RuntimeException e) {
            answer.addProperty("code", 400);
            answer.addProperty("message", "bad request: " + e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String check(JsonObject feedback) {
        if (!feedback.has("content") || feedback.get("content").getAsString().isBlank()) {
            return "content is empty";
        }
        if (!feedback.has("contactInformation") || feedback.get("contactInformation").getAsString().length() != 11) {
            return "contactInformation must have 11 characters";
        }
        if (!feedback.has("feedbackType") || !TYPES.containsKey(feedback.get("feedbackType").getAsInt())) {
            return "unknown feedbackType";
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        new FeedbackServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT).start();
        System.out.println("feedback server on http://localhost:" + (args.length > 0 ? args[0] : PORT) + "/v1/feedback");
    }
}
