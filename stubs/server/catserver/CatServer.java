// Stand-in for the backend of the cat market app (com.lorvalio.cat), for local runs and tests.
// It answers the operations the app posts to server_url (POST /api/{Op}, JSON in, ResponseModel out),
// serves the files it stores under /files/, keeps all data in memory and starts from seed.json beside
// this file (banners and cat breeds). Records are Gson JsonObjects keyed as the app's models read them
// ("Id", "Name", ...), so a record goes out in "data" as it is stored.
package catserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * One HttpServer serves three contexts. Every /api/ request goes through api and then call, which
 * picks the handler by operation name; handlers read and change the in-memory tables through rows,
 * insert, find and where. Each answer is a JSON object whose "result" is "ok" or a refusal word,
 * sent with HTTP 200.
 */
public class CatServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Fields a member shows as text; a new member has them empty rather than missing. */
    private static final String MEMBER_TEXT = "Name,Realname,Sex,Idcard,Province,City,Area,Address,Jianjie,Weixin,"
            + "Userface,Openid,Alipayname,Alipayaccount,Alipaymobile,Alipayopenid,Sfzfront,Sfzback,Yyzz,Orderid,Smid,Yqm";
    // Request keys (lower case) that AddCat/EditCat, AddPurchase/EditPurchase and the address ops store,
    // split by the type the app's models read: text, int, double.
    private static final String[] CAT = {"leibie,title,grcn,grcnqt,fbdd,pinzhong", "yijia,tuoyun,state,isqc,isyimiao,isjk,tysh", "price,deposit"};
    /**
     * Each of these arrays has three comma lists in the order that set takes them: keys stored as
     * text, as int, as double.
     */
    private static final String[] PURCHASE = {"contents,fbdd", "num,fhtime,xqjzrq,yijia,tuoyun,state", "price"};
    /**
     * The empty double list adds nothing: "".split(",") gives one empty key, and has rejects an
     * empty key.
     */
    private static final String[] ADDRESS = {"name,mobile,province,city,area,address", "isdefault", ""};
    /** Newest first: by the listing time ("Lasttime", moved on by a re-listing), then by id. */
    private static final Comparator<JsonObject> NEWEST =
            Comparator.comparing((JsonObject r) -> text(r, "Lasttime")).thenComparingInt(r -> n(r, "Id")).reversed();
    /**
     * Ids only grow within a table, so descending Id puts the most recently inserted record first.
     */
    private static final Comparator<JsonObject> LATEST_ID = Comparator.comparingInt((JsonObject r) -> n(r, "Id")).reversed();

    private final HttpServer http;
    /**
     * Root of every stored upload; paths handed out, such as "upload/3.jpg", are relative to it
     * and served under /files/.
     */
    private final Path files;
    /**
     * Table name to rows in insertion order; rows creates a table on first touch.
     */
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /**
     * Last id given out per table. The counter never goes back, so an id freed by a deletion is
     * not given again.
     */
    private final Map<String, Integer> lastIds = new HashMap<>();
    /**
     * Mobile to the latest SMS code; a second SendMess overwrites the first code.
     */
    private final Map<String, String> smsCodes = new HashMap<>();
    /**
     * Shared by images and videos, so each stored file in one run gets its own number.
     */
    private int fileCount;

    /** An operation refused with a result word (answered with HTTP 200, as the app reads it). */
    private static class Refused extends RuntimeException {
        Refused(String word) {
            // The message is the result word. Turning off suppression and the stack trace makes
            // the throw cheap, since it only carries a refusal back to api.
            super(word, null, false, false);
        }
    }

    private CatServer(int port) throws IOException {
        files = Files.createTempDirectory("catserver-files");
        // A backlog of 0 lets the system choose the queue length.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::api);
        http.createContext("/files/", this::file);
        // Chat requests go to a ChatService that is given this server.
        http.createContext("/im/", new ChatService(this)::handle);
    }

    public static CatServer start(int port) {
        try {
            CatServer server = new CatServer(port);
            // The seed is loaded before the listener starts, so no request sees a half-filled
            // store.
            server.loadSeed();
            server.http.start();
            return server;
        } catch (IOException e) {
            // Wraps the checked exception so callers of start need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        // A delay of 0 stops the server without waiting for exchanges in progress.
        http.stop(0);
        try (Stream<Path> walk = Files.walk(files)) {
            // Reverse order puts a directory's files before the directory itself, so each
            // directory is empty when it is deleted. A failed delete only returns false and is not
            // reported.
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // the temp directory stays behind
        }
    }

    public static void main(String[] args) {
        // The first argument, if any, must be a port number; otherwise parseInt throws and the
        // server never starts.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        CatServer server = start(port);
        // The hook runs stop when the JVM exits, so the temp directory of uploads is removed.
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("catserver listening on http://127.0.0.1:" + port + "/ (api/, files/)");
    }

    private void loadSeed() throws IOException {
        try (InputStream in = CatServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new FileNotFoundException("catserver/seed.json");
            // Each top-level key is a table name holding an array of records.
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
            for (String table : seed.keySet()) {
                if (table.startsWith("_")) continue;   // "_about": what the file is
                for (JsonElement e : seed.getAsJsonArray(table)) {
                    JsonObject rec = e.getAsJsonObject();
                    // A seed image is given inline as a data URI; it is stored as a file, and the
                    // record keeps only its relative path.
                    if (rec.has("Fannex")) rec.addProperty("Fannex", saveImage(text(rec, "Fannex")));
                    // insert sets a new Id, replacing any Id written in the seed, so ids run 1, 2,
                    // ... in file order for each table.
                    insert(table, rec);
                }
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void api(HttpExchange ex) throws IOException {
        // The finally closes the exchange whatever happens, including when sending fails.
        try {
            // "/api/Login" gives the operation "Login".
            String op = ex.getRequestURI().getPath().substring("/api/".length());
            // A missing Authorization header becomes "", which getMember never accepts.
            String auth = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Authorization"), "");
            byte[] body = ex.getRequestBody().readAllBytes();
            JsonObject answer;
            try {
                if (!"POST".equals(ex.getRequestMethod())) {
                    answer = err("bad request");
                } else if (op.equals("UploadVideo")) {
                    answer = uploadVideo(ex.getRequestHeaders().getFirst("Content-Type"), body);
                } else {
                    String text = new String(body, UTF_8).trim();
                    // An empty body counts as {}. Valid JSON that is not an object makes
                    // getAsJsonObject throw IllegalStateException, which is answered "bad
                    // request".
                    answer = call(op, text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject(), auth);
                }
            } catch (Refused e) {
                answer = err(e.getMessage());
            } catch (JsonParseException | IllegalArgumentException | IllegalStateException
                     | UnsupportedOperationException | IndexOutOfBoundsException e) {
                // These come from bad input: NumberFormatException (an IllegalArgumentException)
                // from dbl, getAsString on a JSON object, and out-of-range multipart offsets.
                answer = err("bad request");
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = err("server error");
            }
            // Always status 200, even for refusals; the outcome is read from "result".
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private void file(HttpExchange ex) throws IOException {
        try {
            // normalize resolves "..", so a request such as "/files/../x" ends outside the
            // directory and gets 404 from the startsWith check.
            Path p = files.resolve(ex.getRequestURI().getPath().substring("/files/".length())).normalize();
            if (!p.startsWith(files) || !Files.isRegularFile(p)) {
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            } else {
                String type = URLConnection.guessContentTypeFromName(p.toString());
                // When no type can be guessed from the name, ".mp4" is sent as video/mp4 and
                // anything else as application/octet-stream.
                send(ex, 200, type != null ? type : p.toString().endsWith(".mp4") ? "video/mp4" : "application/octet-stream",
                        Files.readAllBytes(p));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The length must be sent before the body is written. For an empty file, length 0 makes
        // HttpExchange use chunked encoding, which closing the exchange ends.
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /**
     * Being synchronized lets only one operation at a time touch the shared maps; uploadVideo,
     * find, table and sentCode lock the same server.
     */
    private synchronized JsonObject call(String op, JsonObject q, String auth) throws IOException {
        return switch (op) {
            case "SendMess" -> sendMess(q);
            case "WeiXinRegister" -> register(q);
            case "Login" -> login(q);
            case "UpdatePwd" -> updatePwd(q);
            case "GetMmember" -> getMember(q, auth);
            // Refused with "no member" when the login name is unknown; the data leaves out
            // password and token.
            case "GetMmemberByMobile" -> ok(publicMember(memberByMobile(need(q, "loginname"))));
            case "UpdateMember" -> updateMember(q, "name,province,city,area,address,sex,weixin,jianjie");
            // The Alipay account is required before the three Alipay fields are stored.
            case "BusinessCreate" -> { need(q, "alipayaccount"); yield updateMember(q, "alipayname,alipayaccount,alipaymobile"); }
            case "UpdateFace" -> memberImage(q, "userface", null);
            case "Idcard" -> memberImage(q, "sfzfront", "Sfzstate");
            case "YyzzYz" -> memberImage(q, "yyzz", "Yyzzstate");
            // sorted works on a copy, so the stored banner order stays as it was.
            case "GetBanner" -> list(sorted("banner", Comparator.comparingInt(r -> n(r, "Sort"))), Function.identity());
            case "GetCatPinZhong" -> list(sorted("pinzhong", Comparator.comparingInt(r -> n(r, "Sort"))), Function.identity());
            case "AddCat" -> ok(catView(add("cat", q, CAT)));
            case "EditCat" -> ok(catView(edit("cat", q, CAT)));
            case "GetCat" -> ok(catView(get("cat", q, "id")));
            case "GetCatToIndex" -> page(onIndex("cat", q), q, this::catView);
            case "GetMyCat" -> page(mine("cat", q), q, this::catView);
            // Attachment type 0 belongs to cats, type 2 (further down) to purchase requests;
            // delete removes the record's attachments of that type.
            case "DelCat" -> delete("cat", q, 0);
            case "EditCatState" -> editState("cat", q);
            case "GetMyCatCount" -> stateCounts("cat", q);
            case "AddPurchase" -> ok(purchaseView(add("purchase", q, PURCHASE)));
            case "EditPurchase" -> ok(purchaseView(edit("purchase", q, PURCHASE)));
            case "GetPurchase" -> ok(purchaseView(get("purchase", q, "id")));
            case "GetPurchaseToIndex" -> page(onIndex("purchase", q), q, this::purchaseView);
            case "GetMyPurchase" -> page(mine("purchase", q), q, this::purchaseView);
            case "DelPurchase" -> delete("purchase", q, 2);
            case "EditPurchaseState" -> editState("purchase", q);
            case "GetMyPurchaseCount" -> stateCounts("purchase", q);
            case "GetFannex" -> list(attachmentsOf(num(q, "type"), num(q, "forkeyid")), Function.identity());
            // Images get Filetype 0. The attachment type comes from the request and is 0 when none
            // is sent.
            case "UploadImage" -> created(attach("fannex", q, 0, saveImage(need(q, "fannex"))));
            case "UpdataFannex" -> { set(get("fannex", q, "id"), q, "title,tag", "", ""); yield ok(); }
            // List.remove compares by JsonObject equality and drops the first equal element; since
            // each record has its own Id, that is the record found.
            case "DelFannex" -> { rows("fannex").remove(get("fannex", q, "id")); yield ok(); }
            case "IsFollow" -> isFollow(q);
            case "AddFollowRecord" -> addFollow(q);
            // When no such follow exists, remove(null) removes nothing and the answer is still
            // "ok".
            case "CanelFollowRecord" -> { rows("follow").remove(findFollow(q)); yield ok(); }
            case "GetFollowCat" -> page(followed(q, 3, "cat"), q, this::catView);
            case "GetFollowPurchase" -> page(followed(q, 4, "purchase"), q, this::purchaseView);
            case "GetAddress" -> list(where("address", r -> n(r, "Mid") == num(q, "mid")), Function.identity());
            case "AddAddress" -> addAddress(q);
            case "EditAddress" -> editAddress(q);
            case "DelAddress" -> { rows("address").remove(owned("address", q)); yield ok(); }
            case "SetDefaultAddress" -> { makeDefault(owned("address", q)); yield ok(); }
            case "AddOrder" -> addOrder(q);
            case "GetOrder" -> getOrder(q);
            case "AgreeOrder" -> agreeOrder(q);
            case "CancelOrder" -> cancelOrder(q);
            case "GetMyOrder" -> myOrders(q);
            case "AddReturnOrder" -> addReturnOrder(q);
            case "GetAppPay" -> appPay(q);
            case "GetLjjyl" -> tradeCount(q);
            case "AddPinglun" -> addPinglun(q);
            case "EditPinglun" -> editPinglun(q);
            case "GetMySuggest" -> appraisals(q, "Mid");
            case "GetMyRmSuggest" -> appraisals(q, "Rmid");
            // These pictures live in their own table, and their Forkeyid is an appraisal's id, as
            // orderView and delSuggestFannex read it.
            case "AddSugestFannex" -> created(attach("suggestfannex", q, 0, saveImage(need(q, "fannex"))));
            case "DelSuggestFannex" -> delSuggestFannex(q);
            case "AddSuggestionbox" -> addSuggestion(q);
            default -> err("unknown op");
        };
    }

    // ---------------------------------------------------------------- accounts and members

    /** SendMess "sends the SMS": keeps the code for the mobile and prints it here, for one who runs the server by hand; the answer has none. */
    private JsonObject sendMess(JsonObject q) {
        // %06d keeps leading zeros: 4821 becomes "004821". nextInt gives 0 to 999999, so the code
        // always has six digits.
        String code = String.format("%06d", RANDOM.nextInt(1_000_000)), mobile = need(q, "mobile");
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok();
    }

    /** WeiXinRegister, the app's phone registration: needs the code sent to that mobile. */
    private JsonObject register(JsonObject q) {
        // The code stays stored until registration succeeds, so a failed attempt can be tried
        // again with the same code.
        String mobile = need(q, "mobile"), password = need(q, "password"), code = smsCodes.get(mobile);
        // The mobile is checked before the code, so a registered mobile is refused even when the
        // code is right.
        if (withMobile(mobile) != null) return err("mobile registered");
        if (code == null || !code.equals(str(q, "code"))) return err("wrong code");
        if (has(q, "password2") && !password.equals(str(q, "password2"))) return err("passwords differ");
        smsCodes.remove(mobile);
        JsonObject m = new JsonObject();
        // Every text field starts as "" and every number as 0, so readers find no missing keys;
        // set then overwrites the ones the request sends.
        for (String k : MEMBER_TEXT.split(",")) m.addProperty(k, "");
        for (String k : "Parentid,Sfzstate,State,Tradenum,Yyzzstate".split(",")) m.addProperty(k, 0);
        set(m, q, "name,openid,yqm", "type", "");
        m.addProperty("Mobile", mobile);
        m.addProperty("Loginname", mobile);
        m.addProperty("Password", password);
        m.addProperty("Createtime", now());
        m.addProperty("Lasttime", now());
        // The data is a copy taken after insert, so it carries the new Id but no password.
        return created(insert("member", m), publicMember(m));
    }

    private JsonObject login(JsonObject q) {
        // A missing mobile is looked up as "".
        JsonObject m = withMobile(Objects.requireNonNullElse(str(q, "mobile"), ""));
        // A failed login still answers "ok"; only data {"Id":0} marks the failure.
        if (m == null || !text(m, "Password").equals(str(q, "password"))) {
            JsonObject none = new JsonObject();
            none.addProperty("Id", 0);
            return ok(none);
        }
        // Each login replaces the token, so only the latest login's token passes getMember.
        m.addProperty("JwtToken", UUID.randomUUID().toString().replace("-", ""));
        m.addProperty("Lasttime", now());
        JsonObject data = publicMember(m);
        // publicMember removes the token, so it is put back on the copy for the member who has
        // just logged in.
        data.add("JwtToken", m.get("JwtToken"));
        return ok(data);
    }

    /** UpdatePwd, the password reset: needs the code sent to that mobile. */
    private JsonObject updatePwd(JsonObject q) {
        // An unknown mobile is refused with "no member" before any code is checked.
        JsonObject m = memberByMobile(need(q, "mobile"));
        String password = need(q, "password"), code = smsCodes.get(text(m, "Mobile"));
        if (code == null || !code.equals(str(q, "code"))) return err("wrong code");
        if (has(q, "password2") && !password.equals(str(q, "password2"))) return err("passwords differ");
        smsCodes.remove(text(m, "Mobile"));
        m.addProperty("Password", password);
        // Dropping the token makes an earlier login's token fail getMember until the member logs
        // in again.
        m.remove("JwtToken");
        return ok();
    }

    /** Answers only the caller holding the member's current token; others get data {"code":401}, which MineFragment reads. */
    private JsonObject getMember(JsonObject q, String auth) {
        JsonObject m = find("member", num(q, "id"));
        // A member who has never logged in has no token, and an empty header is rejected outright,
        // so neither can match.
        if (m != null && !auth.isEmpty() && auth.equals(text(m, "JwtToken"))) return ok(publicMember(m));
        JsonObject denied = err("unauthorized"), code = new JsonObject();
        code.addProperty("code", 401);
        denied.add("data", code);
        // The 401 is given twice: as a number inside data and as the string "401" at top level.
        denied.addProperty("code", "401");
        return denied;
    }

    private JsonObject withMobile(String mobile) {
        // With duplicates, the first member inserted wins.
        return first("member", r -> mobile.equals(text(r, "Mobile")));
    }

    private JsonObject memberByMobile(String mobile) {
        JsonObject m = withMobile(mobile);
        if (m == null) throw new Refused("no member");
        return m;
    }

    /** A member as others may see it: without password and token. */
    private static JsonObject publicMember(JsonObject m) {
        // A deep copy, so removing keys here leaves the stored member as it is.
        JsonObject v = m.deepCopy();
        v.remove("Password");
        v.remove("JwtToken");
        return v;
    }

    private JsonObject updateMember(JsonObject q, String keys) {
        set(get("member", q, "id"), q, keys, "", "");
        return ok();
    }

    /** UpdateFace, Idcard, YyzzYz: store the inline image on the member; an uploaded document marks it verified. */
    private JsonObject memberImage(JsonObject q, String key, String stateKey) throws IOException {
        JsonObject m = get("member", q, "id");
        // cap turns the request key into the record key: "sfzfront" becomes "Sfzfront".
        m.addProperty(cap(key), saveImage(need(q, key)));
        // Each upload sets the state to 1 again, whatever it was before.
        if (stateKey != null) m.addProperty(stateKey, 1);
        // AuthentName reads Realname; the real check reads it off the card, which is not rebuilt: the name stands for it.
        if (key.equals("sfzfront") && text(m, "Realname").isEmpty()) m.addProperty("Realname", text(m, "Name"));
        return ok();
    }

    // ---------------------------------------------------------------- cats and purchase requests

    private JsonObject add(String table, JsonObject q, String[] fields) {
        get("member", q, "mid");
        JsonObject rec = new JsonObject();
        rec.addProperty("Mid", num(q, "mid"));
        set(rec, q, fields[0], fields[1], fields[2]);
        // Createtime uses dashes and Lasttime uses slashes; onIndex compares Createtime and NEWEST
        // compares Lasttime, each within its own format.
        rec.addProperty("Createtime", now());
        rec.addProperty("Lasttime", listTime());
        return insert(table, rec);
    }

    private JsonObject edit(String table, JsonObject q, String[] fields) {
        // owned refuses an unknown id ("no cat" or "no purchase") and a record posted by another
        // member ("not yours").
        JsonObject rec = owned(table, q);
        set(rec, q, fields[0], fields[1], fields[2]);
        // Editing renews the listing time, so NEWEST moves the record to the top.
        rec.addProperty("Lasttime", listTime());
        return rec;
    }

    /** Deletes an own cat or purchase request with its attachments. */
    private JsonObject delete(String table, JsonObject q, int attachmentType) {
        JsonObject rec = owned(table, q);
        rows(table).remove(rec);
        // The attachments are removed too, so none is left pointing at a deleted Forkeyid.
        rows("fannex").removeIf(f -> n(f, "Type") == attachmentType && n(f, "Forkeyid") == n(rec, "Id"));
        return ok();
    }

    /** State 0 draft, 1 listed, 2 taken off; listing again moves it to the top of the lists. */
    private JsonObject editState(String table, JsonObject q) {
        JsonObject rec = owned(table, q);
        // Any integer is stored; only state 1 renews the listing time.
        rec.addProperty("State", num(q, "state"));
        if (n(rec, "State") == 1) rec.addProperty("Lasttime", listTime());
        return ok();
    }

    /** Home lists: listed records, optionally one leibie and those published in the last `days` days. */
    private List<JsonObject> onIndex(String table, JsonObject q) {
        String leibie = Objects.requireNonNullElse(str(q, "leibie"), "");
        int days = optNum(q, "days", 0);
        // Both times use dashes and zero-padding, so comparing the strings compares the times.
        // days 7 sets the cutoff 7×86,400,000 ms back; days 0 gives "", and every Createtime is ≥
        // "".
        String since = days > 0 ? time("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() - days * 86_400_000L) : "";
        List<JsonObject> all = where(table, r -> n(r, "State") == 1 && (leibie.isEmpty() || leibie.equals(text(r, "Leibie")))
                && text(r, "Createtime").compareTo(since) >= 0);
        // NEWEST sorts by Lasttime and then Id, both descending; its zero-padded "yyyy/MM/dd"
        // strings sort in time order.
        all.sort(NEWEST);
        return all;
    }

    /** A member's own records, optionally of one state and one leibie. */
    private List<JsonObject> mine(String table, JsonObject q) {
        // A state of -1 (none sent) matches every state.
        int mid = num(q, "mid"), state = optNum(q, "state", -1);
        String leibie = Objects.requireNonNullElse(str(q, "leibie"), "");
        List<JsonObject> all = where(table, r -> n(r, "Mid") == mid && (state < 0 || n(r, "State") == state)
                && (leibie.isEmpty() || leibie.equals(text(r, "Leibie"))));
        all.sort(NEWEST);
        return all;
    }

    /** One {state, count} per state (0 draft, 1 listed, 2 taken off), as MinePublishActivity reads them. */
    private JsonObject stateCounts(String table, JsonObject q) {
        int mid = num(q, "mid");
        JsonArray counts = new JsonArray();
        // Always three entries, with "0" for a state that has no records.
        for (int s = 0; s <= 2; s++) {
            // Copied because the lambda needs an effectively final variable.
            int state = s;
            JsonObject c = new JsonObject();
            c.addProperty("state", String.valueOf(state));
            // Counts and states are sent as strings.
            c.addProperty("count", String.valueOf(where(table, r -> n(r, "Mid") == mid && n(r, "State") == state).size()));
            counts.add(c);
        }
        return ok(counts);
    }

    private JsonObject catView(JsonObject cat) {
        JsonObject v = withSeller(cat);
        // The array holds the stored attachment objects themselves, not copies.
        v.add("Fannex", toArray(attachmentsOf(0, n(cat, "Id"))));
        return v;
    }

    private JsonObject purchaseView(JsonObject purchase) {
        JsonObject v = withSeller(purchase);
        v.add("Fannex", toArray(attachmentsOf(2, n(purchase, "Id"))));
        return v;
    }

    /** The poster's name, face, mobile and verification states, as the list adapters and detail screens show them. */
    private JsonObject withSeller(JsonObject rec) {
        JsonObject v = rec.deepCopy(), m = find("member", n(rec, "Mid"));
        // When the poster does not exist, pick gives JSON null, so the five keys are always
        // present.
        for (String k : new String[]{"Name", "Mobile", "Userface", "Sfzstate", "Yyzzstate"}) v.add(k, pick(m, k));
        return v;
    }

    // ---------------------------------------------------------------- attachments

    /** Fannex.Type: 0 cat, 1 member (shop photos), 2 purchase request, 3 refund; Filetype 0 image, 1 video. */
    private List<JsonObject> attachmentsOf(int type, int forkeyid) {
        return where("fannex", f -> n(f, "Type") == type && n(f, "Forkeyid") == forkeyid);
    }

    private JsonObject attach(String table, JsonObject q, int filetype, String path) {
        JsonObject f = new JsonObject();
        // The type defaults to 0 (a cat); forkeyid is required.
        f.addProperty("Type", optNum(q, "type", 0));
        f.addProperty("Forkeyid", num(q, "forkeyid"));
        f.addProperty("Filetype", filetype);
        f.addProperty("Title", Objects.requireNonNullElse(str(q, "title"), ""));
        f.addProperty("Tag", Objects.requireNonNullElse(str(q, "tag"), ""));
        f.addProperty("Fannex", path);
        f.addProperty("Createtime", now());
        return insert(table, f);
    }

    /** UploadVideo: multipart form with fields forkeyid, type and the file part "file". */
    private synchronized JsonObject uploadVideo(String contentType, byte[] body) throws IOException {
        // From a header like "multipart/form-data; boundary=XYZ", boundary is "XYZ"; without one
        // the upload is refused.
        String boundary = contentType == null ? null : attr(contentType, "boundary");
        if (boundary == null) throw new Refused("bad request");
        // Each part begins with "--" and the boundary; the closing "--XYZ--" starts with the same
        // bytes.
        byte[] delimiter = ("--" + boundary).getBytes(ISO_8859_1);
        JsonObject fields = new JsonObject();
        byte[] video = null;
        String fileName = "";
        // Each pass reads one part, from one delimiter to the next; the closing delimiter ends the
        // last part, and after it no further delimiter is found.
        for (int at = indexOf(body, delimiter, 0), next; at >= 0; at = next) {
            // The 2 skips the CRLF that ends the delimiter line.
            int start = at + delimiter.length + 2;
            next = indexOf(body, delimiter, start);
            if (next < 0) break;
            // Part headers end at the first blank line. If there is none, headEnd is -1, and the
            // String constructor throws IndexOutOfBoundsException, which api answers as "bad
            // request".
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, UTF_8);
            // The body runs from after the blank line up to the CRLF before the next delimiter:
            // "...name=\"forkeyid\"\r\n\r\n12\r\n--XYZ" gives "12". If those offsets cross,
            // copyOfRange throws IllegalArgumentException, also "bad request".
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if ("file".equals(attr(head, "name"))) {
                video = content;
                fileName = Objects.requireNonNullElse(attr(head, "filename"), "");
            } else if (attr(head, "name") != null) {
                // Form fields become the request that attach reads: forkeyid, type, title, tag.
                fields.addProperty(attr(head, "name"), new String(content, UTF_8));
            }
        }
        if (video == null) throw new Refused("bad request");
        // The extension is the text after the file name's last dot, or "mp4" when the name has
        // none.
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "mp4";
        // Videos get Filetype 1.
        return created(attach("fannex", fields, 1, saveFile(video, ext)));
    }

    /** A parameter of a header value: name="x" or boundary=x. */
    private static String attr(String header, String key) {
        // The key must follow the start, ';' or whitespace, so asking for name does not match
        // inside "filename=". A quoted value comes from group 1, an unquoted one from group 2.
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=(?:\"([^\"]*)\"|([^;\\s]+))").matcher(header);
        return m.find() ? Objects.requireNonNullElse(m.group(1), m.group(2)) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Decodes a "data:image/jpg;base64,..." string into a stored file; answers its relative path. */
    private String saveImage(String dataUri) throws IOException {
        // The 8 added at 723 is the length of ";base64,".
        int comma = dataUri.indexOf(";base64,");
        if (!dataUri.startsWith("data:image/") || comma < 0) throw new Refused("bad image");
        // Whatever lies between "data:image/" and ";base64," is the type:
        // "data:image/png;base64,AAAA" gives "png", and "jpeg" is stored as "jpg".
        String type = dataUri.substring("data:image/".length(), comma);
        // The MIME decoder skips line breaks and other non-alphabet characters instead of failing.
        return saveFile(Base64.getMimeDecoder().decode(dataUri.substring(comma + 8)), type.equals("jpeg") ? "jpg" : type);
    }

    private String saveFile(byte[] bytes, String ext) throws IOException {
        // The counter goes up before it is used, so the first file is "upload/1.<ext>". Only
        // letters and digits stay in the extension: "svg+xml" gives "svgxml".
        String path = "upload/" + (++fileCount) + "." + ext.replaceAll("[^A-Za-z0-9]", "");
        Path p = files.resolve(path);
        // The upload directory is created by the first save.
        Files.createDirectories(p.getParent());
        Files.write(p, bytes);
        return path;
    }

    // ---------------------------------------------------------------- follows

    /** Follow types: 0, 1, 2 a member (by the member's own type), 3 a cat, 4 a purchase request. */
    private JsonObject findFollow(JsonObject q) {
        // mid, fmid and type are all required; a missing one is "bad request".
        int mid = num(q, "mid"), fmid = num(q, "fmid"), type = num(q, "type");
        return first("follow", f -> n(f, "Mid") == mid && n(f, "Fmid") == fmid && n(f, "Type") == type);
    }

    private JsonObject isFollow(JsonObject q) {
        JsonObject follow = findFollow(q), answer = follow == null ? ok() : ok(follow);
        // "state" is the string "0" or "1"; when the follow exists, data is its record.
        answer.addProperty("state", follow == null ? "0" : "1");
        return answer;
    }

    private JsonObject addFollow(JsonObject q) {
        // Following again adds nothing and answers the existing follow's id.
        JsonObject follow = findFollow(q);
        if (follow == null) {
            get("member", q, "mid");
            follow = new JsonObject();
            set(follow, q, "", "mid,fmid,type", "");
            follow.addProperty("Times", now());
            insert("follow", follow);
        }
        JsonObject answer = ok();
        answer.addProperty("id", String.valueOf(n(follow, "Id")));
        return answer;
    }

    /** The records a member follows with one follow type, latest follow first; deleted ones drop out. */
    private List<JsonObject> followed(JsonObject q, int type, String table) {
        int mid = num(q, "mid");
        List<JsonObject> follows = where("follow", f -> n(f, "Mid") == mid && n(f, "Type") == type);
        // Follow ids grow, so the latest follow comes first.
        follows.sort(LATEST_ID);
        // A followed record that no longer exists maps to null and is dropped.
        return follows.stream().map(f -> find(table, n(f, "Fmid"))).filter(Objects::nonNull).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- addresses

    private JsonObject addAddress(JsonObject q) {
        get("member", q, "mid");
        JsonObject a = new JsonObject();
        a.addProperty("Mid", num(q, "mid"));
        // Set before set runs, so an address sent without isdefault starts as not default.
        a.addProperty("Isdefault", 0);
        set(a, q, ADDRESS[0], ADDRESS[1], ADDRESS[2]);
        a.addProperty("Createtime", now());
        // Inserted before makeDefault so that it gets its Mid peers reset to 0 while it stays 1.
        insert("address", a);
        if (n(a, "Isdefault") == 1) makeDefault(a);
        return created(a);
    }

    private JsonObject editAddress(JsonObject q) {
        JsonObject a = owned("address", q);
        set(a, q, ADDRESS[0], ADDRESS[1], ADDRESS[2]);
        // Only a 1 resets the member's other addresses; a 0 is stored as sent.
        if (n(a, "Isdefault") == 1) makeDefault(a);
        return ok(a);
    }

    private void makeDefault(JsonObject address) {
        // The identity test sets 1 on this record alone and 0 on every other address of the same
        // member.
        for (JsonObject a : where("address", r -> n(r, "Mid") == n(address, "Mid"))) a.addProperty("Isdefault", a == address ? 1 : 0);
    }

    // ---------------------------------------------------------------- orders and payment

    /**
     * An order on a listed cat: state 0 awaiting payment (and the agreement: Buyagree/Sellagree "0" open,
     * "1" agreed, "2" refused), 2 deposit paid (trading), 3 done. Only a payment moves the state on.
     */
    private JsonObject addOrder(JsonObject q) {
        // Both must exist: "no member" or "no cat" otherwise.
        JsonObject buyer = get("member", q, "buyid"), cat = get("cat", q, "cid");
        if (n(cat, "State") != 1) return err("not on sale");
        if (n(cat, "Mid") == n(buyer, "Id")) return err("own cat");
        JsonObject o = new JsonObject();
        o.addProperty("Buyid", n(buyer, "Id"));
        o.addProperty("Sellid", n(cat, "Mid"));
        o.addProperty("Cid", n(cat, "Id"));
        // Cat fields are copied at order time, so later edits to the cat do not change the order.
        for (String k : new String[]{"Title", "Pinzhong", "Leibie", "Price", "Deposit"}) o.add(k, pick(cat, k));
        List<JsonObject> media = attachmentsOf(0, n(cat, "Id"));
        // The first image and the first video among the cat's attachments, or "" when there is
        // none.
        o.addProperty("Images", media.stream().filter(f -> n(f, "Filetype") == 0).map(f -> text(f, "Fannex")).findFirst().orElse(""));
        o.addProperty("Video", media.stream().filter(f -> n(f, "Filetype") == 1).map(f -> text(f, "Fannex")).findFirst().orElse(""));
        set(o, q, "name,mobile,address", "", "");
        // The buyer may agree at once; the seller always starts at "0".
        o.addProperty("Buyagree", Objects.requireNonNullElse(str(q, "buyagree"), "0"));
        o.addProperty("Sellagree", "0");
        o.addProperty("State", 0);
        o.addProperty("Returnprice", 0);
        o.addProperty("Subtime", now());
        o.addProperty("Paytime", "");
        o.addProperty("Alipayno", "");
        insert("order", o);
        // The number needs the Id, so it is set after insert: the 14 timestamp digits followed by
        // the id, for example ending in "7" for order 7.
        o.addProperty("Orderno", time("yyyyMMddHHmmss", System.currentTimeMillis()) + n(o, "Id"));
        return created(o, orderView(o));
    }

    private JsonObject getOrder(JsonObject q) {
        JsonObject o = get("order", q, "id");
        // Either buyid or sellid must match the order; with neither, sellid is required and the
        // request is refused as "bad request".
        party(o, has(q, "buyid") ? "buyid" : "sellid", q);
        return ok(orderView(o));
    }

    /** The buyer sends buyid + buyagree, the seller sellid + sellagree. */
    private JsonObject agreeOrder(JsonObject q) {
        JsonObject o = get("order", q, "id");
        // At least one side is required; each side present is checked against the order, so both
        // can agree in one request.
        if (!has(q, "buyagree") && !has(q, "sellagree")) return err("bad request");
        for (String side : new String[]{"buy", "sell"}) {
            if (!has(q, side + "agree")) continue;
            party(o, side + "id", q);
            // "buy" becomes the keys "buyid"/"Buyid" and "Buyagree"; the value is stored as text,
            // as sent.
            o.addProperty(cap(side) + "agree", str(q, side + "agree"));
        }
        return ok();
    }

    /** The buyer cancels an order that is not done: awaiting payment, or in trade (the final-payment screen). */
    private JsonObject cancelOrder(JsonObject q) {
        JsonObject o = get("order", q, "id");
        party(o, "buyid", q);
        // Only a done order is kept; any other is removed. Its refund requests and appraisal
        // records stay in their tables.
        if (n(o, "State") == 3) return err("done");
        rows("order").remove(o);
        return ok();
    }

    /** Orders of a buyer (buyid) or seller (sellid) in one state; sellagreeid > 0 keeps those the seller has not agreed to. */
    private JsonObject myOrders(JsonObject q) {
        // sellid is used when buyid is absent, so one of them is required.
        String side = has(q, "buyid") ? "Buyid" : "Sellid";
        // "Buyid" lower-cased is the request key "buyid".
        int me = num(q, side.toLowerCase()), state = num(q, "state");
        boolean agreeing = optNum(q, "sellagreeid", 0) > 0;
        List<JsonObject> orders = where("order", o -> n(o, side) == me && n(o, "State") == state
                && (!agreeing || !"1".equals(text(o, "Sellagree"))));
        orders.sort(LATEST_ID);
        return page(orders, q, this::orderView);
    }

    /** An order with both parties' names and faces and the buyer's appraisal (its text, grade and pictures). */
    private JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy(), buyer = find("member", n(o, "Buyid")), seller = find("member", n(o, "Sellid"));
        v.add("buyname", pick(buyer, "Name"));
        v.add("buyface", pick(buyer, "Userface"));
        v.add("sellname", pick(seller, "Name"));
        v.add("sellface", pick(seller, "Userface"));
        // Only the buyer's appraisal of this order counts.
        JsonObject p = first("pinglun", r -> n(r, "Oid") == n(o, "Id") && n(r, "Mid") == n(o, "Buyid"));
        // With no appraisal, suggestid is 0, grade and contents are JSON null, and Fannex is an
        // empty array.
        v.addProperty("suggestid", p == null ? 0 : n(p, "Id"));
        v.add("suggestgrade", pick(p, "Grade"));
        v.add("suggestcontents", pick(p, "Contents"));
        v.add("Fannex", toArray(p == null ? List.of() : where("suggestfannex", f -> n(f, "Forkeyid") == n(p, "Id"))));
        return v;
    }

    /** A refund request of the buyer on an order in trade (deposit paid), up to its price. */
    private JsonObject addReturnOrder(JsonObject q) {
        JsonObject o = get("order", q, "oid");
        party(o, "buyid", q);
        // Only an order with the deposit paid (state 2) can be refunded.
        if (n(o, "State") != 2) return err("not trading");
        double price = dbl(need(q, "price"));
        // With Price 1200, a refund of 1200 passes; 0 or 1500 is refused.
        if (price <= 0 || price > d(o, "Price")) return err("bad price");
        JsonObject r = new JsonObject();
        r.addProperty("Oid", n(o, "Id"));
        for (String k : new String[]{"Cid", "Buyid", "Sellid", "Pinzhong", "Title", "Images", "Leibie"}) r.add(k, pick(o, k));
        r.addProperty("Price", price);
        set(r, q, "remark,shuoming", "", "");
        // The refund number is the order number with "R" in front.
        r.addProperty("No", "R" + text(o, "Orderno"));
        r.addProperty("State", 0);
        r.addProperty("Createtime", now());
        r.addProperty("Paytime", "");
        // A later refund request overwrites the amount recorded on the order.
        o.addProperty("Returnprice", price);
        return created(insert("returnorder", r), r);
    }

    /** The payment provider's part: what is due now (deposit while unpaid, the rest while trading). It never pays. */
    private JsonObject appPay(JsonObject q) {
        JsonObject o = get("order", q, "id");
        party(o, "buyid", q);
        // With Price 1200 and Deposit 200: state 0 asks "200.00", state 2 asks "1000.00", and any
        // other state is refused. The order state does not change here.
        double amount = switch (n(o, "State")) {
            case 0 -> d(o, "Deposit");
            case 2 -> d(o, "Price") - d(o, "Deposit");
            default -> throw new Refused("nothing to pay");
        };
        String total = String.format("%.2f", amount);
        JsonObject pay = new JsonObject();
        pay.addProperty("Oid", n(o, "Id"));
        pay.addProperty("Orderno", text(o, "Orderno"));
        pay.addProperty("Subject", text(o, "Title"));
        pay.addProperty("Amount", total);
        pay.addProperty("Orderinfo", "out_trade_no=" + text(o, "Orderno") + "&total_amount=" + total + "&subject=" + text(o, "Title"));
        // WeChat's app-pay keys (PayCatActivity hands them to the SDK): a new prepay id each time, signed without a merchant key
        pay.addProperty("Partnerid", "catserver");
        pay.addProperty("Prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("Noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("Timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is the upper-case hex of the Java hash of prepay id, nonce and amount.
        pay.addProperty("Sign", Integer.toHexString((text(pay, "Prepayid") + text(pay, "Noncestr") + total).hashCode()).toUpperCase());
        JsonObject answer = ok(pay);
        // "state" "0" goes at top level next to the payment data.
        answer.addProperty("state", "0");
        return answer;
    }

    /** GetLjjyl: the member's completed trades, as buyer or seller, in top-level count. */
    private JsonObject tradeCount(JsonObject q) {
        int mid = num(q, "mid");
        JsonObject answer = ok();
        // Here the count is a JSON number, unlike the string counts of stateCounts.
        answer.addProperty("count", where("order", o -> n(o, "State") == 3 && (n(o, "Sellid") == mid || n(o, "Buyid") == mid)).size());
        return answer;
    }

    // ---------------------------------------------------------------- appraisals and feedback

    /** The buyer (mid) appraises the seller (rmid) of one done order (oid), once. */
    private JsonObject addPinglun(JsonObject q) {
        JsonObject o = get("order", q, "oid");
        // The caller must be the order's buyer, appraising its seller.
        if (num(q, "mid") != n(o, "Buyid") || num(q, "rmid") != n(o, "Sellid")) return err("not yours");
        if (n(o, "State") != 3) return err("not done");
        // A second appraisal of the same order by the buyer is refused.
        if (first("pinglun", p -> n(p, "Oid") == n(o, "Id") && n(p, "Mid") == n(o, "Buyid")) != null) return err("already appraised");
        JsonObject p = new JsonObject();
        p.addProperty("Type", 0);
        set(p, q, "grade,contents", "oid,rmid,mid", "");
        p.addProperty("Times", now());
        p.addProperty("Parentid", 0);
        p.addProperty("Replyid", 0);
        p.addProperty("Replycontent", "");
        p.addProperty("Replytimes", "");
        return created(insert("pinglun", p), p);
    }

    private JsonObject editPinglun(JsonObject q) {
        JsonObject p = get("pinglun", q, "id");
        // Only the author may edit; Times is renewed.
        if (num(q, "mid") != n(p, "Mid")) return err("not yours");
        set(p, q, "grade,contents", "", "");
        p.addProperty("Times", now());
        return created(p, p);
    }

    /** GetMySuggest: appraisals the member wrote (Mid); GetMyRmSuggest: those about the member (Rmid); grade "" is all. */
    private JsonObject appraisals(JsonObject q, String who) {
        int mid = num(q, "mid");
        String grade = Objects.requireNonNullElse(str(q, "grade"), "");
        List<JsonObject> found = where("pinglun", p -> n(p, who) == mid && (grade.isEmpty() || grade.equals(text(p, "Grade")))
                && find("order", n(p, "Oid")) != null);
        found.sort(LATEST_ID);
        return page(found, q, p -> {
            JsonObject v = orderView(find("order", n(p, "Oid")));
            // Subtime is replaced by the appraisal's time.
            v.add("Subtime", p.get("Times"));
            return v;
        });
    }

    private JsonObject delSuggestFannex(JsonObject q) {
        JsonObject f = get("suggestfannex", q, "id"), p = find("pinglun", n(f, "Forkeyid"));
        // The picture must belong to the appraisal named by forkeyid, and that appraisal must
        // exist and have been written by mid.
        if (n(f, "Forkeyid") != num(q, "forkeyid") || p == null || n(p, "Mid") != num(q, "mid")) return err("not yours");
        rows("suggestfannex").remove(f);
        return ok();
    }

    /** Feedback: type, contents, mid, name and inline pictures img1..imgN. */
    private JsonObject addSuggestion(JsonObject q) throws IOException {
        JsonObject s = new JsonObject();
        set(s, q, "type,contents,mid,name", "", "");
        // Keys "img1", "img2", ... are stored as "Img1", "Img2"; a key such as "image1" is not
        // stored.
        for (String k : q.keySet()) if (k.matches("img\\d+")) s.addProperty(cap(k), saveImage(need(q, k)));
        s.addProperty("Createtime", now());
        return created(insert("suggestion", s));
    }

    // ---------------------------------------------------------------- store

    public synchronized JsonObject find(String table, int id) {
        // A linear search; with equal Ids the first one inserted is returned.
        return first(table, r -> n(r, "Id") == id);
    }

    public synchronized List<JsonObject> table(String name) {
        // A new list, so changing it leaves the table as it is; the records in it are the stored
        // objects themselves.
        return new ArrayList<>(rows(name));
    }

    /** The last code SendMess sent to the mobile (what its owner reads), until it registers or resets the password. */
    public synchronized String sentCode(String mobile) {
        return smsCodes.get(mobile);
    }

    List<JsonObject> rows(String table) {
        // An unknown table reads as empty instead of null, and it is created by that call.
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    JsonObject insert(String table, JsonObject rec) {
        // merge stores 1 for a table's first record and adds 1 after that; any Id already on the
        // record is replaced.
        rec.addProperty("Id", lastIds.merge(table, 1, Integer::sum));
        rows(table).add(rec);
        return rec;
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> test) {
        // A new list, so sorting it does not reorder the table.
        return rows(table).stream().filter(test).collect(Collectors.toList());
    }

    private List<JsonObject> sorted(String table, Comparator<JsonObject> order) {
        List<JsonObject> all = table(table);
        all.sort(order);
        return all;
    }

    private JsonObject first(String table, Predicate<JsonObject> test) {
        return rows(table).stream().filter(test).findFirst().orElse(null);
    }

    /** The record whose id the request names under key, or the refusal "no <table>". */
    private JsonObject get(String table, JsonObject q, String key) {
        // A missing or blank key gives "bad request"; an unknown id gives, for example, "no cat".
        JsonObject rec = find(table, num(q, key));
        if (rec == null) throw new Refused("no " + table);
        return rec;
    }

    /** The record named by "id" that belongs to the member named by "mid". */
    private JsonObject owned(String table, JsonObject q) {
        JsonObject rec = get(table, q, "id");
        if (n(rec, "Mid") != num(q, "mid")) throw new Refused("not yours");
        return rec;
    }

    /** The request's member (key "buyid" or "sellid") must be that party of the order. */
    private static void party(JsonObject order, String key, JsonObject q) {
        // cap("sellid") is "Sellid", the order's field for that party.
        if (n(order, cap(key)) != num(q, key)) throw new Refused("not yours");
    }

    /** Copies the request keys that are present into the record under their capitalised names, typed. */
    private static void set(JsonObject rec, JsonObject q, String texts, String ints, String doubles) {
        // Keys that are absent or null leave the record as it is.
        for (String k : texts.split(",")) if (has(q, k)) rec.addProperty(cap(k), str(q, k));
        // Ints go through dbl and are truncated: "3.7" gives 3, "¥12" gives 12.
        for (String k : ints.split(",")) if (has(q, k)) rec.addProperty(cap(k), (int) dbl(str(q, k)));
        for (String k : doubles.split(",")) if (has(q, k)) rec.addProperty(cap(k), dbl(str(q, k)));
    }

    // ---------------------------------------------------------------- answers and values

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "ok");
        return answer;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = ok();
        answer.add("data", data);
        return answer;
    }

    private static JsonObject created(JsonObject rec) {
        JsonObject answer = ok();
        // The new id goes out as a string.
        answer.addProperty("id", String.valueOf(n(rec, "Id")));
        return answer;
    }

    private static JsonObject created(JsonObject rec, JsonObject data) {
        JsonObject answer = created(rec);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject err(String word) {
        JsonObject answer = new JsonObject();
        // Any word other than "ok" means the operation failed.
        answer.addProperty("result", word);
        return answer;
    }

    private static JsonObject list(List<JsonObject> all, Function<JsonObject, JsonObject> view) {
        JsonObject answer = ok(toArray(all.stream().map(view).collect(Collectors.toList())));
        // For a page, this is only the page's size; page overwrites it with the total.
        answer.addProperty("count", all.size());
        return answer;
    }

    /** Page pageindex (from 1) of pagenum records; count is the total. */
    private static JsonObject page(List<JsonObject> all, JsonObject q, Function<JsonObject, JsonObject> view) {
        // With 25 records, pagenum 10 and pageindex 3: from is 20, so 5 records are returned and
        // count is 25. pageindex 4 is clamped to an empty page, and sizes or indexes below 1 count
        // as 1.
        int size = Math.max(1, optNum(q, "pagenum", 10)), from = (Math.max(1, optNum(q, "pageindex", 1)) - 1) * size;
        JsonObject answer = list(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())), view);
        answer.addProperty("count", all.size());
        return answer;
    }

    private static JsonArray toArray(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        records.forEach(array::add);
        return array;
    }

    private static JsonElement pick(JsonObject rec, String key) {
        // A missing record or key gives JSON null, so the key is still present in the output.
        return rec == null || !rec.has(key) ? JsonNull.INSTANCE : rec.get(key);
    }

    private static boolean has(JsonObject q, String key) {
        // An empty key never matches, which makes the empty groups of set add nothing.
        return !key.isEmpty() && q.has(key) && !q.get(key).isJsonNull();
    }

    /** A request value as text; numbers and strings both arrive. */
    private static String str(JsonObject q, String key) {
        // A number gives its text. A JSON object has no text form and throws, which api answers as
        // "bad request".
        return has(q, key) ? q.get(key).getAsString() : null;
    }

    private static String need(JsonObject q, String key) {
        String v = str(q, key);
        // A blank value counts as missing.
        if (v == null || v.isBlank()) throw new Refused("bad request");
        return v;
    }

    private static int num(JsonObject q, String key) {
        // Truncated: "12.9" gives 12.
        return (int) dbl(need(q, key));
    }

    private static int optNum(JsonObject q, String key, int fallback) {
        String v = str(q, key);
        return v == null || v.isBlank() ? fallback : (int) dbl(v);
    }

    /** A typed amount, tolerating a currency sign or separators ("¥1,200.50"). */
    private static double dbl(String v) {
        // All but digits, '.' and '-' are dropped. "¥1,200.50" gives 1200.5 and "abc" gives 0,
        // while "1.2.3" throws NumberFormatException, which api answers as "bad request".
        String digits = v.replaceAll("[^0-9.\\-]", "");
        return digits.isEmpty() ? 0 : Double.parseDouble(digits);
    }

    private static int n(JsonObject rec, String key) {
        return (int) d(rec, key);
    }

    private static double d(JsonObject rec, String key) {
        JsonElement e = rec.get(key);
        // Missing, null and "" read as 0; other text that is not a number throws
        // NumberFormatException.
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
    }

    private static String text(JsonObject rec, String key) {
        JsonElement e = rec.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String cap(String key) {
        // The first letter is upper-cased: "cid" becomes "Cid". An empty key would throw.
        return Character.toUpperCase(key.charAt(0)) + key.substring(1);
    }

    private static String now() {
        return time("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    /** Lasttime is read by HomeCatAdapter as "yyyy/MM/dd HH:mm:ss", unlike the other times. */
    private static String listTime() {
        return time("yyyy/MM/dd HH:mm:ss", System.currentTimeMillis());
    }

    private static String time(String pattern, long millis) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; it uses the
        // JVM's default time zone.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
