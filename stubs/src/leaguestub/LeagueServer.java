package leaguestub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the league's web service, which can't be had here. Every call is a form POST of
 * "action" and "value" (a JSON string) to one URL; each answer is computed from the seed data in
 * stubs/league-data.json and from what the app posted before. Start it with
 * {@code java leaguestub.LeagueServer <port>}, or in-process with {@link #startForApp()}, which also
 * points the app's base URL setting (system property gt.api.url) at it.
 */
public class LeagueServer {
    private static HttpServer server;
    private static JsonObject data;
    private static final Gson GSON = new Gson();
    /** When set, every call is answered with this HTTP status and no result, as by a service in trouble. */
    public static volatile int outage;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("League service stand-in on " + url());
    }

    /** Starts the server once on a free loopback port with fresh seed data; later calls only reset the data. */
    public static synchronized String startForApp() throws IOException {
        if (server == null) {
            start(0);
        }
        reset();
        System.setProperty("gt.api.url", url());
        return url();
    }

    static void start(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", LeagueServer::handle);
        server.start();
    }

    static String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ws2/";
    }

    public static synchronized void reset() throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/league-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("carts", new JsonObject());
        outage = 0;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        int code = 200;
        String answer = "{}";
        if (outage != 0) {
            // A service in trouble answers with its error and changes nothing.
            code = outage;
        } else {
            try {
                JsonObject value = new JsonParser().parse(form.getOrDefault("value", "{}")).getAsJsonObject();
                synchronized (LeagueServer.class) {
                    answer = GSON.toJson(answer(form.getOrDefault("action", ""), value));
                }
            } catch (RuntimeException e) {
                code = 400;
                answer = "{\"message\":\"" + e + "\"}";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject answer(String action, JsonObject v) {
        String me = str(v, "playerid");
        JsonObject out = new JsonObject();
        switch (action) {
            case "userlogin": {
                JsonObject p = playerByEmail(str(v, "email"));
                boolean ok = p != null && str(p, "password").equals(str(v, "password"));
                out.addProperty("status", ok ? 1 : 0);
                JsonArray result = new JsonArray();
                if (ok) {
                    result.add(loginResult(p));
                }
                out.add("result", result);
                return out;
            }
            case "userlogout":
                out.addProperty("status", 1);
                out.addProperty("message", player(me) != null ? "success" : "Unknown player");
                return out;
            case "userforgotpassword": {
                boolean known = playerByEmail(str(v, "email")) != null;
                out.addProperty("status", known ? 1 : 0);
                out.addProperty("message", known ? "A password reset link was sent to " + str(v, "email")
                        : "This email address is not registered");
                return out;
            }
            case "singleschedulelistnew":
                return schedule(me, "single");
            case "doubleschedule":
                return schedule(me, "double");
            case "mixeddoubleschedule":
                return schedule(me, "mixeddouble");
            case "singlehistorydetail":
            case "doublehistorydetail":
            case "mixeddoublehistorydetail":
                return details(me, str(v, "seasonid"), null, null);
            case "singledivisiondetail":
            case "doubledivisiondetail":
            case "mixeddoubledivisiondetail":
                return details(me, null, str(v, "opponentid"), action.replace("divisiondetail", ""));
            case "singleupdatescoredisplay":
            case "doublesupdatescoredisplay":
                return scoreDisplay(me, match(str(v, "scoreid")));
            case "singleupdatescore":
            case "doublesupdatescore":
                return updateScore(me, match(str(v, "scoreid")), v);
            case "singlescoreraincheck":
            case "doublescoreraincheck": {
                JsonObject m = match(str(v, "scoreid"));
                boolean apply = "1".equals(str(v, "raincheck"));
                m.addProperty("raincheck", apply ? "1" : "0");
                if (apply) {
                    m.addProperty("raincheckcount", num(m, "raincheckcount") + 1);
                }
                return status("success");
            }
            case "matchscheduledisplay":
            case "doublesmatchscheduledisplay": {
                JsonObject m = match(str(v, "scoreid"));
                JsonObject result = new JsonObject();
                result.addProperty("status", str(m, "status"));
                result.addProperty("playermessage", str(m, "message"));
                return withResult(result);
            }
            case "matchschedule":
            case "doublesmatchschedule": {
                JsonObject m = match(str(v, "scoreid"));
                m.addProperty("message", str(v, "playermessage"));
                m.addProperty("status", "Scheduling in Progress");
                return status("success");
            }
            case "findsubsistute": {
                JsonArray result = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("players")) {
                    JsonObject p = e.getAsJsonObject();
                    if (p.get("substitute").getAsBoolean() && !str(p, "id").equals(me)) {
                        result.add(pick(p, "id", "name", "image", "email"));
                        result.get(result.size() - 1).getAsJsonObject().addProperty("phone1", str(p, "phone"));
                    }
                }
                return withResult(result);
            }
            case "userplayer": {
                JsonArray result = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("players")) {
                    JsonObject p = e.getAsJsonObject();
                    if (str(p, "status").equalsIgnoreCase(str(v, "accountstatus"))) {
                        JsonObject r = pick(p, "id", "image");
                        r.addProperty("fullname", str(p, "name"));
                        result.add(r);
                    }
                }
                return withResult(result);
            }
            case "playerprofilebasic":
                return profile(player(me));
            case "playerprofileseasonsingles":
                return seasonsPlayed(me, "single");
            case "playerprofileseasondoubles":
                return seasonsPlayed(me, "double");
            case "playerprofileseasonsinglesdetail":
            case "playerprofiledoubledetail":
                return seasonDetail(me, str(v, "seasonid"));
            case "registerationseasonlist": {
                JsonArray result = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("registration")) {
                    JsonObject r = e.getAsJsonObject().deepCopy();
                    r.addProperty("playerid", me);
                    r.addProperty("payment_status", purchased(me, str(r, "seasonid")) ? "1" : cart(me).contains(new JsonPrimitive(str(r, "seasonid"))) ? "2" : "0");
                    result.add(r);
                }
                return withResult(result);
            }
            case "cartaddsingle": {
                String season = str(v, "seasonid");
                JsonArray cart = cart(me);
                if (purchased(me, season) || cart.contains(new JsonPrimitive(season))) {
                    out.addProperty("message", "This season is already yours or in your cart");
                } else {
                    cart.add(season);
                    out.addProperty("message", "Season added to your cart");
                }
                return out;
            }
            case "cartcount": {
                JsonObject result = new JsonObject();
                result.addProperty("cartcount", String.valueOf(cart(me).size()));
                return withResult(result);
            }
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
    }

    private static JsonObject loginResult(JsonObject p) {
        JsonObject r = pick(p, "id", "name", "image", "city", "regionid", "skilllevel");
        List<JsonObject> mine = matchesOf(str(p, "id"), null);
        List<String> seasons = new ArrayList<>();
        for (JsonObject m : mine) {
            if (!seasons.contains(str(m, "seasonid"))) {
                seasons.add(str(m, "seasonid"));
            }
        }
        r.addProperty("seasons", String.valueOf(seasons.size()));
        r.addProperty("matches", String.valueOf(mine.size()));
        return r;
    }

    /** The player's current season of one kind: schedule, earlier seasons and division standings. */
    private static JsonObject schedule(String me, String kind) {
        JsonObject out = new JsonObject();
        JsonArray schedule = new JsonArray();
        JsonArray history = new JsonArray();
        JsonArray standings = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("leagues")) {
            JsonObject league = e.getAsJsonObject();
            String seasonid = str(league, "seasonid");
            List<JsonObject> mine = matchesOf(me, seasonid);
            if (!str(league, "kind").equals(kind) || mine.isEmpty()) {
                continue;
            }
            if (!league.get("current").getAsBoolean()) {
                JsonObject h = pick(league, "seasonid", "division", "skilllevel");
                h.addProperty("seaonname", str(league, "name"));
                int points = 0;
                for (JsonObject m : mine) {
                    points += points(m, me);
                }
                h.addProperty("points", String.valueOf(points));
                history.add(h);
                continue;
            }
            out.addProperty("season", str(league, "name"));
            out.addProperty("description", str(league, "description"));
            out.addProperty("division", str(league, "division"));
            for (JsonObject m : mine) {
                List<String> mySide = side(m, me);
                List<String> other = otherSide(m, me);
                if (mySide.size() > 1) {
                    out.addProperty("partnername", name(mySide.get(0).equals(me) ? mySide.get(1) : mySide.get(0)));
                }
                JsonObject row = pick(m, "scoreid", "reportdeadline", "location", "locationmap", "latitude", "longitude");
                row.addProperty("week", String.valueOf(num(m, "week")));
                row.addProperty("opponentname", name(other.get(0)));
                row.addProperty("opponentid", other.get(0));
                if (other.size() > 1) {
                    row.addProperty("opponent2", name(other.get(1)));
                    row.addProperty("opponentid2", other.get(1));
                }
                row.addProperty("action", m.has("sets") ? "Final" : str(m, "status"));
                row.addProperty("score", score(m, me));
                row.addProperty("result", result(m, me));
                schedule.add(row);
            }
            Map<String, int[]> table = new LinkedHashMap<>();
            for (JsonElement e2 : data.getAsJsonArray("matches")) {
                JsonObject m = e2.getAsJsonObject();
                if (!str(m, "seasonid").equals(seasonid)) {
                    continue;
                }
                for (String s : new String[]{"side1", "side2"}) {
                    List<String> team = ids(m, s);
                    int[] row = table.computeIfAbsent(String.join("/", team), k -> new int[3]);
                    row[0] += points(m, team.get(0));
                    int rating = num(m, s.equals("side1") ? "rating1" : "rating2");
                    if (rating > 0) {
                        row[1] += rating;
                        row[2]++;
                    }
                }
            }
            for (Map.Entry<String, int[]> t : table.entrySet()) {
                String[] team = t.getKey().split("/");
                JsonObject s = new JsonObject();
                s.addProperty("division", str(league, "division"));
                s.addProperty("divisionskill", str(league, "skilllevel"));
                s.addProperty("points", t.getValue()[0]);
                s.addProperty("rating", t.getValue()[2] == 0 ? 0f : (float) t.getValue()[1] / t.getValue()[2]);
                s.addProperty("opponentid", team[0]);
                s.addProperty("playerid1", team[0]);
                s.addProperty("player1", name(team[0]));
                if (team.length > 1) {
                    s.addProperty("playerid2", team[1]);
                    s.addProperty("player2", name(team[1]));
                }
                standings.add(s);
            }
        }
        out.add("schedule", schedule);
        out.add("history", history);
        out.add("divisionstandings", standings);
        return out;
    }

    /** One season's matches (seasonid given) or the current matches of a kind against one opponent. */
    private static JsonObject details(String me, String seasonid, String opponentid, String kind) {
        JsonArray result = new JsonArray();
        for (JsonObject m : matchesOf(me, seasonid)) {
            List<String> other = otherSide(m, me);
            JsonObject league = league(str(m, "seasonid"));
            if (opponentid != null && (!other.contains(opponentid) || !league.get("current").getAsBoolean()
                    || !str(league, "kind").equals(kind))) {
                continue;
            }
            JsonObject r = pick(m, "locationmap");
            r.addProperty("week", num(m, "week"));
            r.addProperty("skilllevel", str(league, "skilllevel"));
            r.addProperty("division", str(league, "division"));
            r.addProperty("score", score(m, me));
            r.addProperty("points", String.valueOf(points(m, me)));
            r.addProperty("locationname", str(m, "location"));
            r.addProperty("latitute", str(m, "latitude"));
            r.addProperty("longitude1", str(m, "longitude"));
            List<String> names = new ArrayList<>();
            for (String id : other) {
                names.add(name(id));
            }
            r.addProperty(opponentid == null ? "opponent" : "playername", String.join("/", names));
            r.addProperty(opponentid == null ? "opponentid" : "id", String.join("/", other));
            r.addProperty(opponentid == null ? "results" : "result", result(m, me));
            result.add(r);
        }
        return withResult(result);
    }

    private static JsonObject scoreDisplay(String me, JsonObject m) {
        boolean first = ids(m, "side1").contains(me);
        List<String> other = otherSide(m, me);
        JsonObject r = pick(m, "scoreid");
        r.addProperty("playerid", me);
        r.addProperty("seasonname", str(league(str(m, "seasonid")), "name"));
        r.addProperty("week", String.valueOf(num(m, "week")));
        JsonArray sets = m.has("sets") ? m.getAsJsonArray("sets") : null;
        for (int i = 0; i < 3; i++) {
            String mine = "", theirs = "";
            if (sets != null) {
                JsonArray set = sets.get(i).getAsJsonArray();
                mine = set.get(first ? 0 : 1).getAsString();
                theirs = set.get(first ? 1 : 0).getAsString();
            }
            r.addProperty("playerset" + (i + 1), mine);
            r.addProperty("opponentset" + (i + 1), theirs);
        }
        String mySide = first ? "1" : "2", otherSide = first ? "2" : "1";
        r.addProperty("default", String.valueOf(num(m, "default" + mySide)));
        r.addProperty("substitute", String.valueOf(num(m, "sub" + mySide)));
        r.addProperty("oppdef", String.valueOf(num(m, "default" + otherSide)));
        r.addProperty("oppsub", String.valueOf(num(m, "sub" + otherSide)));
        r.addProperty("rating", String.valueOf(num(m, "rating" + otherSide)));
        r.addProperty("peerrating", String.valueOf(num(m, "rating" + mySide)));
        r.addProperty("raincheck", m.has("raincheck") ? str(m, "raincheck") : "0");
        r.addProperty("raincheckcount", String.valueOf(num(m, "raincheckcount")));
        for (int i = 0; i < other.size(); i++) {
            r.addProperty("opponentid" + (i + 1), other.get(i));
            r.addProperty("opponent" + (i + 1), name(other.get(i)));
        }
        return withResult(one(r));
    }

    private static JsonObject updateScore(String me, JsonObject m, JsonObject v) {
        boolean first = ids(m, "side1").contains(me);
        JsonArray sets = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonArray set = new JsonArray();
            int mine = Integer.parseInt(str(v, "set" + i).trim()), theirs = Integer.parseInt(str(v, "oppset" + i).trim());
            set.add(first ? mine : theirs);
            set.add(first ? theirs : mine);
            sets.add(set);
        }
        m.add("sets", sets);
        String mySide = first ? "1" : "2", otherSide = first ? "2" : "1";
        m.addProperty("default" + mySide, Integer.parseInt(str(v, "playdef")));
        m.addProperty("sub" + mySide, Integer.parseInt(str(v, "substitute")));
        m.addProperty("default" + otherSide, Integer.parseInt(str(v, "oppdef")));
        m.addProperty("sub" + otherSide, Integer.parseInt(str(v, "oppsub")));
        m.addProperty("rating" + otherSide, Integer.parseInt(str(v, "peer_rating")));
        return status("success");
    }

    private static JsonObject profile(JsonObject p) {
        String id = str(p, "id");
        JsonObject basic = pick(p, "id", "image", "courtname", "name", "email", "skilllevel", "birthplace",
                "profession", "phone", "school", "interests", "favorite", "careerhighlights");
        int played = 0, points = 0, subs = 0, rated = 0;
        for (JsonObject m : matchesOf(id, null)) {
            if (m.has("sets")) {
                played++;
                points += points(m, id);
                String side = ids(m, "side1").contains(id) ? "1" : "2";
                subs += num(m, "sub" + side) > 0 ? 1 : 0;
                rated += num(m, "rating" + side) > 0 ? 1 : 0;
            }
        }
        JsonObject stats = pick(p, "id", "wildcardpoints", "playereferred");
        stats.addProperty("matchplayed", String.valueOf(played));
        stats.addProperty("winpoints", String.valueOf(points));
        stats.addProperty("submatches", String.valueOf(subs));
        stats.addProperty("ratingmatches", String.valueOf(rated));
        JsonObject out = new JsonObject();
        out.add("basic", one(basic));
        out.add("stats", one(stats));
        return out;
    }

    private static JsonObject seasonsPlayed(String me, String kind) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("leagues")) {
            JsonObject league = e.getAsJsonObject();
            boolean kindMatches = kind.equals("single") ? str(league, "kind").equals("single") : !str(league, "kind").equals("single");
            if (kindMatches && !matchesOf(me, str(league, "seasonid")).isEmpty()) {
                JsonObject r = pick(league, "seasonid");
                r.addProperty("playerid", me);
                r.addProperty("seasonname", str(league, "name"));
                result.add(r);
            }
        }
        return withResult(result);
    }

    /** A played season's matches of a player; a doubles side's names and ids are joined with " & ". */
    private static JsonObject seasonDetail(String me, String seasonid) {
        JsonArray result = new JsonArray();
        for (JsonObject m : matchesOf(me, seasonid)) {
            List<String> other = otherSide(m, me);
            List<String> names = new ArrayList<>();
            for (String id : other) {
                names.add(name(id));
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", String.join(" & ", other));
            r.addProperty("name", String.join(" & ", names));
            r.addProperty("week", "Week " + num(m, "week"));
            r.addProperty("score", score(m, me));
            r.addProperty("result", result(m, me));
            r.addProperty("points", String.valueOf(points(m, me)));
            result.add(r);
        }
        return withResult(result);
    }

    // ---- data helpers ----

    private static List<JsonObject> matchesOf(String playerId, String seasonid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            if ((seasonid == null || str(m, "seasonid").equals(seasonid))
                    && (ids(m, "side1").contains(playerId) || ids(m, "side2").contains(playerId))) {
                list.add(m);
            }
        }
        return list;
    }

    private static List<String> ids(JsonObject m, String side) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : m.getAsJsonArray(side)) {
            list.add(e.getAsString());
        }
        return list;
    }

    private static List<String> side(JsonObject m, String me) {
        return ids(m, ids(m, "side1").contains(me) ? "side1" : "side2");
    }

    private static List<String> otherSide(JsonObject m, String me) {
        return ids(m, ids(m, "side1").contains(me) ? "side2" : "side1");
    }

    /** Sets won by the player's side minus sets won by the other side; 0 while no score stands. */
    private static int setBalance(JsonObject m, String me) {
        if (!m.has("sets")) {
            return 0;
        }
        int balance = 0;
        boolean first = ids(m, "side1").contains(me);
        for (JsonElement e : m.getAsJsonArray("sets")) {
            int a = e.getAsJsonArray().get(0).getAsInt(), b = e.getAsJsonArray().get(1).getAsInt();
            balance += Integer.signum(first ? a - b : b - a);
        }
        return balance;
    }

    /** A won match gives 3 points, a lost one 1, one not yet played none. */
    private static int points(JsonObject m, String me) {
        return !m.has("sets") ? 0 : setBalance(m, me) > 0 ? 3 : 1;
    }

    private static String result(JsonObject m, String me) {
        return !m.has("sets") ? "" : setBalance(m, me) > 0 ? "Won" : "Lost";
    }

    private static String score(JsonObject m, String me) {
        if (!m.has("sets")) {
            return "";
        }
        boolean first = ids(m, "side1").contains(me);
        List<String> sets = new ArrayList<>();
        for (JsonElement e : m.getAsJsonArray("sets")) {
            int a = e.getAsJsonArray().get(0).getAsInt(), b = e.getAsJsonArray().get(1).getAsInt();
            if (a + b > 0) {
                sets.add(first ? a + "-" + b : b + "-" + a);
            }
        }
        return String.join(", ", sets);
    }

    private static JsonObject match(String scoreid) {
        for (JsonElement e : data.getAsJsonArray("matches")) {
            if (str(e.getAsJsonObject(), "scoreid").equals(scoreid)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no match " + scoreid);
    }

    private static JsonObject league(String seasonid) {
        return find("leagues", "seasonid", seasonid);
    }

    private static JsonObject player(String id) {
        return find("players", "id", id);
    }

    private static JsonObject playerByEmail(String email) {
        return find("players", "email", email.trim().toLowerCase());
    }

    private static JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String name(String id) {
        return str(player(id), "name");
    }

    private static boolean purchased(String me, String seasonid) {
        for (JsonElement e : data.getAsJsonArray("purchases")) {
            if (str(e.getAsJsonObject(), "playerid").equals(me) && str(e.getAsJsonObject(), "seasonid").equals(seasonid)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray cart(String me) {
        JsonObject carts = data.getAsJsonObject("carts");
        if (!carts.has(me)) {
            carts.add(me, new JsonArray());
        }
        return carts.getAsJsonArray(me);
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, str(from, k));
        }
        return o;
    }

    private static JsonObject withResult(JsonElement result) {
        JsonObject out = new JsonObject();
        out.add("result", result);
        return out;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonObject status(String s) {
        JsonObject out = new JsonObject();
        JsonArray a = new JsonArray();
        a.add(s);
        out.add("status", a);
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }
}
