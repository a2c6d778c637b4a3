/*
 * Stand-in for the app's own account server, part of the stand-in server: register, log in, log
 * out, refresh the token and read the signed-in user. Accounts and tokens live in memory for the
 * server's life; passwords are kept as salted hashes. Success answers {"code":0,"msg":"ok","data":{...}};
 * a refused request answers an HTTP error status with {"code":status,"msg":reason}.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class AccountEndpoints {
    /** How long an access token lives, in seconds. */
    static final long TOKEN_SECONDS = 7 * 24 * 3600;

    private static final class Account {
        final String userId;
        final String account;
        final String salt;
        final String passwordHash;
        final String nickName;

        Account(String userId, String account, String salt, String passwordHash, String nickName) {
            this.userId = userId;
            this.account = account;
            this.salt = salt;
            this.passwordHash = passwordHash;
            this.nickName = nickName;
        }
    }

    private static final class Session {
        final String userId;
        final long expiresAt;

        Session(String userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, Account> byAccount = new ConcurrentHashMap<>();
    private final Map<String, Account> byId = new ConcurrentHashMap<>();
    private final Map<String, Session> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(100001);
    private final SecureRandom random = new SecureRandom();

    public static void install(StandInServer s) {
        AccountEndpoints a = new AccountEndpoints();
        s.handle("/auth/user/register", a::register);
        s.handle("/auth/user/login", a::login);
        s.handle("/auth/user/logout", a::logout);
        s.handle("/auth/token/refresh", a::refresh);
        s.handle("/auth/user/info", a::info);
    }

    /** Form fields, or the fields of a JSON body. */
    private static String field(StandInServer.Request r, String name) {
        String v = r.params.get(name);
        if ((v == null || v.isEmpty()) && r.body.trim().startsWith("{")) {
            JsonObject json = JsonParser.parseString(r.body).getAsJsonObject();
            if (json.has(name) && !json.get(name).isJsonNull()) v = json.get(name).getAsString();
        }
        return v == null ? "" : v.trim();
    }

    private static String accountOf(StandInServer.Request r) {
        for (String name : new String[]{"account", "username", "phone", "email"}) {
            String v = field(r, name);
            if (!v.isEmpty()) return v.toLowerCase();
        }
        return "";
    }

    private String register(StandInServer.Request r) throws Exception {
        post(r);
        String account = accountOf(r), password = field(r, "password");
        if (account.isEmpty() || password.length() < 6) {
            throw new StandInServer.Failure(400, "account and a password of at least 6 characters are required");
        }
        String salt = Long.toHexString(random.nextLong());
        String userId = String.valueOf(nextId.getAndIncrement());
        Account created = new Account(userId, account, salt, hash(salt, password), field(r, "nickname"));
        if (byAccount.putIfAbsent(account, created) != null) {
            throw new StandInServer.Failure(409, "account already registered");
        }
        byId.put(userId, created);
        return ok(tokens(created));
    }

    private String login(StandInServer.Request r) throws Exception {
        post(r);
        Account found = byAccount.get(accountOf(r));
        if (found == null || !found.passwordHash.equals(hash(found.salt, field(r, "password")))) {
            throw new StandInServer.Failure(401, "wrong account or password");
        }
        return ok(tokens(found));
    }

    private String logout(StandInServer.Request r) throws Exception {
        post(r);
        String token = accessToken(r);
        Session session = accessTokens.remove(token);
        if (session == null) throw new StandInServer.Failure(401, "not signed in");
        refreshTokens.values().removeIf(userId -> userId.equals(session.userId));
        JsonObject data = new JsonObject();
        data.addProperty("user_id", session.userId);
        return ok(data);
    }

    private String refresh(StandInServer.Request r) throws Exception {
        post(r);
        String userId = refreshTokens.remove(field(r, "refresh_token"));
        if (userId == null) throw new StandInServer.Failure(401, "refresh token is not valid");
        accessTokens.values().removeIf(s -> s.userId.equals(userId));
        return ok(tokens(byId.get(userId)));
    }

    private String info(StandInServer.Request r) throws Exception {
        Account account = signedIn(r);
        JsonObject data = new JsonObject();
        data.addProperty("user_id", account.userId);
        data.addProperty("user_name", account.account);
        data.addProperty("nick_name", account.nickName.isEmpty() ? account.account : account.nickName);
        if (account.account.contains("@")) data.addProperty("email", account.account);
        else if (account.account.matches("\\+?\\d{6,}")) data.addProperty("phone", account.account);
        data.addProperty("vip", false);
        return ok(data);
    }

    private Account signedIn(StandInServer.Request r) throws StandInServer.Failure {
        Session session = accessTokens.get(accessToken(r));
        if (session == null || session.expiresAt < System.currentTimeMillis() / 1000) {
            throw new StandInServer.Failure(401, "not signed in");
        }
        return byId.get(session.userId);
    }

    private static String accessToken(StandInServer.Request r) {
        String header = r.headers.getOrDefault("access_token", r.headers.getOrDefault("x-access-token", ""));
        return header.isEmpty() ? field(r, "access_token") : header;
    }

    private JsonObject tokens(Account account) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        long expiresAt = System.currentTimeMillis() / 1000 + TOKEN_SECONDS;
        accessTokens.put(access, new Session(account.userId, expiresAt));
        refreshTokens.put(refresh, account.userId);
        JsonObject data = new JsonObject();
        data.addProperty("user_id", account.userId);
        data.addProperty("access_token", access);
        data.addProperty("refresh_token", refresh);
        data.addProperty("expires_in", TOKEN_SECONDS);
        data.addProperty("expired_at", expiresAt);
        return data;
    }

    private static void post(StandInServer.Request r) throws StandInServer.Failure {
        if (!"POST".equals(r.method)) throw new StandInServer.Failure(405, "POST only");
    }

    private static String ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        return answer.toString();
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
