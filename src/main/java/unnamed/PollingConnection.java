/*
 * Keeps a quote session going by polling from a one-second Timer. Each tick opens the request
 * connection if there is none. Otherwise it sends one queued ServerRequest, or a "c" refresh with
 * the latest stamp once refreshPeriod has passed, or checks for a timeout. Requests from handle
 * are only queued, so all sends happen on the timer thread under sessionLock. touch starts the
 * timer; pause stops it, closes the connection and empties the queue.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

public final class PollingConnection extends QuoteSession
{
    /**
     * Guards pollTimer only; the connection and its sends are guarded by sessionLock.
     */
    private final Object timerLock = new Object();
    private final Object sessionLock = new Object();
    private final SynchronizedQueue messageQueue = new SynchronizedQueue();

    private PostClient connection;
    private Timer pollTimer;
    private long lastPollTime;
    /**
     * Set by message type 15; when present, reconnects append it to the stream key after a "|".
     */
    public String sessionToken; // optional

    public PollingConnection(String streamKey, String symbol, String serviceHost, String servicePath, String pluginUrl,
                             String playlistUrl, String hex, String bat)
    {
        super(streamKey, symbol, serviceHost, servicePath, pluginUrl, playlistUrl, //
            AppState.getAppProperty("Pull-Url"), new RequestFactory("0d", new DataLoader()));
    }

    public void touch()
    {
        super.touch();
        startTimer();
    }

    public void pause()
    {
        stopTimer();
        closeConnection();
        messageQueue.removeAllElements();
        super.pause();
    }

    /**
     * Type 5 queues a ready request and returns true. Types 11, 8 and 13 wrap the body in "s", "t"
     * and "m" requests and return false. Other types go to the superclass.
     */
    public boolean handle(int msgType, Object msgBody)
    {
        switch (msgType)
        {
            case 5:
                messageQueue.offer((ServerRequest) msgBody);
                return true;
            case 11:
                messageQueue.offer(new ServerRequest("s", (String) msgBody));
                return false;
            case 8:
                messageQueue.offer(new ServerRequest("t", (String) msgBody));
                return false;
            case 13:
                messageQueue.offer(new ServerRequest("m", (String) msgBody));
                return false;
            case 15:
                // The token is stored before queuing, so a reconnect after this uses it. Requests
                // "0" and "c" are sent on two later ticks, in that order.
                sessionToken = (String) msgBody;
                messageQueue.offer(new ServerRequest("0", sessionToken));
                messageQueue.offer(new ServerRequest("c", "-"));
                return false;
        }
        return super.handle(msgType, msgBody);
    }

    private void poll()
    {
        BaseScreen notifier = FactoryHolder.get();
        synchronized (sessionLock)
        {
            // A null connection means it was never opened or was closed by pause. Status messages
            // are posted before and after the open attempt.
            if (connection == null)
            {
                try
                {
                    notifier.postMessage(6, "恢復連線,請稍待");
                    connection = sessionToken == null ? //
                        listener.createRequest(symbol, streamKey, this) : //
                        listener.createRequest(symbol, streamKey + "|" + sessionToken, this);
                    // Restarts the refresh clock so the first "c" refresh waits a full
                    // refreshPeriod after connecting.
                    lastPollTime = System.currentTimeMillis();
                    notifier.postMessage(6, "連線中");
                }
                catch (IOException e)
                {
                    // pause stops the timer and clears the queue, so after a failure no retry
                    // happens until touch is called again.
                    pause();
                    e.printStackTrace();
                    notifier.postMessage(4, "無法連線報價主機");
                }
                catch (Exception e)
                {
                    pause();
                    e.printStackTrace();
                    notifier.postMessage(0, "錯誤:" + e.getMessage());
                }
            }
            else
            {
                long currentTime = System.currentTimeMillis();
                ServerRequest message;
                // Queued requests go before the periodic refresh, one per tick, so a long queue
                // delays the "c" refresh until it is empty.
                if ((message = (ServerRequest) messageQueue.poll()) != null)
                {
                    message.send(connection);
                }
                else if (currentTime - lastPollTime > refreshPeriod)
                {
                    connection.send("c", latestStamp);
                    lastPollTime = currentTime;
                }
                else
                {
                    checkTimeout();
                }
            }
        }
    }

    private void closeConnection()
    {
        synchronized (sessionLock)
        {
            if (connection != null)
            {
                connection.dispose();
                connection = null;
            }
        }
    }

    /**
     * A second touch while running keeps the existing timer; the first poll runs at once and then
     * every 1000 ms.
     */
    private void startTimer()
    {
        synchronized (timerLock)
        {
            if (pollTimer == null)
            {
                pollTimer = new Timer();
                pollTimer.schedule(new PollTask(this), 0, 1000);
            }
        }
    }

    private void stopTimer()
    {
        synchronized (timerLock)
        {
            if (pollTimer != null)
            {
                // A cancelled Timer cannot be scheduled again, so it is dropped and startTimer
                // creates a new one next time.
                pollTimer.cancel();
                pollTimer = null;
            }
        }
    }

    /**
     * Static entry point for PollTask, since poll itself is private.
     */
    public static void runPoll(PollingConnection session)
    {
        session.poll();
    }
}
