/*
 * Checks that the full start-up reaches the quote page, that the first server request is the "0d"
 * login, and that one row appears per stock of the selected list.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

/** Trial intro, confirmation, splash and login to the main quote page. */
public class StartTest {
    private Phone phone;

    @After
    public void tearDown() throws Exception {
        // Runs after the test even on failure, so the phone started inside it is always stopped.
        phone.stop();
    }

    @Test
    public void confirmingTwiceShowsTheWatchListRows() throws Exception {
        phone = new Phone();
        MainMenu main = phone.toMainPage();
        assertEquals("0d", phone.server.getRequests().get(0).command());
        WatchList list = FactoryHolder.get().getStore().getSelected();
        phone.waitFor("one row per stock", () -> main.getItemCount() == list.size());
    }
}
