package stubserver;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's patient endpoints: looking patients up, adding and creating
 * them, their profiles, clusters, comments, questionnaires and pages, all kept in the {@link Store}.
 */
final class PatientEndpoints {

    private PatientEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // Looks a patient up by phone, id card or syncid (MemberApi.queryUser, PatientInfoLoader).
        server.on("/doctor/userQuery", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            String target = form.get("target");
            for (Map<String, Object> patient : store.patients.values()) {
                if (target != null && (target.equals(patient.get("phone")) || target.equals(patient.get("idcard"))
                        || target.equals(String.valueOf(patient.get("syncid"))))) {
                    return Store.ok(view(store, patient, form.get("serviceid")));
                }
            }
            return Store.error(41200, "用户不存在");
        });

        // Invites an existing patient to a service, or (create "Y") creates a patient as a member.
        server.on("/doctor/memberAdd", form -> {
            String serviceId = form.get("serviceid");
            Map<String, Object> patient;
            if ("Y".equals(form.get("create"))) {
                String phone = form.get("phone");
                for (Map<String, Object> other : store.patients.values()) {
                    Map<String, Object> member = store.members.get(serviceId + "/" + other.get("syncid"));
                    if (phone != null && !phone.isEmpty() && phone.equals(other.get("phone")) && member != null && "Y".equals(member.get("state"))) {
                        return Store.error(41604, "该用户已在服务中");
                    }
                }
                int id = store.nextId.incrementAndGet();
                patient = new LinkedHashMap<>();
                patient.put("syncid", id);
                for (String field : Arrays.asList("nickname", "phone", "idcard", "gender", "birthday")) {
                    patient.put(field, form.get(field));
                }
                store.patients.put(id, patient);
                Map<String, Object> member = member(store, serviceId, id);
                member.put("state", "Y");
                member.put("jointime", System.currentTimeMillis() / 1000);
            } else {
                patient = store.patients.get(Integer.valueOf(form.get("syncid")));
                if (patient == null) {
                    return Store.error(41200, "用户不存在");
                }
                member(store, serviceId, (Integer) patient.get("syncid")).put("state", "A");
            }
            return Store.ok(view(store, patient, serviceId));
        });

        // The service's patients waiting to join (state A), each with its application's message id.
        server.on("/doctor/joinValidation", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> patient : store.patients.values()) {
                Map<String, Object> member = store.members.get(form.get("serviceid") + "/" + patient.get("syncid"));
                if (member != null && "A".equals(member.get("state"))) {
                    Map<String, Object> view = view(store, patient, form.get("serviceid"));
                    view.put("messageid", member.computeIfAbsent("messageid", key -> store.nextId.incrementAndGet()));
                    found.add(view);
                }
            }
            return Store.ok(found);
        });

        // Answers the application of that message id: isaccepted "1" makes the patient a member, "0" drops it.
        server.on("/doctor/serviceAgreeToJoin", form -> {
            for (Map.Entry<String, Map<String, Object>> member : store.members.entrySet()) {
                if ("A".equals(member.getValue().get("state")) && form.get("messageid").equals(String.valueOf(member.getValue().get("messageid")))) {
                    if ("1".equals(form.get("isaccepted"))) {
                        member.getValue().put("state", "Y");
                        member.getValue().put("jointime", System.currentTimeMillis() / 1000);
                    } else {
                        store.members.remove(member.getKey());
                    }
                    return Store.ok(null);
                }
            }
            return Store.error(40004, "消息不存在");
        });

        // Moves a patient (syncid) into the service as a member; one the store does not know is
        // created from the "nickname" and "idcard" posted (an identity card the reader read).
        server.on("/doctor/userTransfer", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            Map<String, Object> patient = store.patients.get(Integer.valueOf(form.get("syncid")));
            if (patient == null) {
                int id = store.nextId.incrementAndGet();
                patient = new LinkedHashMap<>();
                patient.put("syncid", id);
                patient.put("nickname", form.get("nickname"));
                patient.put("idcard", form.get("idcard"));
                store.patients.put(id, patient);
            }
            Map<String, Object> member = member(store, form.get("serviceid"), (Integer) patient.get("syncid"));
            member.put("state", "Y");
            member.putIfAbsent("jointime", System.currentTimeMillis() / 1000);
            return Store.ok(view(store, patient, form.get("serviceid")));
        });

        // Saves a patient's profile and service fields; "data" holds answers of the _user_dynamic questionnaire.
        server.on("/doctor/userEdit", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            Map<String, Object> patient = store.patients.get(Integer.valueOf(form.get("syncid")));
            if (patient == null) {
                return Store.error(41200, "用户不存在");
            }
            for (String field : Arrays.asList("phone", "idcard", "gender", "birthday", "tall", "weight", "athletetype")) {
                if (form.containsKey(field)) {
                    patient.put(field, form.get(field));
                }
            }
            Map<String, Object> member = member(store, form.get("serviceid"), (Integer) patient.get("syncid"));
            for (String field : Arrays.asList("service_pid", "service_summary")) {
                if (form.containsKey(field)) {
                    member.put(field, form.get(field));
                }
            }
            if (form.containsKey("data")) {
                answer(store, form.get("syncid") + "/_user_dynamic", form.get("data"));
            }
            return Store.ok(view(store, patient, form.get("serviceid")));
        });

        // The members of a service, by syncid, from offset (MemberApi.searchServiceMembers).
        server.on("/doctor/serviceMemberSearch", form -> {
            List<Map<String, Object>> found = new ArrayList<>();
            String keyword = form.get("keyword");
            for (Map<String, Object> patient : store.patients.values()) {
                Map<String, Object> member = store.members.get(form.get("serviceid") + "/" + patient.get("syncid"));
                if (member != null && "Y".equals(member.get("state"))
                        && (keyword == null || String.valueOf(patient.get("nickname")).contains(keyword))) {
                    found.add(view(store, patient, form.get("serviceid")));
                }
            }
            found.sort((a, b) -> (Integer) a.get("syncid") - (Integer) b.get("syncid"));
            return Store.ok(Store.page(found, form, 20));
        });

        // A patient's clusters: with "data" (the chosen clusters) they are set, else listed with "selected".
        server.on("/doctor/memberGroup", form -> {
            Integer syncId = Integer.valueOf(form.get("syncid"));
            if (form.containsKey("data")) {
                List<Map<String, Object>> chosen = Store.jsonList(form.get("data"));
                List<Integer> ids = new ArrayList<>();
                for (Map<String, Object> item : chosen) {
                    ids.add(((Number) item.get("id")).intValue());
                }
                for (Map<String, Object> label : labelsOf(store, form.get("serviceid"))) {
                    List<Integer> members = membersOf(label);
                    members.remove(syncId);
                    if (ids.contains(label.get("id"))) {
                        members.add(syncId);
                    }
                }
                return Store.ok(null);
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> label : labelsOf(store, form.get("serviceid"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", label.get("id"));
                item.put("text", label.get("text"));
                item.put("selected", membersOf(label).contains(syncId) ? "Y" : "N");
                items.add(item);
            }
            return Store.ok(items);
        });

        // Creates a cluster of patients (syncid_list), or renames the cluster label_old and sets its patients.
        server.on("/doctor/memberLabelSet", form -> {
            Map<String, Object> label = null;
            for (Map<String, Object> existing : labelsOf(store, form.get("serviceid"))) {
                if (existing.get("text").equals(form.get("label_old"))) {
                    label = existing;
                }
            }
            if (label == null) {
                int id = store.nextId.incrementAndGet();
                label = new LinkedHashMap<>();
                label.put("id", id);
                label.put("serviceid", form.get("serviceid"));
                store.labels.put(id, label);
            }
            label.put("text", form.get("label"));
            List<Integer> members = new ArrayList<>();
            for (String syncId : form.getOrDefault("syncid_list", "").split(",")) {
                if (!syncId.isEmpty()) {
                    members.add(Integer.valueOf(syncId));
                }
            }
            label.put("members", members);
            return Store.ok(null);
        });

        // Comments on a patient: with content or attachment one is added, else they are listed newest first.
        server.on("/doctor/userRemark", form -> {
            if (form.containsKey("content") || form.containsKey("attachment")) {
                Map<String, Object> remark = new LinkedHashMap<>();
                remark.put("id", store.nextId.incrementAndGet());
                remark.put("syncid", form.get("syncid"));
                remark.put("serviceid", form.get("serviceid"));
                remark.put("content", form.get("content"));
                remark.put("attachment", form.get("attachment"));
                remark.put("createtime", System.currentTimeMillis() / 1000);
                remark.put("doctor", store.doctors.get(store.phoneOf(form.get("access_token"))));
                store.remarks.add(remark);
                return Store.ok(null);
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> remark : store.remarks) {
                if (remark.get("syncid").equals(form.get("syncid")) && remark.get("serviceid").equals(form.get("serviceid"))) {
                    found.add(0, remark);
                }
            }
            return Store.ok(Store.page(found, form, 30));
        });

        // A patient's questionnaire with its answers (empty when there is none).
        server.on("/doctor/questionnaire", form ->
                Store.ok(store.questionnaires.getOrDefault(form.get("syncid") + "/" + form.get("type"), new ArrayList<>())));

        // Saves the answers of a questionnaire: "data" is a JSON object of answers by question key.
        server.on("/doctor/questionnaireSave", form -> {
            answer(store, form.get("syncid") + "/" + form.get("type"), form.get("data"));
            return Store.ok(null);
        });

        // The pages a service's patient has (MemberApi.getServiceUserMenus): the service's
        // education articles, each a title and its address.
        server.on("/doctor/serviceUserMenuDynamic", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            List<Map<String, Object>> menus = new ArrayList<>();
            for (Map<String, Object> article : store.articles) {
                if (String.valueOf(article.get("serviceid")).equals(form.get("serviceid"))) {
                    Map<String, Object> menu = new LinkedHashMap<>();
                    menu.put("title", article.get("title"));
                    menu.put("url", article.get("url"));
                    menus.add(menu);
                }
            }
            return Store.ok(menus);
        });
    }

    private static Map<String, Object> member(Store store, String serviceId, int syncId) {
        return store.members.computeIfAbsent(serviceId + "/" + syncId, key -> new LinkedHashMap<>());
    }

    /** The patient as a service sees it: the patient's fields with the service's fields. */
    static Map<String, Object> view(Store store, Map<String, Object> patient, String serviceId) {
        Map<String, Object> view = new LinkedHashMap<>(patient);
        Map<String, Object> member = store.members.getOrDefault(serviceId + "/" + patient.get("syncid"), new LinkedHashMap<>());
        view.put("serviceid", serviceId == null ? 0 : Integer.parseInt(serviceId));
        view.put("ismember", "Y".equals(member.get("state")) ? "Y" : "N");
        view.put("isapplying", "A".equals(member.get("state")) ? "Y" : "N");
        view.put("service_pid", member.get("service_pid"));
        view.put("service_summary", member.get("service_summary"));
        view.put("jointime", member.get("jointime"));
        return view;
    }

    private static List<Map<String, Object>> labelsOf(Store store, String serviceId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> label : store.labels.values()) {
            if (label.get("serviceid").equals(serviceId)) {
                found.add(label);
            }
        }
        found.sort((a, b) -> (Integer) a.get("id") - (Integer) b.get("id"));
        return found;
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> membersOf(Map<String, Object> label) {
        return (List<Integer>) label.computeIfAbsent("members", key -> new ArrayList<Integer>());
    }

    private static void answer(Store store, String key, String data) {
        Map<String, Object> answers = Store.jsonMap(data);
        for (Map<String, Object> question : store.questionnaires.getOrDefault(key, new ArrayList<>())) {
            if (answers.containsKey(question.get("key"))) {
                question.put("value", answers.get(question.get("key")));
            }
        }
    }
}
