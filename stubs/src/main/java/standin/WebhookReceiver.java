// Stand-in for a Discord webhook (Discord can't be reached here): prints the content of each message posted to it.
package standin;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Consumer;

import com.sun.net.httpserver.HttpServer;
import org.yaml.snakeyaml.Yaml;

public class WebhookReceiver {
    /** java -cp bukkit-standin.jar standin.WebhookReceiver PORT */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), System.out::println);
        System.out.println("webhook at http://127.0.0.1:" + args[0] + "/");
    }

    /** Listens on 127.0.0.1 (port 0: any free one), handing each JSON body's "content" on and answering 204 as a webhook does. */
    public static HttpServer start(int port, Consumer<String> content) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<?, ?> body = new Yaml().load(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            content.accept(String.valueOf(body.get("content")));
            // Answers 204 even without content; Discord refuses an empty message with 400.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        return server;
    }
}
