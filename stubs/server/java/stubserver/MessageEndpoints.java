package stubserver;


import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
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
        registerChats(server);
        registerGroups(server);

        // The doctor's common phrases, in the order they were added (FrequentWordApi).
        server.on("/doctor/frequentWord2", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            return Store.ok(store.phrases.getOrDefault(phone, new ArrayList<>()));
        });
        server.on("/doctor/addFrequentWord", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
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
                return Store.refused();
            }
            store.phrases.getOrDefault(phone, new ArrayList<>()).removeIf(p -> String.valueOf(p.get("id")).equals(form.get("id")));
            return Store.ok(null);
        });

        // A phone consultation (MemberApi.callMember): the call is put through by the telephone
        // system, which this stand-in leaves out; the request is kept.
        server.on("/doctor/call", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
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
        // the new messages of each type, named by the type's name that its messages carry
        // ("typename"), with an icon served from the store.
        server.on("/doctor/serviceMessage2", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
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
                        m.put("label", message.get("typename"));
                        m.put("image", icon(server, "msgtype-" + type));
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
                return Store.refused();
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

    // Chats and consultations (TeamService): a message or a consultation by id, a reply (feedback
    // "Y" closes it), a message to chosen patients, a group consultation, a team broadcast and the
    // message centre.
    static void registerChats(StubServer server) {
        Store store = server.store;
        server.on("/doctor/messageDetail", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            Map<String, Object> message = find(store.serviceMessages, form.get("messageid"));
            Map<String, Object> consult = message == null ? find(store.consults, form.get("messageid")) : null;
            if (consult != null) {
                // A consultation, with the name and title of the patient it was created for.
                message = new LinkedHashMap<>(consult);
                Map<String, Object> patient = store.patients.get(message.get("syncid"));
                message.put("name", patient.get("nickname"));
                message.put("title", patient.get("nickname") + "会诊");
            }
            return message == null ? Store.error(40004, "消息不存在") : Store.ok(message);
        });
        server.on("/doctor/replyMessage", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            Map<String, Object> message = find(store.serviceMessages, form.get("messageid"));
            if (message == null) {
                return Store.error(40004, "消息不存在");
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("isself", true);
            reply.put("type", "text");
            reply.put("message", form.get("content"));
            reply.put("sender_name", store.doctors.getOrDefault(phone, new LinkedHashMap<>()).get("name"));
            reply.put("attachment", form.get("attachment"));
            reply.put("extra", form.get("extra"));
            if (form.get("attachment") != null) {
                reply.put("image_urls", List.of(form.get("attachment")));
            }
            if (form.get("extra") != null) {
                reply.put("voices", Store.jsonList(form.get("extra")));
            }
            // Closing sends empty text: no reply to show then.
            if (!form.getOrDefault("content", "").isEmpty() || form.get("attachment") != null || form.get("extra") != null) {
                ((List<Map<String, Object>>) message.computeIfAbsent("replies", k -> new CopyOnWriteArrayList<>())).add(reply);
            }
            // A booking asked for (status 2) is accepted by a reply (3, booked) and refused by a
            // closing one, a booked one cancelled by closing (4); a new message is in progress (1)
            // once answered; closing leaves any message finished.
            String status = String.valueOf(message.get("status"));
            boolean closing = "Y".equals(form.get("feedback"));
            if ("2".equals(status) || "3".equals(status)) {
                message.put("status", closing ? 4 : 3);
            } else if ("0".equals(status)) {
                message.put("status", 1);
            }
            if (closing) {
                message.put("finished", true);
            }
            return Store.ok(null);
        });
        // A message to chosen patients: a record for each, and one group message (type 15, new)
        // of the service, which its 群发 list shows.
        server.on("/doctor/sendRecord", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            for (String patient : form.get("patientids").split(",")) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("serviceid", Integer.valueOf(form.get("serviceid")));
                record.put("syncid", Integer.valueOf(patient.trim()));
                for (String key : new String[]{"content", "pic", "voice", "fu"}) {
                    record.put(key, form.get(key));
                }
                store.records.add(record);
            }
            Map<String, Object> sent = new LinkedHashMap<>();
            sent.put("msgid", store.nextId.incrementAndGet());
            sent.put("serviceid", Integer.valueOf(form.get("serviceid")));
            sent.put("msgtype", 15);
            sent.put("typename", "群发");
            sent.put("status", 0);
            sent.put("content", form.get("content"));
            sent.put("sender", store.doctors.get(phone));
            store.serviceMessages.add(sent);
            return Store.ok(null);
        });
        server.on("/doctor/groupConsult", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            Map<String, Object> consult = new LinkedHashMap<>();
            consult.put("id", store.nextId.incrementAndGet());
            consult.put("msgtype", 14);
            consult.put("from", phone);
            consult.put("to", form.get("doctors"));
            store.doctors.forEach((doctorPhone, doctor) -> {
                if (String.valueOf(doctor.get("doctorid")).equals(form.get("doctors"))) {
                    consult.put("to", doctorPhone);
                }
            });
            consult.put("serviceid", Integer.valueOf(form.get("serviceid")));
            consult.put("syncid", Integer.valueOf(form.get("patientid")));
            consult.put("content", form.get("content"));
            consult.put("pic", form.get("pic"));
            consult.put("badge", "Y");
            store.consults.add(consult);
            return Store.ok(consult);
        });
        server.on("/doctor/sendTeamMessage", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            Map<String, Object> broadcast = new LinkedHashMap<>();
            broadcast.put("serviceid", Integer.valueOf(form.get("serviceid")));
            broadcast.put("help", form.get("help"));
            broadcast.put("content", form.get("content"));
            store.broadcasts.add(broadcast);
            return Store.ok(null);
        });
        server.on("/doctor/messageCenter", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> message : store.centerMessages) {
                if (phone.equals(message.get("to"))) {
                    list.add(message);
                }
            }
            return Store.ok(Store.page(list, form, list.size()));
        });
        server.on("/doctor/teamStatus", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            Map<String, Object> message = find(store.centerMessages, form.get("orderid"));
            if (message == null) {
                return Store.error(40004, "消息不存在");
            }
            message.put("isaccepted", "Y".equals(form.get("group")) ? 1 : 2);
            return Store.ok(null);
        });
        server.on("/doctor/readStatus", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            boolean read = true;
            for (Map<String, Object> message : store.centerMessages) {
                read &= !phone.equals(message.get("to")) || !Integer.valueOf(0).equals(message.get("isaccepted"));
            }
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("isread", read ? "Y" : "N");
            return Store.ok(status);
        });
    }

    // The groups (labels) of a service with their patients, for sending to many (MemberApi.getGroupMembers),
    // and as the one package of the groups the doctors made, for the cluster manager (MemberApi.getProfileLabels).
    static void registerGroups(StubServer server) {
        Store store = server.store;
        server.on("/doctor/groupMember", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            return Store.ok(groupsOf(store, form.get("serviceid")));
        });
        server.on("/doctor/profileLabel", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            List<Map<String, Object>> packages = new ArrayList<>();
            List<Map<String, Object>> groups = groupsOf(store, form.get("serviceid"));
            if (!groups.isEmpty()) {
                Map<String, Object> made = new LinkedHashMap<>();
                made.put("package", "自定义分组");
                made.put("list", groups);
                packages.add(made);
            }
            return Store.ok(packages);
        });
    }

    private static List<Map<String, Object>> groupsOf(Store store, String serviceId) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> label : store.labels.values()) {
            if (!String.valueOf(label.get("serviceid")).equals(serviceId)) {
                continue;
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (Object syncId : (List<?>) label.getOrDefault("members", new ArrayList<>())) {
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("syncid", syncId);
                user.put("nickname", store.patients.getOrDefault(syncId, new LinkedHashMap<>()).get("nickname"));
                users.add(user);
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("label", label.get("text"));
            group.put("count", users.size());
            group.put("users", users);
            groups.add(group);
        }
        return groups;
    }

    /** The address of a placeholder icon (one solid circle) that the server keeps in its files under a name. */
    private static String icon(StubServer server, String name) {
        server.store.files.computeIfAbsent("/files/" + name + ".png", path -> {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x3F8FD2));
            g.fillOval(0, 0, 48, 48);
            g.dispose();
            return Endpoints.png(image);
        });
        return server.url() + "files/" + name + ".png";
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> item : list) {
            if (String.valueOf(item.getOrDefault("msgid", item.get("id"))).equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static Map<String, Object> page(List<Map<String, Object>> list, Map<String, String> form, Collection<?> menu) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("menu", new ArrayList<>(menu));
        data.put("list", Store.page(list, form, list.size()));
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
