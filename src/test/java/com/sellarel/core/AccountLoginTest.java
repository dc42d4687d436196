/*
 * Checks AccountProxy's automatic login, which re-validates a saved access token against a stub
 * server started fresh before each test. saveToken logs in an Account that carries nothing but a
 * token. autoLogin then calls AccountProxy.autoLogin and waits until its callback has delivered a
 * result code, and each test checks that code together with the resulting account fields. The last
 * test checks that a refresh whose reply comes after logout neither logs the doctor back in nor
 * calls back.
 */
package com.sellarel.core;

import com.sellarel.cloud.base.account.AccountProxy;
import com.sellarel.framework.data.bean.Account;
import com.sellarel.framework.task.ResultCallback;
import com.sellarel.testing.Idle;
import com.sellarel.testing.Patients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's start logs in again with the saved token: the account info comes from the server
 * through the API client; a token that the server refuses sends the app to its login page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @Test
    public void autoLoginWithASavedTokenLoadsTheAccountFromTheServer() {
        // Doctor records in the store are keyed by phone, and the tokens map goes from token to
        // phone, so "token-31" resolves to this record.
        Map<String, Object> doctor = new HashMap<>();
        doctor.put("doctorid", 31);
        doctor.put("phone", "13800000031");
        doctor.put("name", "周医生");
        doctor.put("hospital", "第一医院");
        server.store.doctors.put("13800000031", doctor);
        server.store.tokens.put("token-31", "13800000031");
        saveToken("token-31");

        assertEquals(AccountProxy.CODE_OK, autoLogin());
        Account account = AccountProxy.getInstance().getAccount();
        // The saved account held only the token, so the phone and hospital can only have come from
        // the server's record.
        assertEquals("13800000031", account.getPhone());
        assertEquals("第一医院", account.getHospital());
        assertEquals("token-31", account.getAccessToken());
    }

    @Test
    public void aRefusedTokenIsForgottenAndLeadsToTheLoginPage() {
        // "stale-token" is not in the store's tokens, so the server refuses it.
        saveToken("stale-token");
        assertEquals(AccountProxy.CODE_NO_LOGIN, autoLogin());
        // The refused token is dropped, not only reported, so the proxy no longer counts as logged
        // in.
        assertFalse(AccountProxy.getInstance().isLoggedIn());
    }

    @Test
    public void aRefreshAnsweredAfterALogoutLeavesTheDoctorLoggedOut() {
        Patients.logIn(server, 32, "郑医生");
        assertTrue(AccountProxy.getInstance().isLoggedIn());

        AtomicReference<Integer> code = new AtomicReference<>();
        AccountProxy.getInstance().refreshAccount(new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object result) {
                code.set(resultCode);
            }
        });
        // Logout comes right after the refresh starts, before its reply can be handled, so the
        // reply reaches a logged-out proxy.
        AccountProxy.getInstance().logout(null, false);
        long end = System.currentTimeMillis() + 500;
        // There is no event to wait for, so the test lets 500 ms of wall time pass to give the
        // reply room to arrive.
        Idle.until(() -> System.currentTimeMillis() > end);
        assertFalse(AccountProxy.getInstance().isLoggedIn());
        // The refresh callback never runs: its reply is dropped after logout.
        assertNull(code.get());
    }

    private static void saveToken(String token) {
        Account account = new Account();
        account.setAccessToken(token);
        AccountProxy.getInstance().login(account);
        assertTrue(AccountProxy.getInstance().isLoggedIn());
    }

    private static int autoLogin() {
        // An Integer holder stays null until the callback runs, so null means "no result yet" and
        // cannot be confused with a real code.
        AtomicReference<Integer> code = new AtomicReference<>();
        AccountProxy.getInstance().autoLogin(RuntimeEnvironment.getApplication(), new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object result) {
                code.set(resultCode);
            }
        });
        Idle.until(() -> code.get() != null);
        return code.get();
    }
}
