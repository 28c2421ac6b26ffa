/*
 * Answers service key "preload" with a vendor IMEI system property only when the platform name
 * starts with the Device-Name app property; any other key, or a platform mismatch, ends in
 * IllegalArgumentException.
 */
package unnamed;

public final class ImeiProvider
{
    public String getServiceValue(String key) throws Exception
    {
        if (key.equals("preload"))
        {
            String customId = AppState.getAppProperty("Device-Name");
            String platformName = System.getProperty("microedition.platform");
            if (platformName.startsWith(customId))
            {
                return System.getProperty("com.sonyericsson.imei");
            }
        }
        else
        {
            throw new IllegalArgumentException("未知的serviceProvider:" + key);
        }

        throw new IllegalArgumentException("手機型號錯誤");
    }
}
