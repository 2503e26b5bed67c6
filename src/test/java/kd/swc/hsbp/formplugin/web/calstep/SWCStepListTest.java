/*
 * Checks how the calculation step list sets up its toolbar and filter columns. openStepList takes
 * a comma list of toolbar keys to keep, a comma list of filter fields to keep, default filter
 * values by field, and the columns that stepFilterColumns builds. The plug-in edits that columns
 * list in place, so the tests inspect it after the call. Buttons that are not listed are hidden.
 */
package kd.swc.hsbp.formplugin.web.calstep;

import static example.Example.openStepList;
import static example.Example.stepFilterColumns;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.filter.CommonFilterColumn;
import kd.bos.filter.FilterColumn;
import kd.bos.mvc.list.ListView;

import org.junit.jupiter.api.Test;

class SWCStepListTest {

    /**
     * Every column here is cast to CommonFilterColumn; any other kind would throw
     * ClassCastException.
     */
    private static List<String> names(List<FilterColumn> columns) {
        return columns.stream().map(column -> ((CommonFilterColumn) column).getFieldName()).collect(Collectors.toList());
    }

    @Test
    void unlistedButtonsAndColumnsAreHiddenAndDefaultsSet() {
        List<FilterColumn> columns = stepFilterColumns();
        ListView view = openStepList("bar_new,bar_refresh", "org,period", Map.of("period", List.of("2026-12")), columns);
        assertEquals(false, view.getVisible("bar_copy"));
        assertEquals(false, view.getVisible("bar_del"));
        // bar_add is disabled, but its visibility is never set, so getVisible gives null, as it
        // does for the listed buttons.
        assertEquals(false, view.getEnable("bar_add"));
        assertNull(view.getVisible("bar_add"));
        assertNull(view.getVisible("bar_new"));
        assertNull(view.getVisible("bar_refresh"));

        // calstatus is removed because it is not listed, while payrollgroup stays even though it
        // is not listed either.
        assertEquals(List.of("org", "period", "payrollgroup"), names(columns));
        // The org default of 100 comes without any map entry for org. The period default comes
        // from the map.
        assertEquals(List.of(100L), ((CommonFilterColumn) columns.get(0)).getDefaultValues());
        assertEquals(List.of("2026-12"), ((CommonFilterColumn) columns.get(1)).getDefaultValues());
    }

    @Test
    void blankColumnListKeepsEveryColumnAndTheMapWinsOverDefaultOrgs() {
        List<FilterColumn> columns = stepFilterColumns();
        // The text ",," names no field, so every column is kept. An empty button list is also
        // accepted.
        openStepList("", ",,", Map.of("org", List.of(200L)), columns);
        assertEquals(List.of("org", "period", "calstatus", "payrollgroup"), names(columns));
        // The map's org value of 200 replaces the default org 100.
        assertEquals(List.of(200L), ((CommonFilterColumn) columns.get(0)).getDefaultValues());
    }
}
