/*
 * Checks that the trial intro text includes the Trial-Days value and that its right soft key
 * requests Wap-Intro-Url, exits, and never contacts the quote server.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

/** The trial intro states the Trial-Days value; its right soft key opens Wap-Intro-Url and exits. */
public class StartIntroTest {
    @Test
    public void introNamesTheTrialDaysAndRightSoftKeyOpensTheWapPage() throws Exception {
        Phone phone = new Phone("Trial-Days: 17", "Wap-Intro-Url: http://localhost/wap-test");
        try {
            TrialScreen intro = phone.waitForPage(TrialScreen.class);
            // The intro fills asynchronously, so this waits until it has items.
            phone.waitFor("intro text", () -> intro.size() > 0);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < intro.size(); i++)
                if (intro.items.getItem(i) instanceof TextLabel) text.append(((TextLabel) intro.items.getItem(i)).text);
            assertTrue(text.toString().contains("體驗本服務 17 天"));
            phone.press(Phone.RIGHT_SOFT);
            assertEquals(Arrays.asList("http://localhost/wap-test"), phone.platformRequests);
            assertTrue(phone.exited);
            assertTrue(phone.server.getRequests().isEmpty());
        } finally {
            phone.stop();
        }
    }
}
