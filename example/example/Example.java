/*
 * Plays the platform's part on the stand-in (stubs/): opens each plug-in of the project on a form
 * with a little sample data, fires the events the platform would fire, and prints what the view
 * then shows. The tests open the forms through the same methods.
 */
package example;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.AppInfo;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.tree.TreeNode;
import kd.bos.filter.CommonBaseDataFilterColumn;
import kd.bos.filter.CommonFilterColumn;
import kd.bos.filter.FilterColumn;
import kd.bos.filter.FilterContainer;
import kd.bos.form.FormMetadataCache;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.Control;
import kd.bos.form.control.Html;
import kd.bos.form.control.Label;
import kd.bos.form.control.Search;
import kd.bos.form.control.TreeView;
import kd.bos.form.events.FilterContainerInitArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.ListShowParameter;
import kd.bos.log.api.AppLogInfo;
import kd.bos.mvc.form.FormView;
import kd.bos.mvc.list.ListView;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.log.LogServiceHelper;
import kd.hr.hbp.common.constants.org.OrgTreeDynEnum;
import kd.swc.hsbp.formplugin.imports.EntryImportContext;
import kd.swc.hsbp.formplugin.imports.ProgressHandler;
import kd.swc.hsbp.formplugin.imports.event.DataImportEvent;
import kd.swc.hsbp.formplugin.imports.event.DownLoadTemplateEvent;
import kd.swc.hsbp.formplugin.report.RptDisplaySchemeColumnSortPlugin;
import kd.swc.hsbp.formplugin.web.SWCAdminOrgPermList;
import kd.swc.hsbp.formplugin.web.SWCAdminOrgTreeNewList;
import kd.swc.hsbp.formplugin.web.SWCBaseDataSummaryPlugin;
import kd.swc.hsbp.formplugin.web.SWCDataBaseEdit;
import kd.swc.hsbp.formplugin.web.SWCDataBaseList;
import kd.swc.hsbp.formplugin.web.SWCLogServiceHelper;
import kd.swc.hsbp.formplugin.web.calstep.SWCStepList;

import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * The static block runs once, when the class is first initialized. The tests also cause that by
 * calling its static methods, so the entity, org-team rows, app and toolbar it registers exist
 * before any form opens.
 */
public class Example {

    /**
     * Report form id for which the tests expect the sort dialog to offer one tree node per
     * order-by key and one tip on sortcolumn; another report id lists every field and shows no
     * tip.
     */
    public static final String SALARY_DETAIL_REPORT = "hsas_salarydetailrpt";

    /**
     * Counter behind nextPageId; the first id it hands out is page1.
     */
    private static final AtomicInteger PAGES = new AtomicInteger();

    static {
        // 报表字段所属实体：org 引用基础资料
        EntityMetadataCache.register(new MainEntityType("person", new BasedataProp("org"), new DynamicProperty("amount")));
        // 组织结构历史：10 下有 11，20 和 100 另起一支
        addOrgTeam(10L, "1!10", "1", 9010L);
        // A second row for team 10 with data status 0, which SWCHisBaseConstants.getValidStatus
        // does not list, beside the status 1 row above.
        addOrgTeam(10L, "1!10", "0", 9000L);
        // Team 11 carries data status 2, the second status getValidStatus lists.
        addOrgTeam(11L, "1!10!11", "2", 9011L);
        addOrgTeam(20L, "1!20", "1", 9020L);
        // Team 100 has a row here but no node in the tree openOrgTreeList builds; openStepList
        // passes it as the default org.
        addOrgTeam(100L, "1!100", "1", 9100L);
        // Registers app info under hsas, the app id openList sets in step 6, whose print shows the
        // log's biz app id.
        AppMetadataCache.register("hsas", new AppInfo("2ABCDEFGH"));
        // List toolbar of hsas_calstep: bar_add is a group holding bar_new and bar_copy, beside
        // bar_del and bar_refresh, each with its operation key. openStepList's buttons parameter
        // names only bar_new and bar_refresh, and step 7 prints how bar_copy, bar_add and bar_del
        // end up.
        FormMetadataCache.putListToolBar("hsas_calstep", Map.of("items", List.of(
                Map.of("id", "bar_add", "opk", "new", "items", List.of(Map.of("id", "bar_new"), Map.of("id", "bar_copy"))),
                Map.of("id", "bar_del", "opk", "delete"),
                Map.of("id", "bar_refresh", "opk", "refresh"))));
    }

