// Stand-in for the app's SOAP web service (its eight *ServiceSvc services): an HTTP server on this
// machine, at WebService.SERVICE_URL, that answers every method the app calls from an in-memory
// store seeded from stubs/standin/seed.json, and serves the seeded and uploaded files under /files/.
// The SMS gateway is not rebuilt: examinePolice prints the verification code (see sentCode).
//
// Tables (the lists of seed.json, read through table(name)); lists are kept newest first, except
// answers, helpFiles and doubtReplies (oldest first); a stored "files/..." path is answered as a URL:
//   officers        the roster {oid, 姓名, 身份证号, 手机号, 警号, 头像地址, 密码 ("" until registered), 邀请码}
//   lawyers         {id, lawyerName, headAddress, answerCount, star, starCount}
//   helpTypes       {id, typeName}                labels {id, dicName}
//   questions       {id, 标题, 内容, 类型id, 类型, 标签id, 标签, 警察编号, 认领人编号, 创建时间,
//                   是否认领, 是否关闭, 是否评价 ("0"/"1"), 星级}
//   helpFiles       {id, 问题id, filePath, pathType ("0" image, "1" voice, "2" video)}
//   answers         {id, 问题id, 解答人 (lawyer id; "" for the asker), 内容, 解答时间}
//   laws            {id, 标题, 内容 (HTML), 内容2, 类型id, 类型, 创建时间}
//   cases           {id, 标题, 内容, 类型id, 类型, 创建时间, 浏览次数}
//   news            {id, 标题, 简介, 内容 (HTML), 图片地址, 发布时间}
//   newsComments    {id, 新闻id, 评论人编号, 评论人姓名, 评论内容, 创建时间}
//   courses         {id, 标题, 描述, 图片地址, 视频地址, 创建时间}
//   courseComments  {id, 视频id, 评论人id, 评论人姓名, 评论内容, 评论时间}
//   doubts          {id, 标题, 内容, 类型, 创建时间, lawyerId, doubtFile}
//   doubtReplies    {id, doubtId, 回复人 (lawyer id or officer oid), 回复内容, 回复时间}
//   versions        {versionId, type, versionNum, apkPath}
//   feedback        {content, name, telephone, 创建时间}
//   loginLog        {policeId, telephone, name, 创建时间}
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welteno.policeclient.utils.WebService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    private static final String SEED = "stubs/standin/seed.json", FILES = "stubs/standin/files/";
    private static final String SERVICES = "policeServiceSvc:loginPolice,addPoliceLoginLog,examinePolice,"
            + "registerPolice,selectVersionNum,updatePwd,uploadheadPortrait helpServiceSvc:selectHelpType,"
            + "selectBiaoQianType,addHelp,selectHelpByPId,selectHelpDetail,answerQuestion,colseQuestion,"
            + "evaluateQuestion doubtServiceSvc:selectDoubtPage,selectDoubtDetail lawsServiceSvc:selectLawsPage "
            + "caseServiceSvc:selectCasePage lawyerServiceSvc:selectLawyers newsInfoServiceSvc:selectNewsInfoPage,"
            + "selectNewsInfoDetail,selectNewsCommentList,addNewsComment onlineClassroomServiceSvc:selectOnlineList,"
            + "selectOnlineClassroomDetail,addFeedBack";
    private static final Pattern BODY = Pattern.compile("<(?:[^\\s>/:]+:)?Body[^>]*>\\s*<([^\\s>/]+)");
    private static final Pattern PARAM = Pattern.compile("<([^\\s>/]+)([^>]*?)(?:/>|>([^<]*)</\\1\\s*>)");
    // Holds the running server's stopper, where every class loader of the JVM sees it.
    private static final Logger OWNER = Logger.getLogger("standin.server");

    private static final Map<String, List<JSONObject>> db = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();
    private static Handler stopper;
    private static Path uploads;
    private static String base;
    private static int seq;
    // The parameters of the call being answered, by name (trimmed), and all of them in order.
    private static Map<String, String> q;
    private static List<String[]> all;

    public static synchronized void start() {
        if (stopper != null && Arrays.asList(OWNER.getHandlers()).contains(stopper)) return;
        try {
            URI uri = URI.create(WebService.SERVICE_URL);
            base = uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort() + "/";
            if (uploads == null) {
                uploads = Files.createTempDirectory("standin");
                reset();
            }
            // Another class loader of this JVM (another Robolectric sandbox) may hold the port: stop its server.
            for (Handler h : OWNER.getHandlers()) {
                h.close();
                OWNER.removeHandler(h);
            }
            final HttpServer s = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            s.createContext(uri.getPath(), StandInServer::soap);
            s.createContext("/files/", StandInServer::file);
            s.start();
            stopper = new Handler() {
                @Override
                public void publish(LogRecord record) {
                }

                @Override
                public void flush() {
                }

                @Override
                public void close() {
                    s.stop(0);
                }
            };
            OWNER.addHandler(stopper);
            System.out.println("[standin] listening at " + WebService.SERVICE_URL);
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in server: " + WebService.SERVICE_URL, e);
        }
    }

    public static synchronized void reset() {
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
            db.clear();
            for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
                String name = it.next();
                JSONArray rows = seed.getJSONArray(name);
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) list.add(rows.getJSONObject(i));
                db.put(name, list);
            }
            codes.clear();
            seq = 1000;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in seed " + SEED, e);
        }
    }

    public static synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    public static synchronized JSONArray table(String name) {
        return new JSONArray(db.containsKey(name) ? db.get(name) : new ArrayList<JSONObject>());
    }

    // ---- HTTP ----

    private static void soap(HttpExchange ex) throws IOException {
        String xml = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String service = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
        String body;
        int status = 200;
        try {
            Matcher m = BODY.matcher(xml);
            if (!m.find()) throw new IllegalArgumentException("no SOAP body");
            String tag = m.group(1), method = tag.substring(tag.indexOf(':') + 1);
            if (!Pattern.compile("(^| )" + Pattern.quote(service) + ":([\\w,]*,)?" + method + "(,| |$)").matcher(SERVICES).find()) {
                throw new IllegalArgumentException("no method " + method + " in " + service);
            }
            Map<String, String> named = new LinkedHashMap<>();
            List<String[]> ordered = new ArrayList<>();
            Matcher p = PARAM.matcher(xml.substring(xml.indexOf('>', m.end()) + 1, xml.lastIndexOf("</" + tag)));
            while (p.find()) {
                String[] kv = {p.group(1), p.group(3) == null ? "" : unescape(p.group(3))};
                ordered.add(kv);
                named.putIfAbsent(kv[0], kv[1]);
            }
            String ret;
            synchronized (StandInServer.class) {
                q = named;
                all = ordered;
                ret = call(method);
            }
            // stored paths become URLs here (org.json writes "/" as "\/")
            ret = ret.startsWith("files/") ? base + ret
                    : ret.replace("\"files/", "\"" + base + "files/").replace("\"files\\/", "\"" + base + "files\\/");
            body = "<ns:" + method + "Response xmlns:ns=\"http://service.welteno.com/\"><return>" + escape(ret)
                    + "</return></ns:" + method + "Response>";
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e))
                    + "</faultstring></soap:Fault>";
        }
        send(ex, status, "text/xml;charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\""
                + "http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body + "</soap:Body></soap:Envelope>")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        Path f = name.startsWith("up/") ? uploads.resolve(name.substring(3)) : Paths.get(FILES, name);
        if (name.contains("..") || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type != null ? type : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream", Files.readAllBytes(f));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&#13;", "\r").replace("&amp;", "&");
    }

    // ---- the methods ----

    private static String call(String method) throws Exception {
        JSONObject o, l;
        switch (method) {
            case "loginPolice":
                o = find("officers", "手机号", p("手机号"));
                return o != null && !p("密码").isEmpty() && p("密码").equals(o.optString("密码")) ? user(o) : "{}";
            case "addPoliceLoginLog":
                add("loginLog", obj("policeId", p("policeId"), "telephone", p("telephone"), "name", p("name"), "创建时间", now()));
                return "true";
            case "examinePolice": {
                o = find("officers", "手机号", p("手机号"));
                boolean ok = o != null && o.optString("姓名").equals(p("姓名")) && o.optString("警号").equals(p("警号"))
                        && o.optString("邀请码").equals(p("code"));
                if (ok) {
                    String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                    codes.put(p("手机号"), code);
                    System.out.println("[standin] 验证码短信 " + p("手机号") + "：" + code);
                }
                return obj("success", ok).toString();
            }
            case "registerPolice":
                o = find("officers", "手机号", p("手机号"));
                if (o == null || p("密码").isEmpty() || !o.optString("姓名").equals(p("姓名"))
                        || !p("验证码").equals(codes.get(p("手机号")))) return "{}";
                codes.remove(p("手机号"));
                o.put("密码", p("密码"));
                return user(o);
            case "selectVersionNum":
                o = find("versions", "type", p("type"));
                return o == null ? "{}" : o.toString();
            case "updatePwd":
                o = find("officers", "oid", p("id"));
                if (o == null || p("password").isEmpty()) return "false";
                o.put("密码", p("password"));
                return "true";
            case "uploadheadPortrait":
                o = find("officers", "oid", p("policeId"));
                if (o == null) return "";
                o.put("头像地址", save(p("filename"), p("image")));
                return o.getString("头像地址");

            case "selectHelpType":
                return table("helpTypes").toString();
            case "selectBiaoQianType":
                return table("labels").toString();
            case "addHelp": {
                if (p("标题").isEmpty() || find("officers", "oid", p("警察编号")) == null) return "false";
                String id = String.valueOf(++seq), name = "";
                add("questions", obj("id", id, "标题", p("标题"), "内容", p("内容"), "类型id", p("类型id"), "类型", p("类型"),
                        "标签id", p("标签id"), "标签", p("标签"), "警察编号", p("警察编号"), "认领人编号", p("认领人编号"),
                        "创建时间", now(), "是否认领", p("认领人编号").isEmpty() ? "0" : "1", "是否关闭", "0", "是否评价", "0", "星级", ""));
                for (String[] kv : all) {
                    String type = kv[0].equals("image") ? "0" : kv[0].equals("audioFile") ? "1" : kv[0].equals("videoFile") ? "2" : null;
                    if (kv[0].endsWith("Name")) name = kv[1];
                    if (type != null) add("helpFiles", obj("id", String.valueOf(++seq), "问题id", id, "filePath", save(name, kv[1]), "pathType", type));
                }
                return "true";
            }
            case "selectHelpByPId": {
                List<JSONObject> mine = where("questions", "警察编号", p("警察编号")), rows = new ArrayList<>();
                int answered = 0;
                for (JSONObject h : mine) {
                    boolean a = answered(h);
                    if (a) answered++;
                    if (p("isAnswer").isEmpty() || p("isAnswer").equals(a ? "1" : "0")) rows.add(h);
                }
                rows = where(where(rows, "类型id", p("typeId")), "标签id", p("标签id"));
                JSONArray list = new JSONArray();
                for (JSONObject h : page(rows)) {
                    o = find("officers", "oid", h.optString("警察编号"));
                    list.put(copy(h).put("policeId", h.optString("警察编号")).put("policeName", o == null ? "" : o.optString("姓名"))
                            .put("headAddress", o == null ? "" : o.optString("头像地址")));
                }
                return obj("helpList", list, "notAnswerCount", mine.size() - answered, "answerCount", answered).toString();
            }
            case "selectHelpDetail": {
                o = find("questions", "id", p("问题id"));
                if (o == null) return "{}";
                l = find("lawyers", "id", o.optString("认领人编号"));
                JSONArray files = new JSONArray();
                for (JSONObject f : where("helpFiles", "问题id", o.optString("id"))) {
                    files.put(copy(f).put("middleFilePath", f.optString("filePath")).put("bigFilePath", f.optString("filePath")));
                }
                return obj("lawyerInfo", obj("lawyerId", l == null ? "" : l.optString("id"), "lawyerName", l == null ? "" : l.optString("lawyerName"),
                        "lawyerHeadAddress", l == null ? "" : l.optString("headAddress")), "helpInfo", o, "helpFile", files,
                        "answerList", new JSONArray(page(where("answers", "问题id", o.optString("id"))))).toString();
            }
            case "answerQuestion":
                o = find("questions", "id", p("问题id"));
                if (o == null || p("解答内容").isEmpty() || "1".equals(o.optString("是否关闭"))) return "false";
                add("answers", obj("id", String.valueOf(++seq), "问题id", o.optString("id"), "解答人", p("解答人编号"),
                        "内容", p("解答内容"), "解答时间", now()));
                l = find("lawyers", "id", p("解答人编号"));
                if (l != null) {
                    l.put("answerCount", l.optInt("answerCount") + 1);
                    if (o.optString("认领人编号").isEmpty()) o.put("认领人编号", l.optString("id")).put("是否认领", "1");
                }
                return "true";
            case "colseQuestion":
                o = find("questions", "id", p("id"));
                if (o == null) return "false";
                o.put("是否关闭", "1");
                return "true";
            case "evaluateQuestion": {
                o = find("questions", "id", p("helpId"));
                double star;
                try {
                    star = Double.parseDouble(p("star"));
                } catch (NumberFormatException e) {
                    return "false";
                }
                if (o == null || star < 1 || star > 5 || "1".equals(o.optString("是否评价"))) return "false";
                o.put("是否评价", "1").put("星级", p("star"));
                l = find("lawyers", "id", p("lawyerId").isEmpty() ? o.optString("认领人编号") : p("lawyerId"));
                if (l != null) {
                    int n = l.optInt("starCount");
                    l.put("star", Math.round((l.optDouble("star", 0) * n + star) / (n + 1) * 10) / 10.0).put("starCount", n + 1);
                }
                return "true";
            }

            case "selectDoubtPage": {
                JSONArray list = new JSONArray();
                for (JSONObject d : page(like(db.get("doubts"), "标题", "内容"))) {
                    l = find("lawyers", "id", d.optString("lawyerId"));
                    list.put(copy(d).put("lawyerName", l == null ? "" : l.optString("lawyerName"))
                            .put("headAddress", l == null ? "" : l.optString("headAddress")));
                }
                return list.toString();
            }
            case "selectDoubtDetail": {
                o = find("doubts", "id", p("id"));
                if (o == null) return "{}";
                JSONArray replies = new JSONArray();
                for (JSONObject r : page(where("doubtReplies", "doubtId", o.optString("id")))) {
                    replies.put(copy(r).put("headAddress", head(r.optString("回复人"))));
                }
                return obj("lawyerInfo", obj("id", o.optString("lawyerId")), "doubtInfo", o, "doubtReplie", replies).toString();
            }
            case "selectLawsPage":
                return new JSONArray(page(where(like(db.get("laws"), "标题", "内容"), "类型id", p("lawsTypeID")))).toString();
            case "selectCasePage":
                return new JSONArray(page(where(like(db.get("cases"), "标题", "内容"), "类型id", p("caseTypeID")))).toString();
            case "selectLawyers": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject r : db.get("lawyers")) if (r.optString("lawyerName").contains(p("lawyerName"))) rows.add(r);
                final String key = p("sortParam");
                final int sign = "asc".equalsIgnoreCase(p("sortOrder")) ? 1 : -1;
                if (key.equals("answerCount") || key.equals("star")) {
                    rows.sort((a, b) -> sign * Double.compare(a.optDouble(key, 0), b.optDouble(key, 0)));
                }
                // Paged when a page is asked for; the lawyer picker asks for none and gets all.
                return new JSONArray(p("page").isEmpty() ? rows : page(rows)).toString();
            }

            case "selectNewsInfoPage":
                return new JSONArray(page(like(db.get("news"), "标题", "简介"))).toString();
            case "selectNewsInfoDetail":
                o = find("news", "id", p("id"));
                return o == null ? "{}" : o.toString();
            case "selectNewsCommentList":
                return comments("newsComments", "新闻id", "评论人编号").toString();
            case "addNewsComment":
                if (find("news", "id", p("新闻id")) == null || p("评论内容").isEmpty()) return "false";
                add("newsComments", obj("id", String.valueOf(++seq), "新闻id", p("新闻id"), "评论人编号", p("评论人编号"),
                        "评论人姓名", p("评论人姓名"), "评论内容", p("评论内容"), "创建时间", now()));
                return "true";
            case "selectOnlineList":
                return new JSONArray(page(like(db.get("courses"), "标题", "描述"))).toString();
            case "selectOnlineClassroomDetail":
                return obj("comments", comments("courseComments", "视频id", "评论人id")).toString();
            case "addFeedBack":
                if (p("content").isEmpty()) return "false";
                add("feedback", obj("content", p("content"), "name", p("name"), "telephone", p("telephone"), "创建时间", now()));
                return "true";
            default:
                throw new IllegalArgumentException("no method " + method);
        }
    }

    // ---- the store ----

    private static String p(String name) {
        String v = q.get(name);
        return v == null ? "" : v;
    }

    private static String user(JSONObject o) throws Exception {
        JSONObject u = copy(o);
        u.remove("密码");
        u.remove("邀请码");
        return u.toString();
    }

    private static boolean answered(JSONObject h) {
        for (JSONObject a : where("answers", "问题id", h.optString("id"))) if (!a.optString("解答人").isEmpty()) return true;
        return false;
    }

    /** The picture of a lawyer or an officer, by id. */
    private static String head(String id) {
        JSONObject l = find("lawyers", "id", id), o = find("officers", "oid", id);
        return l != null ? l.optString("headAddress") : o != null ? o.optString("头像地址") : "";
    }

    private static JSONArray comments(String table, String key, String by) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject c : page(where(table, key, p(key)))) list.put(copy(c).put("headAddress", head(c.optString(by))));
        return list;
    }

    private static JSONObject find(String table, String key, String value) {
        for (JSONObject r : db.get(table)) if (r.optString(key).equals(value)) return r;
        return null;
    }

    private static List<JSONObject> where(String table, String key, String value) {
        return where(db.get(table), key, value);
    }

    /** The rows whose key has that value; an empty value filters nothing. */
    private static List<JSONObject> where(List<JSONObject> rows, String key, String value) {
        if (value.isEmpty()) return rows;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) if (r.optString(key).equals(value)) out.add(r);
        return out;
    }

    /** The rows holding the keyWord in one of the keys. */
    private static List<JSONObject> like(List<JSONObject> rows, String... keys) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) {
            for (String k : keys) {
                if (r.optString(k).contains(p("keyWord"))) {
                    out.add(r);
                    break;
                }
            }
        }
        return out;
    }

    /** The page asked for by page (from 1) and count (10 when absent). */
    private static List<JSONObject> page(List<JSONObject> rows) {
        int page = p("page").isEmpty() ? 1 : Integer.parseInt(p("page")), count = p("count").isEmpty() ? 10 : Integer.parseInt(p("count"));
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * count));
        return rows.subList(from, Math.min(rows.size(), from + count));
    }

    private static void add(String table, JSONObject row) {
        if (table.equals("answers") || table.equals("helpFiles")) db.get(table).add(row);
        else db.get(table).add(0, row);
    }

    private static JSONObject copy(JSONObject o) throws Exception {
        return new JSONObject(o.toString());
    }

    private static JSONObject obj(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Saves a Base64 upload and gives its path under files/. */
    private static String save(String name, String data) throws IOException {
        String file = (++seq) + "_" + name.replaceAll("[^\\w.\\-]", "_");
        Files.write(uploads.resolve(file), Base64.getMimeDecoder().decode(data));
        return "files/up/" + file;
    }
}
