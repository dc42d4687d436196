package stubserver;


import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The stand-in server's endpoints of follow-up plans and records (FollowUpApi) and of medical
 * records (KarteService), answering from the follow-up and karte part of the {@link Store}.
 */
final class FollowUpEndpoints {

    private FollowUpEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // The plan templates whose title holds the keyword (all without one).
        server.on("/doctor/followSearch", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            String keyword = form.get("keyword");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> template : new TreeMap<>(store.followTemplates).values()) {
                if (keyword == null || String.valueOf(template.get("title")).contains(keyword)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("templateid", template.get("templateid"));
                    row.put("title", template.get("title"));
                    found.add(row);
                }
            }
            return Store.ok(found);
        });

        // A patient's plans, oldest first.
        server.on("/doctor/followPlanList", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            List<Map<String, Object>> plans = new ArrayList<>();
            for (Map<String, Object> plan : new TreeMap<>(store.followPlans).values()) {
                if (samePatient(plan, form)) {
                    plans.add(plan);
                }
            }
            return Store.ok(plans);
        });

        // The patient's plan of this type, or a new one from the template; isstop "Y" stops the plan.
        server.on("/doctor/followPlanDetail", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            Map<String, Object> plan = planOf(store, form);
            if (plan != null) {
                if ("Y".equals(form.get("isstop"))) {
                    plan.put("state", 0);
                }
                return Store.ok(plan);
            }
            Map<String, Object> template = store.followTemplates.get(Integer.valueOf(form.get("planid")));
            if (template == null) {
                return Store.error(404, "没有该随访计划");
            }
            Map<String, Object> fresh = new LinkedHashMap<>();
            fresh.put("planid", template.get("templateid"));
            fresh.put("title", template.get("title"));
            fresh.put("data", template.get("data"));
            return Store.ok(fresh);
        });

        // Saves the patient's plan of this type: its items with the date each falls due (start time
        // plus the item's times in its frequency's unit).
        server.on("/doctor/followPlanUpload", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            List<Map<String, Object>> items = Store.jsonList(form.get("data"));
            LocalDate start = LocalDate.parse(form.get("starttime"));
            for (Map<String, Object> item : items) {
                int times = ((Number) item.get("times")).intValue();
                item.put("times", times);
                item.put("id", ((Number) item.get("id")).intValue());
                item.put("date", start.plus(times, ChronoUnit.valueOf(item.get("freq").toString().toUpperCase() + "S")).toString());
            }
            Map<String, Object> plan = planOf(store, form);
            if (plan == null) {
                plan = new LinkedHashMap<>();
                Integer planId = Integer.valueOf(form.get("planid"));
                plan.put("serviceid", Integer.valueOf(form.get("serviceid")));
                plan.put("syncid", Integer.valueOf(form.get("syncid")));
                plan.put("planid", planId);
                plan.put("title", store.followTemplates.get(planId).get("title"));
                store.followPlans.put(store.nextId.incrementAndGet(), plan);
            }
            plan.put("starttime", form.get("starttime"));
            plan.put("state", 1);
            plan.put("data", items);
            return Store.ok(null);
        });

        // A patient's follow-up records.
        server.on("/doctor/followRecord", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> record : new TreeMap<>(store.followRecords).values()) {
                if (samePatient(record, form)) {
                    records.add(record);
                }
            }
            return Store.ok(records);
        });

        // A patient's medical records of one type (type 0: all of them).
        server.on("/doctor/consultList", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            int type = Integer.parseInt(form.get("type"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> karte : new TreeMap<>(store.kartes).values()) {
                if (samePatient(karte, form) && (type == 0 || karte.get("type").equals(type))) {
                    found.add(karte);
                }
            }
            return Store.ok(found);
        });

        server.on("/doctor/consultAdd", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            Map<String, Object> karte = new LinkedHashMap<>();
            karte.put("serviceid", Integer.valueOf(form.get("serviceid")));
            karte.put("syncid", Integer.valueOf(form.get("syncid")));
            karte.put("type", Integer.valueOf(form.get("type")));
            karte.put("date", form.get("date"));
            karte.put("content", form.get("content"));
            karte.put("attachment", form.get("attachment"));
            store.kartes.put(store.nextId.incrementAndGet(), karte);
            return Store.ok(null);
        });


        // The form modules of a record type (none: the app shows its plain editor).
        server.on("/doctor/consultModules", form ->
                Store.ok(store.karteModules.getOrDefault(Integer.valueOf(form.get("type")), new ArrayList<>())));
    }

    private static boolean samePatient(Map<String, Object> row, Map<String, String> form) {
        return String.valueOf(row.get("serviceid")).equals(form.get("serviceid"))
                && String.valueOf(row.get("syncid")).equals(form.get("syncid"));
    }

    private static Map<String, Object> planOf(Store store, Map<String, String> form) {
        for (Map<String, Object> plan : store.followPlans.values()) {
            if (samePatient(plan, form) && Objects.equals(String.valueOf(plan.get("planid")), form.get("planid"))) {
                return plan;
            }
        }
        return null;
    }
}