    public static void main(String[] args) throws Exception {
        // The handler publishes its state into this view's page cache under
        // ProgressHandler.cacheKey, which the print below reads back as JSON.
        FormView progressView = new FormView(nextPageId(), new FormShowParameter());
        // Total of 10 rows; after (3, 1) and (2, 0) there are 5 successes and 1 failure, so 6 are
        // handled and getProgress gives 60, as ProgressHandlerTest also asserts.
        ProgressHandler handler = new ProgressHandler(10, progressView);
        handler.incrByProgress(3, 1);
        handler.incrByProgress(2, 0);
        // Row 4 gets one message, which getLogCache returns as a one-text list under key 4.
        handler.putRowError(4, "金额不能为空");
        // A non-empty file name is written into the cached JSON as errorLogFile; an empty one
        // leaves the cache as it was.
        handler.setAndCacheErrorLogFile("errors.xlsx");
        print("1 import progress", progressView.getPageCache().get(ProgressHandler.cacheKey)
                + ", " + handler.getProgress() + "%, row errors " + handler.getLogCache());

        // Head and rows both map a zero-based column index to cell text, so column 1 of row A001
        // lines up with the 金额 header.
        List<Map<Integer, String>> rows = List.of(Map.of(0, "A001", 1, "100"));
        DataImportEvent importEvent = new DataImportEvent(handler, List.of(Map.of(0, "工号", 1, "金额")), rows);
        importEvent.setProcessHandler(handler);
        importEvent.setImportContext(new EntryImportContext());
        // try-with-resources closes the streaming workbook once the event has been checked.
        try (SXSSFWorkbook workbook = new SXSSFWorkbook()) {
            DownLoadTemplateEvent templateEvent = new DownLoadTemplateEvent(handler, workbook);
            print("2 import events", "rows " + importEvent.getDataRow() + ", same handler "
                    + (importEvent.getProcessHandler() == handler) + ", workbook " + (templateEvent.getWb() == workbook));
        }

        // The cast to FormView is needed because the rest of step 3 uses FormView accessors such
        // as getReturnData and isClosed.
        FormView sortView = (FormView) openSortDialog(SALARY_DETAIL_REPORT).getView();
        TreeView tree = sortView.getControl("treeviewap");
        // The root node's children are the offered fields; the grid starts with the parent's rows
        // F06 and F01, the only ones given a nonzero sort.
        print("3 sort dialog opened", "tree " + texts(tree.getNodes().get(0).getChildren()) + ", grid "
                + sortView.getModel().getEntryEntity("entryentity") + ", tips "
                + ((Label) sortView.getControl("sortcolumn")).getTips().size());
        ((Search) sortView.getControl("searchap")).enter("组织");
        print("3 sort dialog searched 组织", texts(tree.getNodes().get(0).getChildren()));
        // Checking root together with F02 adds only F02, because root is not a field; btn_add
        // appends it after the two existing rows.
        tree.getTreeState().setCheckedNodeIds(List.of("root", "F02"));
        click(sortView, "btn_add");
        // Confirm hands the grid back as return data and closes the dialog, and the print shows
        // both.
        click(sortView, "btn_confirm");
        print("3 sort dialog confirmed", sortView.getReturnData() + ", closed " + sortView.isClosed());

        // A fresh event with an empty filter list for each call, so each print shows only what one
        // setFilter call added.
        SetFilterEvent filterEvent = new SetFilterEvent(new ArrayList<>());
        // The first call passes no permission property key; the second passes adminorg.vid, so the
        // two prints differ only by that custom parameter.
        openOrgTreeList("10", null, true).setFilter(filterEvent);
        print("4 org tree list on 10", filterEvent.getQFilters());
        filterEvent = new SetFilterEvent(new ArrayList<>());
        openOrgTreeList("10", "adminorg.vid", true).setFilter(filterEvent);
        print("4 org tree list on 10, vid field", filterEvent.getQFilters());
        // Built on a plug-in that was never opened, so only the show parameter it returns is
        // printed.
        FormShowParameter dialog = new SWCAdminOrgTreeNewList().showAdminOrgTreeFilterDialog();
        print("4 org tree filter dialog", dialog.getFormId() + " " + dialog.getOpenStyle().getShowType()
                + " on " + dialog.getOpenStyle().getTargetKey() + ", " + dialog.getCaption());

        // Each string is a SummaryObjectList JSON with key, name and value per item. The fixed
        // list has number, status, enable and country; the live list has a and b.
        FormView summaryView = openSummaryPanel(
                "{\"summaryList\":[{\"key\":\"number\",\"name\":\"编码\",\"value\":\"A001\"},"
                        + "{\"key\":\"status\",\"name\":\"状态\",\"value\":\"C\"},{\"key\":\"enable\",\"name\":\"使用状态\",\"value\":\"1\"},"
                        + "{\"key\":\"country\",\"name\":\"国家\",\"value\":\"中国\"}]}",
                "{\"summaryList\":[{\"key\":\"a\",\"name\":\"人数\",\"value\":\"12\"},{\"key\":\"b\",\"name\":\"金额\",\"value\":\"3000\"}]}");
        // The parent view is the page openSummaryPanel created first; the print reads what the
        // plug-in left in that parent's page cache under SummaryPageId.
        print("5 summary panel", "model " + summaryView.getModel().getDataEntity() + ", audit shown "
                + summaryView.getVisible("audit") + ", country margin " + summaryView.getControlMetadata("country")
                + ", live " + ((Html) summaryView.getControl("livemsg")).getConent() + ", parent cache SummaryPageId "
                + summaryView.getParentView().getPageCache().get("SummaryPageId"));

        // Logs a success for the 保存 operation on a list view of hsas_salaryfile in app hsas.
        SWCLogServiceHelper.addSuccessMsg(openList("hsas", "hsas_salaryfile", new SWCDataBaseList()), "保存");
        // Reads the newest log entry; an empty log list would make this index -1 and throw.
        AppLogInfo log = LogServiceHelper.getLogs().get(LogServiceHelper.getLogs().size() - 1);
        print("6 operation log", log.getBizAppID() + " " + log.getBizObjID() + " " + log.getOpName() + " " + log.getOpDescription());

        // comfilterctls names org and period, and period gets one default value; the columns come
        // from stepFilterColumns as a fresh mutable list.
        ListView stepView = openStepList("bar_new,bar_refresh", "org,period", Map.of("period", List.of("2026-12")),
                stepFilterColumns());
        print("7 step list", "bar_copy visible " + stepView.getVisible("bar_copy") + ", bar_add enable "
                + stepView.getEnable("bar_add") + ", bar_del visible " + stepView.getVisible("bar_del"));

        // Step 8 only runs the open events and prints a fixed line, so reaching the print means
        // none of them threw.
        openForm(new SWCDataBaseEdit());
        openList("hsas", "hsas_salaryfile", new SWCAdminOrgPermList());
        print("8 base plug-ins", "SWCDataBaseEdit, SWCDataBaseList and SWCAdminOrgPermList opened");
    }

