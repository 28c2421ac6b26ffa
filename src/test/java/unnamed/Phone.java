package unnamed;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.ui.CommandUI;
import quoteserver.QuoteServer;

/**
 * Test harness: the app in a headless MicroEmulator inside this JVM (system class loader, so a test
 * sees the app's statics) against the stand-in quote server on a free port. Record stores are kept
 * in memory. The app lives in statics, so one Phone per JVM (surefire forks one per test class).
 */
public final class Phone {
    public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    private static boolean booted;
    public final QuoteServer server;
    /** URLs the app passed to platformRequest (each answered false). */
    public final List<String> platformRequests = new Vector<>();
    /** Set once the app calls notifyDestroyed. */
    public volatile boolean exited;
    private final File jad;

    /** Boots the app; each of props ("Key: value") replaces or adds a line of the JAD. */
    public Phone(String... props) throws Exception {
        // The app lives in statics, so a second boot in the same JVM would share them.
        if (booted) throw new IllegalStateException("one Phone per JVM");
        booted = true;
        // Port 0 takes a free port, and the Pull-Url line below points the app at it.
        server = QuoteServer.start(0);
        List<String> lines = new ArrayList<>(Files.readAllLines(Paths.get("src/main/midlet/MANIFEST.MF")));
        // This is added before props, so a prop with the key Pull-Url replaces it.
        lines.add("Pull-Url: http://localhost:" + server.getPort() + "/quote");
        lines.addAll(Arrays.asList(props));
        Map<String, String> byKey = new LinkedHashMap<>();
        // The key is the text before the first colon. A later line replaces an earlier one but
        // keeps its position, and a line without a colon throws.
        for (String line : lines) byKey.put(line.substring(0, line.indexOf(':')), line);
        jad = File.createTempFile("phone", ".jad");
        Files.write(jad.toPath(), byKey.values());
        Headless.main(new String[] {"--logCallLocation", "false", "--usesystemclassloader",
                "m.MainMidlet", "--propertiesjad", jad.getPath()});
        MicroEmulator emulator = MIDletBridge.getMicroEmulator();
        // platformRequest is recorded and answered false without reaching the emulator.
        // notifyDestroyed sets exited before it is passed on.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MicroEmulator.class}, (proxy, method, args) -> {
            if (method.getName().equals("platformRequest")) {
                platformRequests.add((String) args[0]);
                return false;
            }
            if (method.getName().equals("notifyDestroyed")) exited = true;
            // This unwraps the exception, so the app sees the emulator's own exception rather than
            // InvocationTargetException.
            try { return method.invoke(emulator, args); } catch (InvocationTargetException e) { throw e.getCause(); }
        }));
        settle();
    }

    public MIDlet midlet() { return AppState.getMidlet(); }

    /** The page the app's canvas shows. */
    public ViewPanel page() { return AppState.getCurrentPage(); }

    /** The first notice queued over the page (MarketCanvas keeps them apart from the page), or null. */
    public Object overlay() throws Exception {
        java.lang.reflect.Field pages = MarketCanvas.class.getDeclaredField("pages");
        pages.setAccessible(true);
        Vector<?> queue = (Vector<?>) pages.get(current());
        return queue.isEmpty() ? null : queue.firstElement();
    }

    /** The Displayable on the screen (the app's canvas or an lcdui screen). */
    public Displayable current() { return Display.getDisplay(midlet()).getCurrent(); }

    /** The start path: both trial confirmations, then waits for the main quote page with its rows. */
    public MainMenu toMainPage() throws Exception {
        waitForPage(TrialScreen.class);
        press(LEFT_SOFT);
        // There is one press per trial confirmation.
        press(LEFT_SOFT);
        MainMenu main = waitForPage(MainMenu.class);
        // The page can show before its rows load.
        waitFor("rows", () -> main.getItemCount() > 0);
        return main;
    }

    /** Presses and releases a key the way the device keypad does, then waits until it was handled. */
    public void press(int keyCode) throws InterruptedException {
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        for (Object o : DeviceFactory.getDevice().getButtons()) {
            J2SEButton button = (J2SEButton) o;
            if (button.getKeyCode() == keyCode) {
                input.buttonPressed(button, '\0');
                input.buttonReleased(button, '\0');
                settle();
                return;
            }
        }
        display().keyPressed(keyCode); // a key this device has no button for (e.g. back, -11)
        display().keyReleased(keyCode);
        settle();
    }

    /** Fires the command with this label on the current lcdui screen. */
    public void command(String label) throws InterruptedException {
        Displayable screen = current();
        for (Object o : display().getCurrentUI().getCommandsUI()) {
            Command c = ((CommandUI) o).getCommand();
            if (c.getLabel().equals(label)) {
                // The command fires through callSerially, in the app's event order. The screen it
                // was found on is captured first.
                Display.getDisplay(midlet()).callSerially(() -> display().commandAction(c, screen));
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    /** Polls cond (an exception counts as false) until it holds; fails after 10 s. */
    public void waitFor(String what, Callable<Boolean> cond) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(50)) {
            try {
                // A null result counts as false.
                if (Boolean.TRUE.equals(cond.call())) return;
            } catch (Exception e) {
                // not yet
            }
            // The deadline is checked after the attempt, so a condition that holds late still
            // passes.
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what + "; page " + page() + ", screen " + current());
        }
    }

    /** Waits until the page is of this type and returns it. */
    public <T> T waitForPage(Class<T> type) throws InterruptedException {
        waitFor(type.getSimpleName(), () -> type.isInstance(page()));
        return type.cast(page());
    }

    /** Destroys the app (unless it exited), stops the server and deletes the JAD. */
    public void stop() throws Exception {
        try {
            // destroyApp is skipped once the app has called notifyDestroyed.
            if (!exited) MIDletBridge.getMIDletAccess(midlet()).destroyApp(true);
        } finally {
            server.stop();
            jad.delete();
        }
    }

    private DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess();
    }

    /** Waits until the queued events, and those they queue in turn (e.g. setCurrent), ran. */
    private void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Each callSerially runs after what is already queued, so a later round catches the events
        // earlier ones queued. All three rounds share one 10 s limit and stop once the app exits.
        for (int round = 0; round < 3 && !exited; round++) {
            CountDownLatch done = new CountDownLatch(1);
            Display.getDisplay(midlet()).callSerially(done::countDown);
            while (!done.await(50, TimeUnit.MILLISECONDS) && !exited && System.currentTimeMillis() < end) {
                // an app that exits never runs the rest of its queue
            }
        }
    }
}
