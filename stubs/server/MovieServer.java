/*
 * Stand-in for the movie server, the hdmovies API under AppCo.SERVER_URL, which is not served
 * here. A small HTTP server that computes every answer from a data file of movies, categories,
 * home rows and slider entries (movies.json beside this file; the system property movies.data
 * names another) and serves the files beside that data file: posters under images/, subtitles
 * under subs/. The app reaches it through a setting, not a code change: the JVM's
 * http.proxyHost and http.proxyPort pointed at it (see README).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MovieServer implements HttpHandler {

    /** The path of AppCo.SERVER_URL. */
    public static final String ROOT = "/hdmovies/";

    /** Every request, as path below ROOT and query. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Every report received: id, name and report. */
    public final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<JSONObject>());
    private HttpServer http;

    /** Listens on 127.0.0.1 at port (0: any free one); returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(ROOT, this);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    static File dataFile() {
        return new File(System.getProperty("movies.data", "stubs/server/movies.json"));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(ROOT.length());
        String rawQuery = exchange.getRequestURI().getRawQuery();
        requests.add(rawQuery == null ? name : name + "?" + rawQuery);
        int status = 200;
        byte[] body;
        try {
            body = name.startsWith("api")
                    ? api(name, query(rawQuery)).getBytes("UTF-8")
                    : Files.readAllBytes(new File(dataFile().getParentFile(), name).toPath());
        } catch (NoSuchFileException e) {
            status = 404;
            body = new byte[0];
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = new byte[0];
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    /** The answer to api.php or api_featured.php; empty where there is nothing to answer. */
    String api(String script, Map<String, String> q) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile().toPath()), "UTF-8"));
        JSONArray movies = data.getJSONArray("movies");
        Object answer;
        if (script.equals("api_featured.php")) {
            answer = select(movies, "featured", "1");
        } else if (q.containsKey("name")) {
            answer = new JSONArray().put(report(movies, q));
        } else if (q.containsKey("channel_id")) {
            JSONObject movie = find(movies, q.get("channel_id"));
            if (movie == null) {
                return "";
            }
            answer = new JSONArray().put(withRelated(movie, movies));
        } else if (q.containsKey("cat_id")) {
            answer = select(movies, "cat_id", q.get("cat_id"));
        } else if (q.containsKey("latest")) {
            answer = latest(movies);
        } else if (q.containsKey("home")) {
            answer = home(data, movies);
        } else {
            return "";
        }
        return new JSONObject().put("MOV", answer).toString();
    }

    static JSONObject find(JSONArray movies, String id) throws JSONException {
        JSONArray found = select(movies, "id", id);
        return found.length() == 0 ? null : found.getJSONObject(0);
    }

    static JSONArray select(JSONArray movies, String key, String value) throws JSONException {
        JSONArray selected = new JSONArray();
        for (int i = 0; i < movies.length(); i++) {
            if (String.valueOf(movies.getJSONObject(i).opt(key)).equals(value)) {
                selected.put(movies.getJSONObject(i));
            }
        }
        return selected;
    }

    /** Newest first: the highest id leads. */
    static JSONArray latest(JSONArray movies) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < movies.length(); i++) {
            list.add(movies.getJSONObject(i));
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optInt("id") - a.optInt("id");
            }
        });
        return new JSONArray(list);
    }

    static JSONObject home(JSONObject data, JSONArray movies) throws JSONException {
        JSONObject home = new JSONObject();
        home.put("slider_list", data.getJSONArray("slider"));
        home.put("latest_channels", latest(movies));
        home.put("featured_channels", select(movies, "featured", "1"));
        // Each genre row of the home screen lists the movies of one category.
        JSONObject rows = data.getJSONObject("home_rows");
        for (Iterator<String> it = rows.keys(); it.hasNext(); ) {
            String row = it.next();
            home.put(row, select(movies, "cat_id", rows.getString(row)));
        }
        home.put("category_list", data.getJSONArray("categories"));
        return home;
    }

    /** The movie with "related": the other movies of its category. */
    static JSONObject withRelated(JSONObject movie, JSONArray movies) throws JSONException {
        JSONArray related = new JSONArray();
        JSONArray sameCategory = select(movies, "cat_id", movie.getString("cat_id"));
        for (int i = 0; i < sameCategory.length(); i++) {
            JSONObject other = sameCategory.getJSONObject(i);
            if (other.getInt("id") != movie.getInt("id")) {
                related.put(new JSONObject()
                        .put("rel_id", other.get("id"))
                        .put("rel_channel_title", other.get("channel_title"))
                        .put("rel_channel_thumbnail", other.get("channel_thumbnail"))
                        .put("rel_channel_rating", other.get("channel_rating"))
                        .put("rel_quality", other.get("quality")));
            }
        }
        return new JSONObject(movie.toString()).put("related", related);
    }

    /** Records a report on the movie "id" and answers how many that movie has had. */
    JSONObject report(JSONArray movies, Map<String, String> q) throws JSONException {
        JSONObject movie = find(movies, q.get("id"));
        if (movie == null) {
            return new JSONObject().put("success", 0).put("msg", "Unknown movie");
        }
        reports.add(new JSONObject().put("id", q.get("id")).put("name", q.get("name")).put("report", q.get("report")));
        int count = 0;
        synchronized (reports) {
            for (JSONObject report : reports) {
                count += report.getString("id").equals(q.get("id")) ? 1 : 0;
            }
        }
        return new JSONObject().put("success", 1)
                .put("msg", "Thank you! Report " + count + " on " + movie.getString("channel_title") + " received");
    }
}
