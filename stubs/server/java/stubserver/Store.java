package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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
    /** The drugs each patient uses, by patient id ("syncid"). */
    public final Map<String, List<Map<String, Object>>> patientMedicines = new ConcurrentHashMap<>();
    /** The factors (name, cname, unit) of each check module, by module id. */
    public final Map<String, List<Map<String, Object>>> checkModules = new ConcurrentHashMap<>();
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

    /** The phone number a token was issued for, or null for an unknown token. */
    public String phoneOf(String token) {
        return token == null ? null : tokens.get(token);
    }
}
