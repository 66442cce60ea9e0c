// Stand-in for the app's REST backend (see StandInServer): what the handler areas share: the refusal
// answer, records held as Gson JsonObjects and the lookups over them, and the paging answer.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

abstract class Area {
    /** handle() answers this when the path is not one of its area's. */
    static final Object NOT_FOUND = new Object();
    static final int PAGE_SIZE = 20;

    /** A request the server refuses: answered with code 500 and the message as errMsg. */
    static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    final StandInServer s;

    Area(StandInServer s) {
        this.s = s;
    }

    /** The result of the request (JsonElement, String, Number, Boolean or null), or NOT_FOUND. */
    abstract Object handle(Req r);

    /** A new record with its id and both times set to now. */
    static JsonObject record(int id) {
        JsonObject o = new JsonObject();
        long now = System.currentTimeMillis();
        o.addProperty("id", id);
        o.addProperty("createdTime", now);
        o.addProperty("lastUpdateTime", now);
        return o;
    }

    static void touch(JsonObject o) {
        o.addProperty("lastUpdateTime", System.currentTimeMillis());
    }

    static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    /** A member as text: "" when absent or null, JSON text when not a plain value. */
    static String str(JsonObject o, String key) {
        return text(o.get(key));
    }

    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A member as a number (numbers may come as text); 0 when absent or not a number. */
    static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int toInt(String value, String what) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            throw new Refusal(what + "格式错误");
        }
    }

    static boolean isNumber(String value) {
        return value != null && value.matches("\\d{1,9}");
    }

    static JsonObject find(List<JsonObject> rows, String key, int value) {
        for (JsonObject o : rows) {
            if (num(o, key) == value) {
                return o;
            }
        }
        return null;
    }

    static JsonObject find(List<JsonObject> rows, String key, String value) {
        for (JsonObject o : rows) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The row with this id; refused with the message when there is none. */
    static JsonObject existing(List<JsonObject> rows, int id, String missing) {
        JsonObject o = find(rows, "id", id);
        if (o == null) {
            throw new Refusal(missing);
        }
        return o;
    }

    /** Refused with the message unless the row (its userId) is the caller's. */
    static void mine(JsonObject o, Req r, String message) {
        if (num(o, "userId") != id(r.user)) {
            throw new Refusal(message);
        }
    }

    /** Takes out and returns the caller's row named by the id parameter, refused as by existing, then mine. */
    static JsonObject removeMine(List<JsonObject> rows, Req r, String missing, String notMine) {
        JsonObject o = existing(rows, r.needInt("id"), missing);
        mine(o, r, notMine);
        rows.remove(o);
        return o;
    }

    /** The rows whose key has this value, in order. */
    static List<JsonObject> where(List<JsonObject> rows, String key, int value) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject o : rows) {
            if (num(o, key) == value) {
                found.add(o);
            }
        }
        return found;
    }

    static void removeWhere(List<JsonObject> rows, String key, int value) {
        for (Iterator<JsonObject> i = rows.iterator(); i.hasNext(); ) {
            if (num(i.next(), key) == value) {
                i.remove();
            }
        }
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> copy = new ArrayList<JsonObject>(rows);
        Collections.reverse(copy);
        return copy;
    }

    /** A copy of the row with the name of its user (userId) as userName, joined from the live users. */
    JsonObject withName(JsonObject o) {
        JsonObject copy = o.deepCopy();
        copy.addProperty("userName", s.users.name(num(o, "userId")));
        return copy;
    }

    /** One page of rows, from the request's currentPage (0-based) and pageSize. */
    static JsonObject page(List<JsonObject> rows, Req r) {
        return page(rows, r.intParam("currentPage", 0), r.intParam("pageSize", PAGE_SIZE));
    }

    static JsonObject page(List<JsonObject> rows, int current, int size) {
        if (size <= 0) {
            size = PAGE_SIZE;
        }
        current = Math.max(0, current);
        int start = current * size;
        JsonArray set = new JsonArray();
        for (int i = start; i < rows.size() && i < start + size; i++) {
            set.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", current);
        page.addProperty("pageSize", size);
        page.addProperty("startAt", start);
        page.addProperty("totalSize", rows.size());
        page.addProperty("totalPages", (rows.size() + size - 1) / size);
        page.add("recordSet", set);
        return page;
    }
}
