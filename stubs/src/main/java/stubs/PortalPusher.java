// A stand-in for the hosted Pusher channels service the portal uses to hand a sign-in to the app.
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * A WebSocket server on the loopback address that speaks the part of the Pusher protocol the
 * app's client uses: it greets each connection with its socket id, answers subscribe and ping,
 * and {@link #trigger} sends an event to every connection subscribed to a channel. Any app key is
 * accepted.
 */
final class PortalPusher extends WebSocketServer {

    private final Map<WebSocket, Set<String>> channels = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private PortalPusher() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    /** Starts a server on a free port and returns once it listens. */
    static PortalPusher listen() {
        PortalPusher pusher = new PortalPusher();
        pusher.start();
        try {
            pusher.started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return pusher;
    }

    /** The URL the app's client connects to, e.g. "ws://127.0.0.1:40123". */
    String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    /** Sends an event with a JSON payload to the subscribers of a channel. */
    void trigger(String channel, String event, JsonObject payload) {
        JsonObject message = new JsonObject();
        message.addProperty("event", event);
        message.addProperty("channel", channel);
        message.addProperty("data", payload.toString());
        channels.forEach((socket, names) -> {
            if (names.contains(channel)) {
                socket.send(message.toString());
            }
        });
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        channels.put(socket, ConcurrentHashMap.newKeySet());
        JsonObject data = new JsonObject();
        data.addProperty("socket_id", socket.hashCode() + "." + System.nanoTime() % 1000000);
        data.addProperty("activity_timeout", 120);
        send(socket, "pusher:connection_established", null, data.toString());
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        String event = message.get("event").getAsString();
        if (event.equals("pusher:subscribe")) {
            String channel = message.getAsJsonObject("data").get("channel").getAsString();
            channels.get(socket).add(channel);
            send(socket, "pusher_internal:subscription_succeeded", channel, "{}");
        } else if (event.equals("pusher:unsubscribe")) {
            channels.get(socket).remove(message.getAsJsonObject("data").get("channel").getAsString());
        } else if (event.equals("pusher:ping")) {
            send(socket, "pusher:pong", null, "{}");
        }
    }

    private static void send(WebSocket socket, String event, String channel, String data) {
        JsonObject message = new JsonObject();
        message.addProperty("event", event);
        if (channel != null) {
            message.addProperty("channel", channel);
        }
        message.addProperty("data", data);
        socket.send(message.toString());
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        channels.remove(socket);
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
    }
}
