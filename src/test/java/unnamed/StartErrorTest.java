package unnamed;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import org.junit.Test;

/** Nothing listens at Pull-Url, so the splash gives way to the network notice, whose key exits. */
public class StartErrorTest {
    /**
     * The port is bound and then released at once, so nothing listens there and the login fails
     * with a refused connection.
     */
    @Test
    public void noServerShowsTheNetworkNoticeInsteadOfTheQuotePage() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        Phone phone = new Phone("Pull-Url: http://localhost:" + port + "/quote");
        try {
            phone.waitForPage(TrialScreen.class);
            // Two presses pass the trial intro and its confirmation, which starts the splash and
            // the first connection.
            phone.press(Phone.LEFT_SOFT);
            phone.press(Phone.LEFT_SOFT);
            // three tries with 5 s pauses before the error is reported
            for (long end = System.currentTimeMillis() + 25000; phone.overlay() == null; Thread.sleep(100))
                assertTrue("no notice", System.currentTimeMillis() < end);
            // The cast fails if the overlay is a notice of another kind.
            ExitCommand notice = (ExitCommand) phone.overlay();
            assertEquals("網路中斷", ((TextLabel) notice.titleItem).text);
            assertTrue(((TextLabel) notice.valueItem).text.startsWith("報價連線錯誤:"));
            // The splash stays under the notice; the quote page is never shown.
            assertTrue(phone.page() instanceof SplashScreen);
            phone.press(Phone.LEFT_SOFT);
            assertTrue(phone.exited);
        } finally {
            // The phone is stopped even when an assertion fails.
            phone.stop();
        }
    }
}
