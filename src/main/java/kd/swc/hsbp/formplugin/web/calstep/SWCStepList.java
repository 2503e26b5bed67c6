/*
 * A list plugin that adjusts the list page using custom parameters from the form show parameter.
 * Before data binding it hides or disables toolbar buttons that are not named in "buttons". When
 * the "filtercontainerap" control exists, this plugin listens for filter container initialization.
 * One listener removes optional common filter columns not named in "comfilterctls". The other sets
 * default filter values from "defaultCommonFilterMap" and, for organisation base data columns,
 * from "defaultOrgs".
 */
package kd.swc.hsbp.formplugin.web.calstep;

import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.filter.CommonBaseDataFilterColumn;
import kd.bos.filter.CommonFilterColumn;
import kd.bos.filter.FilterColumn;
import kd.bos.filter.FilterContainer;
import kd.bos.form.FormMetadataCache;
import kd.bos.form.control.events.FilterContainerInitEvent;
import kd.bos.form.control.events.FilterContainerInitListener;
import kd.bos.form.events.FilterContainerInitArgs;
import kd.bos.list.IListView;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.swc.hsbp.common.util.SWCStringUtils;

/**
 * 计算步骤列表
 */
public class SWCStepList extends AbstractListPlugin implements FilterContainerInitListener {

    @Override
    public void initialize() {
        FilterContainer filterContainer = getControl("filtercontainerap");
        if (filterContainer != null) {
            filterContainer.addFilterContainerInitListener(this);
        }
    }

    @Override
    public void beforeBindData(EventObject e) {
        setButtonShow();
    }

    private void setButtonShow() {
        // A comma-separated list of button ids to keep; when it is absent or empty the toolbar is
        // left as the metadata defines it.
        String buttons = (String) this.getView().getFormShowParameter().getCustomParam("buttons");
        if (SWCStringUtils.isEmpty(buttons)) {
            return;
        }
        Set<String> buttonSet = Arrays.stream(buttons.split(",")).collect(Collectors.toSet());
        String billFormId = ((IListView) this.getView()).getBillFormId();
        Map<String, Object> toolBar = FormMetadataCache.getListToolBar(billFormId);
        // Each toolbar item is a map with "id", "opk" and an optional nested "items" list of child
        // buttons; items that are not maps are ignored.
        List items = (List) toolBar.get("items");
        Map<String, Set<String>> buttonMap = new HashMap<>();
        for (Object item : items) {
            if (item instanceof Map) {
                Map parentBtn = (Map) item;
                String id = (String) parentBtn.get("id");
                String opk = (String) parentBtn.get("opk");
                Set<String> subBtns = buttonMap.computeIfAbsent(id, o -> new HashSet<>(16));
                Object subItems = parentBtn.get("items");
                boolean isHasSub = false;
                if (subItems instanceof List && ((List<?>) subItems).size() > 0) {
                    for (Object subItem : (List<?>) subItems) {
                        if (subItem instanceof Map) {
                            Map subBtn = (Map) subItem;
                            String subId = (String) subBtn.get("id");
                            subBtns.add(subId);
                            // A listed child stays visible and marks its parent as still needed;
                            // an unlisted child is hidden.
                            if (buttonSet.contains(subId)) {
                                isHasSub = true;
                            } else {
                                this.getView().setVisible(false, subId);
                            }
                        }
                    }
                }
                // An unlisted parent with a listed child stays visible so the child can be
                // reached, and is disabled only when it has a non-empty operation key; an unlisted
                // parent with no listed child is hidden. Example: with "bar_new" and parent
                // "bar_add" holding children "bar_new" and "bar_copy", bar_copy is hidden and
                // bar_add stays visible.
                if (!buttonSet.contains(id)) {
                    if (isHasSub) {
                        if (SWCStringUtils.isNotEmpty(opk)) {
                            this.getView().setEnable(false, id);
                        }
                    } else {
                        this.getView().setVisible(false, id);
                    }
                }
            }
        }
    }

    @Override
    public void filterContainerInit(FilterContainerInitEvent filterContainerInitEvent) {
        List<FilterColumn> commonFilterColumns = filterContainerInitEvent.getCommonFilterColumns();
        String comfilterctls = (String) this.getView().getFormShowParameter().getCustomParam("comfilterctls");
        if (SWCStringUtils.isNotEmpty(comfilterctls)) {
            // Blank segments are dropped, so a value such as ",," yields an empty set and leaves
            // every column in place.
            Set<String> columns = Arrays.stream(comfilterctls.split(",")).filter(SWCStringUtils::isNotEmpty).collect(Collectors.toSet());
            if (columns.size() < 1) {
                return;
            }
            Iterator<FilterColumn> iterator = commonFilterColumns.iterator();
            while (iterator.hasNext()) {
                // The cast requires every common filter column to be a CommonFilterColumn.
                CommonFilterColumn column = (CommonFilterColumn) iterator.next();
                String fieldName = column.getFieldName();
                // Mandatory columns are always kept, even when they are not listed.
                if (!column.isMustInput() && !columns.contains(fieldName)) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void filterContainerInit(FilterContainerInitArgs args) {
        List<FilterColumn> commonFilterColumns = args.getCommonFilterColumns();
        Map<String, List<Object>> defaultCommonFilterMap = (Map<String, List<Object>>) this.getView().getFormShowParameter().getCustomParam("defaultCommonFilterMap");
        List<Object> defOrgs = (List<Object>) this.getView().getFormShowParameter().getCustomParam("defaultOrgs");
        for (FilterColumn commonFilterColumn : commonFilterColumns) {
            CommonFilterColumn column = (CommonFilterColumn) commonFilterColumn;
            // Only base data columns that reference "bos_org" receive "defaultOrgs".
            if (column instanceof CommonBaseDataFilterColumn) {
                String refEntityId = column.getFilterField().getRefEntityId();
                if (SWCStringUtils.equals(refEntityId, "bos_org") && defOrgs != null) {
                    column.setDefaultValues(defOrgs);
                }
            }
            String fieldName = column.getFieldName();
            // This default is applied after the organisation default, so a field named in both
            // parameters ends up with the map's values.
            if (defaultCommonFilterMap != null) {
                List<Object> values = defaultCommonFilterMap.get(fieldName);
                if (values != null) {
                    column.setDefaultValues(values);
                }
            }
        }
    }
}
