/*
 * Checks that the right soft key on the confirmation page after the intro exits the app with no
 * platform request and no server request.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** The right soft key on the confirmation page exits without connecting. */
public class StartConfirmTest {
    @Test
    public void rightSoftKeyOnTheConfirmationExits() throws Exception {
        Phone phone = new Phone();
        try {
            phone.waitForPage(TrialScreen.class);
            phone.press(Phone.LEFT_SOFT);
            // The left soft key from the intro leads to the confirmation, whose second message is
            // the exit label.
            assertEquals("離開", phone.page().getMessage2());
            phone.press(Phone.RIGHT_SOFT);
            assertTrue(phone.exited);
            assertTrue(phone.platformRequests.isEmpty());
            assertTrue(phone.server.getRequests().isEmpty());
        } finally {
            phone.stop();
        }
    }
}
