/*
 * Uses the ILoginService that GlobalServiceManager holds. It starts logged out with no token.
 * After a password login it reports a token and the server's login id. On loginOut it clears all
 * three, and a listener hears one change: false with the id that was logged in.
 */
package com.prirator.xyz.business.userlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.AccountApi;

@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest extends LoginTestBase {

    @Test
    public void registeredLoginServiceKnowsTheLoginAndLogoutClearsItAndTellsListeners() {
        ILoginService service = GlobalServiceManager.getService(ILoginService.class);
        assertFalse(service.isLogin());
        assertNull(service.getToken());
        String loginId = AccountApi.addUser("13300000008", "secret8");
        logIn("13300000008", "secret8");
        assertTrue(service.isLogin());
        assertNotNull(service.getToken());
        assertEquals(loginId, service.getLoginId());
        List<String> heard = new ArrayList<>();
        // The listener is added after the login, so only the logout's change is heard.
        service.registerLoginStatusChangedListener((status, id) -> heard.add(status + " " + id));

        service.loginOut();

        assertFalse(service.isLogin());
        assertNull(service.getToken());
        assertNull(service.getLoginId());
        assertEquals("[false " + loginId + "]", heard.toString());
    }
}
