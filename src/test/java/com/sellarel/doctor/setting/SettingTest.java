/*
 * Checks the settings screens against a stub server seeded before each test with one doctor: an
 * encrypted password "oldpass1", a token mapped to the doctor's phone, and a client Account parsed
 * from JSON and logged in. The doctor's record map is kept in a field, so tests can add fields to
 * it before a request and read the server's changes afterwards. Helpers open each screen from a
 * blank host activity, through its static start method or startActivityForResult, then build it
 * from the intent the host recorded. Dialog and toast texts, together with the store's passwords
 * and authentications maps, tell whether a request was sent or refused.
 */
package com.sellarel.doctor.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.doctor.kidney.R;
import com.sellarel.doctor.setting.share.InvitationDoctorShare;
import com.sellarel.doctor.setting.sum.SettingChangePasswordActivity;
import com.sellarel.doctor.setting.sum.SettingIntroduceActivity;
import com.sellarel.doctor.team.msg.fragment.message.WebActivity;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.util.EncryptUtils;
import com.sellarel.testing.Idle;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screens: about and its pages, authentication, password change, the enlarged info
 * view, mail and the invitation share.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private static final String PHONE = "13800000201";
    private StubServer server;
    /**
     * The same map instance sits in the server store, so edits the server makes, such as a new
     * specialty, show up here.
     */
    private Map<String, Object> doctor;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        doctor = new HashMap<>();
        doctor.put("doctorid", 201);
        doctor.put("phone", PHONE);
        doctor.put("name", "林医生");
        server.store.doctors.put(PHONE, doctor);
        server.store.passwords.put(PHONE, EncryptUtils.encrypt("oldpass1"));
        // Removing this mapping later makes the stub refuse the client's token.
        server.store.tokens.put("token-201", PHONE);
        Account account = new Account();
        // The access_token in this JSON matches the token mapped above, so the client's requests
        // resolve to this doctor.
        Account.parse(new JSONObject("{\"id\": 201, \"access_token\": \"token-201\", \"phone\": \"" + PHONE + "\"}"), account);
        AccountProxy.getInstance().login(account);
        // Cleared so that the null check on this phone's authentication sees only requests made in
        // the current test.
        server.store.authentications.clear();
    }

    @Test
    public void aboutOpensTheProtocolPageTheIntroductionAndTheServiceClause() {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        AboutOurActivity.start(me);
        AboutOurActivity about = Robolectric.buildActivity(AboutOurActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        about.findViewById(R.id.tv_register_protocol).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.tv_introduce).performClick();
        SettingIntroduceActivity introduce = Robolectric.buildActivity(SettingIntroduceActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        // The introduction screen's title and back button live in the custom action bar view, and
        // the left button finishes the screen.
        assertEquals(introduce.getString(R.string.setting_app_introduce), ((TextView) introduce.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_title)).getText().toString());
        introduce.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_left).performClick();
        assertTrue(introduce.isFinishing());

        SettingActivity.start(me);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.tv_service_clause).performClick();
        SettingServiceClauseActivity clause = Robolectric.buildActivity(SettingServiceClauseActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Here the title is found directly in the activity's views.
        assertEquals(clause.getString(R.string.setting_service_clause), ((TextView) clause.findViewById(R.id.actionbar_title)).getText().toString());
    }

    @Test
    public void authenticationIsSubmittedThenTheSuccessScreenCloses() {
        // Opened for a result, so the result code it sets when it finishes can be checked.
        DoctorAuthenticationActivity screen = openAuthentication();
        ((EditText) screen.findViewById(R.id.et_license_number)).setText("110000000000001");
        ((EditText) screen.findViewById(R.id.et_id_card)).setText("11010519491231002X");
        screen.findViewById(R.id.btn_submit).performClick();
        // Submission is asynchronous; the screen closes with RESULT_OK only after the server has
        // accepted it.
        Idle.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The stub keeps one request per phone, with the license number under "certnumber" and the
        // ID number under "idcode".
        Map<String, Object> request = server.store.authentications.get(PHONE);
        assertEquals("110000000000001", request.get("certnumber"));
        assertEquals("11010519491231002X", request.get("idcode"));

        AboutOurActivity host = Robolectric.buildActivity(AboutOurActivity.class).setup().get();
        // The success screen is started separately, from its own host, because its static start
        // takes the title and content texts directly.
        CommitSuccessActivity.start(host, "医生认证", "请耐心等待审核", 305);
        CommitSuccessActivity success = Robolectric.buildActivity(CommitSuccessActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("请耐心等待审核", ((TextView) success.findViewById(R.id.tv_content)).getText().toString());
        success.findViewById(R.id.btn_finish).performClick();
        assertTrue(success.isFinishing());
    }

    @Test
    public void authenticationWithoutPicturesNeedsBothNumbersInTheirForms() {
        DoctorAuthenticationActivity screen = openAuthentication();
        // Validation runs in order: empty fields are refused first, then the license number's
        // form, then the ID number's form.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("认证资料不全，请完善后提交", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_license_number)).setText("1100000");
        ((EditText) screen.findViewById(R.id.et_id_card)).setText("11010519491231002X");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的执业证书编号", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_license_number)).setText("110000000000001");
        ((EditText) screen.findViewById(R.id.et_id_card)).setText("110105194912310021");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // No request reached the server.
        assertNull(server.store.authentications.get(PHONE));
    }

    @Test
    public void passwordChangeSavesTheNewPasswordAndLogsOut() {
        SettingChangePasswordActivity screen = openPasswordChange();
        ((EditText) screen.findViewById(R.id.ce_setting_change_password_old)).setText("oldpass1");
        ((EditText) screen.findViewById(R.id.ce_setting_change_password_new)).setText("newpass2");
        // The submit action is the action bar's right button.
        screen.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_right).performClick();
        Idle.until(screen::isFinishing);
        // The server now holds the new password in encrypted form, and the client logs out after
        // the change.
        assertEquals(EncryptUtils.encrypt("newpass2"), server.store.passwords.get(PHONE));
        assertFalse(AccountProxy.getInstance().isLoggedIn());
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndAnEmptyOneNeverSent() {
        SettingChangePasswordActivity screen = openPasswordChange();
        ((EditText) screen.findViewById(R.id.ce_setting_change_password_new)).setText("newpass2");
        screen.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_right).performClick();
        // An empty old password is caught on the client with a dialog, and nothing is sent.
        assertTrue(dialogMessage().contains("请输入原密码"));

        ((EditText) screen.findViewById(R.id.ce_setting_change_password_old)).setText("wrongpass");
        screen.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_right).performClick();
        // The server's refusal code appears in the dialog text, the stored password stays the old
        // one and the login is kept.
        Idle.until(() -> dialogMessage().contains("10013"));
        assertFalse(screen.isFinishing());
        assertEquals(EncryptUtils.encrypt("oldpass1"), server.store.passwords.get(PHONE));
        assertTrue(AccountProxy.getInstance().isLoggedIn());
    }

    @Test
    public void aPasswordChangeWithoutAValidLoginIsRefused() {
        SettingChangePasswordActivity screen = openPasswordChange();
        // The token is removed after the screen opens, so the request carries a token the stub no
        // longer knows.
        server.store.tokens.remove("token-201");
        ((EditText) screen.findViewById(R.id.ce_setting_change_password_old)).setText("oldpass1");
        ((EditText) screen.findViewById(R.id.ce_setting_change_password_new)).setText("newpass2");
        screen.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_right).performClick();
        // The wait checks that a dialog exists first, because dialogMessage reads the latest
        // dialog without a null check.
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && dialogMessage().contains("10003"));
        assertEquals(EncryptUtils.encrypt("oldpass1"), server.store.passwords.get(PHONE));
    }

    @Test
    public void theEnlargedInfoViewSavesTheSpecialtyOrOnlyReturnsItWithoutUpload() {
        // With "need_up" set to "Y", saving sends the text to the server before returning it.
        InfoEnLargeActivity screen = openInfo("Y");
        ((EditText) screen.findViewById(R.id.et_content)).setText("");
        screen.findViewById(R.id.actionbar_right).performClick();
        assertEquals("最多只能输入500字", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_content)).setText("血液透析");
        screen.findViewById(R.id.actionbar_right).performClick();
        Idle.until(screen::isFinishing);
        // The server's record was updated, and the same text comes back in the result intent under
        // "value".
        assertEquals("血液透析", doctor.get("specialty"));
        assertEquals("血液透析", shadowOf(screen).getResultIntent().getStringExtra("value"));

        // With "N" the text is only returned: the screen finishes at once and the server record
        // keeps the earlier value.
        InfoEnLargeActivity local = openInfo("N");
        ((EditText) local.findViewById(R.id.et_content)).setText("腹膜透析");
        local.findViewById(R.id.actionbar_right).performClick();
        assertTrue(local.isFinishing());
        assertEquals("腹膜透析", shadowOf(local).getResultIntent().getStringExtra("value"));
        assertEquals("血液透析", doctor.get("specialty"));
    }


    @Test
    public void invitingADoctorSharesTheServersInvitation() {
        doctor.put("hospital", "人民医院");
        doctor.put("department", "肾内科");
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        new InvitationDoctorShare(me).share();
        // peek waits without consuming the intent, so the get below still finds it.
        Idle.until(() -> shadowOf(me).peekNextStartedActivity() != null);
        // The started intent wraps the send intent under EXTRA_INTENT, the way a chooser does.
        Intent send = shadowOf(me).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("林医生邀请您加入", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is hospital and department separated by a space, a newline, then the server's
        // invite address with the doctor's id 201.
        assertEquals("人民医院 肾内科\n" + server.url() + "share/invite_doctor?doctorid=201", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static String dialogMessage() {
        // Needs a dialog to have been shown already; callers wait for one before calling this.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static DoctorAuthenticationActivity openAuthentication() {
        Activity teamList = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 305 makes this a for-result start, so the screen's result code can be read
        // later.
        teamList.startActivityForResult(new Intent(teamList, DoctorAuthenticationActivity.class), 305);
        return Robolectric.buildActivity(DoctorAuthenticationActivity.class, shadowOf(teamList).getNextStartedActivity()).setup().get();
    }

    private static SettingChangePasswordActivity openPasswordChange() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        SettingChangePasswordActivity.start(settings);
        return Robolectric.buildActivity(SettingChangePasswordActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private static InfoEnLargeActivity openInfo(String upload) {
        // The host activity serves only as the intent's context and is never set up.
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), InfoEnLargeActivity.class);
        // "type" picks the screen's label by string resource; "edit" opens the text for editing;
        // "need_up" chooses whether saving goes to the server; "value" is the starting text.
        intent.putExtra("type", R.string.good_at);
        intent.putExtra("edit", "Y");
        intent.putExtra("need_up", upload);
        intent.putExtra("value", "肾病");
        return Robolectric.buildActivity(InfoEnLargeActivity.class, intent).setup().get();
    }
}
