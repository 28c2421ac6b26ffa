/*
 * Requests minute data for one symbol and merges the replies into a MinuteDataset stored in the
 * SettingsStore under the key held in value. matches enqueues a "symbol|period|start||" request
 * under name. handleResponse parses the M field into points written at their offsets. Either
 * method creates the dataset on first use, so both work on the same instance.
 */
package unnamed;

import java.util.Hashtable;

public final class RecordSaver extends SeriesRequest {
    public RecordSaver(String display, String panelFile) {
        super(display, panelFile);
    }

    public final boolean matches(Object requester, SettingsStore template) {
        String symbol = (String)template.getValue("@");
        String period = (String)template.getValue("%");
        MinuteDataset record = getRecord(template);
        // A dataset whose getCount is 1 asks from offset 0 and returns false; otherwise the
        // request starts at pointCount and returns true. Symbol 2330, period 1 and pointCount 45
        // give "2330|1|45||".
        if (record.getCount() == 1) {
            String request = new StringBuffer(24).append(symbol).append("|").append(period).append("|").append(0).append("|").append("|").toString();
            SeriesRequest.enqueueRequest(name, request);
            return false;
        }

        String request = new StringBuffer(24).append(symbol).append("|").append(period).append("|").append(record.pointCount).append("|").append("|").toString();
        SeriesRequest.enqueueRequest(name, request);
        return true;
    }

    private MinuteDataset getRecord(SettingsStore template) {
        MinuteDataset record = (MinuteDataset)template.getValue(value);
        if (record == null) {
            record = new MinuteDataset(template);
            template.setValue(value, record);
        }

        return record;
    }

    public final void handleResponse(Hashtable fields, SettingsStore template) {
        String data = (String)fields.get("M");
        // A body of "-" carries no points and leaves the dataset untouched.
        if (!data.equals("-")) {
            MinuteDataset record = getRecord(template);
            int index = 0;

            // Entries are separated by "_" and their fields by "|": a first field that is skipped,
            // then offset, price and quantity. Empty entries, such as one from a doubled "_", are
            // ignored.
            while (index < data.length()) {
                String entry = StringUtil.substringUntil(data, "_", index);
                index += entry.length() + 1;
                if (entry.length() > 0) {
                    int entryIndex = 0;
                    // the first field is skipped
                    entryIndex += StringUtil.substringUntil(entry, "|", entryIndex).length() + 1;
                    String offset = StringUtil.substringUntil(entry, "|", entryIndex);
                    entryIndex += offset.length() + 1;
                    String price = StringUtil.substringUntil(entry, "|", entryIndex);
                    entryIndex += price.length() + 1;
                    String quantity = StringUtil.substringUntil(entry, "|", entryIndex);

                    int value;
                    // A price that parses to ZERO_VALUE is replaced by the template's z value when
                    // one is stored; otherwise it stays ZERO_VALUE.
                    if ((value = FixedPoint.parseFixed(price)) == DecimalFormatUtil.ZERO_VALUE) {
                        String hred = (String)template.getValue("z");
                        if (hred != null) {
                            value = FixedPoint.parseFixed(hred);
                        }
                    }

                    // Offset and quantity go through Integer.parseInt, so a non-numeric field
                    // throws NumberFormatException and the rest of the body is not read.
                    int offsetIndex = Integer.parseInt(offset);
                    int elements = Integer.parseInt(quantity);
                    SimpleQuote point = new SimpleQuote(value, elements);
                    record.setPoint(offsetIndex, point);
                }
            }
        }
    }
}
