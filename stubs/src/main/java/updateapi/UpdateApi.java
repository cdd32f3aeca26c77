package updateapi;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the update API that the addon's About asks for the newest version of its resource:
 * a POST whose form body names resource=N gets that resource's version as its first line.
 */
public final class UpdateApi {

	/**
	 * Serves on the loopback address; port 0 takes a free one.
	 */
	public static HttpServer start(int port, Map<String, String> versions) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String version = null;
			if (exchange.getRequestMethod().equals("POST"))
				for (String pair : body.split("&"))
					if (pair.startsWith("resource="))
						version = versions.get(pair.substring(9));
			byte[] answer = (version == null ? "unknown resource" : version + "\n").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(version == null ? 404 : 200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		return server;
	}

	/**
	 * java -cp stubs-1.0-server.jar updateapi.UpdateApi PORT RESOURCE=VERSION...
	 */
	public static void main(String[] args) throws IOException {
		Map<String, String> versions = new HashMap<String, String>();
		for (int i = 1; i < args.length; i++)
			versions.put(args[i].split("=", 2)[0], args[i].split("=", 2)[1]);
		HttpServer server = start(Integer.parseInt(args[0]), versions);
		System.out.println("Update API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/api/general.php " + versions);
	}
}