    /**
     * Opens the sort-field dialog from a display-scheme form of the report.
     */
    public static RptDisplaySchemeColumnSortPlugin openSortDialog(String reportFormId) {
        // The parent display-scheme form: reportformid picks the report and each entryentity row
        // is one report field. The dialog below is tied to it only through its parent page id.
        FormView parent = new FormView(nextPageId(), new FormShowParameter());
        IDataModel parentModel = parent.getModel();
        parentModel.setValue("reportformid", reportFormId);
        // Aliases under person use the entity registered in the static block, so F02, F03 and F04
        // share the order-by key person.org.id; F05 and F07 have no entity prefix and stay as they
        // are.
        addField(parentModel, "F01", "工号", "person.number", "2");
        addField(parentModel, "F02", "组织编码", "person.org.number", "0");
        addField(parentModel, "F03", "组织名称", "person.org.name", "0");
        addField(parentModel, "F04", "组织", "person.org", "0");
        addField(parentModel, "F05", "基本工资", "item1001", "0");
        addField(parentModel, "F06", "实发金额", "person.amount", "1");
        addField(parentModel, "F07", "发薪日期", "paydate", "0");
        FormShowParameter parameter = new FormShowParameter();
        parameter.setParentPageId(parent.getPageId());
        FormView view = new FormView(nextPageId(), parameter);
        // Controls are added before open, because open runs registerListener once; a control added
        // later would miss that step.
        view.addControl(new TreeView("treeviewap"));
        view.addControl(new Search("searchap"));
        view.addControl(new Label("sortcolumn"));
        for (String key : new String[] {"btn_add", "btn_remove", "btn_confirm", "advcontoolbarap"}) {
            view.addControl(new Control(key));
        }
        RptDisplaySchemeColumnSortPlugin plugin = new RptDisplaySchemeColumnSortPlugin();
        open(view, plugin);
        return plugin;
    }

