package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in server's one in-memory store, and the answer envelope that every endpoint uses:
 * {@code {"errcode": 0, "errmsg": "ok", "data": ...}} (com.sellarel.framework.task.ApiResult).
 */
public final class Store {

    /** Doctors by phone number; each doctor is the JSON object the app's Doctor bean reads. */
    public final Map<String, Map<String, Object>> doctors = new ConcurrentHashMap<>();
    /** Passwords by phone number. */
    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** Access tokens to the phone number they were issued for. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final AtomicInteger nextId = new AtomicInteger(1000);
    /** Picture codes by the key handed out with the picture; each is good for one try. */
    public final Map<String, String> imageCodes = new ConcurrentHashMap<>();
    /** The text message codes sent, by phone number (what the doctor's phone would receive). */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    // teams
    /**
     * Teams by service id: the TeamReferBean keys, plus "admin" (phone), "members" (phones), "items"
     * (service items by name), "coupons" (scenarios) and "incomes" (amount, date "yyyy-MM-dd").
     */
    public final Map<Integer, Map<String, Object>> teams = new ConcurrentHashMap<>();
    /** The health management plans that a new team picks from: label, monitor. */
    public final List<Map<String, Object>> plans = new CopyOnWriteArrayList<>();
    /** Applications to join a team: serviceid, phone, reason. */
    public final List<Map<String, Object>> joinApplications = new CopyOnWriteArrayList<>();
    // patients
    /** Patients by syncid: the JSON object the app's Patient bean reads (without service fields). */
    public final Map<Integer, Map<String, Object>> patients = new ConcurrentHashMap<>();
    /** A patient's place in a service, by serviceid + "/" + syncid: "state" (Y member, A applying), service_pid, service_summary, messageid (of an application, once listed), jointime (seconds). */
    public final Map<String, Map<String, Object>> members = new ConcurrentHashMap<>();
    /** Clusters (labels) by id: id, text, serviceid and "members", the syncids in it. */
    public final Map<Integer, Map<String, Object>> labels = new ConcurrentHashMap<>();
    /** Comments on patients, oldest first: id, syncid, serviceid, content, attachment, createtime, doctor. */
    public final List<Map<String, Object>> remarks = new CopyOnWriteArrayList<>();
    /** Questionnaires by syncid + "/" + type: the questions (key, title, type, options, conditions, value). */
    public final Map<String, List<Map<String, Object>>> questionnaires = new ConcurrentHashMap<>();

    // follow-up and karte
    /** Follow-up plan templates by templateid: templateid, title, data (the plan's items). */
    public final Map<Integer, Map<String, Object>> followTemplates = new ConcurrentHashMap<>();
    /** Patients' follow-up plans by id: serviceid, syncid, planid, title, starttime, state, data. */
    public final Map<Integer, Map<String, Object>> followPlans = new ConcurrentHashMap<>();
    /** Follow-up records by id: serviceid, syncid, date, title, content. */
    public final Map<Integer, Map<String, Object>> followRecords = new ConcurrentHashMap<>();
    /** Medical records by id: serviceid, syncid, type, date, content, attachment. */
    public final Map<Integer, Map<String, Object>> kartes = new ConcurrentHashMap<>();
    /** The form modules (key, title, type) of each medical record type, by type. */
    public final Map<Integer, List<Map<String, Object>>> karteModules = new ConcurrentHashMap<>();

    // messages
    /** Common phrases by the doctor's phone, in the order they were added ({id, content, messageid}). */
    public final Map<String, List<Map<String, Object>>> phrases = new ConcurrentHashMap<>();
    /** Messages of the teams' services, each with its "serviceid", "msgtype" and "status". */
    public final List<Map<String, Object>> serviceMessages = new CopyOnWriteArrayList<>();
    /** Group consultations, each with the phones of the doctor who started it ("from") and the expert ("to"). */
    public final List<Map<String, Object>> consults = new CopyOnWriteArrayList<>();
    /** Phone consultations the doctors asked to be put through ({phone, serviceid, messageid}). */
    public final List<Map<String, Object>> calls = new CopyOnWriteArrayList<>();

    // messages: chats, records and the message centre
    /** Messages sent to chosen patients of a service ({serviceid, syncid, content, pic, voice, fu}). */
    public final List<Map<String, Object>> records = new CopyOnWriteArrayList<>();
    /** Messages sent to a whole team ({serviceid, help, content}). */
    public final List<Map<String, Object>> broadcasts = new CopyOnWriteArrayList<>();
    /** Message centre entries of the doctors ({id, to (phone), content, type, isaccepted, authenticated}). */
    public final List<Map<String, Object>> centerMessages = new CopyOnWriteArrayList<>();

