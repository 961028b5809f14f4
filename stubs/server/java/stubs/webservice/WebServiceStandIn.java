/*
 * Stand-in for the two public web services the app calls (the translation service and the
 * English dictionary service), which cannot be reached from here. One small HTTP server on the
 * loopback address, on a port the OS chooses, speaking the request and answer formats of the
 * app's ApiManager:
 *  - GET /translate_a/single?client=gtx&sl=auto&tl=CODE&dt=t&q=TEXT: machine translation is not
 *    rebuilt; the answer carries the input marked with the target code, "[CODE] TEXT".
 *  - GET /api/v2/entries/en/WORD: hands on to WordNet (Debian's `wordnet` package, `wn WORD -over`)
 *    and answers with the definitions it prints, or the service's not-found answer.
 * The JDK's com.sun.net.httpserver serves it and org.json writes its JSON; used by the tests
 * and the README's start.
 */
package stubs.webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebServiceStandIn {

    private static final String TRANSLATE_PATH = "/translate_a/single";
    private static final String DICTIONARY_PATH = "/api/v2/entries/en/";

    private static final String NOT_FOUND_JSON = "{\"title\":\"No Definitions Found\","
            + "\"message\":\"No definitions were found for the word.\","
            + "\"resolution\":\"Try another word.\"}";

    /** Letters, hyphen, apostrophe and space; a leading hyphen would read as an option of wn. */
    private static final Pattern WORD = Pattern.compile("[\\p{L}'][\\p{L}' -]{0,99}");
    /** A sense line of `wn -over`: "1. (42) dog, domestic dog -- (gloss)". */
    private static final Pattern SENSE = Pattern.compile("^\\d+\\.\\s+(?:\\(\\d+\\)\\s+)?.*? -- \\((.*)\\)\\s*$");
    private static final Pattern OVERVIEW = Pattern.compile("^Overview of (\\S+) ");

    private final HttpServer server;
    private final ExecutorService executor;

    private WebServiceStandIn(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts a server on 127.0.0.1 on a free port. */
    public static WebServiceStandIn start() {
        try {
            HttpServer server = HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = new Thread(runnable, "web-service-stand-in");
                thread.setDaemon(true);
                return thread;
            });
            server.setExecutor(executor);
            server.createContext(TRANSLATE_PATH, WebServiceStandIn::handleTranslate);
            server.createContext(DICTIONARY_PATH, WebServiceStandIn::handleDictionary);
            server.start();
            return new WebServiceStandIn(server, executor);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the web service stand-in", e);
        }
    }

    /** For example "http://127.0.0.1:40123". */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ----------------------------------------------------------------- translation

    private static void handleTranslate(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!checkGet(exchange) || !checkPath(exchange, TRANSLATE_PATH)) {
                return;
            }
            Map<String, String> params = queryParams(exchange.getRequestURI().getRawQuery());
            String target = params.get("tl");
            String text = params.get("q");
            if (target == null || target.isBlank() || text == null) {
                send(exchange, 400, error("missing parameter tl or q"));
                return;
            }
            String marked = "[" + target + "] " + text;
            send(exchange, 200, "[[[" + JSONObject.quote(marked) + "," + JSONObject.quote(text) + ",null,null,1]],null,\"auto\"]");
        }
    }

    private static Map<String, String> queryParams(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException badEscape) {
                // A malformed escape leaves the parameter out, so the request reads as missing it.
            }
        }
        return params;
    }

    // ------------------------------------------------------------------ dictionary

    private static void handleDictionary(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!checkGet(exchange)) {
                return;
            }
            // getPath() is already percent-decoded (as UTF-8).
            String word = exchange.getRequestURI().getPath().substring(DICTIONARY_PATH.length()).trim();
            if (!WORD.matcher(word).matches()) {
                send(exchange, 404, NOT_FOUND_JSON);
                return;
            }
            String output;
            try {
                output = runWordNet(word);
            } catch (IOException e) {
                send(exchange, 500, error("WordNet (wn) could not be run: " + e.getMessage()));
                return;
            }
            Map<String, List<String[]>> meanings = parseOverview(output);
            if (meanings.isEmpty()) {
                send(exchange, 404, NOT_FOUND_JSON);
                return;
            }
            send(exchange, 200, entryJson(word, meanings));
        }
    }

    /** Runs `wn WORD -over` and returns what it prints (its exit code counts senses, not errors). */
    private static String runWordNet(String word) throws IOException {
        Process process = new ProcessBuilder(List.of("wn", word, "-over"))
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start();
        process.getOutputStream().close();
        String output;
        try (InputStream in = process.getInputStream()) {
            output = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        try {
            if (!process.waitFor(10, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                throw new IOException("wn did not finish");
            }
        } catch (InterruptedException e) {
            process.destroyForcibly();
            Thread.currentThread().interrupt();
            throw new IOException("interrupted", e);
        }
        return output;
    }

    /** Part of speech to its [definition, example-or-null] pairs, in the order wn prints them. */
    static Map<String, List<String[]>> parseOverview(String output) {
        Map<String, List<String[]>> meanings = new LinkedHashMap<>();
        String partOfSpeech = null;
        for (String line : output.split("\\R")) {
            Matcher overview = OVERVIEW.matcher(line);
            if (overview.find()) {
                partOfSpeech = partOfSpeech(overview.group(1));
                continue;
            }
            Matcher sense = SENSE.matcher(line);
            if (partOfSpeech != null && sense.matches()) {
                String gloss = sense.group(1).trim();
                int end = gloss.indexOf("; \"");
                String definition = (gloss.startsWith("\"") ? "" : end < 0 ? gloss : gloss.substring(0, end)).trim();
                String example = null;
                int open = gloss.indexOf('"');
                int close = open < 0 ? -1 : gloss.indexOf('"', open + 1);
                if (close > open + 1) {
                    example = gloss.substring(open + 1, close);
                }
                if (!definition.isEmpty() || example != null) {
                    meanings.computeIfAbsent(partOfSpeech, k -> new ArrayList<>())
                            .add(new String[] {definition, example});
                }
            }
        }
        return meanings;
    }

    private static String partOfSpeech(String wordNetName) {
        switch (wordNetName) {
            case "adj":
                return "adjective";
            case "adv":
                return "adverb";
            default:
                return wordNetName;
        }
    }

    private static String entryJson(String word, Map<String, List<String[]>> meanings) {
        try {
            JSONArray meaningsJson = new JSONArray();
            for (Map.Entry<String, List<String[]>> meaning : meanings.entrySet()) {
                JSONArray definitions = new JSONArray();
                for (String[] definition : meaning.getValue()) {
                    // put drops a null value, so a sense without an example has no "example" key.
                    definitions.put(new JSONObject().put("definition", definition[0]).put("example", definition[1]));
                }
                meaningsJson.put(new JSONObject().put("partOfSpeech", meaning.getKey()).put("definitions", definitions));
            }
            return new JSONArray().put(new JSONObject().put("word", word).put("meanings", meaningsJson)).toString();
        } catch (JSONException e) {
            // Only thrown for a null name or a non-finite number, which these strings never are.
            throw new IllegalStateException(e);
        }
    }

    // --------------------------------------------------------------------- helpers

    private static boolean checkGet(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            return true;
        }
        exchange.getResponseHeaders().set("Allow", "GET");
        send(exchange, 405, error("only GET is served"));
        return false;
    }

    private static boolean checkPath(HttpExchange exchange, String path) throws IOException {
        if (path.equals(exchange.getRequestURI().getPath())) {
            return true;
        }
        send(exchange, 404, error("no such path"));
        return false;
    }

    private static String error(String message) {
        return "{\"error\":" + JSONObject.quote(message) + "}";
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
