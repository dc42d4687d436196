package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in endpoints of a team's patient lists (TeamHomeApi): the service's members measured this
 * month, not measured this month, joined this month and off a drug, by syncid, each list's page
 * ("offset", "limit") under "list", from the members' measurement sheets ("value_date",
 * "item_label"), join time ("jointime", seconds) and drugs ("istaking" N, "stoptime").
 */
final class HomeEndpoints {

    private HomeEndpoints() {
    }

    /** Adds a member's rows (patient, its place in the service) to a list. */
    private interface Rows {
        void add(Map<String, Object> patient, Map<String, Object> member, List<Map<String, Object>> list);
    }

    static void register(StubServer server) {
        Store store = server.store;
        // Latest measurement of the month: its date and sheet.
        server.on("/doctor/measureUser", form -> list(store, form, (patient, member, list) -> {
            Map<String, Object> sheet = lastSheet(store, form.get("serviceid"), patient);
            if (sheet != null && thisMonth(sheet.get("value_date"))) {
                list.add(record(patient, sheet));
            }
        }));
        // No measurement this month: the last one, if any.
        server.on("/doctor/noRecordCount", form -> list(store, form, (patient, member, list) -> {
            Map<String, Object> sheet = lastSheet(store, form.get("serviceid"), patient);
            if (sheet == null || !thisMonth(sheet.get("value_date"))) {
                list.add(record(patient, sheet));
            }
        }));
        // Joined this month, with the day.
        server.on("/doctor/memberCount", form -> list(store, form, (patient, member, list) -> {
            if (member.get("jointime") != null) {
                String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(((Number) member.get("jointime")).longValue() * 1000));
                if (thisMonth(day)) {
                    Map<String, Object> item = item(patient);
                    item.put("jointime", day);
                    list.add(item);
                }
            }
        }));
        // Each drug a member stopped taking, with its stop time.
        server.on("/doctor/offDrugList", form -> list(store, form, (patient, member, list) -> {
            for (Map<String, Object> medicine : store.patientMedicines.getOrDefault(String.valueOf(patient.get("syncid")), new ArrayList<>())) {
                if ("N".equals(medicine.get("istaking"))) {
                    Map<String, Object> item = item(patient);
                    item.put("drug", medicine.get("medicinename"));
                    item.put("offtime", medicine.get("stoptime"));
                    list.add(item);
                }
            }
        }));
    }

    private static Object list(Store store, Map<String, String> form, Rows rows) {
        if (store.phoneOf(form.get("access_token")) == null) {
            return Store.refused();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(store.patients.keySet());
        Collections.sort(ids);
        for (Integer id : ids) {
            Map<String, Object> member = store.members.get(form.get("serviceid") + "/" + id);
            if (member != null && "Y".equals(member.get("state"))) {
                rows.add(store.patients.get(id), member, list);
            }
        }
        return Store.ok(Collections.singletonMap("list", Store.page(list, form, 20)));
    }

    private static Map<String, Object> lastSheet(Store store, String serviceId, Map<String, Object> patient) {
        Map<String, Object> last = null;
        for (Map<String, Object> sheet : store.measures) {
            if (String.valueOf(patient.get("syncid")).equals(String.valueOf(sheet.get("patientid"))) && String.valueOf(sheet.get("serviceid")).equals(serviceId)
                    && (last == null || String.valueOf(sheet.get("value_date")).compareTo(String.valueOf(last.get("value_date"))) > 0)) {
                last = sheet;
            }
        }
        return last;
    }

    private static boolean thisMonth(Object date) {
        return String.valueOf(date).startsWith(new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date()));
    }

    private static Map<String, Object> record(Map<String, Object> patient, Map<String, Object> sheet) {
        Map<String, Object> item = item(patient);
        if (sheet != null) {
            item.put("lastRecord", sheet.get("value_date"));
            item.put("value", sheet.get("item_label"));
        }
        return item;
    }

    private static Map<String, Object> item(Map<String, Object> patient) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("syncid", patient.get("syncid"));
        item.put("nickname", patient.get("nickname"));
        item.put("avatar", patient.get("avatar"));
        return item;
    }
}
