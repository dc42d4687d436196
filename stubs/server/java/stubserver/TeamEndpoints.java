/*
 * Registers the team handlers on the server, all of which read and change the shared store: teams
 * are maps keyed by an id taken from store.nextId, doctors are keyed by phone, and a join request
 * is only appended to store.joinApplications without making anyone a member. Each handler first
 * maps access_token to a phone with store.phoneOf and answers Store.refused() when there is none;
 * description, picture, schedule and adding a doctor also require that phone to equal the team's
 * "admin". Answers pass teams through teamView, which copies the map, drops "admin" and "members",
 * and puts in the members' doctor records, their count and an "isadmin" flag for the caller. A
 * base64 picture is decoded and kept as a store file, and the team holds the server URL that
 * StubServer answers that file at.
 */
package stubserver;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's team endpoints (TeamMemberRequests, TeamDoctorRequests): creating,
 * searching and joining teams, their members, doctors' profiles, the team description and the
 * face-to-face time table.
 */
final class TeamEndpoints {


    private TeamEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.on("/doctor/serviceReservedInfo", form -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("plan", store.plans);
            return store.phoneOf(form.get("access_token")) == null ? Store.refused() : Store.ok(data);
        });

        // The name check before a team is created: a title that a team already has is refused.
        server.on("/doctor/serviceTitleUnique", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            for (Map<String, Object> team : store.teams.values()) {
                if (team.get("title").equals(form.get("title"))) {
                    return Store.error(20001, "工作室名称已存在");
                }
            }
            return Store.ok(null);
        });

        server.on("/doctor/serviceApplyToCreate", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            Map<String, Object> refusal = ServiceEndpoints.invalidAccount(form, 47005);
            if (refusal != null) {
                return refusal;
            }
            int id = store.nextId.incrementAndGet();
            Map<String, Object> team = new LinkedHashMap<>();
            team.put("serviceid", id);
            team.put("title", form.get("title"));
            team.put("avatar", picture(server, form.get("image")));
            team.put("monitor", form.get("monitor"));
            team.put("description", form.get("description"));
            // A new team is a plain team (TeamListAdapter's "normal"), with an empty schedule and,
            // until an account comes with it, no income account (IncomeDetailActivity asks for one).
            team.put("type", "normal");
            team.put("schedule2", new ArrayList<>());
            team.put("collectiontype", form.get("collectioninfo") == null ? "" : form.get("collectiontype"));
            if (form.get("collectioninfo") != null) {
                team.put("collectioninfo", Store.JSON_LONG.fromJson(form.get("collectioninfo"), Map.class));
            }
            team.put("createtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            team.put("isdigest", "0");
            // It starts with the items that the item screens edit (ServiceItemActivity), closed, no price.
            Map<String, Object> items = new LinkedHashMap<>();
            items.put("graphic_consult", item(id, "图文咨询"));
            items.put("face_consult", item(id, "面诊"));
            team.put("items", items);
            team.put("admin", phone);
            List<String> members = new ArrayList<>();
            members.add(phone);
            team.put("members", members);
            store.teams.put(id, team);
            return Store.ok(null);
        });

        server.on("/doctor/serviceSearch", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> team : store.teams.values()) {
                if (((String) team.get("title")).contains(form.getOrDefault("keyword", ""))) {
                    found.add(teamView(store, team, phone));
                }
            }
            return Store.ok(found);
        });

        server.on("/doctor/serviceData", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            Map<String, Object> team = store.teams.get(Integer.valueOf(form.get("serviceid")));
            return team == null ? Store.error(40401, "工作室不存在") : Store.ok(teamView(store, team, phone));
        });

        // The teams the doctor is a member of.
        server.on("/doctor/serviceList", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> team : store.teams.values()) {
                if (members(team).contains(phone)) {
                    mine.add(teamView(store, team, phone));
                }
            }
            return Store.ok(mine);
        });

        server.on("/doctor/serviceApplyToJoin", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            Map<String, Object> team = store.teams.get(Integer.valueOf(form.get("serviceid")));
            if (team == null) {
                return Store.error(40401, "工作室不存在");
            }
            if (members(team).contains(phone)) {
                return Store.error(20002, "已是工作室成员");
            }
            Map<String, Object> application = new LinkedHashMap<>();
            application.put("serviceid", team.get("serviceid"));
            application.put("phone", phone);
            application.put("reason", form.get("reason"));
            store.joinApplications.add(application);
            return Store.ok(null);
        });

        // The team's creator adds a doctor by phone; a phone that no doctor has makes a new doctor
        // with the name and gender given.
        server.on("/doctor/doctorAdd", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            Map<String, Object> team = store.teams.get(Integer.valueOf(form.get("serviceid")));
            if (team == null || !phone.equals(team.get("admin"))) {
                return Store.error(20003, "没有权限");
            }
            String target = form.get("phone");
            if (members(team).contains(target)) {
                return Store.error(20002, "已是工作室成员");
            }
            if (!store.doctors.containsKey(target)) {
                Map<String, Object> doctor = new LinkedHashMap<>();
                doctor.put("doctorid", store.nextId.incrementAndGet());
                doctor.put("phone", target);
                doctor.put("name", form.get("username"));
                doctor.put("gender", form.get("gender"));
                doctor.put("createtime", System.currentTimeMillis());
                store.doctors.put(target, doctor);
            }
            members(team).add(target);
            return Store.ok(null);
        });

        // One doctor by phone or doctor id; with a team, whether the doctor is its member.
        server.on("/doctor/profile", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            String target = form.get("target");
            for (Map<String, Object> doctor : store.doctors.values()) {
                if (target.equals(doctor.get("phone")) || target.equals(String.valueOf(doctor.get("doctorid")))) {
                    Map<String, Object> found = new LinkedHashMap<>(doctor);
                    found.put("isauthent", "1".equals(String.valueOf(doctor.get("authenticated"))) ? "Y" : "N");
                    Map<String, Object> team = form.get("serviceid") == null ? null : store.teams.get(Integer.valueOf(form.get("serviceid")));
                    if (team != null) {
                        found.put("ismember", members(team).contains(doctor.get("phone")) ? "Y" : "N");
                    }
                    return Store.ok(found);
                }
            }
            return Store.error(40400, "该医生尚未注册");
        });

        // Doctors whose name holds the keyword (all for an empty one).
        server.on("/doctor/doctorSearch", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> doctor : store.doctors.values()) {
                if (doctor.get("name") != null && ((String) doctor.get("name")).contains(form.getOrDefault("keyword", ""))) {
                    found.add(doctor);
                }
            }
            return Store.ok(found);
        });

        // The team's creator edits its description or its picture (what is sent is saved).
        server.on("/doctor/serviceProfileEdit", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            Map<String, Object> team = store.teams.get(Integer.valueOf(form.get("serviceid")));
            if (team == null || !phone.equals(team.get("admin"))) {
                return Store.error(20003, "没有权限");
            }
            if (form.containsKey("description")) {
                team.put("description", form.get("description"));
            }
            if (form.containsKey("image")) {
                team.put("avatar", picture(server, form.get("image")));
            }
            return Store.ok(null);
        });

        // The team's creator saves the face-to-face doctor and his time table (DoctorService.updateServiceSchedule).
        server.on("/doctor/serviceSchedule", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            Map<String, Object> team = store.teams.get(Integer.valueOf(form.get("serviceid")));
            if (team == null || !phone.equals(team.get("admin"))) {
                return Store.error(20003, "没有权限");
            }
            team.put("face_doctor", form.get("name"));
            team.put("schedule", Store.JSON_LONG.fromJson(form.get("up_data"), List.class));
            return Store.ok(null);
        });
    }

    private static Map<String, Object> item(int serviceId, String name) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("item", name);
        item.put("isopen", "N");
        item.put("price", "");
        item.put("unit", "元/次");
        item.put("serviceid", serviceId);
        return item;
    }

    /** Keeps a posted base64 picture with the uploads and answers the address it is served at. */
    private static String picture(StubServer server, String base64) {
        return server.url() + server.store.keepFile("avatar", Base64.getMimeDecoder().decode(base64)).substring(1);
    }

    @SuppressWarnings("unchecked")
    static List<String> members(Map<String, Object> team) {
        return (List<String>) team.computeIfAbsent("members", k -> new ArrayList<String>());
    }

    /** A team as TeamReferBean reads it, seen by the doctor with this phone. */
    private static Map<String, Object> teamView(Store store, Map<String, Object> team, String phone) {
        Map<String, Object> view = new LinkedHashMap<>(team);
        view.remove("admin");
        view.remove("members");
        List<Object> doctors = new ArrayList<>();
        for (String member : members(team)) {
            doctors.add(store.doctors.get(member));
        }
        view.put("doctor", doctors);
        view.put("member_num", doctors.size());
        view.put("isadmin", phone.equals(team.get("admin")) ? "Y" : "N");
        return view;
    }
}
