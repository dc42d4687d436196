package stubserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.imageio.ImageIO;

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
                return Store.refused();
            }
            return Store.ok(accountOf(store.doctors.get(phone), form.get("access_token")));
        });

        // A picture code for the text message request (DoctorApi.getVerifyImage).
        server.on("/doctor/verifyImage", form -> {
            String key = UUID.randomUUID().toString();
            String code = digits(4);
            store.imageCodes.put(key, code);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("key", key);
            data.put("image", picture(code));
            return Store.ok(data);
        });

        // Sends a text message code to "target" once the picture code is right (DoctorApi.verifyCode);
        // check_exist "N" refuses a number that a doctor has already registered.
        server.on("/doctor/verify", form -> {
            String phone = form.get("target");
            String expected = form.get("verifyid") == null ? null : store.imageCodes.remove(form.get("verifyid"));
            if (expected == null || !expected.equalsIgnoreCase(form.get("verifycode"))) {
                return Store.error(10009, "图形验证码错误");
            }
            if ("N".equals(form.get("check_exist")) && store.doctors.containsKey(phone)) {
                return Store.error(10011, "该手机号已注册");
            }
            store.sentCodes.put(phone, digits(6));
            return Store.ok(null);
        });

        // Registers a doctor with the text message code and the encrypted password.
        server.on("/doctor/register", form -> {
            String phone = form.get("phone");
            String code = store.sentCodes.get(phone);
            if (code == null || !code.equals(form.get("phone_code"))) {
                return Store.error(10010, "验证码错误");
            }
            if (store.doctors.containsKey(phone)) {
                return Store.error(10011, "该手机号已注册");
            }
            store.sentCodes.remove(phone);
            Map<String, Object> doctor = new LinkedHashMap<>();
            doctor.put("doctorid", store.nextId.incrementAndGet());
            doctor.put("phone", phone);
            doctor.put("createtime", System.currentTimeMillis());
            store.doctors.put(phone, doctor);
            store.passwords.put(phone, form.get("password"));
            return Store.ok(doctor);
        });

        // Logs in with phone and encrypted password: a new access token and the account.
        server.on("/doctor/login", form -> {
            String phone = form.get("target");
            if (phone == null || !form.getOrDefault("password", "").equals(store.passwords.get(phone))) {
                return Store.error(10012, "手机号或密码错误");
            }
            String token = UUID.randomUUID().toString();
            store.tokens.put(token, phone);
            return Store.ok(accountOf(store.doctors.get(phone), token));
        });

        // Saves the logged-in doctor's profile fields (DoctorService.editProfile).
        server.on("/doctor/profileEdit", form -> {
            String phone = store.phoneOf(form.get("access_token"));
            if (phone == null) {
                return Store.refused();
            }
            Map<String, Object> doctor = store.doctors.get(phone);
            for (Map.Entry<String, String> field : form.entrySet()) {
                if (!field.getKey().equals("access_token")) {
                    doctor.put(field.getKey().equals("username") ? "name" : field.getKey(), field.getValue());
                }
            }
            return Store.ok(null);
        });
    }

    private static String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(ThreadLocalRandom.current().nextInt(10));
        }
        return code.toString();
    }

    /** The code drawn on a small PNG picture, base64 encoded. */
    private static String picture(String code) {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(code, 14, 30);
        g.dispose();
        return Base64.getEncoder().encodeToString(png(image));
    }

    /** A picture's PNG bytes. */
    static byte[] png(BufferedImage image) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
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
        account.put("qrcode", doctor.get("qrcode"));
        account.put("authenticated", doctor.get("authenticated"));
        account.put("allowinvite", doctor.get("allowinvite"));
        return account;
    }
}
