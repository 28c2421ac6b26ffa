/*
 * The main canvas. When pages.peek() returns a pop-up page, that page covers the whole canvas and
 * takes key and pointer input; otherwise the current screen is shown with an info bar and a
 * footer. As a message listener it turns errors and notices into queued pages, and clock or
 * message fields into info bar updates. A timer repaints after a second without any repaint.
 * dispose unregisters the listener and stops that timer, and removePage takes a page out of the
 * queue.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MarketCanvas extends ScreenCanvas implements ScrollableContent, MessageHandler, Disposable {
    private final InfoBar infoBar;
    private final SynchronizedQueue pages;
    private final Timer refreshTimer;
    private long lastMessageTime;
    private boolean panelShown;

    public MarketCanvas() {
        super();
        this.infoBar = new InfoBar(getWidth(), 3, 15, 3);
        this.pages = new SynchronizedQueue();
        this.refreshTimer = new Timer();
        this.lastMessageTime = 0;
        this.panelShown = false;

        // The task runs on the Timer's own thread, first after one second and then every second.
        // It repaints only when AppState's last repaint is more than 1000 ms old: 1500 ms triggers
        // a repaint, 400 ms does not.
        refreshTimer.schedule(new TimerTask() {
            private final MarketCanvas canvas;

            {
                this.canvas = MarketCanvas.this;
            }

            public final void run() {
                long now = System.currentTimeMillis();
                long lastRepaint = AppState.getLastRepaintTime();
                if (now - lastRepaint > 1000) {
                    canvas.repaint();
                }
            }
        }, 1000L, 1000L);
        // Registered here and removed in dispose; dispose also cancels the timer, so the canvas
        // stops receiving messages and repaints after that call.
        FactoryHolder.get().addListener(this);
    }

    public final void dispose() {
        FactoryHolder.get().removeListener(this);
        refreshTimer.cancel();
    }

    private ViewPanel currentPage() {
        return (ViewPanel) pages.peek();
    }

    public final void renderContent(Graphics graphics) {
        // The bottom two text lines are reserved, the first for the info bar and the status labels
        // and the second for the footer; a 320-pixel canvas with 20-pixel lines leaves 280 pixels
        // for the screen.
        int availableHeight = getHeight() - GraphicsUtil.getLineHeight() * 2;
        ViewPanel page = currentPage();
        if (page != null) {
            panelShown = true;
            page.setBounds(0, 0, getWidth(), getHeight());
            page.paint(graphics);
        } else {
            // panelShown records that a page covered the screen, so onDisplayed runs once, on the
            // first paint after the queue empties.
            if (panelShown) {
                super.currentScreen.onDisplayed();
                panelShown = false;
            }
            // When the info bar's current text is "-", the superclass renders instead of the
            // screen, info bar and footer layout below.
            if (!(infoBar.getCurrent().equals("-"))) {
                Font font = AppState.getDefaultFont();
                graphics.setFont(font);
                super.currentScreen.setBounds(0, 0, getWidth(), availableHeight);
                super.currentScreen.paint(graphics);
                infoBar.setBounds(0, availableHeight, getWidth(), GraphicsUtil.getLineHeight());
                infoBar.drawComponent(graphics);
                int footerY = availableHeight + GraphicsUtil.getLineHeight();
                paintFooter(graphics, footerY);
            } else {
                super.renderContent(graphics);
            }
        }
        long recentWindowMs = 1000;
        if (System.currentTimeMillis() - lastMessageTime < recentWindowMs) {
            drawStatus(graphics, "C", 1, availableHeight + 1);
        }
        String title = FactoryHolder.get().getTitle();
        if (title != null) {
            // The title starts one pixel to the right of where the "C" marker, drawn at x 1, ends.
            int statusX = 2 + AppState.getDefaultFont().stringWidth("C");
            drawStatus(graphics, title, statusX, availableHeight + 1);
        }
    }

    /**
     * Fills a background exactly the size of the text, then draws the text over it from the same
     * top-left corner.
     */
    private static void drawStatus(Graphics graphics, String value, int x, int y) {
        Font font = AppState.getDefaultFont();
        int textHeight = font.getHeight();
        int textWidth = font.stringWidth(value);
        GraphicsUtil.fillRect(graphics, 0x303030, x, y, textWidth, textHeight);
        GraphicsUtil.drawLeftText(graphics, 0xFFFF00, value, x, y);
    }

    public final void keyPressed(int keyCode) {
        // Every key press and every pointer press first posts message type 2 with "-", before the
        // input is routed.
        FactoryHolder.get().postMessage(2, "-");
        ViewPanel page = currentPage();
        // Input goes to the queued page when there is one; otherwise the superclass handles it for
        // the current screen.
        if (page != null) {
            int gameAction = getGameAction(keyCode);
            page.onKeyPressed(keyCode, gameAction);
        } else {
            super.keyPressed(keyCode);
        }
    }

    public final void keyReleased(int keyCode) {
        ViewPanel page = currentPage();
        if (page != null) {
            int gameAction = getGameAction(keyCode);
        } else {
            super.keyReleased(keyCode);
        }
    }

    public final void keyRepeated(int keyCode) {
        ViewPanel page = currentPage();
        if (page != null) {
            int gameAction = getGameAction(keyCode);
            page.onKeyRepeated(keyCode, gameAction);
        } else {
            super.keyRepeated(keyCode);
        }
    }

    public final void pointerPressed(int x, int y) {
        FactoryHolder.get().postMessage(2, "-");
        ViewPanel page = currentPage();
        if (page != null) {
            page.onPointerPressed(x, y);
        } else {
            super.pointerPressed(x, y);
        }
    }

    public final void pointerDragged(int x, int y) {
        ViewPanel page = currentPage();
        if (page != null) {
            page.onPointerDragged(x, y);
        } else {
            super.pointerDragged(x, y);
        }
    }

    public final void pointerReleased(int x, int y) {
        ViewPanel page = currentPage();
        if (page != null) {
            page.onPointerReleased(x, y);
        } else {
            super.pointerReleased(x, y);
        }
    }

    public final boolean handle(int messageType, Object payload) {
        String text;
        // Types 0, 1, 4 and 9 queue a page and return true; types 3 and 6 change the info bar or
        // queue pages but return false, as do all other types.
        switch (messageType) {
            case 4:
                text = (String)payload;
                addErrorNotice("網路中斷", text);
                return true;

            case 0:
                text = (String)payload;
                addErrorNotice("錯誤通知", text);
                return true;

            case 1:
                text = (String)payload;
                addNotice("通知", text);
                return true;

            case 3:
                Hashtable fields = (Hashtable)payload;
                String error = (String)fields.get("E");
                if (error != null) {
                    addNotice("錯誤通知", error);
                    return false;
                }

                String failure = (String)fields.get("F");
                if (failure != null) {
                    addErrorNotice("錯誤通知", failure);
                    return false;
                }

                String info = (String)fields.get("I");
                if (info != null) {
                    addChartFromMessage(info);
                    return false;
                }

                String type = (String)fields.get("t");
                // When t is "m", a non-empty M goes to infoBar.update; with any other t, or none,
                // a present % field becomes the info bar's current text.
                if (type != null && type.equals("m")) {
                    String message = (String)fields.get("M");
                    if (message != null && message.length() > 0) {
                        infoBar.update(message);
                    }
                } else {
                    String clock = (String)fields.get("%");
                    if (clock != null) {
                        infoBar.setCurrent(clock);
                    }
                }

                // The stamp is set for every field table without E, F or I, whether or not the
                // info bar changed.
                lastMessageTime = System.currentTimeMillis();
                return false;

            case 6:
                text = (String)payload;
                infoBar.show(text);
                return false;
            case 9:
                text = (String)payload;
                addNotice("錯誤通知", text);
                return true;
            case 2:
            case 5:
            case 7:
            case 8:
            default:
                return false;
        }
    }

    private void addChartFromMessage(String params) {
        int index = 0;
        String id = StringUtil.substringUntilChar(params, '|', 0);
        index += id.length() + 1;

        String code = StringUtil.substringUntilChar(params, '|', index);
        index += code.length() + 1;

        String name = StringUtil.substringUntilChar(params, '|', index);
        index += name.length() + 1;

        String description = StringUtil.substringUntilChar(params, '|', index);
        int descLen = description.length();

        ExitDialog dialog = new ExitDialog(this, id, name, description, code);
        pages.addElement(dialog);
    }

    private void addNotice(String title, String body) {
        // Notices become ContinueCommand pages, which are given this canvas; error notices become
        // ExitCommand pages, which are not.
        ContinueCommand notice = new ContinueCommand(this, title, body);
        pages.addElement(notice);
    }

    private void addErrorNotice(String title, String body) {
        ExitCommand notice = new ExitCommand(title, body);
        pages.addElement(notice);
    }

    public final void removePage(TitledScreen page) {
        // The repaint shows the next queued page or, once the queue is empty, the screen, whose
        // onDisplayed runs on that first paint.
        pages.removeElement(page);
        repaint();
    }
}
