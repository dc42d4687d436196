package stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in server's endpoints of the messages part: common phrases, the messages of a
 * service and the group consultations of a doctor.
 */
final class MessageEndpoints {

    private MessageEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // The doctor's common phrases, in the order they were added (FrequentWordApi).
        server.on("/doctor/frequentWord2", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.error(10003, "登录已失效，请重新登录");
            }
            return Store.ok(store.phrases.getOrDefault(phone, new ArrayList<>()));
        });
        server.on("/doctor/addFrequentWord", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.error(10003, "登录已失效，请重新登录");
            }
            Map<String, Object> phrase = new LinkedHashMap<>();
            phrase.put("id", store.nextId.incrementAndGet());
            phrase.put("content", form.get("content"));
            phrase.put("messageid", Integer.valueOf(form.get("messageid")));
            store.phrases.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<>()).add(phrase);
            return Store.ok(null);
        });
        server.on("/doctor/delFrequentWord", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.error(10003, "登录已失效，请重新登录");
            }
            store.phrases.getOrDefault(phone, new ArrayList<>()).removeIf(p -> String.valueOf(p.get("id")).equals(form.get("id")));
            return Store.ok(null);
        });

        // A phone consultation (MemberApi.callMember): the call is put through by the telephone
        // system, which this stand-in leaves out; the request is kept.
        server.on("/doctor/call", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.error(10003, "登录已失效，请重新登录");
            }
            Map<String, Object> call = new LinkedHashMap<>();
            call.put("phone", phone);
            call.put("serviceid", Integer.valueOf(form.get("serviceid")));
            call.put("messageid", Integer.valueOf(form.get("messageid")));
            store.calls.add(call);
            return Store.ok(null);
        });

        // A page of a service's messages (MessageApi): filter 0 new (status 0), 1 in progress
        // (status 1), anything else all; msgtype and msgstate narrow it when sent. The menu counts
        // the new messages of each type.
        server.on("/doctor/serviceMessage2", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.error(10003, "登录已失效，请重新登录");
            }
            String filter = form.get("filter");
            List<Map<String, Object>> list = new ArrayList<>();
            Map<Object, Map<String, Object>> menu = new LinkedHashMap<>();
            for (Map<String, Object> message : store.serviceMessages) {
                if (!String.valueOf(message.get("serviceid")).equals(form.get("serviceid"))) {
                    continue;
                }
                String status = String.valueOf(message.get("status"));
                if ("0".equals(status)) {
                    Map<String, Object> item = menu.computeIfAbsent(message.get("msgtype"), type -> {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("msgtype", type);
                        m.put("count", 0);
                        return m;
                    });
                    item.put("count", (Integer) item.get("count") + 1);
                }
                if (("0".equals(filter) || "1".equals(filter)) && !filter.equals(status)
                        || form.get("msgtype") != null && !form.get("msgtype").equals(String.valueOf(message.get("msgtype")))
                        || form.get("msgstate") != null && !form.get("msgstate").equals(status)) {
                    continue;
                }
                list.add(message);
            }
            return Store.ok(page(list, form, menu.values()));
        });

        // A doctor's group consultations (DoctorService.getGroupConsultList): filter 0 those he
        // started, 1 those he was asked to join; the menu counts the unread ones of both.
        server.on("/doctor/groupConsultList", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.error(10003, "登录已失效，请重新登录");
            }
            String side = "1".equals(form.get("filter")) ? "to" : "from";
            List<Map<String, Object>> list = new ArrayList<>();
            int[] unread = new int[2];
            for (Map<String, Object> consult : store.consults) {
                boolean unreadFlag = "Y".equals(consult.get("badge"));
                if (phone.equals(consult.get("from")) && unreadFlag) {
                    unread[0]++;
                }
                if (phone.equals(consult.get("to")) && unreadFlag) {
                    unread[1]++;
                }
                if (phone.equals(consult.get(side))) {
                    list.add(consult);
                }
            }
            List<Map<String, Object>> menu = new ArrayList<>();
            menu.add(counter("msg_start", unread[0]));
            menu.add(counter("msg_receive", unread[1]));
            return Store.ok(page(list, form, menu));
        });
    }

    private static Map<String, Object> page(List<Map<String, Object>> list, Map<String, String> form, Collection<?> menu) {
        int offset = form.get("offset") == null ? 0 : Integer.parseInt(form.get("offset"));
        int limit = form.get("limit") == null ? list.size() : Integer.parseInt(form.get("limit"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("menu", new ArrayList<>(menu));
        data.put("list", list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size())));
        return data;
    }

    private static Map<String, Object> counter(String key, int count) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("key", key);
        item.put("count", count);
        item.put("unread", count > 0 ? "Y" : "N");
        return item;
    }
}
