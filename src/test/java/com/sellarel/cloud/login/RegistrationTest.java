/*
 * Covers doctor registration end to end against a stub server whose store records issued picture
 * codes, sent text message codes, doctors, passwords and tokens. Each screen is opened from the
 * intent its static start sends, filled through its binding and submitted, and the outcome is
 * checked in the store, in toasts, in the next started activity and in AccountProxy. Wrong-code
 * cases pick a value sure to differ from the issued one, so they cannot pass by chance.
 */
package com.sellarel.cloud.login;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.kidney.binding.ActivityRegisterBinding;
import com.sellarel.doctor.kidney.binding.ActivityRegisterPersonalinfoBinding;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.util.EncryptUtils;
import com.sellarel.testing.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registration as a doctor goes through it: the protocol page, the registration with phone,
 * picture code, text message code and password, and the personal info.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test keeps codes and doctors from leaking between cases.
        server = StubServer.start();
    }

    @Test
    public void protocolPageLoadsAndNextNeedsTheTick() {
        String url = server.url() + "protocol.html";
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The title is given with a leading "#", and the check below shows it displayed without
        // it.
        RegisterProtocolActivity.start(launcher, "#用户协议", url);
        RegisterProtocolActivity page = Robolectric.buildActivity(RegisterProtocolActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.actionbar_title)).getText().toString());
        // The protocol text is loaded from the given URL in the web view.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Without the tick, Next only shows a toast: the page stays and nothing new is started.
        page.findViewById(R.id.actionbar_right).performClick();
        assertEquals(page.getString(R.string.hint_register_protocol_not_checked), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());

        ((CheckBox) page.findViewById(R.id.cb_agree)).setChecked(true);
        page.findViewById(R.id.actionbar_right).performClick();
        // With the tick, Next closes the protocol page and opens registration.
        assertTrue(page.isFinishing());
        assertEquals(RegisterActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewDoctorRegistersAndIsLoggedIn() {
        RegisterActivity screen = openRegistration();
        ActivityRegisterBinding form = requestTextMessage(screen, "13900000001");
        // The code the stub recorded as sent to this phone is the correct one.
        form.etCode.setText(server.store.sentCodes.get("13900000001"));
        form.etPassword.setText("secret1");
        form.btnRegister.performClick();

        // Registering closes the screen and opens the personal info page.
        Idle.until(() -> screen.isFinishing());
        assertEquals(RegisterPersonalInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(server.store.doctors.get("13900000001"));
        // The server holds the password in the form EncryptUtils.encrypt gives, not as typed.
        assertEquals(EncryptUtils.encrypt("secret1"), server.store.passwords.get("13900000001"));
        Account account = AccountProxy.getInstance().getAccount();
        assertEquals("13900000001", account.getPhone());
        // The doctor ends up logged in, and the stored token belongs to the new phone.
        assertEquals("13900000001", server.store.phoneOf(account.getAccessToken()));
    }

    @Test
    public void aWrongTextMessageCodeIsRefusedWithTheServersMessage() {
        RegisterActivity screen = openRegistration();
        ActivityRegisterBinding form = requestTextMessage(screen, "13900000002");
        String sent = server.store.sentCodes.get("13900000002");
        // Whatever code was sent, the typed one differs from it.
        form.etCode.setText(sent.equals("000000") ? "111111" : "000000");
        form.etPassword.setText("secret2");
        form.btnRegister.performClick();

        // The toast shows the server's own error text.
        Idle.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // A refused code creates no doctor.
        assertFalse(server.store.doctors.containsKey("13900000002"));
    }

    @Test
    public void aWrongPictureCodeSendsNoTextMessage() {
        RegisterActivity screen = openRegistration();
        ActivityRegisterBinding form = binding(screen);
        // openRegistration cleared the store, so its only code is the one this screen shows.
        String code = server.store.imageCodes.values().iterator().next();
        form.etPhone.setText("13900000003");
        form.etImageCode.setText(code.equals("0000") ? "1111" : "0000");
        form.btnGetCode.performClick();

        Idle.until(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused picture code sends no text message.
        assertFalse(server.store.sentCodes.containsKey("13900000003"));
    }

    @Test
    public void personalInfoIsSavedToTheDoctorsProfile() {
        // The doctor map stays referenced here, so the saved fields can be read from it
        // afterwards.
        Map<String, Object> doctor = new HashMap<>();
        doctor.put("doctorid", 77);
        doctor.put("phone", "13900000077");
        server.store.doctors.put("13900000077", doctor);
        server.store.tokens.put("token-77", "13900000077");
        Account account = new Account();
        account.setAccessToken("token-77");
        AccountProxy.getInstance().login(account);

        Activity teamList = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened the way a caller starts it; the intent is captured and the screen built from it.
        RegisterPersonalInfoActivity.start(teamList);
        Intent intent = shadowOf(teamList).getNextStartedActivity();
        RegisterPersonalInfoActivity screen = Robolectric.buildActivity(RegisterPersonalInfoActivity.class, intent).setup().get();
        ActivityRegisterPersonalinfoBinding form = binding(screen);
        form.etName.setText("孙医生");
        // Choosing the female button is saved as gender "2".
        form.rgGender.check(R.id.rb_female);
        form.etHospital.setText("人民医院");
        form.etDepartment.setText("肾内科");
        form.etTitle.setText("主治医师");
        form.actionbarRight.performClick();

        // Saving closes the screen once the request is done.
        Idle.until(() -> screen.isFinishing());
        assertEquals("孙医生", doctor.get("name"));
        assertEquals("2", doctor.get("gender"));
        assertEquals("人民医院", doctor.get("hospital"));
        assertEquals("肾内科", doctor.get("department"));
        assertEquals("主治医师", doctor.get("title"));
    }

    /** Opens registration as the protocol page's Next does and waits for its picture code. */
    private RegisterActivity openRegistration() {
        // Cleared so the only picture code afterwards is the one issued to this screen.
        server.store.imageCodes.clear();
        Activity protocol = Robolectric.buildActivity(Activity.class).setup().get();
        RegisterActivity.start(protocol);
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, shadowOf(protocol).getNextStartedActivity()).setup().get();
        // Waits both for the server to issue the code and for the screen to show the picture.
        Idle.until(() -> !server.store.imageCodes.isEmpty() && RegistrationTest.<ActivityRegisterBinding>binding(screen).ivImageCode.getDrawable() != null);
        return screen;
    }

    /** Types the phone and the picture code as shown, and asks for the text message. */
    private ActivityRegisterBinding requestTextMessage(RegisterActivity screen, String phone) {
        ActivityRegisterBinding form = binding(screen);
        form.etPhone.setText(phone);
        // The picture code is read from the store, which holds only the one this screen shows.
        form.etImageCode.setText(server.store.imageCodes.values().iterator().next());
        form.btnGetCode.performClick();
        // The sent-code toast means the server accepted the picture code and recorded a text
        // message code.
        Idle.until(() -> screen.getString(R.string.register_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        return form;
    }

    /**
     * The binding type is inferred from the caller's target; the binding hangs on the first child
     * of the content frame.
     */
    private static <T extends ViewDataBinding> T binding(Activity screen) {
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }
}
