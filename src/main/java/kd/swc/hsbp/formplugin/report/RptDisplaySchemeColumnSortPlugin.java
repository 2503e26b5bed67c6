/*
 * Backs a dialog in which the user picks report fields to sort by, orders them, and returns the
 * result to the parent form. Before binding, the field rows of the parent's entry are read and
 * filtered. Those rows feed a tree of candidate fields and a grid prefilled with the rows that
 * already have a sort number. Two page cache entries link the steps: CACHE_TREE_DATA maps node ids
 * to tree nodes, and CACHE_CHECK maps field values to grid row indexes. The add, remove and move
 * handlers read and rewrite CACHE_CHECK and the sort column, and confirm hands the grid back to
 * the parent.
 */
package kd.swc.hsbp.formplugin.report;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.Tips;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.form.control.Search;
import kd.bos.form.control.TreeView;
import kd.bos.form.control.events.SearchEnterEvent;
import kd.bos.form.control.events.SearchEnterListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.swc.hsbp.business.report.ReportTplHelper;
import kd.swc.hsbp.common.cache.SWCPageCache;
import kd.swc.hsbp.common.constants.RptDisplayConstants;

import org.apache.commons.lang3.StringUtils;

/**
 * @desc: 字段排序组件页面插件
 */
public class RptDisplaySchemeColumnSortPlugin extends AbstractBillPlugIn
        implements SearchEnterListener, RptDisplayConstants {

    @Override
    public void registerListener(EventObject eventObject) {
        // Routes the add, remove and confirm buttons to click and the search box's enter key to
        // search; the null check skips the search hookup when the form has no searchap control.
        super.registerListener(eventObject);
        addClickListeners("btn_add", "btn_remove", "btn_confirm");
        addItemClickListeners("advcontoolbarap");
        Search search = this.getView().getControl("searchap");
        if (search != null) {
            search.addEnterListener(this);
        }
    }

    @Override
    public void beforeBindData(EventObject e) {
        super.beforeBindData(e);
        // buildTable must run after buildTree and before any button click, because it is what
        // caches CACHE_CHECK, which addOperate and removeOperate read without a null check.
        this.buildTree();
        this.buildTable();
        this.resetSortColumnLabelTip();
    }

    private void resetSortColumnLabelTip() {
        IFormView view = this.getView();
        // The report type comes from the parent form's data, so the hover tip is only added when
        // the parent's reportformid is hsas_salarydetailrpt.
        String reportformid = this.getView().getParentView().getModel().getDataEntity().getString("reportformid");
        if (StringUtils.equals(reportformid, "hsas_salarydetailrpt")) {
            // 薪酬排序字段提示
            Label sortColumnLabel = view.getControl("sortcolumn");
            Tips tips = new Tips();
            tips.setType("text");
            tips.setTriggerType("hover");
            tips.setIsConfirm(false);
            tips.setShowIcon(true);
            tips.setContent(ResManager.getLocaleString("为保证性能，可选择5个以内的字段作为排序字段；\r\n" +
                    "基础资料类型的字段，编码、名称只能对一个设置排序，且仅支持按基础资料id排序（将相同字段值的数据排在一起）。",
                    "RptDisplaySchemeColumnSortPlugin_3", "swc-hsbp-formplugin"
            ));
            sortColumnLabel.addTips(tips);
        }
    }

    /**
     * 构建树形控件
     */
    private void buildTree() {
        DynamicObjectCollection entryColl = this.getEntryEntity();
        if (entryColl == null) {
            return;
        }
        TreeView treeView = this.getView().getControl("treeviewap");
        TreeNode rootNode = this.getRootNode();
        treeView.addNode(rootNode);

        List<TreeNode> treeNodes = entryColl.stream()
                .filter(entryObj -> !entryObj.getString("fieldvalue").startsWith("A"))
                .map(entryObj -> {
                    String fieldVal = entryObj.getString("fieldvalue");
                    String fieldName = entryObj.getString("fieldname");
                    TreeNode treeNode = new TreeNode("root", fieldVal, fieldName);
                    treeNode.setLeaf(true);
                    return treeNode;
                }).collect(Collectors.toList());
        rootNode.addChildren(treeNodes);

        // This map is still empty when the loop below reads it, and CACHE_CHECK is only filled
        // later by buildTable.
        Map<String, Integer> treeNodeTableRowMap = Maps.newHashMapWithExpectedSize(16);
        SWCPageCache swcPageCache = new SWCPageCache(this.getView());
        Map<String, TreeNode> treeNodeMap = Maps.newHashMapWithExpectedSize(treeNodes.size());
        // 要勾选的树节点
        List<TreeNode> checkNodes = Lists.newArrayListWithExpectedSize(10);
        treeNodes.forEach(treeNode -> {
            treeNodeMap.put(treeNode.getId(), treeNode);
            if (treeNodeTableRowMap.containsKey(treeNode.getId())) {
                checkNodes.add(treeNode);
            }
        });
        treeView.addNodes(treeNodes);
        // addOperate reads this map back as generic maps and takes each node's "leaf" and "text"
        // entries from it.
        swcPageCache.put("CACHE_TREE_DATA", treeNodeMap);
        // 设置树根父节点
        List<TreeNode> rootNodes = new ArrayList<>(10);
        rootNodes.add(rootNode);
        swcPageCache.put("CACHE_ROOT_NODE", SerializationUtils.serializeToBase64(rootNodes));
    }

    /**
     * 数据加载转换映射
     */
    private void buildTreeNodeBindTableRowMap(Map<String, Integer> treeNodeTableRowMap, SWCPageCache pageCache, List<DynamicObject> entryColl) {
        // Rebuilds CACHE_CHECK from the given rows in order, so each field value maps to its row
        // position (0, 1, 2...). A repeated field value keeps the last index.
        pageCache.remove("CACHE_CHECK");
        treeNodeTableRowMap.clear();
        for (int i = 0; i < entryColl.size(); i++) {
            DynamicObject dyObj = entryColl.get(i);
            String nodeid = dyObj.getString("fieldvalue");
            treeNodeTableRowMap.put(nodeid, i);
        }
        // This is cached even when the list is empty, so the click handlers always find a map once
        // buildTable has passed its null check.
        pageCache.put("CACHE_CHECK", treeNodeTableRowMap);
    }

    /**
     * 根据字段排序，构建分录
     */
    private void buildTable() {
        DynamicObjectCollection entryColl = this.getEntryEntity();
        if (entryColl == null) {
            return;
        }
        // 过滤已选择排序字段分录，并按排序字段升序排列
        List<DynamicObject> sortedEntryColl = entryColl.stream()
                .filter(entryObj -> !"0".equals(entryObj.getString("sort")))
                .sorted(Comparator.comparing(entryObj -> entryObj.getInt("sort")))
                .collect(Collectors.toList());

        Map<String, Integer> treeNodeTableRowMap = Maps.newHashMapWithExpectedSize(16);
        SWCPageCache swcPageCache = new SWCPageCache(this.getView());
        this.buildTreeNodeBindTableRowMap(treeNodeTableRowMap, swcPageCache, sortedEntryColl);

        if (sortedEntryColl.size() == 0) {
            return;
        }
        AbstractFormDataModel model = (AbstractFormDataModel) this.getModel();
        // All rows are created in one batch, then filled by position, so the grid order matches
        // sortedEntryColl.
        model.batchCreateNewEntryRow("entryentity", sortedEntryColl.size());
        int index = 0;

        for (DynamicObject entryObj : sortedEntryColl) {
            String fieldVal = entryObj.getString("fieldvalue");
            String fieldName = entryObj.getString("fieldname");
            String sort = entryObj.getString("sort");
            String sortType = entryObj.getString("sorttype");
            model.setValue("fieldvalue", fieldVal, index);
            model.setValue("fieldname", fieldName, index);
            model.setValue("sort", sort, index);
            model.setValue("sorttype", sortType, index);
            index++;
        }

        // Marks the prefilled grid as unchanged, so loading the saved sort fields does not count
        // as a user edit.
        this.getModel().setDataChanged(false);
    }

    private DynamicObjectCollection getEntryEntity() {
        // Returns null only when there is no parent view. Both build methods then skip their work.
        IFormView formView = this.getView().getParentView();
        if (formView == null) {
            return null;
        }
        IDataModel model = formView.getModel();
        String reportformid = model.getDataEntity().getString("reportformid");

        Map<String, MainEntityType> entityTypeMap = Maps.newHashMapWithExpectedSize(16);
        DynamicObjectCollection entryEntity = model.getEntryEntity("entryentity");
        Map<String, DynamicObject> orderByKeyMap = Maps.newLinkedHashMapWithExpectedSize(entryEntity.size());

        DynamicObjectCollection noItemFields = new DynamicObjectCollection();
        DynamicObject oldFieldDyn = null;
        for (DynamicObject fieldDyn : entryEntity) {
            String fieldAlias = fieldDyn.getString("fieldalias");
            // Fields whose alias starts with "item" are never offered for sorting.
            if (fieldAlias.startsWith("item")) {
                continue;
            }

            if (StringUtils.equals(reportformid, "hsas_salarydetailrpt")) {
                // For the salary detail report, fields are grouped by their order-by key, and one
                // field per key is kept. A field is skipped when its key has a different number of
                // dot segments than its alias.
                String orderBy = ReportTplHelper.getOrderByKey(fieldAlias, entityTypeMap);
                String[] fieldAliasSplit = fieldAlias.split("\\.");
                String[] orderBySplit = orderBy.split("\\.");
                if (fieldAliasSplit.length != orderBySplit.length) {
                    continue;
                }
                oldFieldDyn = orderByKeyMap.get(orderBy);
                if (oldFieldDyn != null) {
                    // When two aliases share a key, a later alias ending in "name" is dropped. Any
                    // other later alias replaces the earlier row. So "x.number" then "x.name"
                    // keeps x.number, and "x.name" then "x.number" also keeps x.number.
                    if (fieldAlias.endsWith("name")) {
                        continue;
                    } else {
                        noItemFields.remove(oldFieldDyn);
                    }
                }
                orderByKeyMap.put(orderBy, fieldDyn);
            }
            // For any other report type, every field without the "item" prefix is added here
            // unchanged.
            noItemFields.add(fieldDyn);
        }
        return noItemFields;
    }

    /**
     * 获取根节点
     */
    private TreeNode getRootNode() {
        String rootNodeRes = ResManager.loadKDString("字段列表", "RptDisplaySchemeColumnSortPlugin_0", "swc-hsbp-formplugin");
        // The empty parent id makes this the top node, and its "root" id is the parent id given to
        // every field node in buildTree.
        TreeNode rootNode = new TreeNode(StringUtils.EMPTY, "root", rootNodeRes);
        rootNode.setIsOpened(true);
        return rootNode;
    }

    @Override
    public void search(SearchEnterEvent evt) {
        String searchText = evt.getText();
        // Tree search is handled by ReportTplHelper.searchTreeNode; this handler passes along the
        // typed text and the view.
        ReportTplHelper.searchTreeNode(searchText, this.getView(), true);
    }

    @Override
    public void click(EventObject evt) {
        String key = ((Control) evt.getSource()).getKey();
        switch (key) {
            case "btn_add":
                this.addOperate();
                break;
            case "btn_remove":
                this.removeOperate();
                break;
            case "btn_confirm":
                this.confirmOperate();
                break;
            default:
                break;
        }
    }

    /**
     * 字段增加操作
     */
    private void addOperate() {
        TreeView treeView = this.getView().getControl("treeviewap");
        List<String> checkedNodeIds = treeView.getTreeState().getCheckedNodeIds();
        // The root node can be checked along with the fields, but it is not a field, so it is
        // removed before counting.
        List<String> leftCheckedNodeIds = checkedNodeIds.stream()
                .filter(nodeId -> !"root".equals(nodeId)).collect(Collectors.toList());
        int checkedNodeSize = leftCheckedNodeIds.size();

        if (checkedNodeSize == 0) {
            this.getView().showTipNotification(
                    ResManager.loadKDString("请先选择数据，再进行操作。",
                            "RptDisplaySchemeColumnSortPlugin_1", "swc-hsbp-formplugin"));
            return;
        }
        SWCPageCache pageCache = new SWCPageCache(this.getView());
        Map<String, LinkedHashMap<String, Object>> nodeMap = (Map<String, LinkedHashMap<String, Object>>) pageCache.get("CACHE_TREE_DATA", Map.class);
        Map<String, Integer> treeNodeTableRowMap = (Map<String, Integer>) pageCache.get("CACHE_CHECK", Map.class);

        DynamicObjectCollection entryEntity = this.getView().getModel().getEntryEntity("entryentity");
        // Checked fields that already have a grid row are dropped first, so only new fields count
        // against the limit.
        List<String> selectedList = leftCheckedNodeIds.stream()
                .filter(nodeId -> !treeNodeTableRowMap.containsKey(nodeId))
                .collect(Collectors.toList());
        // The limit covers existing rows plus new picks. With the default of 5, three rows plus
        // three new picks gives 6, so nothing is added.
        if (selectedList.size() + entryEntity.size() > getMaxSortFieldCount()) {
            this.getView().showTipNotification(String.format(Locale.ROOT, ResManager.loadKDString("为保证性能，可选择%s个以内的字段作为排序字段，请重新选择。", "RptDisplaySchemeColumnSortPlugin_2", "swc-hsbp-formplugin"), getMaxSortFieldCount()));
            return;
        }
        IDataModel model = this.getModel();
        model.beginInit();
        for (String selectNodeId : selectedList) {
            LinkedHashMap<String, Object> selectNode = nodeMap.get(selectNodeId);
            // 跳过非叶子结点以及已存在分录的结点
            if (selectNode == null || !"true".equals(selectNode.get("leaf").toString()) || treeNodeTableRowMap.containsKey(selectNodeId)) {
                continue;
            }
            int detailIndex = model.createNewEntryRow("entryentity");

            model.setValue("fieldvalue", selectNodeId, detailIndex);
            model.setValue("fieldname", selectNode.get("text"), detailIndex);
            // New rows take their sort number from their row position plus one, and sort type "1",
            // so they sort after the existing rows.
            model.setValue("sort", detailIndex + 1, detailIndex);
            model.setValue("sorttype", "1", detailIndex);

            // 将左侧节点与右侧模型进行绑定
            treeNodeTableRowMap.put(selectNodeId, detailIndex);
        }
        model.endInit();
        // The updated mapping must be written back to the page cache, or the next add would not
        // know about these rows.
        pageCache.put("CACHE_CHECK", treeNodeTableRowMap);
        this.getView().updateView("entryentity");
    }

    /**
     * 字段删除操作
     */
    private void removeOperate() {
        DynamicObjectCollection entryEntity = this.getView().getModel().getEntryEntity("entryentity");
        SWCPageCache pageCache = new SWCPageCache(this.getView());
        Map<String, Integer> treeNodeTableRowMap = (Map<String, Integer>) pageCache.get("CACHE_CHECK", Map.class);
        // Rows are not deleted here. Every row left in the grid is renumbered from 1 in its
        // current order, and the mapping is rebuilt from scratch. Fields no longer in the grid
        // drop out of CACHE_CHECK, so addOperate lets them be picked again.
        treeNodeTableRowMap.clear();

        int index = 0;
        this.getModel().beginInit();
        for (DynamicObject entryObj : entryEntity) {
            entryObj.set("sort", index + 1);
            treeNodeTableRowMap.put(entryObj.getString("fieldvalue"), index);
            index++;
        }
        this.getModel().endInit();
        pageCache.put("CACHE_CHECK", treeNodeTableRowMap);
        this.getView().updateView("entryentity");
    }

    /**
     * 确认操作
     */
    private void confirmOperate() {
        DynamicObjectCollection entryEntity = this.getView().getModel().getEntryEntity("entryentity");
        // The parent receives the whole grid under the key "sortColumnEntryEntity", in row order
        // with its sort and sortType values, and the dialog then closes.
        Map<String, DynamicObjectCollection> returnSortedMap = Maps.newHashMapWithExpectedSize(entryEntity.size());
        returnSortedMap.put("sortColumnEntryEntity", entryEntity);
        this.getView().returnDataToParent(returnSortedMap);
        this.getView().close();
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        super.afterDoOperation(args);
        FormOperate operate = (FormOperate) args.getSource();
        String opKey = operate.getOperateKey();
        switch (opKey) {
            // 上移、下移后按序号重置分录排序字段
            case "moveentryup":
            case "moveentrydown":
                IDataModel model = this.getModel();
                model.beginInit();
                DynamicObjectCollection entryentities = model.getEntryEntity("entryentity");
                // After a row moves, each row's sort is set to its seq, and each sort cell is
                // refreshed one by one so the grid shows the new numbers.
                ReportTplHelper.forEach(entryentities, (index, entryObj) -> {
                    entryObj.set("sort", entryObj.getInt("seq"));
                    this.getView().updateView("sort", index);
                });
                model.endInit();
                break;
            default:
                break;
        }
    }

    private int getMaxSortFieldCount() {
        FormShowParameter formShowParameter = this.getView().getFormShowParameter();
        Integer maxSortFieldCount = (Integer) formShowParameter.getCustomParam("MAX_SORT_FIELD_COUNT");
        // Uses the caller's MAX_SORT_FIELD_COUNT when it is a positive Integer. A missing value,
        // or a value of 0 or below, falls back to 5.
        return maxSortFieldCount != null && maxSortFieldCount > 0 ? maxSortFieldCount : 5;
    }
}