    // team services
    /** Coupons given to patients: serviceid, syncid, list (type, name, num) and remark. */
    public final List<Map<String, Object>> presentedCoupons = new CopyOnWriteArrayList<>();
    /** WeChat users (openid, nickname, headimgurl) by the code that WeChat's sign-in hands out. */
    public final Map<String, Map<String, Object>> wechatUsers = new ConcurrentHashMap<>();

    // content and settings
    /** Food categories of the food look-up (FoodCategory's keys). */
    public final List<Map<String, Object>> foodCategories = new CopyOnWriteArrayList<>();
    /** Foods (Food's keys), each with the "categoryid" it belongs to. */
    public final List<Map<String, Object>> foods = new CopyOnWriteArrayList<>();
    /** Authentication requests by phone number (attachment, certnumber, idcode). */
    public final Map<String, Map<String, Object>> authentications = new ConcurrentHashMap<>();
    /** Mails sent (address, subject, body, with the sender's phone). */
    public final List<Map<String, Object>> sentMails = new CopyOnWriteArrayList<>();
    /** The drug catalogue (MedicineBean's keys), each with its "barcode". */
    public final List<Map<String, Object>> medicines = new CopyOnWriteArrayList<>();
    /** The drug look-up site's products by barcode (name, specification, trademark, company). */
    public final Map<String, Map<String, Object>> lookupSite = new ConcurrentHashMap<>();
    /** Drugs the scan did not know, as the doctors reported them: phone, serviceid, syncid, company, id (the code), remark. */
    public final List<Map<String, Object>> drugReports = new CopyOnWriteArrayList<>();
    /** The drugs each patient uses, by patient id ("syncid"). */
    public final Map<String, List<Map<String, Object>>> patientMedicines = new ConcurrentHashMap<>();
    /** The factors (name, cname, unit) of each check module, by module id. */
    public final Map<String, List<Map<String, Object>>> checkModules = new ConcurrentHashMap<>();
    /** The title of each check module, by module id. */
    public final Map<String, String> checkTitles = new ConcurrentHashMap<>();
    /** Measurement sheets uploaded, each with its type, patientid and serviceid. */
    public final List<Map<String, Object>> measures = new CopyOnWriteArrayList<>();
    /** Hemodialysis recipes sent (HemodialysisRecipe's keys, with recipeid, createtime, doctor, syncid, serviceid). */
    public final List<Map<String, Object>> hdRecipes = new CopyOnWriteArrayList<>();
    /** Peritoneal dialysis recipes (is_retention, values) by "patient_id/register_id". */
    public final Map<String, Map<String, Object>> pdRecipes = new ConcurrentHashMap<>();
    /** Education articles (articleid, title, url), each with the "serviceid" it belongs to. */
    public final List<Map<String, Object>> articles = new CopyOnWriteArrayList<>();
    /** Bulletin board notices (Notice's keys), each with the "serviceid" it belongs to. */
    public final List<Map<String, Object>> notices = new CopyOnWriteArrayList<>();

    // K2 (home page: education, bulletin board)
    /** The tags a doctor chose for a service, by "serviceid/phone". */
    public final Map<String, List<String>> serviceDoctorTags = new ConcurrentHashMap<>();
    /** Articles sent to patients: the posted forms of sendEducation. */
    public final List<Map<String, String>> sentEducations = new CopyOnWriteArrayList<>();

    // uploads
    /** Uploaded files' bytes by the path they are served back at ("/files/<id>/<name>"). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Keeps a file's bytes and gives the path it is served back at. */
    public String keepFile(String name, byte[] bytes) {
        String path = "/files/" + nextId.incrementAndGet() + "/" + name;
        files.put(path, bytes);
        return path;
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errcode", 0);
        answer.put("errmsg", "ok");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    public static Map<String, Object> error(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errcode", code);
        answer.put("errmsg", message);
        return answer;
    }

    /** JSON posted by the app, read with whole numbers kept as longs. */
    static final Gson JSON_LONG = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final Gson GSON = new Gson();

    /** A posted JSON array of objects. */
    static List<Map<String, Object>> jsonList(String json) {
        return GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
    }

    /** A posted JSON object. */
    static Map<String, Object> jsonMap(String json) {
        return GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
    }

    /** The page of a list that the form's "offset" and "limit" ask for (all from offset without a limit). */
    static <T> List<T> page(List<T> list, Map<String, String> form, int defaultLimit) {
        int offset = Math.min(list.size(), form.get("offset") == null ? 0 : Integer.parseInt(form.get("offset")));
        int limit = form.get("limit") == null ? defaultLimit : Integer.parseInt(form.get("limit"));
        return list.subList(offset, Math.min(list.size(), offset + limit));
    }

    /** The answer to a call whose access token is unknown: the app sends the doctor to log in again. */
    public static Map<String, Object> refused() {
        return error(10003, "登录已失效，请重新登录");
    }

    /** The phone number a token was issued for, or null for an unknown token. */
    public String phoneOf(String token) {
        return token == null ? null : tokens.get(token);
    }
}
