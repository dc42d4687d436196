package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the start part: a service's new patients (DoctorService.getServiceNewUsers):
 * with read_it "Y" the members that the doctor has not seen yet, now marked as seen ("isnew"
 * tells which were new); otherwise their count and the count of patients waiting for validation.
 */
final class StartEndpoints {

    private StartEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.on("/doctor/serviceNewUsers", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            List<Map<String, Object>> members = new ArrayList<>();
            int newCount = 0;
            int waiting = 0;
            for (Map<String, Object> patient : store.patients.values()) {
                Map<String, Object> member = store.members.get(form.get("serviceid") + "/" + patient.get("syncid"));
                if (member != null && "A".equals(member.get("state"))) {
                    waiting++;
                } else if (member != null && "Y".equals(member.get("state"))) {
                    Map<String, Object> view = new LinkedHashMap<>(patient);
                    view.put("serviceid", Integer.valueOf(form.get("serviceid")));
                    view.put("isnew", member.containsKey("seen") ? "N" : "Y");
                    newCount += member.containsKey("seen") ? 0 : 1;
                    members.add(view);
                    if ("Y".equals(form.get("read_it"))) {
                        member.put("seen", true);
                    }
                }
            }
            if ("Y".equals(form.get("read_it"))) {
                return Store.ok(members);
            }
            Map<String, Object> counts = new LinkedHashMap<>();
            counts.put("new_num", String.valueOf(newCount));
            counts.put("wait_num", waiting);
            return Store.ok(counts);
        });
    }
}
