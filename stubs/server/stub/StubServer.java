/*
 * Answers the app's HTTP requests on a free local port from the posts and tags of data.json. start
 * creates one server per process and sets the countryballs.base_url property. handle routes each
 * request by path, with getPosts filtering, sorting and paging posts for the three list endpoints.
 * Votes change the loaded posts in place, and later lists and getScore then see the new scores.
 */
package stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the site's WordPress JSON API, which can't be reached from here: a small HTTP server
 * on 127.0.0.1 that answers every endpoint of ApiService from the posts and tags of
 * stubs/server/data.json, and serves the images of stubs/server/images that the posts point at.
 */
public class StubServer {

    private static final String DIR = "stubs/server/";
    private static final int PAGE_SIZE = 10;
    private static StubServer sInstance;

    private final String mBaseUrl;
    private final List<Map<String, Object>> mPosts;
    private final List<Map<String, Object>> mTags;
    private final ObjectMapper mMapper = new ObjectMapper();

    /**
     * Starts the server once for this process and points the app's base URL setting at it.
     */
    public static synchronized StubServer start() throws IOException {
        if (sInstance == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            sInstance = new StubServer("http://127.0.0.1:" + server.getAddress().getPort());
            server.createContext("/", sInstance::handle);
            server.start();
        }
        System.setProperty("countryballs.base_url", sInstance.mBaseUrl);
        return sInstance;
    }

    private StubServer(String baseUrl) throws IOException {
        mBaseUrl = baseUrl;
        Map<String, List<Map<String, Object>>> data = mMapper.readValue(new File(DIR + "data.json"), Map.class);
        mPosts = data.get("posts");
        mTags = data.get("tags");
    }

    public synchronized int getScore(long postId) {
        return (Integer) findPost(postId).get("score");
    }

    private Map<String, Object> findPost(long postId) {
        for (Map<String, Object> post : mPosts) {
            if (((Number) post.get("id")).longValue() == postId) {
                return post;
            }
        }
        throw new IllegalArgumentException("no post " + postId);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
        }
        byte[] body;
        int status = 200;
        if (path.startsWith("/images/")) {
            body = Files.readAllBytes(Paths.get(DIR, "images", new File(path).getName()));
        } else if (path.equals("/api/get_tag_index/")) {
            body = mMapper.writeValueAsBytes(Map.of("status", "ok", "count", mTags.size(), "tags", mTags));
        } else if (path.equals("/wp-admin/admin-ajax.php") && "ludousvote".equals(query.get("action"))) {
            Map<String, Object> post = findPost(Long.parseLong(query.get("id")));
            post.put("score", (Integer) post.get("score") + Integer.parseInt(query.get("fen")));
            body = String.valueOf(post.get("score")).getBytes(StandardCharsets.UTF_8);
        } else if (path.matches("/api/get_(posts|search_results|tag_posts)/")) {
            body = mMapper.writeValueAsBytes(getPosts(path, query));
        } else {
            status = 404;
            body = new byte[0];
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> getPosts(String path, Map<String, String> query) {
        List<Map<String, Object>> posts = new ArrayList<>(mPosts);
        if (path.equals("/api/get_tag_posts/")) {
            Integer tagId = Integer.valueOf(query.get("tag_id"));
            posts.removeIf(post -> !((List<?>) post.get("tags")).contains(tagId));
        }
        if (path.equals("/api/get_search_results/")) {
            // Each word is matched against the title only, whereas WordPress search also looks in
            // post content and excerpts.
            for (String word : query.get("search").toLowerCase().split("\\s+")) {
                posts.removeIf(post -> !((String) post.get("title")).toLowerCase().contains(word));
            }
        }
        String orderBy = query.getOrDefault("orderby", "date");
        Comparator<Map<String, Object>> order = orderBy.equals("meta_value_num")
                ? Comparator.comparing(post -> (Integer) post.get("score"))
                : Comparator.comparing(post -> (String) post.get("date"));
        posts.sort("ASC".equals(query.get("order")) ? order : order.reversed());
        if (orderBy.equals("rand")) {
            Collections.shuffle(posts);
        }
        int count = Integer.parseInt(query.getOrDefault("count", String.valueOf(PAGE_SIZE)));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> post : posts.subList(Math.min((page - 1) * count, posts.size()), Math.min(page * count, posts.size()))) {
            shown.add(toJson(post));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", "ok");
        result.put("count", shown.size());
        result.put("count_total", posts.size());
        result.put("pages", (posts.size() + count - 1) / count);
        result.put("posts", shown);
        return result;
    }

    /**
     * Posts carry only id, url, title, date and thumbnail fields, far fewer than the JSON API
     * returns.
     */
    private Map<String, Object> toJson(Map<String, Object> post) {
        String image = mBaseUrl + "/images/" + post.get("image");
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", post.get("id"));
        json.put("url", mBaseUrl + "/?p=" + post.get("id"));
        json.put("title", post.get("title"));
        json.put("date", post.get("date"));
        json.put("thumbnail", image);
        json.put("thumbnail_images", Map.of("full", Map.of("url", image)));
        return json;
    }
}
