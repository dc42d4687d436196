package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's endpoints of the content and settings part: food, drugs, dialysis and
 * prescription recipes, check lists, education search and the settings screens.
 */
final class ContentEndpoints {

    private ContentEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // The food categories, or with "categoryid" a page (limit, offset) of that category's foods.
        server.on("/doctor/foodList", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.error(10003, "登录已失效，请重新登录");
            }
            if (form.get("categoryid") == null) {
                return Store.ok(store.foodCategories);
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> food : store.foods) {
                if (form.get("categoryid").equals(String.valueOf(food.get("categoryid")))) {
                    found.add(food);
                }
            }
            int offset = Math.min(found.size(), Integer.parseInt(form.getOrDefault("offset", "0")));
            int limit = Integer.parseInt(form.getOrDefault("limit", String.valueOf(found.size())));
            return Store.ok(found.subList(offset, Math.min(found.size(), offset + limit)));
        });

        // Foods whose name holds the keyword.
        server.on("/doctor/foodSearch", form -> {
            if (store.phoneOf(form.get("access_token")) == null) {
                return Store.error(10003, "登录已失效，请重新登录");
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> food : store.foods) {
                if (String.valueOf(food.get("name")).contains(form.getOrDefault("keyword", ""))) {
                    found.add(food);
                }
            }
            return Store.ok(found);
        });
    }
}
