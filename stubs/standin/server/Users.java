// Stand-in for the app's REST backend (see StandInServer): accounts, SMS codes and superTokens, friends,
// official accounts (roles, seeded with a few member accounts) and teams (the server side of IM groups,
// keyed by the IM group id emId) with their sign-ins.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class Users extends Area {
    /** The user members every answer shows (password, bgImg, uploadImagePermission and roleId are kept back). */
    private static final String[] SHOWN = {"id", "createdTime", "lastUpdateTime", "isDel", "userName",
            "phoneNumber", "age", "sex", "xddId", "headerIcon", "address", "description"};

    private final List<JsonObject> users = new ArrayList<JsonObject>();
    private final Map<String, String> codes = new HashMap<String, String>();      // phone -> last SMS code
    private final Map<String, Integer> tokens = new HashMap<String, Integer>();   // superToken -> user id
    private final List<JsonObject> friends = new ArrayList<JsonObject>();         // one row per direction
    private final List<JsonObject> roles = new ArrayList<JsonObject>();
    private final List<JsonObject> teams = new ArrayList<JsonObject>();
    private final List<JsonObject> members = new ArrayList<JsonObject>();         // teamId, userId
    private final List<JsonObject> signIns = new ArrayList<JsonObject>();
    private final Random random = new Random();
    private int userSeq;
    private int teamSeq;
    private int signInSeq;

    Users(StandInServer s) {
        super(s);
        seedRole(1, "客服中心", new String[][] {{"13800000001", "kefu001", "在线客服"}});
        seedRole(2, "培训中心", new String[][] {{"13800000002", "peixun001", "培训老师"},
                {"13800000003", "peixun002", "课程助手"}});
        s.putFile("xdd/pages/h5/sign_in.html", StandInServer.page("签到", "群签到"));
    }

    private void seedRole(int id, String name, String[][] accounts) {
        JsonObject role = record(id);
        role.addProperty("isDel", 0);
        role.addProperty("name", name);
        roles.add(role);
        for (String[] account : accounts) {
            JsonObject u = createUser(account[0], account[1], "");
            u.addProperty("userName", account[2]);
            u.addProperty("roleId", id);
        }
    }

    @Override
    Object handle(Req r) {
        switch (r.path) {
            case "open/getVerifyCode": return issueVerifyCode(r);
            case "user/addUser": return addUser(r);
            case "user/login": return login(r);
            case "user/checkUserExist": return byAccount(r.param("account")) != null;
            case "user/forgetPassword": return forgetPassword(r);
            case "user/modifyPhoneNumber": return modifyPhoneNumber(r);
            case "user/findOne": return findOne(r);
            case "user/updateUser": return updateUser(r);
            case "user/findUserByXddId": return findUserByXddId(r);
            case "user/findUserByXddIdList": return findUserByXddIdList(r);
            case "user/findUser": return findUser(r);
            case "user/findFriendPage": return findFriendPage(r);
            case "user/addFriend": return addFriend(r);
            case "user/removeFriend": return removeFriend(r);
            case "user/updateFriendAlias": return updateFriendAlias(r);
            case "role/findPage": return page(roles, r);
            case "user/findUserPageByRoleId": return findUserPageByRoleId(r);
            case "team/saveTeam": return saveTeam(r);
            case "team/updateTeam": return updateTeam(r);
            case "team/findTeamByEMId": return team(r.need("emId"));
            case "team/deleteTeamByEMId": return deleteTeam(team(r.need("emId")));
            case "team/deleteTeam": return deleteTeam(team(r.need("id")));
            case "userTeam/addUsers": return addUsers(r);
            case "userTeam/removeUser": return removeUser(r);
            case "user/findUserPageByTeamId": return findUserPageByTeamId(r);
            case "signIn/findLastSignInByTeamId": return findLastSignIn(r);
            default: return NOT_FOUND;
        }
    }

    // ---- lookups used by the other areas and the hooks ----

    JsonObject byId(int id) {
        return find(users, "id", id);
    }

    /** A user by phone number or xddId (no phone number is another user's xddId). */
    JsonObject byAccount(String account) {
        JsonObject u = find(users, "phoneNumber", account);
        return u != null ? u : byXddId(account);
    }

    JsonObject byXddId(String xddId) {
        return find(users, "xddId", xddId);
    }

    JsonObject byToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : byId(id);
    }

    String name(int userId) {
        JsonObject u = byId(userId);
        return u == null ? "" : str(u, "userName");
    }

    String headerIcon(int userId) {
        JsonObject u = byId(userId);
        return u == null ? "" : str(u, "headerIcon");
    }

    Set<Integer> friendIds(int userId) {
        Set<Integer> ids = new HashSet<Integer>();
        for (JsonObject f : where(friends, "ownerUserId", userId)) {
            ids.add(num(f, "friendUserId"));
        }
        return ids;
    }

    JsonObject userJson(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String key : SHOWN) {
            o.add(key, u.get(key));
        }
        return o;
    }

    JsonObject createUser(String phone, String xddId, String password) {
        if (byAccount(phone) != null) {
            throw new Refusal("该手机号已注册");
        }
        if (byAccount(xddId) != null) {
            throw new Refusal("该账号已存在");
        }
        JsonObject u = record(++userSeq);
        u.addProperty("isDel", 0);
        u.addProperty("userName", xddId);
        u.addProperty("phoneNumber", phone);
        u.addProperty("age", 0);
        u.addProperty("sex", 0);
        u.addProperty("xddId", xddId);
        u.addProperty("headerIcon", "");
        u.addProperty("address", "");
        u.addProperty("description", "");
        u.addProperty("password", password);
        u.addProperty("bgImg", "");
        u.addProperty("uploadImagePermission", 0);
        users.add(u);
        return u;
    }

    void expireTokens() {
        tokens.clear();
    }

    String verifyCode(String phone) {
        return codes.get(phone);
    }

    void setUploadPermission(String account, boolean allowed) {
        JsonObject u = byAccount(account);
        if (u == null) {
            throw new IllegalArgumentException("no account " + account);
        }
        u.addProperty("uploadImagePermission", allowed ? 1 : 0);
    }

    // ---- accounts ----

    private JsonObject issueVerifyCode(Req r) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(r.need("phoneNumber"), code);
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            throw new Refusal("验证码错误");
        }
    }

    private JsonObject addUser(Req r) {
        String phone = r.need("phoneNumber");
        checkCode(phone, r.param("superToken"));
        JsonObject u = createUser(phone, r.need("xddId"), r.need("password"));
        JsonObject o = userJson(u);
        o.addProperty("password", str(u, "password"));
        o.addProperty("teamId", "");
        return o;
    }

    private JsonObject login(Req r) {
        JsonObject u = byAccount(r.need("account"));
        if (u == null) {
            throw new Refusal("用户不存在");
        }
        if (str(u, "password").isEmpty() || !str(u, "password").equals(r.param("password"))) {
            throw new Refusal("密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id(u));
        JsonObject o = userJson(u);
        o.addProperty("password", str(u, "password"));
        o.addProperty("superToken", token);
        o.addProperty("uploadImagePermission", num(u, "uploadImagePermission"));
        JsonArray teamIds = new JsonArray();
        for (JsonObject m : where(members, "userId", id(u))) {
            teamIds.add(num(m, "teamId"));
        }
        o.add("userTeams", teamIds);
        return o;
    }

    private boolean forgetPassword(Req r) {
        String phone = r.need("phoneNumber");
        JsonObject u = byAccount(phone);
        if (u == null) {
            throw new Refusal("用户不存在");
        }
        checkCode(phone, r.param("verifyCode"));
        u.addProperty("password", r.need("password"));
        touch(u);
        return true;
    }

    private JsonObject modifyPhoneNumber(Req r) {
        String phone = r.need("phoneNumber");
        checkCode(phone, r.param("verifyCode"));
        JsonObject other = byAccount(phone);
        if (other != null && other != r.user) {
            throw new Refusal("该手机号已注册");
        }
        r.user.addProperty("phoneNumber", phone);
        touch(r.user);
        return userJson(r.user);
    }

    /** The user the userId parameter names, or the caller when it is absent or empty; null when unknown. */
    JsonObject userOrCaller(Req r) {
        String userId = r.param("userId");
        return userId == null || userId.isEmpty() ? r.user : byId(toInt(userId, "userId"));
    }

    private JsonObject findOne(Req r) {
        JsonObject u = userOrCaller(r);
        if (u == null) {
            throw new Refusal("用户不存在");
        }
        return userJson(u);
    }

    private JsonObject updateUser(Req r) {
        JsonObject u = r.user;
        for (String key : new String[] {"userName", "description", "address"}) {
            if (r.param(key) != null) {
                u.addProperty(key, r.param(key));
            }
        }
        for (String key : new String[] {"age", "sex"}) {
            if (r.param(key) != null) {
                u.addProperty(key, toInt(r.param(key), key));
            }
        }
        if (r.param("headerIcon") != null) {
            u.addProperty("headerIcon", s.storeImage(r.param("headerIcon"), "head"));
        }
        touch(u);
        return userJson(u);
    }

    private Object findUserByXddId(Req r) {
        JsonObject u = byXddId(r.need("xddId"));
        return u == null ? null : userJson(u);
    }

    private JsonArray findUserByXddIdList(Req r) {
        JsonArray out = new JsonArray();
        if (r.body.isJsonArray()) {
            for (JsonElement e : r.body.getAsJsonArray()) {
                JsonObject u = byXddId(text(e));
                if (u != null) {
                    out.add(friendJson(r.user, u));
                }
            }
        }
        return out;
    }

    private JsonObject findUser(Req r) {
        String key = r.text("key").trim();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject u : users) {
            if (str(u, "xddId").contains(key) || str(u, "phoneNumber").contains(key) || str(u, "userName").contains(key)) {
                rows.add(userJson(u));
            }
        }
        return page(rows, r);
    }

    // ---- friends ----

    private JsonObject friendship(int owner, int friend) {
        return find(where(friends, "ownerUserId", owner), "friendUserId", friend);
    }

    private JsonObject friendJson(JsonObject owner, JsonObject u) {
        JsonObject o = userJson(u);
        JsonObject f = friendship(id(owner), id(u));
        o.addProperty("friendAlias", f == null ? "" : str(f, "friendAlias"));
        return o;
    }

    private JsonObject findFriendPage(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject f : newestFirst(where(friends, "ownerUserId", id(r.user)))) {
            rows.add(friendJson(r.user, byId(num(f, "friendUserId"))));
        }
        return page(rows, r);
    }

    private boolean addFriend(Req r) {
        JsonObject other = byXddId(r.need("xddId"));
        if (other == null) {
            throw new Refusal("用户不存在");
        }
        if (other == r.user) {
            throw new Refusal("不能添加自己为好友");
        }
        link(id(r.user), id(other));
        link(id(other), id(r.user));
        return true;
    }

    private void link(int owner, int friend) {
        if (friendship(owner, friend) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("ownerUserId", owner);
            f.addProperty("friendUserId", friend);
            f.addProperty("friendAlias", "");
            f.addProperty("createdTime", System.currentTimeMillis());
            friends.add(f);
        }
    }

    private boolean removeFriend(Req r) {
        JsonObject other = existing(users, r.needInt("friendId"), "用户不存在");
        friends.remove(friendship(id(r.user), id(other)));
        friends.remove(friendship(id(other), id(r.user)));
        return true;
    }

    private boolean updateFriendAlias(Req r) {
        JsonObject f = friendship(id(r.user), r.needInt("friendId"));
        if (f == null) {
            throw new Refusal("对方还不是您的好友");
        }
        f.addProperty("friendAlias", r.text("friendAlias"));
        return true;
    }

    // ---- official accounts ----

    private JsonObject findUserPageByRoleId(Req r) {
        int roleId = r.needInt("roleId");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject u : users) {
            if (num(u, "roleId") == roleId) {
                JsonObject o = userJson(u);
                o.addProperty("phoneNumber", Long.parseLong(str(u, "phoneNumber")));
                rows.add(o);
            }
        }
        return page(rows, r);
    }

    // ---- teams ----

    /** A team by its id, or else by its emId. */
    private JsonObject findTeam(String idOrEmId) {
        JsonObject t = isNumber(idOrEmId) ? find(teams, "id", Integer.parseInt(idOrEmId)) : null;
        return t != null ? t : find(teams, "emId", idOrEmId);
    }

    int teamCount() {
        return teams.size();
    }

    private JsonObject team(String idOrEmId) {
        JsonObject t = findTeam(idOrEmId);
        if (t == null) {
            throw new Refusal("该群不存在");
        }
        return t;
    }

    /** The team of a new IM group: its creator the first member, then the xddIds in "members" (comma-separated). */
    private JsonObject saveTeam(Req r) {
        JsonObject t = record(++teamSeq);
        t.addProperty("emId", r.need("emId"));
        for (String key : new String[] {"teamName", "description", "isPublic"}) {
            t.addProperty(key, r.text(key));
        }
        t.addProperty("headIcon", "");
        t.addProperty("affiliationsCount", 200);
        t.addProperty("userId", id(r.user));
        teams.add(t);
        join(t, r.user);
        for (String xddId : r.text("members").split(",")) {
            if (!xddId.isEmpty()) {
                join(t, member("", xddId));
            }
        }
        return t;
    }

    /** The description is the one team field the app changes. */
    private JsonObject updateTeam(Req r) {
        JsonObject t = team(r.need("id"));
        t.addProperty("description", r.text("description"));
        touch(t);
        return t;
    }

    private String deleteTeam(JsonObject t) {
        teams.remove(t);
        removeWhere(members, "teamId", id(t));
        removeWhere(signIns, "teamId", id(t));
        return "删除成功";
    }

    private JsonObject membership(JsonObject t, JsonObject u) {
        return find(where(members, "teamId", id(t)), "userId", id(u));
    }

    private void join(JsonObject t, JsonObject u) {
        if (membership(t, u) == null) {
            JsonObject m = new JsonObject();
            m.addProperty("teamId", id(t));
            m.addProperty("userId", id(u));
            members.add(m);
        }
    }

    /** A member named by userId (may be "" when the app does not know it) or else by xddId. */
    private JsonObject member(String userId, String xddId) {
        JsonObject u = isNumber(userId) ? byId(Integer.parseInt(userId)) : null;
        u = u != null ? u : byXddId(xddId);
        if (u == null) {
            throw new Refusal("用户不存在");
        }
        return u;
    }

    private boolean addUsers(Req r) {
        if (!r.body.isJsonArray()) {
            throw new Refusal("请求格式错误");
        }
        for (JsonElement e : r.body.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            join(team(str(o, "emId")), member(str(o, "userId"), str(o, "xddId")));
        }
        return true;
    }

    private boolean removeUser(Req r) {
        JsonObject t = team(r.need("emId"));
        JsonObject m = membership(t, member(r.param("userId"), r.param("xddId")));
        if (m == null) {
            throw new Refusal("此用户还未加入该群");
        }
        members.remove(m);
        return true;
    }

    private JsonObject findUserPageByTeamId(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : where(members, "teamId", id(team(r.need("teamId"))))) {
            rows.add(userJson(byId(num(m, "userId"))));
        }
        return page(rows, r);
    }

    int addSignIn(String team) {
        JsonObject signIn = record(++signInSeq);
        signIn.addProperty("teamId", id(team(team)));
        signIns.add(signIn);
        return id(signIn);
    }

    /** The team's sign-ins, newest first (none for an unknown team). */
    private JsonObject findLastSignIn(Req r) {
        JsonObject t = findTeam(r.need("teamId"));
        return page(t == null ? new ArrayList<JsonObject>() : newestFirst(where(signIns, "teamId", id(t))), r);
    }
}
