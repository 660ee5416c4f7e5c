/*
 * Small working replacement of the store server, which can't be reached here. Run:
 * java stubs/StoreServer.java <port>, from the project's root. It serves, from store.tsv beside it:
 *   GET /AppStore/GetFeaturedApps and /AppStore/GetHotApps (page, pkg, country): that page of
 *       the list as a JSON array, PAGE_SIZE apps a page from page 1, an empty array past the end;
 *   GET /AppStore/GetMoreThemeUrl: the moreThemeUrl of the data, as plain text;
 *   GET /icons/<pkg>.png: a small icon, one colour per package; GET /apk/<pkg>.apk: a small file
 *       standing for the app's APK.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class StoreServer {

	static final int PAGE_SIZE = 3;

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		String base = "http://127.0.0.1:" + port;
		Map<String, List<String[]>> lists = new TreeMap<>();
		String moreThemeUrl = "";
		for (String line : Files.readAllLines(Path.of("stubs", "store.tsv"), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\t", -1);
			if (f[0].equals("moreThemeUrl")) {
				moreThemeUrl = f[1];
			} else {
				lists.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
			}
		}
		final String more = moreThemeUrl;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/AppStore/GetFeaturedApps", ex -> send(ex, "application/json", page(lists.get("featured"), ex, base)));
		server.createContext("/AppStore/GetHotApps", ex -> send(ex, "application/json", page(lists.get("hot"), ex, base)));
		server.createContext("/AppStore/GetMoreThemeUrl", ex -> send(ex, "text/plain", more.getBytes(StandardCharsets.UTF_8)));
		server.createContext("/icons/", ex -> send(ex, "image/png", icon(ex.getRequestURI().getPath())));
		server.createContext("/apk/", ex -> send(ex, "application/vnd.android.package-archive",
				("APK stand-in " + ex.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8)));
		server.start();
		System.out.println("store server on " + base);
	}

	static byte[] page(List<String[]> apps, HttpExchange ex, String base) {
		int page = 1;
		String query = ex.getRequestURI().getQuery();
		for (String kv : query == null ? new String[0] : query.split("&")) {
			if (kv.startsWith("page=")) {
				page = Integer.parseInt(kv.substring(5));
			}
		}
		StringBuilder json = new StringBuilder("[");
		for (int i = (page - 1) * PAGE_SIZE; page > 0 && i < Math.min(apps.size(), page * PAGE_SIZE); i++) {
			String[] f = apps.get(i);
			json.append(json.length() > 1 ? "," : "").append("{\"name\":").append(quote(f[1])).append(",\"packageName\":").append(quote(f[2]))
					.append(",\"desc\":").append(quote(f[3])).append(",\"type\":").append(f[4]).append(",\"url\":").append(quote(f[5]))
					.append(",\"browserUrl\":").append(quote(f[6])).append(",\"iconUrl\":").append(quote(base + "/icons/" + f[2] + ".png"))
					.append(",\"downloadUrl\":").append(quote(base + "/apk/" + f[2] + ".apk")).append("}");
		}
		return json.append("]").toString().getBytes(StandardCharsets.UTF_8);
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static byte[] icon(String path) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = path.hashCode() & 0xFFFFFF;
		for (int y = 0; y < 48; y++) {
			for (int x = 0; x < 48; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

}
