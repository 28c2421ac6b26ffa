/*
 * Timer task that runs one poll step of its PollingConnection on each tick.
 */
package unnamed;

import java.util.TimerTask;

public final class PollTask extends TimerTask
{
    private final PollingConnection owner;

    PollTask(PollingConnection session)
    {
        owner = session;
    }

    public void run()
    {
        PollingConnection.runPoll(owner);
    }
}
