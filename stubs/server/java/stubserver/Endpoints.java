package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in server's endpoints: one handler per path that a job of the app calls, each
 * answering from the {@link Store}.
 */
final class Endpoints {

    private Endpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // Account info for a token (DoctorApi.getAccountInfo): auto login at start and the account
        // screens read it. An unknown token is refused, which sends the app to its login page.
        server.on("/doctor/accountInfo", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.error(10003, "登录已失效，请重新登录");
            }
            return Store.ok(accountOf(store.doctors.get(phone), form.get("access_token")));
        });
    }

    /** The account object (com.sellarel.framework.data.bean.Account's keys) of a stored doctor. */
    static Map<String, Object> accountOf(Map<String, Object> doctor, String token) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("id", doctor.get("doctorid"));
        account.put("doctorid", doctor.get("doctorid"));
        account.put("access_token", token);
        account.put("phone", doctor.get("phone"));
        account.put("realname", doctor.get("name"));
        account.put("nickname", doctor.get("name"));
        account.put("hospital", doctor.get("hospital"));
        account.put("department", doctor.get("department"));
        account.put("title", doctor.get("title"));
        return account;
    }
}
