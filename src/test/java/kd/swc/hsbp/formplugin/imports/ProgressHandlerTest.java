/*
 * Checks ProgressHandler and DataImportEvent. The first test reads the handler's JSON through a
 * second PageCache on the view's page id and pins the counts, the percentage and the fields left
 * out of the JSON. The others cover a zero-total import, the cap on row errors, and that the event
 * hands back exactly the objects it was given.
 */
package kd.swc.hsbp.formplugin.imports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.form.FormShowParameter;
import kd.bos.form.PageCache;
import kd.bos.mvc.form.FormView;
import kd.swc.hsbp.formplugin.imports.event.DataImportEvent;

import org.junit.jupiter.api.Test;

class ProgressHandlerTest {

    @Test
    void countsArePublishedAsJsonInThePageCache() throws Exception {
        FormView view = new FormView("progress-test", new FormShowParameter());
        // A second PageCache on the same page id reads the entries the view's cache holds.
        PageCache cache = new PageCache("progress-test");
        ProgressHandler handler = new ProgressHandler(10, view);
        // The first argument adds to successes and the second to failures: (3, 1) then (2, 0)
        // gives 5 and 1, so 6 handled of 10 is 60 percent.
        handler.incrByProgress(3, 1);
        handler.incrByProgress(2, 0);
        JsonNode json = new ObjectMapper().readTree(cache.get(ProgressHandler.cacheKey));
        assertEquals(6, json.get("handled").asInt());
        assertEquals(5, json.get("successRow").asInt());
        assertEquals(1, json.get("failedRow").asInt());
        assertEquals(10, json.get("total").asInt());
        // processView, logCache and progress stay out of the published JSON.
        assertFalse(json.has("processView") || json.has("logCache") || json.has("progress"));
        assertEquals(60, handler.getProgress());

        // updateProgress(4, 4) leaves handled at 8, the sum of its arguments rather than 6 plus
        // more, so it sets the counts instead of adding to them.
        handler.updateProgress(4, 4);
        String updated = cache.get(ProgressHandler.cacheKey);
        assertEquals(8, new ObjectMapper().readTree(updated).get("handled").asInt());
        // An empty file name leaves the cached JSON exactly as it was.
        handler.setAndCacheErrorLogFile("");
        assertEquals(updated, cache.get(ProgressHandler.cacheKey));
        handler.setAndCacheErrorLogFile("errors.xlsx");
        assertEquals("errors.xlsx", new ObjectMapper().readTree(cache.get(ProgressHandler.cacheKey)).get("errorLogFile").asText());
    }

    @Test
    void emptyImportIsComplete() {
        // A total of 0 reports 100 percent, and a null view is accepted when only getProgress is
        // read.
        assertEquals(100, new ProgressHandler(0, null).getProgress());
    }

    @Test
    void rowErrorsAreCappedAt5000Rows() {
        ProgressHandler handler = new ProgressHandler(6000, null);
        // putRowError returns the handler, so calls chain, and a second message for the same row
        // is appended after the first.
        handler.putRowError(0, "a").putRowError(0, "b");
        for (int row = 1; row < 5000; row++) {
            handler.putRowError(row, "x");
        }
        // Rows 0 to 4999 fill the 5000-row cap; row 5000 gets the fixed message in place of its
        // own text, and row 5001 then reads back null.
        handler.putRowError(5000, "own text").putRowError(5001, "dropped").putRowError(5001, "dropped too");
        Map<Integer, List<String>> logCache = handler.getLogCache();
        assertEquals(List.of("a", "b"), logCache.get(0));
        assertEquals(List.of("导入失败，请检查行数据。"), logCache.get(5000));
        assertNull(logCache.get(5001));
        assertEquals(5002, logCache.size());
    }

    @Test
    void dataImportEventCarriesWhatItWasGiven() {
        List<Map<Integer, String>> head = List.of(Map.of(0, "工号"));
        List<Map<Integer, String>> rows = List.of(Map.of(0, "A001"));
        ProgressHandler handler = new ProgressHandler(1, null);
        EntryImportContext context = new EntryImportContext();
        // The test instance serves as event source; assertSame checks the event returns the very
        // objects passed in, not copies.
        DataImportEvent event = new DataImportEvent(this, head, rows);
        event.setProcessHandler(handler);
        event.setImportContext(context);
        assertSame(head, event.getDataHead());
        assertSame(rows, event.getDataRow());
        assertSame(handler, event.getProcessHandler());
        assertSame(context, event.getImportContext());
    }
}
