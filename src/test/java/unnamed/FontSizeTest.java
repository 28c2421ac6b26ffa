package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import javax.microedition.lcdui.Font;
import org.junit.Test;

/** 字型大小設定 saves the size and exits (a phone of its own, as both this and 離開程式 end the app). */
public class FontSizeTest {
    /** 選單 → 設定說明 → 字型大小設定, 大 from the size list, 確定; returns the confirmation. */
    private static FontSizeConfirmDialog chooseLarge(Phone phone) throws Exception {
        phone.press(Phone.LEFT_SOFT);
        phone.press('5');
        phone.press('4');
        FontSizeForm form = phone.waitForPage(FontSizeForm.class);
        // A fresh start offers the medium size.
        assertEquals(Font.SIZE_MEDIUM, ((Integer) FontSizeForm.getSizeOptions(form).getSelectedValue()).intValue());
        phone.press(Phone.FIRE); // opens the list
        phone.press(Phone.FIRE); // 大
        phone.press(Phone.DOWN);
        phone.press(Phone.FIRE); // 確定
        return phone.waitForPage(FontSizeConfirmDialog.class);
    }

    @Test
    public void confirmedSizeIsSavedAndReadAtTheNextStart() throws Exception {
        Phone phone = new Phone();
        try {
            phone.toMainPage();
            chooseLarge(phone);
            phone.press(Phone.RIGHT_SOFT); // 取消
            phone.waitForPage(MainMenu.class);
            // Cancelling stores nothing.
            assertNull(RecordStoreUtil.loadString(FontSizeConfirmDialog.SIZE_STORE));
            chooseLarge(phone);
            phone.press(Phone.FIRE);
            phone.waitFor("exit", () -> phone.exited);
            assertEquals(Font.SIZE_LARGE, AppState.getDefaultFont().getSize());
            // a new start has no font yet and reads the store
            Field font = AppState.class.getDeclaredField("defaultFont");
            font.setAccessible(true);
            font.set(null, null);
            assertEquals(Font.SIZE_LARGE, AppState.getDefaultFont().getSize());
            // No quote requests go out during the whole flow.
            assertTrue(phone.server.getRequests().stream().allMatch(r -> r.command().matches("0d|c")));
        } finally {
            phone.stop();
        }
    }
}
