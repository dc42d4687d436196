package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints of the home page's non-message screens: the doctor's education tags, collecting and
 * sending articles, the bulletin board's notices and comments.
 */
final class KnotEndpoints {

    private KnotEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static void register(StubServer server) {
        Store store = server.store;

        // A team's overview for its info page: name, member count, whether the doctor manages it.
        server.on("/doctor/serviceInfo", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            Map<String, Object> team = store.teams.get(Integer.valueOf(form.get("serviceid")));
            if (team == null) {
                return Store.error(40401, "工作室不存在");
            }
            List<String> members = (List<String>) team.getOrDefault("members", new ArrayList<String>());
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("serviceid", team.get("serviceid"));
            info.put("teamid", team.get("serviceid"));
            info.put("name", team.get("title"));
            info.put("avatar", team.get("avatar"));
            info.put("member_count", members.size());
            info.put("services", new ArrayList<>());
            info.put("isadmin", phone.equals(team.get("admin")) ? "Y" : "N");
            return Store.ok(info);
        });

        server.on("/doctor/serviceDoctor", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            Map<String, Object> doctor = new LinkedHashMap<>();
            doctor.put("tags", store.serviceDoctorTags.getOrDefault(form.get("serviceid") + "/" + phone, new ArrayList<>()));
            return Store.ok(doctor);
        });

        server.on("/doctor/serviceDoctorEdit", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            String tags = form.getOrDefault("tags", "");
            store.serviceDoctorTags.put(form.get("serviceid") + "/" + phone,
                    tags.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(tags.split(","))));
            return Store.ok(null);
        });

        server.on("/doctor/educationTags", form -> {
            Set<String> tags = new LinkedHashSet<>();
            for (Map<String, Object> article : store.articles) {
                if (article.get("tag") != null) {
                    tags.add(String.valueOf(article.get("tag")));
                }
            }
            return Store.ok(new ArrayList<>(tags));
        });

        // "delete" present cancels the collection; collecting twice or cancelling twice is refused.
        server.on("/doctor/articleCollect", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            for (Map<String, Object> article : store.articles) {
                if (String.valueOf(article.get("articleid")).equals(form.get("articleid"))
                        && String.valueOf(article.get("serviceid")).equals(form.get("serviceid"))) {
                    boolean collected = "Y".equals(article.get("is_collect"));
                    if (form.containsKey("delete")) {
                        if (!collected) {
                            return Store.error(70003, "该文章已取消收藏");
                        }
                        article.put("is_collect", "N");
                    } else {
                        if (collected) {
                            return Store.error(70002, "该文章已收藏");
                        }
                        article.put("is_collect", "Y");
                    }
                    return Store.ok(null);
                }
            }
            return Store.error(10404, "文章不存在");
        });

        server.on("/doctor/sendEducation", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            store.sentEducations.add(form);
            return Store.ok(null);
        });

        // A service's notices, newest first; end_time (a notice id) pages on below it.
        server.on("/doctor/serviceNoticeList", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> notice : store.notices) {
                int id = ((Number) notice.get("noticeid")).intValue();
                if (String.valueOf(notice.get("serviceid")).equals(form.get("serviceid"))
                        && (form.get("end_time") == null || id < Integer.parseInt(form.get("end_time")))) {
                    found.add(0, notice);
                }
            }
            int limit = form.get("limit") == null ? found.size() : Math.min(found.size(), Integer.parseInt(form.get("limit")));
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("notices", new ArrayList<>(found.subList(0, limit)));
            return Store.ok(list);
        });

        // A comment on a notice, or with commentid a reply to that comment.
        server.on("/doctor/publishComment", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            for (Map<String, Object> notice : store.notices) {
                if (!String.valueOf(notice.get("noticeid")).equals(form.get("noticeid"))) {
                    continue;
                }
                Map<String, Object> comment = new LinkedHashMap<>();
                comment.put("commentid", store.nextId.incrementAndGet());
                comment.put("content", form.get("content"));
                comment.put("username", store.doctors.get(phone).get("name"));
                List<Map<String, Object>> comments = (List<Map<String, Object>>) notice.computeIfAbsent("comments", k -> new ArrayList<>());
                if (form.get("commentid") == null) {
                    comment.put("at_comments", new ArrayList<>());
                    comments.add(comment);
                    return Store.ok(null);
                }
                for (Map<String, Object> parent : comments) {
                    if (String.valueOf(parent.get("commentid")).equals(form.get("commentid"))) {
                        ((List<Map<String, Object>>) parent.get("at_comments")).add(comment);
                        return Store.ok(null);
                    }
                }
                return Store.error(10404, "评论不存在");
            }
            return Store.error(10404, "公告不存在");
        });
    }
}
