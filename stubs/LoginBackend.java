// Stand-in for the dashboard's login backend, which can't be had here. A small HTTP server on
// 127.0.0.1 that answers the app's login form from the users in a plain file (stubs/users.txt:
// login user name, password and master user name a line). JDK only; run from the project root:
//   java stubs/LoginBackend.java PORT [USERS_FILE]
// and point the app at it with -Dapi.url=http://127.0.0.1:PORT/
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class LoginBackend {
    static final String LOGIN_PATH = "/modules/dasboard_user_login_authentication.php";

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path users = Path.of(args.length > 1 ? args[1] : "stubs/users.txt");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = "POST".equals(exchange.getRequestMethod())
                    ? parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    : Map.of();
            if (!LOGIN_PATH.equals(exchange.getRequestURI().getPath()) || !"LOGIN_AUTH".equals(form.get("action"))) {
                send(exchange, 404, "{\"status\":\"FAILED\",\"error\":\"Not found\"}");
                return;
            }
            String login = form.getOrDefault("login_username", "");
            String password = form.getOrDefault("login_password", "");
            for (String line : Files.readAllLines(users)) {
                String[] user = line.trim().split("\\s+");
                if (user.length == 3 && user[0].equals(login) && user[1].equals(password)) {
                    send(exchange, 200, "{\"status\":\"SUCCESS\",\"result\":{\"Status\":1,\"Description\":\"Login successful\","
                            + "\"login_username\":" + quote(user[0]) + ",\"master_username\":" + quote(user[2])
                            + ",\"app_modules_count\":0,\"app_modules_data\":[]}}");
                    return;
                }
            }
            send(exchange, 200, "{\"status\":\"FAILED\",\"error\":\"Invalid user name or password\"}");
        });
        server.start();
        System.out.println("LoginBackend listening on http://127.0.0.1:" + port + "/ with users from " + users);
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
