/*
 * Stand-in for the app's own account server, part of the stand-in server: register, log in, log
 * out, refresh the token, read and update the signed-in user (read also by a phone), codes for an account (the stand-in
 * sends no SMS or mail: it prints the code on the server's console), password reset and change,
 * picture captchas, the binding of third-party users to accounts and the user agreement; a login with a phone and
 * the code sent to it (the account made on its first one), a phone bound to the signed-in account (it logs in too),
 * and the signed-in account's deletion with the code sent to it (the account can no longer log in). Accounts and tokens live in memory for the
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
        String salt;
        String passwordHash;
        String nickName;
        final Map<String, String> profile = new ConcurrentHashMap<>();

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
    /** The code last sent to an account, and when. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Long> codeSentAt = new ConcurrentHashMap<>();
    /** A captcha token's answer. */
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** "platform:openid" of a third-party user -> the user id of its account. */
    private final Map<String, String> thirdBindings = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(100001);
    private final SecureRandom random = new SecureRandom();

    private static AccountEndpoints installed;

    /** The user whose access token this is, or null: for the endpoint groups that know users by token. */
    static String userOf(String token) {
        Session session = installed == null ? null : installed.accessTokens.get(token);
        return session == null || session.expiresAt < System.currentTimeMillis() / 1000 ? null : session.userId;
    }

    public static void install(StandInServer s) {
        AccountEndpoints a = new AccountEndpoints();
        installed = a;
        s.handle("/auth/user/register", a::register);
        s.handle("/auth/user/login", a::login);
        s.handle("/auth/user/logout", a::logout);
        s.handle("/auth/token/refresh", a::refresh);
        s.handle("/auth/user/info", a::info);
        s.handle("/auth/user/info/update", a::update);
        s.handle("/auth/user/exists", a::exists);
        s.handle("/auth/user/verify", a::verify);
        s.handle("/auth/code/send", a::sendCode);
        s.handle("/auth/user/password/reset", a::resetPassword);
        s.handle("/auth/user/password/change", a::changePassword);
        s.handle("/auth/captcha/token", a::captchaToken);
        s.handle("/auth/captcha/image", a::captchaImage);
        s.handle("/auth/third/check", a::thirdCheck);
        s.handle("/auth/third/login", a::thirdLogin);
        s.handle("/auth/agreement", a::agreement);
        s.handle("/auth/user/quick_login", a::quickLogin);
        s.handle("/auth/user/phone/bind", a::bindPhone);
        s.handle("/auth/user/cancel", a::cancel);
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
        if (!field(r, "code").isEmpty()) checkCode(account, field(r, "code"));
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

    /** The signed-in user; asked with a phone, the account that the phone logs in to. */
    private String info(StandInServer.Request r) throws Exception {
        String phone = field(r, "phone").toLowerCase();
        Account account = phone.isEmpty() ? signedIn(r) : byAccount.get(phone);
        if (account == null) throw new StandInServer.Failure(404, "account not registered");
        JsonObject data = new JsonObject();
        data.addProperty("user_id", account.userId);
        data.addProperty("user_center_id", account.userId); // the pay center knows users by the same id
        data.addProperty("user_name", account.account);
        data.addProperty("nick_name", account.nickName.isEmpty() ? account.account : account.nickName);
        if (account.account.contains("@")) data.addProperty("email", account.account);
        else if (account.account.matches("\\+?\\d{6,}")) data.addProperty("phone", account.account);
        data.addProperty("vip", false);
        data.addProperty("score", CoinEndpoints.balance(account.userId)); // the user's coins (福币)
        account.profile.forEach(data::addProperty);
        return ok(data);
    }

    private static final String[] PROFILE = {"gender", "birthday", "timezone", "married", "work_status"};

    private String update(StandInServer.Request r) throws Exception {
        post(r);
        Account account = signedIn(r);
        String nick = field(r, "nick_name");
        if (!nick.isEmpty()) account.nickName = nick;
        for (String name : PROFILE) {
            String v = field(r, name);
            if (!v.matches("-?\\d+")) continue;
            account.profile.put(name, v);
        }
        return info(r);
    }

    private Account registered(StandInServer.Request r) throws StandInServer.Failure {
        Account found = byAccount.get(accountOf(r));
        if (found == null) throw new StandInServer.Failure(404, "account not registered");
        return found;
    }

    private String exists(StandInServer.Request r) throws Exception {
        post(r);
        JsonObject data = new JsonObject();
        data.addProperty("user_id", registered(r).userId);
        return ok(data);
    }

    /** A new code for the account; a second one within a minute needs a picture captcha (304072). */
    private String sendCode(StandInServer.Request r) throws Exception {
        post(r);
        String account = accountOf(r);
        if (account.isEmpty()) throw new StandInServer.Failure(400, "account is required");
        if (!field(r, "password").isEmpty()) {
            Account found = registered(r);
            if (!found.passwordHash.equals(hash(found.salt, field(r, "password")))) {
                throw new StandInServer.Failure(401, "wrong account or password");
            }
        }
        long now = System.currentTimeMillis();
        Long last = codeSentAt.get(account);
        if (last != null && now - last < 60_000) throw new StandInServer.Failure(429, 304072, "picture captcha required");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(account, code);
        codeSentAt.put(account, now);
        System.out.println("[stand-in account server] code for " + account + ": " + code);
        JsonObject data = new JsonObject();
        data.addProperty("account", account);
        return ok(data);
    }

    private void checkCode(String account, String code) throws StandInServer.Failure {
        if (code.isEmpty() || !code.equals(codes.get(account))) throw new StandInServer.Failure(400, "wrong code");
        codes.remove(account);
    }

    private String verify(StandInServer.Request r) throws Exception {
        post(r);
        checkCode(accountOf(r), field(r, "code"));
        JsonObject data = new JsonObject();
        data.addProperty("account", accountOf(r));
        return ok(data);
    }

    private void setPassword(Account account, String password) throws StandInServer.Failure {
        if (password.length() < 6) throw new StandInServer.Failure(400, "a password of at least 6 characters is required");
        account.salt = Long.toHexString(random.nextLong());
        account.passwordHash = hash(account.salt, password);
        accessTokens.values().removeIf(s -> s.userId.equals(account.userId));
        refreshTokens.values().removeIf(userId -> userId.equals(account.userId));
    }

    private String resetPassword(StandInServer.Request r) throws Exception {
        post(r);
        Account account = registered(r);
        checkCode(account.account, field(r, "code"));
        setPassword(account, field(r, "password"));
        return ok(new JsonObject());
    }

    private String changePassword(StandInServer.Request r) throws Exception {
        post(r);
        Account account = signedIn(r);
        checkCode(account.account, field(r, "code"));
        setPassword(account, field(r, "password"));
        return ok(new JsonObject());
    }

    private String captchaToken(StandInServer.Request r) throws Exception {
        post(r);
        String token = UUID.randomUUID().toString().replace("-", "");
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < 4; i++) answer.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        captchas.put(token, answer.toString());
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return ok(data);
    }

    /** The captcha's answer drawn into a PNG, as a data URI. */
    private String captchaImage(StandInServer.Request r) throws Exception {
        String answer = captchas.get(field(r, "token"));
        if (answer == null) throw new StandInServer.Failure(404, "unknown captcha token");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(java.awt.Color.DARK_GRAY);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 26));
        g.drawString(answer, 20, 30);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        JsonObject data = new JsonObject();
        data.addProperty("image", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        return ok(data);
    }

    private static String thirdKey(StandInServer.Request r) throws StandInServer.Failure {
        String platform = field(r, "platform"), openId = field(r, "openid");
        if (platform.isEmpty() || openId.isEmpty()) throw new StandInServer.Failure(400, "platform and openid are required");
        return platform + ":" + openId;
    }

    /**
     * A third-party user without an account: users of platforms 1-3 bind a phone (304026), the
     * others an email (304017).
     */
    private String thirdCheck(StandInServer.Request r) throws Exception {
        post(r);
        String userId = thirdBindings.get(thirdKey(r));
        if (userId == null) {
            int platform = Integer.parseInt(field(r, "platform"));
            throw platform <= 3 ? new StandInServer.Failure(400, 304026, "bind a phone number first")
                    : new StandInServer.Failure(400, 304017, "bind an email address first");
        }
        JsonObject data = new JsonObject();
        data.addProperty("user_id", userId);
        return ok(data);
    }

    /**
     * Logs a third-party user in: a bound one as its account; with an account and its password,
     * binding it to that account; with an email of its own, binding it to that email's account,
     * made when there is none.
     */
    private String thirdLogin(StandInServer.Request r) throws Exception {
        post(r);
        String key = thirdKey(r);
        String userId = thirdBindings.get(key);
        Account account = userId == null ? null : byId.get(userId);
        if (account == null && !field(r, "username").isEmpty()) {
            account = byAccount.get(field(r, "username").toLowerCase());
            if (account == null || !account.passwordHash.equals(hash(account.salt, field(r, "password")))) {
                throw new StandInServer.Failure(401, "wrong account or password");
            }
        } else if (account == null && !field(r, "email").isEmpty()) {
            String email = field(r, "email").toLowerCase();
            String salt = Long.toHexString(random.nextLong());
            Account made = new Account(String.valueOf(nextId.getAndIncrement()), email, salt,
                    hash(salt, UUID.randomUUID().toString()), "");
            account = byAccount.putIfAbsent(email, made);
            if (account == null) {
                account = made;
                byId.put(made.userId, made);
            }
        }
        if (account == null) throw new StandInServer.Failure(400, 304026, "bind a phone number first");
        thirdBindings.put(key, account.userId);
        return ok(tokens(account));
    }

    /** Logs in with a phone and the code last sent to it; a phone no account has gets one. */
    private String quickLogin(StandInServer.Request r) throws Exception {
        post(r);
        String phone = field(r, "phone").toLowerCase();
        checkCode(phone, field(r, "code"));
        Account account = byAccount.get(phone);
        if (account == null) {
            String salt = Long.toHexString(random.nextLong());
            Account made = new Account(String.valueOf(nextId.getAndIncrement()), phone, salt, hash(salt, UUID.randomUUID().toString()), "");
            account = byAccount.putIfAbsent(phone, made);
            if (account == null) {
                account = made;
                byId.put(made.userId, made);
            }
        }
        return ok(tokens(account));
    }

    /** Binds a phone, with the code last sent to it, to the signed-in account: the phone logs in to it from then on. */
    private String bindPhone(StandInServer.Request r) throws Exception {
        post(r);
        Account account = signedIn(r);
        String phone = field(r, "phone").toLowerCase();
        checkCode(phone, field(r, "code"));
        Account holder = byAccount.get(phone);
        if (holder != null && holder != account) throw new StandInServer.Failure(409, "the phone belongs to another account");
        String old = account.profile.get("phone");
        if (old != null && !old.equals(account.account)) byAccount.remove(old, account);
        byAccount.put(phone, account);
        account.profile.put("phone", phone);
        return info(r);
    }

    /** Deletes the signed-in account, with the code last sent to it: its names, its sign-ins and its third-party bindings go. */
    private String cancel(StandInServer.Request r) throws Exception {
        post(r);
        Account account = signedIn(r);
        String named = field(r, "account").toLowerCase();
        if (byAccount.get(named) != account) throw new StandInServer.Failure(403, "not the signed-in account");
        checkCode(named, field(r, "code"));
        byAccount.values().removeIf(a -> a == account);
        byId.remove(account.userId);
        accessTokens.values().removeIf(s -> s.userId.equals(account.userId));
        refreshTokens.values().removeIf(userId -> userId.equals(account.userId));
        thirdBindings.values().removeIf(userId -> userId.equals(account.userId));
        JsonObject data = new JsonObject();
        data.addProperty("user_id", account.userId);
        return ok(data);
    }

    /** The user agreement: its paragraphs and the link at its foot, on this server. */
    private String agreement(StandInServer.Request r) {
        JsonObject data = new JsonObject();
        com.google.gson.JsonArray content = new com.google.gson.JsonArray();
        content.add("The account keeps the profile and records you save, to show them on each of your devices.");
        content.add("You can delete the account and everything it keeps at any time.");
        data.add("content", content);
        JsonObject foot = new JsonObject();
        foot.addProperty("title", "User agreement");
        foot.addProperty("desc", "Registered accounts: " + byAccount.size());
        foot.addProperty("url", "http://" + r.headers.getOrDefault("host", "127.0.0.1") + "/auth/agreement");
        data.add("foot", foot);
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
        return StandInServer.envelope(0, "ok", data).toString();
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
