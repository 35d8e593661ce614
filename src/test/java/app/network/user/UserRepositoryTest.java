/*
 * Drives registration and login against the shared test backend, which is started once for the
 * class. It checks that only the right code registers and only the registered password logs in.
 */
package app.network.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.fenvolin.common.model.LoginInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.ensureStarted();
    }

    @Test
    public void registeredAccountLogsInOnlyWithItsPassword() {
        UserRepository users = UserRepository.getInstance();
        // The number is 139 followed by eight digits from nanoTime, zero-padded: a remainder of
        // 12345 gives 13900012345, so each run registers a new number.
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        String code = users.getVerificationCode(phone).blockingFirst().getData();
        // A code with a 9 put in front never equals the one sent.
        assertFalse(users.register(phone, "9" + code, "secret1", "").blockingFirst().isSuccess());
        assertTrue(users.register(phone, code, "secret1", "").blockingFirst().isSuccess());

        assertEquals("账号或密码错误", users.login(phone, "", "secret2").blockingFirst().getMsg().getMessage());
        LoginInfo info = users.login(phone, "", "secret1").blockingFirst().getData();
        assertEquals(phone, info.getLoginAccount().getLoginName());
    }
}
