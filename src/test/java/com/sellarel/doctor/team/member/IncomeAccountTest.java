/*
 * Tests binding a service's income account to a bank card (collectiontype "0"), Alipay ("1") or
 * WeChat ("2"). It covers both an existing service and a team being created. Each test drives the
 * screens under Robolectric, builds the next screen from each started Intent and hands results
 * back with receiveResult. It then asserts against the stub server's records. setUp stores service
 * 801 as a map whose admin is the logged-in doctor, and the service-mode tests assert against that
 * same map object, partly through info(). WeChat sign-in goes through wechatAnswers, and team
 * creation is reached through TeamCreateTest's helpers in openCreationChoice.
 */
package com.sellarel.doctor.team.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.binding.ActivityAlipayBinding;
import com.sellarel.doctor.kidney.binding.ActivityBankCardBinding;
import com.sellarel.doctor.kidney.binding.ActivityIncomeDetailBinding;
import com.sellarel.doctor.kidney.binding.ActivitySelectIncomeBinding;
import com.sellarel.doctor.kidney.binding.ActivityWechatBinding;
import com.sellarel.doctor.kidney.wxapi.WXEntryActivity;
import com.sellarel.doctor.setting.CommitSuccessActivity;
import com.sellarel.testing.Idle;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.sellarel.doctor.team.member.TeamFixtures.binding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A service's income account: seeing it and binding a bank card, an Alipay or a WeChat account;
 * and a new team submitted with its account, chosen from team creation.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeAccountTest {

    private StubServer server;
    /**
     * The service record placed in the stub store. Assertions read its collectiontype and
     * collectioninfo after each submit.
     */
    private Map<String, Object> service;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        service = new LinkedHashMap<>();
        service.put("serviceid", 801);
        service.put("title", "IncomeAccountTest");
        service.put("admin", "13900000801");
        // An empty collectiontype means no account is bound yet. The refusal tests assert that it
        // is still empty afterward.
        service.put("collectiontype", "");
        server.store.teams.put(801, service);
        TeamFixtures.doctor(server.store, "13900000801", "王医生");
        // The logged-in number equals the service's admin. The admin-only test relies on this when
        // it logs in a different number.
        TeamFixtures.login(server.store, "13900000801", 1);
    }

    @Test
    public void aServiceWithoutAccountBindsABankCardAndShowsIt() {
        TeamReferBean refer = new TeamReferBean();
        refer.serviceId = 801;
        refer.collectionType = "";
        // With an empty collectionType, the detail screen opens the selection screen for a result
        // as soon as it is set up. The test asserts request code 307 for that start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeDetailActivity.class).putExtra("tram_refer_bean", refer);
        IncomeDetailActivity detail = Robolectric.buildActivity(IncomeDetailActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult select = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(307, select.requestCode);
        SelectIncomeActivity selectScreen = Robolectric.buildActivity(SelectIncomeActivity.class, select.intent).setup().get();

        ActivitySelectIncomeBinding choices = binding(selectScreen);
        // In service mode the bank card item is the parent of collectionTypeZeroView. The creation
        // tests instead assert that this view is GONE.
        assertEquals(choices.bankCardItem, choices.collectionTypeZeroView.getParent());
        choices.bankCardItem.performClick();
        Intent cardIntent = shadowOf(selectScreen).getNextStartedActivityForResult().intent;
        BankCardActivity card = Robolectric.buildActivity(BankCardActivity.class, cardIntent).setup().get();
        ActivityBankCardBinding form = binding(card);
        form.etBankName.setText("工商银行");
        form.etCardId.setText("6222000011112222");
        form.etCardName.setText("李医生");
        // actionbar_right submits the form.
        card.findViewById(com.sellarel.doctor.kidney.R.id.actionbar_right).performClick();

        // The card screen finishing is taken as the sign that the submit completed. After that,
        // the stored record must show type "0" and the card number.
        Idle.until(card::isFinishing);
        assertEquals("0", service.get("collectiontype"));
        assertEquals("6222000011112222", info().get("cardid"));
        // Results are passed back by hand in reverse order. The card's result goes to selection,
        // which must then finish. Selection's result goes to the detail screen, which must then
        // show the bank layout and hide the WeChat one.
        shadowOf(selectScreen).receiveResult(cardIntent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        assertTrue(selectScreen.isFinishing());
        shadowOf(detail).receiveResult(select.intent, Activity.RESULT_OK, shadowOf(selectScreen).getResultIntent());
        ActivityIncomeDetailBinding shown = binding(detail);
        assertEquals("工商银行", shown.tvBankName.getText().toString());
        assertEquals("银行卡号", shown.tvCardLabel.getText().toString());
        assertEquals(View.VISIBLE, shown.llBank.getVisibility());
        assertEquals(View.GONE, shown.llWechatAccount.getVisibility());
    }

    @Test
    public void anAlipayAccountIsBoundToTheService() {
        // serviceModeIntent opens the Alipay form directly for service 801.
        AliPayActivity screen = Robolectric.buildActivity(AliPayActivity.class, serviceModeIntent(AliPayActivity.class)).setup().get();
        ActivityAlipayBinding form = binding(screen);
        form.etAccount.setText("doctor@example.com");
        form.etName.setText("李医生");
        form.actionbar.actionbarRight.performClick();

        Idle.until(screen::isFinishing);
        // For Alipay, the account is stored in the same cardid field that holds a card number.
        assertEquals("1", service.get("collectiontype"));
        assertEquals("doctor@example.com", info().get("cardid"));
        // The result Intent carries the updated TeamReferBean under TeamReferBean.TAG, with the
        // new type and the payee name.
        TeamReferBean returned = (TeamReferBean) shadowOf(screen).getResultIntent().getSerializableExtra(TeamReferBean.TAG);
        assertEquals("1", returned.collectionType);
        assertEquals("李医生", returned.collectionInfo.getCardName());
    }

    @Test
    public void aWechatAccountFromWechatSignInIsBound() {
        Map<String, Object> wechatUser = new HashMap<>();
        wechatUser.put("openid", "open-801");
        wechatUser.put("nickname", "微信李");
        wechatUser.put("headimgurl", "http://127.0.0.1/head.png");
        // The stub server maps this sign-in code to the WeChat profile. The code sent by
        // wechatAnswers therefore yields this openid and nickname.
        server.store.wechatUsers.put("code-801", wechatUser);
        SelectIncomeActivity select = Robolectric.buildActivity(SelectIncomeActivity.class, serviceModeIntent(SelectIncomeActivity.class)).setup().get();
        // No item is clicked here. The sign-in answer goes straight to WXEntryActivity while the
        // selection screen is open, and the test then waits for selection to open the WeChat form
        // for a result.
        wechatAnswers("code-801");

        Idle.until(() -> shadowOf(select).peekNextStartedActivityForResult() != null);
        Intent wechatIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        WechatActivity screen = Robolectric.buildActivity(WechatActivity.class, wechatIntent).setup().get();
        ActivityWechatBinding form = binding(screen);
        // The form shows the nickname from the profile.
        assertEquals("微信李", form.tvWechatAccount.getText().toString());
        form.etName.setText("李医生");
        form.etIdCode.setText("11010519491231002X");
        form.actionbar.actionbarRight.performClick();

        Idle.until(screen::isFinishing);
        // The stored info must hold the openid from sign-in and the typed ID number.
        assertEquals("2", service.get("collectiontype"));
        assertEquals("open-801", info().get("openid"));
        assertEquals("11010519491231002X", info().get("idcode"));
    }

    @Test
    public void aNewTeamIsSubmittedWithItsBankCardAndTheSuccessScreenShows() throws Exception {
        // openCreationChoice returns team creation after it has opened the selection screen for a
        // result.
        TeamCreateActivity create = openCreationChoice("肾病之家");
        ShadowActivity.IntentForResult choice = shadowOf(create).getNextStartedActivityForResult();
        // Creation opens selection with request code 304, where service mode uses 307.
        assertEquals(304, choice.requestCode);
        SelectIncomeActivity select = Robolectric.buildActivity(SelectIncomeActivity.class, choice.intent).setup().get();
        assertEquals(View.GONE, TeamFixtures.<ActivitySelectIncomeBinding>binding(select).collectionTypeZeroView.getVisibility());
        TeamFixtures.<ActivitySelectIncomeBinding>binding(select).bankCardItem.performClick();
        Intent cardIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        BankCardActivity card = Robolectric.buildActivity(BankCardActivity.class, cardIntent).setup().get();
        ActivityBankCardBinding form = binding(card);
        form.etBankName.setText("建设银行");
        form.etCardId.setText("6217000011112222");
        form.etCardName.setText("李医生");
        card.findViewById(com.sellarel.doctor.kidney.R.id.actionbar_right).performClick();

        // During creation, the card screen does not finish after submitting. Instead it opens
        // CommitSuccessActivity for a result, and the team must already be in the store by then.
        Idle.until(() -> shadowOf(card).peekNextStartedActivityForResult() != null);
        Intent success = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(CommitSuccessActivity.class.getName(), success.getComponent().getClassName());
        // created finds the new team by its title, since the test does not know the store key it
        // was put under.
        Map<String, Object> team = created("肾病之家");
        assertEquals("13900000801", team.get("admin"));
        assertEquals("0", team.get("collectiontype"));
        assertEquals("6217000011112222", ((Map<?, ?>) team.get("collectioninfo")).get("cardid"));
        // Closing the success screen and handing each result back up the chain must end with team
        // creation finishing.
        shadowOf(card).receiveResult(success, Activity.RESULT_OK, null);
        shadowOf(select).receiveResult(cardIntent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        shadowOf(create).receiveResult(choice.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertTrue(create.isFinishing());
    }

    @Test
    public void aNewTeamIsSubmittedWithItsAlipayAccount() throws Exception {
        TeamCreateActivity create = openCreationChoice("肾友驿站");
        SelectIncomeActivity select = Robolectric.buildActivity(SelectIncomeActivity.class, shadowOf(create).getNextStartedActivityForResult().intent).setup().get();
        TeamFixtures.<ActivitySelectIncomeBinding>binding(select).alipayItem.performClick();
        AliPayActivity screen = Robolectric.buildActivity(AliPayActivity.class, shadowOf(select).getNextStartedActivityForResult().intent).setup().get();
        ActivityAlipayBinding form = binding(screen);
        form.etAccount.setText("team@example.com");
        form.etName.setText("李医生");
        form.actionbar.actionbarRight.performClick();

        // A screen started for a result marks the submit as done. The team record is then checked
        // for type "1" and the account.
        Idle.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Map<String, Object> team = created("肾友驿站");
        assertEquals("1", team.get("collectiontype"));
        assertEquals("team@example.com", ((Map<?, ?>) team.get("collectioninfo")).get("cardid"));
    }

    @Test
    public void aNewTeamIsSubmittedWithTheWechatAccountFromSignIn() throws Exception {
        Map<String, Object> wechatUser = new HashMap<>();
        wechatUser.put("openid", "open-802");
        wechatUser.put("nickname", "微信团队");
        wechatUser.put("headimgurl", "http://127.0.0.1/head.png");
        server.store.wechatUsers.put("code-802", wechatUser);
        TeamCreateActivity create = openCreationChoice("肾康小屋");
        SelectIncomeActivity select = Robolectric.buildActivity(SelectIncomeActivity.class, shadowOf(create).getNextStartedActivityForResult().intent).setup().get();
        // As in service mode, the sign-in answer is delivered without clicking the WeChat item.
        wechatAnswers("code-802");
        Idle.until(() -> shadowOf(select).peekNextStartedActivityForResult() != null);
        WechatActivity screen = Robolectric.buildActivity(WechatActivity.class, shadowOf(select).getNextStartedActivityForResult().intent).setup().get();
        ActivityWechatBinding form = binding(screen);
        form.etName.setText("李医生");
        form.etIdCode.setText("11010519491231002X");
        form.actionbar.actionbarRight.performClick();

        Idle.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Map<String, Object> team = created("肾康小屋");
        assertEquals("2", team.get("collectiontype"));
        assertEquals("open-802", ((Map<?, ?>) team.get("collectioninfo")).get("openid"));
    }

    @Test
    public void aPayeeNameOtherThanChineseOrLettersIsRefused() {
        BankCardActivity card = Robolectric.buildActivity(BankCardActivity.class, serviceModeIntent(BankCardActivity.class)).setup().get();
        ActivityBankCardBinding form = binding(card);
        form.etBankName.setText("工商银行");
        form.etCardId.setText("6222000011112222");
        // The trailing digit breaks the payee name rule quoted in the toast.
        form.etCardName.setText("李医生2");
        card.findViewById(com.sellarel.doctor.kidney.R.id.actionbar_right).performClick();

        // The toast is read right after the click with no wait. collectiontype must stay empty.
        assertEquals("收款人姓名为2-16个汉字或4-32个英文字母", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isFinishing());
        assertEquals("", service.get("collectiontype"));
    }

    @Test
    public void aNewTeamWithAnInvalidCardNumberIsRefused() throws Exception {
        TeamCreateActivity create = openCreationChoice("肾病小站");
        SelectIncomeActivity select = Robolectric.buildActivity(SelectIncomeActivity.class, shadowOf(create).getNextStartedActivityForResult().intent).setup().get();
        TeamFixtures.<ActivitySelectIncomeBinding>binding(select).bankCardItem.performClick();
        BankCardActivity card = Robolectric.buildActivity(BankCardActivity.class, shadowOf(select).getNextStartedActivityForResult().intent).setup().get();
        ActivityBankCardBinding form = binding(card);
        form.etBankName.setText("工商银行");
        // A card number containing letters is refused. Unlike the payee name, this toast is
        // awaited with Idle.until, and afterward neither a team nor a next screen may exist.
        form.etCardId.setText("62148301abcd");
        form.etCardName.setText("李医生");
        card.findViewById(com.sellarel.doctor.kidney.R.id.actionbar_right).performClick();

        Idle.until(() -> "无效的银行卡号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(created("肾病小站"));
        assertNull(shadowOf(card).getNextStartedActivityForResult());
    }

    @Test
    public void onlyTheServiceAdminMayBindAnAccountAndWechatMustBeInstalled() throws Exception {
        // Logs in a second doctor whose number is not the service's admin.
        TeamFixtures.doctor(server.store, "13900000802", "王医生");
        TeamFixtures.login(server.store, "13900000802", 1);
        AliPayActivity screen = Robolectric.buildActivity(AliPayActivity.class, serviceModeIntent(AliPayActivity.class)).setup().get();
        ActivityAlipayBinding form = binding(screen);
        form.etAccount.setText("other@example.com");
        form.etName.setText("王医生");
        form.actionbar.actionbarRight.performClick();

        // The admin check refuses the submit with a toast, so the screen stays open and nothing is
        // stored.
        Idle.until(() -> "只有管理员可以操作".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("", service.get("collectiontype"));

        SelectIncomeActivity select = Robolectric.buildActivity(SelectIncomeActivity.class, serviceModeIntent(SelectIncomeActivity.class)).setup().get();
        // Here the WeChat item only shows the install prompt toast and starts no screen.
        TeamFixtures.<ActivitySelectIncomeBinding>binding(select).wechatItem.performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    /** Fills team creation as an authenticated doctor and taps to bind an account before submitting. */
    private TeamCreateActivity openCreationChoice(String name) throws Exception {
        // fill picks the first plan and asserts its label, so one plan is added only when the
        // store has none.
        if (server.store.plans.isEmpty()) {
            Map<String, Object> plan = new LinkedHashMap<>();
            plan.put("label", "血压管理");
            plan.put("monitor", 1);
            server.store.plans.add(plan);
        }
        TeamCreateActivity create = TeamCreateTest.openCreation();
        // Drops what was opened for a result before (team creation itself).
        while (shadowOf(create).getNextStartedActivityForResult() != null) {
        }
        // The empty loop above pops entries until getNextStartedActivityForResult returns null.
        // The peek below can then only see the screen opened by the tvIncome click.
        TeamCreateTest.fill(create, name, "专注慢性肾病的随访和管理").tvIncome.performClick();
        Idle.until(() -> shadowOf(create).peekNextStartedActivityForResult() != null);
        return create;
    }

    /**
     * Scans the store's teams and returns the first one whose title matches, in the map's
     * iteration order. It returns null when none matches, and the refusal test uses that null to
     * show nothing was created.
     */
    private Map<String, Object> created(String title) {
        for (Map<String, Object> team : server.store.teams.values()) {
            if (title.equals(team.get("title"))) {
                return team;
            }
        }
        return null;
    }

    /** The Intent the selection screen sends in service mode (request 307). */
    private Intent serviceModeIntent(Class<? extends Activity> screen) {
        // Matches service 801 from setUp, with no account yet. The boolean service_id extra sets
        // service mode rather than creation mode.
        TeamReferBean refer = new TeamReferBean();
        refer.serviceId = 801;
        refer.collectionType = "";
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("service_id", true).putExtra("team_refer_bean", refer);
    }

    /** WeChat's answer to the sign-in, sent as WeChat sends it: to the app's WXEntryActivity. */
    private static void wechatAnswers(String code) {
        // Builds the SDK's sign-in response carrying the code and packs it into a bundle addressed
        // to the app's own package.
        SendAuth.Resp signIn = new SendAuth.Resp();
        signIn.code = code;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        answer.bundle = new Bundle();
        signIn.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send needs a Context to start from. A bare activity provides one, and its shadow records
        // the Intent that is started.
        Activity wechat = Robolectric.buildActivity(Activity.class).setup().get();
        MMessageActV2.send(wechat, answer);
        Intent entry = shadowOf(wechat).getNextStartedActivityForResult().intent;
        // WXEntryActivity must handle the answer and finish right after setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, entry).setup().get().isFinishing());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> info() {
        // An unchecked cast of the stored collectioninfo. It is null until a binding has stored
        // it.
        return (Map<String, Object>) service.get("collectioninfo");
    }


}
