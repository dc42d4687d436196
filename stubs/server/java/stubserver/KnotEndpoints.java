package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints of the home page's non-message screens: the team's info and its pages, the doctor's
 * education tags, collecting and sending articles, the bulletin board's notices and comments.
 */
final class KnotEndpoints {

    private KnotEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static void register(StubServer server) {
        Store store = server.store;

        // A team's overview for its info page (ServiceInfo): name, member count, whether the doctor
        // manages it, its service items, this month's income, its settings and its pages' addresses.
        server.on("/doctor/serviceInfo", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            Map<String, Object> team = store.teams.get(Integer.valueOf(form.get("serviceid")));
            if (team == null) {
                return Store.error(40401, "工作室不存在");
            }
            List<String> members = TeamEndpoints.members(team);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("serviceid", team.get("serviceid"));
            info.put("teamid", team.get("serviceid"));
            info.put("name", team.get("title"));
            info.put("avatar", team.get("avatar"));
            info.put("member_count", members.size());
            List<Map<String, Object>> services = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> item
                    : ((Map<String, Map<String, Object>>) team.getOrDefault("items", new LinkedHashMap<>())).entrySet()) {
                Map<String, Object> service = new LinkedHashMap<>();
                service.put("serviceid", team.get("serviceid"));
                service.put("service_name", item.getKey());
                service.put("item", item.getValue().get("item"));
                service.put("name", item.getValue().get("item"));
                service.put("summary", item.getValue().get("description"));
                service.put("icon", item.getValue().get("icon"));
                service.put("isopen", item.getValue().get("isopen"));
                service.put("price", item.getValue().get("price"));
                service.put("enabled", phone.equals(team.get("admin")));
                services.add(service);
            }
            info.put("services", services);
            info.put("service_count", services.size());
            info.put("month_income", String.format("%.2f", income(team, new SimpleDateFormat("yyyy-MM").format(new Date()))));
            String page = server.url() + "doctor/servicePage?serviceid=" + team.get("serviceid") + "&page=";
            info.put("balance", page + "bill");
            info.put("income", page + "explain");
            info.put("honor_wall_url", page + "honor");
            int waiting = 0;
            for (Map.Entry<String, Map<String, Object>> member : store.members.entrySet()) {
                if (member.getKey().startsWith(team.get("serviceid") + "/") && "A".equals(member.getValue().get("state"))) {
                    waiting++;
                }
            }
            info.put("need_validate", waiting);
            info.put("verify_state", team.getOrDefault("verify_state", 0));
            boolean couponOpen = false;
            for (Map<String, Object> scenario : (List<Map<String, Object>>) team.getOrDefault("coupons", new ArrayList<>())) {
                couponOpen |= "Y".equals(scenario.get("is_open"));
            }
            info.put("coupon_open", couponOpen ? "Y" : "N");
            info.put("isadmin", phone.equals(team.get("admin")) ? "Y" : "N");
            return Store.ok(info);
        });

        // The pages of a team that its info page opens: the bill (its incomes and their sum), the
        // bill's explanation (the prices of its open service items) and its honor wall (its doctors).
        server.on("/doctor/servicePage", form -> {
            Map<String, Object> team = store.teams.get(Integer.valueOf(form.get("serviceid")));
            if (team == null) {
                return "<html><body><p>工作室不存在</p></body></html>";
            }
            StringBuilder rows = new StringBuilder();
            if ("bill".equals(form.get("page"))) {
                for (Map<String, Object> income : (List<Map<String, Object>>) team.getOrDefault("incomes", new ArrayList<>())) {
                    rows.append("<li>").append(income.get("date")).append(" ").append(income.get("amount")).append("元</li>");
                }
                rows.append("<li>合计 ").append(String.format("%.2f", income(team, ""))).append("元</li>");
            } else if ("explain".equals(form.get("page"))) {
                for (Map<String, Object> item : ((Map<String, Map<String, Object>>) team.getOrDefault("items", new LinkedHashMap<>())).values()) {
                    if ("Y".equals(item.get("isopen"))) {
                        rows.append("<li>").append(item.get("item")).append(" ").append(item.get("price")).append(item.getOrDefault("unit", "元")).append("</li>");
                    }
                }
            } else {
                for (String member : TeamEndpoints.members(team)) {
                    rows.append("<li>").append(store.doctors.get(member).get("name")).append("</li>");
                }
            }
            return "<html><body><h3>" + team.get("title") + "</h3><ul>" + rows + "</ul></body></html>";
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

        // A service's notices, newest first; end_time (a notice's createtime) pages on below it.
        server.on("/doctor/serviceNoticeList", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> notice : store.notices) {
                if (String.valueOf(notice.get("serviceid")).equals(form.get("serviceid"))
                        && (form.get("end_time") == null || Long.parseLong(String.valueOf(notice.get("createtime"))) < Long.parseLong(form.get("end_time")))) {
                    found.add(0, notice);
                }
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("notices", Store.page(found, form, found.size()));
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

        // A new notice on the service's board: its text, pictures (type 1), education article (2),
        // reprinted link (5) or voice clips (6).
        server.on("/doctor/publishNotice", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("noticeid", store.nextId.incrementAndGet());
            notice.put("serviceid", Integer.valueOf(form.get("serviceid")));
            notice.put("type", Integer.valueOf(form.get("type")));
            notice.put("content", form.get("content"));
            notice.put("attachment", form.get("attachment"));
            Map<String, Object> link = new LinkedHashMap<>();
            link.put("title", form.get("title"));
            link.put("url", form.get("attachment"));
            for (Map<String, Object> article : store.articles) {
                if (String.valueOf(article.get("articleid")).equals(form.get("articleid"))) {
                    link.put("image", article.get("image"));
                }
            }
            notice.put("2".equals(form.get("type")) ? "article" : "link", link);
            if (form.get("voice") != null) {
                notice.put("voice", Store.JSON_LONG.fromJson(form.get("voice"), List.class));
            }
            notice.put("createtime", String.valueOf(System.currentTimeMillis() / 1000));
            notice.put("showtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            notice.put("comments", new ArrayList<>());
            store.notices.add(notice);
            return Store.ok(null);
        });

        server.on("/doctor/deleteNotice", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            for (Map<String, Object> notice : store.notices) {
                if (String.valueOf(notice.get("noticeid")).equals(form.get("noticeid"))
                        && String.valueOf(notice.get("serviceid")).equals(form.get("serviceid"))) {
                    store.notices.remove(notice);
                    return Store.ok(null);
                }
            }
            return Store.error(10404, "公告不存在");
        });

        // A reprinted article (its title, its address as content) joins the service's education articles.
        server.on("/doctor/publishArticle", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.refused();
            }
            Map<String, Object> article = new LinkedHashMap<>();
            article.put("articleid", store.nextId.incrementAndGet());
            article.put("serviceid", Integer.valueOf(form.get("serviceid")));
            article.put("title", form.get("title"));
            article.put("url", form.get("content"));
            store.articles.add(article);
            return Store.ok(null);
        });
    }

    /** The sum of a team's incomes (amount, date "yyyy-MM-dd") whose date starts with the prefix. */
    @SuppressWarnings("unchecked")
    private static double income(Map<String, Object> team, String prefix) {
        double sum = 0;
        for (Map<String, Object> income : (List<Map<String, Object>>) team.getOrDefault("incomes", new ArrayList<>())) {
            if (String.valueOf(income.get("date")).startsWith(prefix)) {
                sum += ((Number) income.get("amount")).doubleValue();
            }
        }
        return sum;
    }
}
