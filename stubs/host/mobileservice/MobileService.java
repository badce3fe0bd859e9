// A loopback stand-in for the company's mobile web service, used by tests and by the app's start.
// The Login part (app_login.asmx) is a plain stand-in for a sign-in service. It answers from
// stubs/host/mobileservice/service-data.json and from what was sent to it; nothing is canned.
package mobileservice;

import com.application.bmc.cclprojectexecution.ExtraClass;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class MobileService {
    private static final Path DATA = Path.of("stubs/host/mobileservice/service-data.json");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DASHED = DateTimeFormatter.ofPattern("MM-dd-yyyy");
    private static final DateTimeFormatter SLASHED = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final DateTimeFormatter PLAN_DAY = DateTimeFormatter.ofPattern("M/d/yyyy");
    private static final String TEMPURI = "http://tempuri.org/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final Pattern DOWNLOAD =
            Pattern.compile(".*/MobileService\\.svc/DownloadFileForMSLE/([^/]+)/([^/]+)/([^/]+)/?");
    private static final Pattern UPLOAD = Pattern.compile(".*/MobileService\\.svc/UploadSurveyData/[^/]+");

    private final JsonObject data;
    private final HttpServer server;
    private final ExecutorService pool;
    private final List<Map<String, String>> newDoctors = new CopyOnWriteArrayList<>();
    private final List<JsonObject> surveys = new CopyOnWriteArrayList<>();
    /** Surveys the service holds: those listed in the data file plus every accepted upload. */
    private final List<JsonObject> held = new CopyOnWriteArrayList<>();

    private MobileService(JsonObject data) throws IOException {
        this.data = data;
        for (JsonElement e : arr(data, "heldSurveys")) held.add(e.getAsJsonObject());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mobile-service");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Loads the data file (relative to the working directory) and serves on 127.0.0.1, free port. */
    public static MobileService start() {
        try {
            return new MobileService(JsonParser.parseString(Files.readString(DATA, UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Points the app's service addresses at this server. */
    public void pointApp() {
        ExtraClass.URL = base() + "CCLCRM/webservice/app_login.asmx?Wsdl";
        ExtraClass.urlCall = base() + "CCLCRM/webservice/";
        ExtraClass.url = base() + "CCLMobileService/";
    }

    /** The fields of each InsertNewDoctor call received (a nil value is null). */
    public List<Map<String, String>> newDoctors() {
        return newDoctors;
    }

    /** The data it answers from; a test may change it. */
    public JsonObject data() {
        return data;
    }

    /** Each survey object accepted by UploadSurveyData. */
    public List<JsonObject> surveys() {
        return surveys;
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            Matcher m = DOWNLOAD.matcher(path);
            if (method.equals("GET") && m.matches()) {
                download(ex, m.group(1), m.group(2), m.group(3));
            } else if (method.equals("POST") && path.endsWith("/SchdulerDayView.asmx/GetSchedulerDayViewForMSLE")) {
                send(ex, 200, "application/json; charset=utf-8", plans(body));
            } else if (method.equals("POST") && path.endsWith("/SchdulerDayView.asmx")) {
                soap(ex, body, "InsertNewDoctor");
            } else if (method.equals("POST") && path.endsWith("/app_login.asmx")) {
                soap(ex, body, "Login");
            } else if (method.equals("POST") && UPLOAD.matcher(path).matches()) {
                send(ex, 200, "application/json", upload(body));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found: " + method + " " + path);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", "Error: " + e);
        }
    }

    // ---------------------------------------------------------------- DownloadFileForMSLE

    private void download(HttpExchange ex, String empId, String mobile, String date) throws IOException {
        JsonObject emp = find("employees", "EmployeeId", empId);
        if (emp == null || !str(emp, "MobileNumber").equals(mobile.trim())) {
            send(ex, 404, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><Data/>");
            return;
        }
        JsonArray docs = new JsonArray();
        for (JsonElement e : arr(data, "doctors")) {
            JsonObject d = e.getAsJsonObject();
            if (!str(d, "EmployeeId").equals(empId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("FirstName", str(d, "Code") + "-" + str(d, "Name"));
            o.addProperty("DoctorId", str(d, "DoctorId"));
            o.addProperty("Address1", str(d, "Address1"));
            o.addProperty("CustomerType", str(d, "CustomerType"));
            o.addProperty("SpecialityId", str(d, "SpecialityId"));
            docs.add(o);
        }
        JsonObject docData = new JsonObject();
        docData.addProperty("DocData", GSON.toJson(docs));
        JsonArray allDoctors = new JsonArray();
        allDoctors.add(docData);

        JsonArray gifts = new JsonArray();
        for (JsonElement e : arr(data, "gifts")) {
            JsonObject g = e.getAsJsonObject();
            if (!str(g, "MIOID").equals(empId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("currentDate", date);
            for (String k : new String[]{"MIOID", "GiftId", "GiftName", "IssueQty", "opening", "balance", "RecType"}) {
                o.addProperty(k, str(g, k));
            }
            gifts.add(o);
        }

        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><Data>"
                + element("GetAllDoctors", GSON.toJson(allDoctors))
                + element("GetAllSurveyData", URLEncoder.encode(surveyData(empId), UTF_8))
                + element("GetAllGifts", GSON.toJson(gifts))
                + element("getClasses", GSON.toJson(arr(data, "classes")))
                + element("getSpeciality", GSON.toJson(arr(data, "specialities")))
                + element("getDesignation", GSON.toJson(arr(data, "designations")))
                + element("getQualification", GSON.toJson(arr(data, "qualifications")))
                + "</Data>";
        send(ex, 200, "text/xml; charset=utf-8", xml);
    }

    /** The survey block: one object whose fields are JSON arrays written as strings. */
    private String surveyData(String empId) {
        LocalDate today = LocalDate.now();
        JsonArray forms = new JsonArray(), specs = new JsonArray(), docs = new JsonArray();
        JsonArray questions = new JsonArray(), answers = new JsonArray();
        for (JsonElement e : arr(data, "forms")) {
            JsonObject f = e.getAsJsonObject();
            String formId = str(f, "FormId");
            JsonObject form = new JsonObject();
            form.addProperty("FormId", formId);
            form.addProperty("FormName", str(f, "FormName"));
            form.addProperty("StartDate", today.plusDays(f.get("StartOffset").getAsLong()).format(DASHED));
            form.addProperty("EndDate", today.plusDays(f.get("EndOffset").getAsLong()).format(DASHED));
            forms.add(form);
            for (JsonElement s : arr(f, "SpecialityIds")) {
                JsonObject o = new JsonObject();
                o.addProperty("FormId", formId);
                o.addProperty("SpecialityId", s.getAsString());
                specs.add(o);
            }
            for (JsonElement d : arr(f, "DoctorIds")) {
                JsonObject doctor = find("doctors", "DoctorId", d.getAsString());
                if (doctor == null || !str(doctor, "EmployeeId").equals(empId)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("FormId", formId);
                o.addProperty("DoctorId", d.getAsString());
                o.addProperty("IsSubmittedFlag", holds(formId, d.getAsString()) ? "1" : "0");
                docs.add(o);
            }
            for (JsonElement q : arr(f, "Questions")) {
                JsonObject qo = q.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("FormId", formId);
                o.addProperty("QuestionID", str(qo, "QuestionID"));
                o.addProperty("Question", str(qo, "Question"));
                questions.add(o);
                for (JsonElement a : arr(qo, "Answers")) {
                    JsonObject ao = a.getAsJsonObject();
                    JsonObject x = new JsonObject();
                    x.addProperty("QuestionId", str(qo, "QuestionID"));
                    for (String k : new String[]{"AnswerId", "Answer", "Type", "IsEditable"}) x.addProperty(k, str(ao, k));
                    answers.add(x);
                }
            }
        }
        JsonObject all = new JsonObject();
        all.addProperty("FormName", GSON.toJson(forms));
        all.addProperty("SurveyDoctor", GSON.toJson(docs));
        all.addProperty("SurveySpecialityId", GSON.toJson(specs));
        all.addProperty("Question", GSON.toJson(questions));
        all.addProperty("Answer", GSON.toJson(answers));
        JsonArray out = new JsonArray();
        out.add(all);
        return GSON.toJson(out);
    }

    // ---------------------------------------------------------------- GetSchedulerDayViewForMSLE

    private String plans(String body) {
        JsonObject req = JsonParser.parseString(body).getAsJsonObject();
        String empId = str(req, "employeeId");
        LocalDate day = LocalDate.parse(str(req, "dateTime").trim(), PLAN_DAY);
        LocalDate today = LocalDate.now();
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(data, "plans")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "EmployeeId").equals(empId) || !today.plusDays(p.get("DayOffset").getAsLong()).equals(day)) {
                continue;
            }
            JsonObject doctor = find("doctors", "DoctorId", str(p, "DoctorId"));
            JsonObject form = find("forms", "FormId", str(p, "FormId"));
            JsonObject spec = find("specialities", "SpecialityId", str(doctor, "SpecialityId"));
            JsonObject cls = find("classes", "ClassId", str(doctor, "ClassId"));
            String planId = str(p, "plannerID");
            JsonObject o = new JsonObject();
            o.addProperty("DocCode", str(doctor, "Code"));
            o.addProperty("DoctorName", str(doctor, "Name"));
            o.addProperty("DoctorID", str(doctor, "DoctorId"));
            o.addProperty("Speciality", str(spec, "SpecialiityName"));
            o.addProperty("Class", str(cls, "ClassName"));
            o.addProperty("plannerID", planId);
            o.addProperty("startdate", day.format(SLASHED) + " " + str(p, "StartTime"));
            o.addProperty("enddate", day.format(SLASHED) + " " + str(p, "EndTime"));
            o.addProperty("IsExecuted", held.stream().anyMatch(s -> str(s, "isPlanned").equals(planId))
                    ? "Executed" : "unExecutedPlan");
            o.addProperty("MioDescription", str(p, "MioDescription"));
            o.addProperty("SurveyID", str(form, "FormId"));
            o.addProperty("SurveyName", str(form, "FormName"));
            out.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("d", out.size() == 0 ? "noplans" : GSON.toJson(out));
        return GSON.toJson(reply);
    }

    // ---------------------------------------------------------------- SOAP: InsertNewDoctor, Login

    private void soap(HttpExchange ex, String body, String expected) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root = f.newDocumentBuilder().parse(new InputSource(new StringReader(body))).getDocumentElement();
        Element op = firstChild(firstChild(root, "Body"), expected);
        String action = ex.getRequestHeaders().getFirst("SOAPAction");
        if (op == null || (action != null && !action.replace("\"", "").trim().equals(TEMPURI + expected))) {
            send(ex, 400, "text/plain; charset=utf-8", "Expected SOAP operation " + expected);
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element e = (Element) n;
                fields.put(e.getLocalName(), "true".equals(e.getAttributeNS(XSI, "nil")) ? null : e.getTextContent());
            }
        }
        String result;
        if (expected.equals("Login")) {
            result = "Invalid";
            for (JsonElement e : arr(data, "employees")) {
                JsonObject emp = e.getAsJsonObject();
                if (str(emp, "MobileNumber").equals(trim(fields.get("MobileNumber")))
                        && str(emp, "Password").equals(fields.get("Password"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("EmployeeId", str(emp, "EmployeeId"));
                    o.addProperty("EmployeeName", str(emp, "EmployeeName"));
                    result = GSON.toJson(o);
                }
            }
        } else {
            newDoctors.add(Collections.unmodifiableMap(fields));
            boolean ok = !trim(fields.get("DoctorName")).isEmpty()
                    && find("employees", "EmployeeId", trim(fields.get("EmployeeId"))) != null;
            result = ok ? "OK" : "Invalid";
        }
        send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"" + XSI
                + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body><" + expected + "Response xmlns=\""
                + TEMPURI + "\">" + element(expected + "Result", result) + "</" + expected
                + "Response></soap:Body></soap:Envelope>");
    }

    private static Element firstChild(Element parent, String localName) {
        if (parent == null) return null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) return (Element) n;
        }
        return null;
    }

    // ---------------------------------------------------------------- UploadSurveyData

    private synchronized String upload(String body) {
        JsonElement in = JsonParser.parseString(body);
        JsonArray list = in.isJsonArray() ? in.getAsJsonArray() : new JsonArray();
        if (in.isJsonObject()) list.add(in);
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject s = e.getAsJsonObject();
            boolean already = holds(str(s, "formid"), str(s, "docDetail"));
            if (!already) {
                held.add(s);
                surveys.add(s);
            }
            JsonObject r = new JsonObject();
            r.addProperty("isExecutedSuccessfully", !already);
            r.addProperty("CallResponseMessage", already ? "AlreadyInserted" : "CallSaved");
            out.add(r);
        }
        return GSON.toJson(new JsonPrimitive(GSON.toJson(out)));
    }

    private boolean holds(String formId, String doctorId) {
        return held.stream().anyMatch(s -> str(s, "formid").equals(formId) && str(s, "docDetail").equals(doctorId));
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : arr(data, table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static String element(String name, String text) {
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + escaped + "</" + name + ">";
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
