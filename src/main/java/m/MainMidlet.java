package m;

import javax.microedition.midlet.MIDlet;

import unnamed.FactoryHolder;
import unnamed.AppState;
import unnamed.BaseScreen;
import unnamed.MarketCanvas;
import unnamed.TrialScreen;

public class MainMidlet extends MIDlet {
    private BaseScreen controller;

    /**
     * On first start this wires the navigator and shows the first page, then keeps FactoryHolder.get() so a
     * later startApp after a pause only posts message 2.
     */
    public void startApp() {
        try {
            if (this.controller == null) {
                AppState.setMidlet(this);
                AppState.setNavigator(new MarketCanvas());
                TrialScreen screen = new TrialScreen();
                AppState.showPage(screen);
                this.controller = FactoryHolder.get();
            } else {
                FactoryHolder.get().postMessage(2, "-");
            }
        } catch (Exception ex) {
            // Any startup failure is posted as message 0 with the exception text, which may be
            // null.
            FactoryHolder.get().postMessage(0, ex.getMessage());
        }
    }

    public void pauseApp() {
        // Assumes startApp already ran; controller is null before that.
        this.controller.postMessage(12, "-");
    }

    public void destroyApp(boolean unconditional) {
        this.controller.dispose();
    }
}
