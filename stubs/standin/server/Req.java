// Stand-in for the app's REST backend (see StandInServer): one API request as the app sends it. The query
// comes raw (%XX is UTF-8, '+' stays '+'); the body is JSON, or multipart whose boundary is read from the
// body's first line (the app's multipart Content-type header carries none). Any key may come in the query
// or the body, whatever the HTTP method.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Req {
    /** A file part of a multipart body. */
    static class Part {
        final String name;
        final String fileName;
        final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    final String path;
    final Map<String, String> query = new HashMap<String, String>();
    final Map<String, String> fields = new HashMap<String, String>();
    final List<Part> files = new ArrayList<Part>();
    JsonElement body = JsonNull.INSTANCE;
    /** The caller, once its superToken is known (null for an unknown or stale token). */
    JsonObject user;

    Req(String path, String rawQuery, byte[] content) {
        this.path = path;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        if (content.length > 2 && content[0] == '-' && content[1] == '-') {
            parseMultipart(content);
        } else if (content.length > 0) {
            try {
                body = JsonParser.parseString(new String(content, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw new Area.Refusal("请求格式错误");
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * The value of a key from the query, the JSON body (arrays and objects as JSON text) or a multipart
     * text part; null when absent.
     */
    String param(String key) {
        String value = query.get(key);
        if (value == null && body.isJsonObject()) {
            JsonElement e = body.getAsJsonObject().get(key);
            if (e != null && !e.isJsonNull()) {
                value = Area.text(e);
            }
        }
        return value != null ? value : fields.get(key);
    }

    /** Like param, but "" when absent. */
    String text(String key) {
        String value = param(key);
        return value == null ? "" : value;
    }

    /** A key that must be there and not empty. */
    String need(String key) {
        String value = param(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Area.Refusal(key + "不能为空");
        }
        return value;
    }

    /** Like need, as a number; refused when it is not one. */
    int needInt(String key) {
        return Area.toInt(need(key), key);
    }

    int intParam(String key, int fallback) {
        String value = param(key);
        return Area.isNumber(value) ? Integer.parseInt(value) : fallback;
    }

    private void parseMultipart(byte[] b) {
        int eol = indexOf(b, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (eol < 0) {
            return;
        }
        byte[] delimiter = ("\r\n" + new String(b, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = eol + 2;
        while (true) {
            int end = indexOf(b, delimiter, pos);
            int dataStart = indexOf(b, headEnd, pos);
            if (end < 0 || dataStart < 0 || dataStart > end) {
                return;
            }
            String headers = new String(b, pos, dataStart - pos, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, dataStart + 4, end);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (name.find()) {
                if (fileName.find()) {
                    files.add(new Part(name.group(1), fileName.group(1), data));
                } else {
                    fields.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = end + delimiter.length;
            if (pos + 1 >= b.length || (b[pos] == '-' && b[pos + 1] == '-')) {
                return;
            }
            pos += 2;
        }
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
