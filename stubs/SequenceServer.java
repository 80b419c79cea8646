// Stand-in (not project code) for the outside sequence service: SNUtil.getSequence posts
// {"bizName":..,"sntype":..} to the url in config/sn.properties and reads {"sn":"N"}.
// This one counts per bizName from 1, in memory. Run: java stubs/SequenceServer.java 8090
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SequenceServer {
	public static void main(String[] args) throws Exception {
		Map<String, Long> counters = new HashMap<>();
		Pattern bizName = Pattern.compile("\"bizName\"\\s*:\\s*\"([^\"]*)\"");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/getSequence", exchange -> {
			Matcher m = bizName.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			long sn = counters.merge(m.find() ? m.group(1) : "", 1L, Long::sum);
			byte[] answer = ("{\"sn\":\"" + sn + "\"}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
	}
}