    /**
     * Appends one entryentity row and fills it through the row index that createNewEntryRow
     * returns. Sort 0 keeps a field out of the initial grid, 1 and 2 give its place there, and
     * sorttype is always 1.
     */
    private static void addField(IDataModel model, String value, String name, String alias, String sort) {
        int row = model.createNewEntryRow("entryentity");
        model.setValue("fieldvalue", value, row);
        model.setValue("fieldname", name, row);
        model.setValue("fieldalias", alias, row);
        model.setValue("sort", sort, row);
        model.setValue("sorttype", "1", row);
    }

    /**
     * Opens the admin-org tree list (1 above 10 and 20, 10 above 11) on a node.
     */
    public static SWCAdminOrgTreeNewList openOrgTreeList(String currentNodeId, String listPermProKey, boolean includeChild) {
        // listPermProKey may be null, as in the first call of step 4.
        ListShowParameter parameter = new ListShowParameter();
        parameter.setCustomParam("listPermProKey", listPermProKey);
        ListView view = new ListView(nextPageId(), parameter, "hsas_salaryfile");
        // Long numbers join ancestor ids with !, matching the structlongnumber of the org-team
        // rows seeded in the static block.
        TreeNode root = orgNode("1", "1", orgNode("10", "1!10", orgNode("11", "1!10!11")), orgNode("20", "1!20"));
        view.setRoot(root);
        view.setCurrentNodeId(currentNodeId);
        view.getModel().setValue("chkincludechild", includeChild);
        // Id 1010 is the structproject of every seeded org-team row.
        DynamicObject structProject = new DynamicObject();
        structProject.set("id", 1010L);
        view.getModel().setValue("structproject", structProject);
        SWCAdminOrgTreeNewList plugin = new SWCAdminOrgTreeNewList();
        open(view, plugin);
        return plugin;
    }

    /**
     * Builds a node with no parent id and the text 组织 followed by its id; when no children are
     * passed, the child list is empty.
     */
    private static TreeNode orgNode(String id, String longNumber, TreeNode... children) {
        TreeNode node = new TreeNode(null, id, "组织" + id);
        node.setLongNumber(longNumber);
        node.addChildren(List.of(children));
        return node;
    }

    /**
     * Adds one row to the query data of the org-team structure entity; every row shares
     * structproject 1010.
     */
    private static void addOrgTeam(long orgTeam, String structLongNumber, String dataStatus, long orgTeamHisId) {
        DynamicObject row = new DynamicObject();
        row.set("orgteam", orgTeam);
        row.set("structlongnumber", structLongNumber);
        row.set("datastatus", dataStatus);
        row.set("structproject", 1010L);
        row.set("orgteamhisid", orgTeamHisId);
        QueryServiceHelper.addRow(OrgTreeDynEnum.ORG_TEAM_STRUCT.getDynEntity(), row);
    }

