/*
 * Checks the summary panel plug-in, which fills a form from two JSON texts: a summary list of
 * fields and a live list rendered as HTML. openSummaryPanel opens the panel with the texts that
 * list() builds. The tests then read the model values, which controls are shown, the livemsg HTML,
 * and the margin metadata sent to each control. They also check that the panel stores its page id
 * in the parent's page cache.
 */
package kd.swc.hsbp.formplugin.web;

import static example.Example.openSummaryPanel;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;

import kd.bos.form.control.Html;
import kd.bos.mvc.form.FormView;

import org.junit.jupiter.api.Test;

class SWCBaseDataSummaryPluginTest {

    /**
     * Arguments come in pairs, key then value, so an even count is expected. Each entry's name is
     * its key plus 名, so list("a", "1") gives
     * {"summaryList":[{"key":"a","name":"a名","value":"1"}]}.
     */
    private static String list(String... entries) {
        StringBuilder json = new StringBuilder("{\"summaryList\":[");
        for (int i = 0; i < entries.length; i += 2) {
            // A comma goes before every entry except the first, which keeps the JSON array valid.
            json.append(i == 0 ? "" : ",").append("{\"key\":\"").append(entries[i]).append("\",\"name\":\"")
                    .append(entries[i]).append("名\",\"value\":\"").append(entries[i + 1]).append("\"}");
        }
        return json.append("]}").toString();
    }

    /**
     * Builds the nested s, m, l map that the panel sends as control metadata to set a left margin,
     * for example margin("24px").
     */
    private static Map<String, Object> margin(String left) {
        return Map.of("s", Map.of("m", Map.of("l", left)));
    }

    @Test
    void beforeBindDataFillsThePanel() {
        FormView view = openSummaryPanel(list("number", "A001", "creator", "张三"), list("a", "1", "b", "2"));
        assertEquals("A001", view.getModel().getDataEntity().getString("number"));
        assertEquals("张三", view.getModel().getDataEntity().getString("creator"));
        assertEquals(true, view.getVisible("number"));
        // The creator entry is shown through the creatorap control, while name, which is not in
        // the list, stays hidden.
        assertEquals(true, view.getVisible("creatorap"));
        assertEquals(false, view.getVisible("name"));
        assertEquals(true, view.getVisible("livesumap"));
        // Each live item renders as name, full-width colon, value. Items are separated by twelve
        // non-breaking spaces and wrapped in a single paragraph.
        assertEquals("<p>a名：1&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;b名：2</p>",
                ((Html) view.getControl("livemsg")).getConent());
        // The parent finds this panel through the page id stored under SummaryPageId in its own
        // page cache.
        assertEquals(view.getPageId(), view.getParentView().getPageCache().get("SummaryPageId"));
    }

    @Test
    void oneStatusAndOneEnableLabelIsShown() {
        // Status C shows only the audit label and enable 0 shows only the disable label. Every
        // other status or enable label stays hidden.
        FormView view = openSummaryPanel(list("status", "C", "enable", "0"), null);
        assertEquals(true, view.getVisible("audit"));
        assertEquals(true, view.getVisible("disable"));
        for (String hidden : new String[] {"status", "submit", "loseeffect", "abandoned", "enable", "unusing"}) {
            assertEquals(false, view.getVisible(hidden), hidden);
        }
    }

    @Test
    void marginsFollowTheNeighbouringEntries() {
        // With no countryimg entry, country gets a 24px left margin and issharescheme 12px. With
        // the image and currency entries present, they get 6px and 8px.
        FormView withoutImage = openSummaryPanel(list("country", "中国", "issharescheme", "是"), null);
        assertEquals(margin("24px"), withoutImage.getControlMetadata("country"));
        assertEquals(margin("12px"), withoutImage.getControlMetadata("issharescheme"));
        FormView withImage = openSummaryPanel(list("countryimg", "cn.png", "country", "中国", "currency", "CNY", "issharescheme", "是"), null);
        assertEquals(margin("6px"), withImage.getControlMetadata("country"));
        assertEquals(margin("8px"), withImage.getControlMetadata("issharescheme"));
    }

    @Test
    void entryWithAnEmptyValueIsSkipped() {
        // An entry with an empty value is neither set in the model nor shown. A live list holding
        // only an empty value renders as <p></p>, and a country entry that is absent gets no
        // metadata.
        FormView view = openSummaryPanel(list("name", "", "number", "A001"), list("a", ""));
        assertFalse(view.getModel().getDataEntity().containsProperty("name"));
        assertEquals(false, view.getVisible("name"));
        assertEquals("<p></p>", ((Html) view.getControl("livemsg")).getConent());
        assertNull(view.getControlMetadata("country"));
    }

    @Test
    void liveTextIsEscaped() {
        // A null summary list is accepted. In the live text, the key and value are HTML-escaped,
        // while the added 名 and the colon are left as they are.
        FormView view = openSummaryPanel(null, list("<b>a</b>", "1&2"));
        assertEquals("<p>&lt;b&gt;a&lt;/b&gt;名：1&amp;2</p>", ((Html) view.getControl("livemsg")).getConent());
    }

    @Test
    void liveLabelIsSpacedOnlyAfterText() {
        SWCBaseDataSummaryPlugin plugin = new SWCBaseDataSummaryPlugin();
        // With nothing drawn before, the new label is returned with no leading spaces.
        assertEquals("A：1", plugin.drawLiveLabel("", "A：1", 2));
        // After existing text, the given count of &nbsp; comes before the new label, here 2.
        assertEquals("A：1&nbsp;&nbsp;B：2", plugin.drawLiveLabel("A：1", "B：2", 2));
        // A count of 0 gives an empty string, not the two labels joined.
        assertEquals("", plugin.drawLiveLabel("A：1", "B：2", 0));
    }
}
