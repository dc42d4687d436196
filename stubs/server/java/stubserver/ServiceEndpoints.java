package stubserver;


import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's endpoints of the team services: a service's data, income account, verify
 * switch, suspension, coupons, schedule table and service items ({@link Store#teams}).
 * Changes are the service admin's alone.
 */
final class ServiceEndpoints {


    private ServiceEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // Binds the income account: 0 bank card, 1 Alipay, 2 WeChat (DoctorService.modifyCollectionType);
        // an invalid Alipay account is refused here with 47000 (AliPayActivity reads it so).
        server.on("/doctor/collectionTypeModify", form -> {
            Map<String, Object> refusal = invalidAccount(form, 47000);
            return refusal != null ? refusal : answer(store, form, true, service -> {
                service.put("collectiontype", form.get("collectiontype"));
                service.put("collectioninfo", Store.JSON_LONG.fromJson(form.get("collectioninfo"), Map.class));
                return null;
            });
        });

        // Exchanges a WeChat sign-in code for the WeChat user (DoctorService.getWxUserInfo).
        server.on("/doctor/wxUserInfo", form -> {
            Map<String, Object> user = store.wechatUsers.get(String.valueOf(form.get("code")));
            return user == null ? Store.error(40029, "invalid code") : Store.ok(user);
        });

        // The verify switch: "Y" on (DoctorService.openVerify).
        server.on("/doctor/openVerify", form -> answer(store, form, true, service -> {
            service.put("verify_state", "Y".equals(form.get("open")) ? 1 : 0);
            return null;
        }));

        // Suspends ("Y", with its notice) or resumes ("N") the service (DoctorService.suspendService).
        server.on("/doctor/serviceSuspend", form -> answer(store, form, true, service -> {
            service.put("suspend", form.get("suspend"));
            service.put("suspend_desc", form.get("suspend_desc"));
            service.put("suspend_time", System.currentTimeMillis() / 1000);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("suspend", service.get("suspend"));
            info.put("suspend_time", service.get("suspend_time"));
            info.put("suspend_desc", service.get("suspend_desc"));
            return info;
        }));

        // The coupon scenarios; with up_data the admin saves their open state and numbers.
        server.on("/doctor/serviceCoupon", form -> answer(store, form, form.containsKey("up_data"), service -> {
            List<Map<String, Object>> scenarios = list(service.get("coupons"));
            if (!form.containsKey("up_data")) {
                return scenarios;
            }
            for (Map<String, Object> saved : list(Store.JSON_LONG.fromJson(form.get("up_data"), List.class))) {
                for (Map<String, Object> scenario : scenarios) {
                    if (number(scenario.get("scenario")) == number(saved.get("scenario"))) {
                        scenario.put("is_open", saved.get("is_open"));
                        mergeNumbers(list(scenario.get("list")), list(saved.get("list")));
                    }
                }
            }
            return null;
        }));

        // The coupons of the open scenarios to give a patient (syncid); with up_data they are given.
        server.on("/doctor/serviceCouponSend", form -> answer(store, form, false, service -> {
            if (form.containsKey("up_data")) {
                Map<String, Object> present = new LinkedHashMap<>();
                present.put("serviceid", service.get("serviceid"));
                present.put("syncid", Long.valueOf(form.get("syncid")));
                present.put("list", Store.JSON_LONG.fromJson(form.get("up_data"), List.class));
                present.put("remark", form.get("remark"));
                store.presentedCoupons.add(present);
                return null;
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> scenario : list(service.get("coupons"))) {
                if ("Y".equals(scenario.get("is_open"))) {
                    for (Map<String, Object> item : list(scenario.get("list"))) {
                        items.add(new LinkedHashMap<>(item));
                    }
                }
            }
            return items;
        }));

        // Saves the schedule table (up_data: week, duration, type) and its remark.
        server.on("/doctor/serviceSchedule2", form -> answer(store, form, true, service -> {
            service.put("schedule2", Store.JSON_LONG.fromJson(form.get("up_data"), List.class));
            service.put("schedule2_remark", form.get("remark"));
            return null;
        }));

        // One service item (DoctorService.getServiceItem).
        server.on("/doctor/serviceItem", form -> answer(store, form, false, service -> item(service, form)));

        // Saves a service item's open state, price, face-to-face doctor and time table; an item
        // that the service does not have is refused.
        server.on("/doctor/serviceItemPrice", form -> {
            Map<String, Object> team = store.teams.get(Integer.valueOf(form.get("serviceid")));
            if (store.phoneOf(form.get("access_token")) != null && team != null && item(team, form) == null) {
                return Store.error(20003, "服务项目不存在");
            }
            return answer(store, form, true, service -> {
                Map<String, Object> item = item(service, form);
                item.put("isopen", form.get("isopen"));
                item.put("price", form.get("price"));
                item.put("face_doctor", form.get("name"));
                item.put("schedule", Store.JSON_LONG.fromJson(form.get("up_data"), List.class));
                return null;
            });
        });
    }

    interface Action {
        Object apply(Map<String, Object> service);
    }

    /** Runs an action on the service of "serviceid" for a logged-in doctor (its admin, if asked). */
    private static Map<String, Object> answer(Store store, Map<String, String> form, boolean adminOnly, Action action) {
        String phone = store.phoneOf(form.get("access_token"));
        if (phone == null) {
            return Store.refused();
        }
        Map<String, Object> service = store.teams.get(Integer.valueOf(form.get("serviceid")));
        if (service == null) {
            return Store.error(20001, "服务不存在");
        }
        if (adminOnly && !phone.equals(service.get("admin"))) {
            return Store.error(20002, "只有管理员可以操作");
        }
        synchronized (service) {
            return Store.ok(action.apply(service));
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> item(Map<String, Object> service, Map<String, String> form) {
        return ((Map<String, Map<String, Object>>) service.getOrDefault("items", new LinkedHashMap<>())).get(form.get("item_name"));
    }

    private static void mergeNumbers(List<Map<String, Object>> items, List<Map<String, Object>> saved) {
        for (Map<String, Object> number : saved) {
            for (Map<String, Object> item : items) {
                if (number(item.get("type")) == number(number.get("type"))) {
                    item.put("num", number(number.get("num")));
                }
            }
        }
    }

    /**
     * Refuses a bank card number (collectiontype 0) that is not 12 to 19 digits (47005), or an Alipay
     * account (1) that is neither a phone number nor an e-mail address (alipayErrcode); null if valid.
     */
    static Map<String, Object> invalidAccount(Map<String, String> form, int alipayErrcode) {
        if (form.get("collectioninfo") == null) {
            return null;
        }
        String id = String.valueOf(Store.JSON_LONG.fromJson(form.get("collectioninfo"), Map.class).get("cardid"));
        if ("0".equals(form.get("collectiontype")) && !id.matches("\\d{12,19}")) {
            return Store.error(47005, "invalid bank card number");
        }
        if ("1".equals(form.get("collectiontype")) && !id.matches("1\\d{10}|[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Store.error(alipayErrcode, "invalid Alipay account");
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        return value == null ? new ArrayList<>() : (List<Map<String, Object>>) value;
    }

    private static long number(Object value) {
        return ((Number) value).longValue();
    }
}