    /**
     * Opens the summary panel of a base data page with the two summary lists.
     */
    public static FormView openSummaryPanel(String fixSummaryObjectList, String liveSummaryObjectList) {
        // The parent page exists so the panel has a parent view whose page cache step 5 reads.
        FormView parent = new FormView(nextPageId(), new FormShowParameter());
        FormShowParameter parameter = new FormShowParameter();
        parameter.setParentPageId(parent.getPageId());
        parameter.setCustomParam("fixSummaryObjectList", fixSummaryObjectList);
        parameter.setCustomParam("liveSummaryObjectList", liveSummaryObjectList);
        FormView view = new FormView(nextPageId(), parameter);
        // livemsg is the only control added; main prints its content after open.
        view.addControl(new Html("livemsg"));
        open(view, new SWCBaseDataSummaryPlugin());
        return view;
    }

    /**
     * Opens the calculation step list and initializes its filter container with the columns, which
     * the plug-in may remove from.
     */
    public static ListView openStepList(String buttons, String comFilterCtls, Map<String, List<Object>> defaultCommonFilterMap,
            List<FilterColumn> columns) {
        ListShowParameter parameter = new ListShowParameter();
        parameter.setCustomParam("buttons", buttons);
        parameter.setCustomParam("comfilterctls", comFilterCtls);
        parameter.setCustomParam("defaultOrgs", List.of(100L));
        parameter.setCustomParam("defaultCommonFilterMap", defaultCommonFilterMap);
        // filtercontainerap is added before open, but its columns are set only after the open
        // events have run.
        ListView view = new ListView(nextPageId(), parameter, "hsas_calstep");
        FilterContainer filterContainer = new FilterContainer("filtercontainerap");
        view.addControl(filterContainer);
        SWCStepList plugin = new SWCStepList();
        open(view, plugin);
        // The container is initialized with the columns before the plug-in's filterContainerInit
        // receives the same list object.
        filterContainer.init(columns);
        plugin.filterContainerInit(new FilterContainerInitArgs(columns));
        return view;
    }

    /**
     * The step list's common filter columns: org (organization base data), period, calstatus, and
     * payrollgroup, which must be input.
     */
    public static List<FilterColumn> stepFilterColumns() {
        // Copied into an ArrayList because the plug-in may remove columns, and a List.of list
        // would throw UnsupportedOperationException on removal.
        return new ArrayList<>(List.of(new CommonBaseDataFilterColumn("org", false, "bos_org"), new CommonFilterColumn("period", false),
                new CommonFilterColumn("calstatus", false), new CommonFilterColumn("payrollgroup", true)));
    }

    /**
     * Sets the app id on the show parameter before the view is built; steps 6 and 8 use this for
     * hsas_salaryfile.
     */
    public static ListView openList(String appId, String billFormId, AbstractFormPlugin plugin) {
        ListShowParameter parameter = new ListShowParameter();
        parameter.setAppId(appId);
        ListView view = new ListView(nextPageId(), parameter, billFormId);
        open(view, plugin);
        return view;
    }

    /**
     * A plain form with a default show parameter and no controls.
     */
    private static FormView openForm(AbstractFormPlugin plugin) {
        FormView view = new FormView(nextPageId(), new FormShowParameter());
        open(view, plugin);
        return view;
    }

    /**
     * The events the platform fires when it opens a form.
     */
    private static void open(FormView view, AbstractFormPlugin plugin) {
        // setView comes first so every later event can reach the view through getView. initialize,
        // registerListener and beforeBindData then run in that order, each with a new EventObject
        // whose source is the view.
        plugin.setView(view);
        plugin.initialize();
        plugin.registerListener(new EventObject(view));
        plugin.beforeBindData(new EventObject(view));
    }

    public static void click(FormView view, String key) {
        // Fires the control's click, reaching whatever listener the plug-in registered during
        // open.
        view.<Control>getControl(key).click();
    }

    public static List<String> texts(List<TreeNode> nodes) {
        List<String> texts = new ArrayList<>();
        // Keeps the nodes' order.
        nodes.forEach(node -> texts.add(node.getText()));
        return texts;
    }

    private static String nextPageId() {
        // Gives every form a distinct page id; page caches are keyed by page id, which
        // ProgressHandlerTest relies on when it reads one back.
        return "page" + PAGES.incrementAndGet();
    }

    private static void print(String job, Object outcome) {
        // Prints the job, a colon and the outcome on one line.
        System.out.println(job + ": " + outcome);
    }
}
