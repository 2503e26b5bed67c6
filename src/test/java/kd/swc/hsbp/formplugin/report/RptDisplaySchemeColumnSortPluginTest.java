/*
 * Drives the report sort-field dialog through Example.openSortDialog, whose parent form holds
 * fields F01 to F07, and asserts grid rows, tree nodes, tips and the data returned on confirm.
 * Small helpers read one column of the entryentity grid, fetch the treeviewap tree and set its
 * checked node ids, which btn_add reads. The hsas_salarydetailrpt dialog is compared with another
 * report id, and getOrderByKey is checked directly against the person entity that Example
 * registers.
 */
package kd.swc.hsbp.formplugin.report;

import static example.Example.SALARY_DETAIL_REPORT;
import static example.Example.click;
import static example.Example.openSortDialog;
import static example.Example.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.form.control.Label;
import kd.bos.form.control.Search;
import kd.bos.form.control.TreeView;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.mvc.form.FormView;
import kd.swc.hsbp.business.report.ReportTplHelper;

import org.junit.jupiter.api.Test;

class RptDisplaySchemeColumnSortPluginTest {

    /**
     * Reads one field from every grid row in grid order.
     */
    private static List<String> column(DynamicObjectCollection rows, String key) {
        return rows.stream().map(row -> row.getString(key)).collect(Collectors.toList());
    }

    private static DynamicObjectCollection grid(FormView view) {
        return view.getModel().getEntryEntity("entryentity");
    }

    private static TreeView tree(FormView view) {
        return view.getControl("treeviewap");
    }

    /**
     * Replaces the whole checked set with the given ids; "root" may be among them but is never
     * added as a field.
     */
    private static void check(FormView view, String... nodeIds) {
        tree(view).getTreeState().setCheckedNodeIds(List.of(nodeIds));
    }

    private static FormView open(String reportFormId) {
        return (FormView) openSortDialog(reportFormId).getView();
    }

    @Test
    void addedFieldsAreMovedAndReturnedToTheParent() {
        RptDisplaySchemeColumnSortPlugin plugin = openSortDialog(SALARY_DETAIL_REPORT);
        FormView view = (FormView) plugin.getView();
        // Only the parent's rows with a nonzero sort open in the grid, F06 (sort 1) before F01
        // (sort 2), and opening leaves the model unchanged.
        assertEquals(List.of("F06", "F01"), column(grid(view), "fieldvalue"));
        assertFalse(view.getModel().isDataChanged());

        // root is skipped, so F02 and F07 are appended as rows 3 and 4, renumbered 1 to 4, with
        // sorttype 1 on every row.
        check(view, "root", "F02", "F07");
        click(view, "btn_add");
        assertEquals(List.of("1", "2", "3", "4"), column(grid(view), "sort"));
        assertEquals(List.of("1", "1", "1", "1"), column(grid(view), "sorttype"));

        ((AbstractFormDataModel) view.getModel()).moveEntryRow("entryentity", 3, 2);
        plugin.afterDoOperation(new AfterDoOperationEventArgs(new FormOperate("moveentryup")));
        click(view, "btn_confirm");
        // Return data is a map whose sortColumnEntryEntity entry holds the grid rows in their
        // final order with sort renumbered 1 to 4.
        DynamicObjectCollection returned = ((Map<String, DynamicObjectCollection>) view.getReturnData()).get("sortColumnEntryEntity");
        assertEquals(List.of("F06", "F01", "F07", "F02"), column(returned, "fieldvalue"));
        assertEquals(List.of("1", "2", "3", "4"), column(returned, "sort"));
        assertEquals(List.of("实发金额", "工号", "发薪日期", "组织编码"), column(returned, "fieldname"));
        assertTrue(view.isClosed());
    }

    @Test
    void salaryDetailOffersOneFieldPerOrderByKey() {
        FormView salaryDetail = open(SALARY_DETAIL_REPORT);
        // For the salary detail report, 组织名称 and 组织 are dropped because they share person.org.id
        // with 组织编码; 基本工资 is absent for both reports.
        assertEquals(List.of("工号", "组织编码", "实发金额", "发薪日期"), texts(tree(salaryDetail).getNodes().get(0).getChildren()));
        assertEquals(1, ((Label) salaryDetail.getControl("sortcolumn")).getTips().size());
        FormView other = open("hsas_otherrpt");
        assertEquals(List.of("工号", "组织编码", "组织名称", "组织", "实发金额", "发薪日期"),
                texts(tree(other).getNodes().get(0).getChildren()));
        assertTrue(((Label) other.getControl("sortcolumn")).getTips().isEmpty());

        // One map shared across calls, so person is looked up once and reused.
        Map<String, MainEntityType> types = new HashMap<>();
        assertEquals("person.org.id", ReportTplHelper.getOrderByKey("person.org.number", types));
        assertEquals("person.org.id", ReportTplHelper.getOrderByKey("person.org", types));
        // amount is a plain property, not base data, so its alias is its own order-by key; paydate
        // has one segment and also stays.
        assertEquals("person.amount", ReportTplHelper.getOrderByKey("person.amount", types));
        assertEquals("paydate", ReportTplHelper.getOrderByKey("paydate", types));
    }

    @Test
    void addNeedsACheckedFieldAndKeepsTheLimit() {
        FormView view = open(SALARY_DETAIL_REPORT);
        // With only root checked there is no field to add, so btn_add shows a tip instead.
        check(view, "root");
        click(view, "btn_add");
        assertEquals("请先选择数据，再进行操作。", view.getTipNotification());

        // The limit is read from the show parameter. With 2 rows already in the grid and 3 fields
        // checked, a limit of 3 rejects the add and leaves the grid at 2 rows.
        view.getFormShowParameter().setCustomParam("MAX_SORT_FIELD_COUNT", 3);
        check(view, "F02", "F07", "F01");
        click(view, "btn_add");
        assertEquals("为保证性能，可选择3个以内的字段作为排序字段，请重新选择。", view.getTipNotification());
        assertEquals(2, grid(view).size());
    }

    @Test
    void removeRenumbersAndLetsAFieldBeAddedAgain() {
        FormView view = open(SALARY_DETAIL_REPORT);
        // The row is deleted on the model directly; btn_remove then renumbers what is left, so F01
        // gets sort 1.
        view.getModel().deleteEntryRow("entryentity", 0);
        click(view, "btn_remove");
        assertEquals(List.of("1"), column(grid(view), "sort"));

        check(view, "F06");
        click(view, "btn_add");
        // F06, freed by the removal, can be checked again and is appended after F01 with sort 2.
        assertEquals(List.of("F01", "F06"), column(grid(view), "fieldvalue"));
        assertEquals(List.of("1", "2"), column(grid(view), "sort"));
    }

    @Test
    void searchNarrowsTheTree() {
        FormView view = open(SALARY_DETAIL_REPORT);
        Search search = view.getControl("searchap");
        // Only 组织编码 contains 组织 among the offered fields, and the root is reopened so the match
        // stays visible.
        search.enter("组织");
        assertEquals(List.of("组织编码"), texts(tree(view).getNodes().get(0).getChildren()));
        assertTrue(tree(view).getNodes().get(0).isIsOpened());
        // An empty search keeps every node, bringing back all four fields.
        search.enter("");
        assertEquals(4, tree(view).getNodes().get(0).getChildren().size());
    }
}
