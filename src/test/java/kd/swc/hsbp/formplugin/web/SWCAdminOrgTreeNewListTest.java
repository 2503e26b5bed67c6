/*
 * Checks how the org-tree list plug-in turns the selected tree node into a list filter. Each test
 * opens the list with a node id, a permission field key and an include-children flag, then runs
 * setFilter on a fresh event and reads back the QFilters the plug-in added. The cases cover a
 * child node, the root, an unknown node, and a key ending in vid, which changes both the filtered
 * property and the ids.
 */
package kd.swc.hsbp.formplugin.web;

import static example.Example.openOrgTreeList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.events.SetFilterEvent;
import kd.bos.orm.query.QFilter;

import org.junit.jupiter.api.Test;

class SWCAdminOrgTreeNewListTest {

    /**
     * The event starts with an empty mutable list, so the list that comes back holds only the
     * filters this one setFilter call added.
     */
    private static List<QFilter> filter(String currentNodeId, String listPermProKey, boolean includeChild) {
        SetFilterEvent event = new SetFilterEvent(new ArrayList<>());
        openOrgTreeList(currentNodeId, listPermProKey, includeChild).setFilter(event);
        return event.getQFilters();
    }

    @Test
    void childNodeFiltersTheListByItsOrgIds() {
        // Node 10 with children included gives its own id followed by the id of its child, 11.
        List<QFilter> filters = filter("10", null, true);
        assertEquals(1, filters.size());
        assertEquals("adminorg", filters.get(0).getProperty());
        assertEquals("in", filters.get(0).getCP());
        assertEquals(List.of(10L, 11L), filters.get(0).getValue());
        // An empty permission key acts like null, and with children excluded only the node's own
        // id 10 is left.
        assertEquals(List.of(10L), filter("10", "", false).get(0).getValue());
    }

    @Test
    void rootWithSubordinatesAddsNoFilterAndAnUnknownNodeMatchesNothing() {
        assertTrue(filter("1", null, true).isEmpty());
        // An unknown node still gets a filter, the constant false 1 != 1, so the list shows no
        // rows instead of every row.
        assertEquals("1 != 1", filter("99", null, true).get(0).toString());
    }

    @Test
    void vidFieldFiltersByOrgTeamHistoryIds() {
        // With the key adminorg.vid, the filter uses that key as its property and lists the ids
        // 9010 and 9011 in place of the org ids.
        QFilter withChildren = filter("10", "adminorg.vid", true).get(0);
        assertEquals("adminorg.vid", withChildren.getProperty());
        // 1!100 holds the digits of 10 but not as a segment, so 9100 stays out
        assertEquals(List.of(9010L, 9011L), withChildren.getValue());
        assertEquals(List.of(9010L), filter("10", "adminorg.vid", false).get(0).getValue());
    }
}
