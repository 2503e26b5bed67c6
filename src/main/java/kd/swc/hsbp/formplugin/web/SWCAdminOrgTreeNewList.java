/*
 * Narrows a list of records tied to administrative organizations according to the node selected in
 * an organization tree. setFilter does the work. It skips filtering when the tree root is selected
 * with subordinates included. Otherwise it appends an in filter on the field named by
 * getListPermProKey. For fields without vid, the ids come from the inherited getAllOrgBoIdList.
 * For vid fields, they are org team history ids queried by structure long number. isInCludeChild
 * reads the include-subordinates checkbox that steers both paths, and showAdminOrgTreeFilterDialog
 * prepares the floating tree filter popup.
 */
package kd.swc.hsbp.formplugin.web;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.FloatingDirection;
import kd.bos.form.FormShowParameter;
import kd.bos.form.OpenStyle;
import kd.bos.form.ShowType;
import kd.bos.form.StyleCss;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.list.ITreeListView;
import kd.bos.list.ListShowParameter;
import kd.bos.list.events.BuildTreeListFilterEvent;
import kd.bos.list.events.ListRowClickEvent;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.org.util.OrgTreeUtils;
import kd.hr.hbp.common.constants.org.OrgTreeDynEnum;
import kd.hr.hbp.common.util.org.model.OrgTreeModel;
import kd.hr.hbp.formplugin.web.org.template.AdminOrgTreeListTemplate;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;
import kd.swc.hsbp.business.servicehelper.SWCPermissionServiceHelper;
import kd.swc.hsbp.common.history.model.SWCHisBaseConstants;
import kd.swc.hsbp.common.util.SWCStringUtils;

/**
 * 
 * 行政组织树控制
 *
 */
public class SWCAdminOrgTreeNewList extends AdminOrgTreeListTemplate {


private static final Log log = LogFactory.getLog(SWCAdminOrgTreeNewList.class);

	/**
	 * 底层接口回调无参构造函数
	 */
	public SWCAdminOrgTreeNewList() {
		// The no-argument constructor fixes the tree model to the administrative structure and
		// main entities with the flags TRUE, TRUE, FALSE; the second constructor lets a caller
		// supply its own model.
		super(
				new OrgTreeModel(OrgTreeDynEnum.ADMIN_STRUCT.getDynEntity(), OrgTreeDynEnum.ADMIN_MAIN_ENTITY.getDynEntity(),
						Boolean.TRUE , Boolean.TRUE, Boolean.FALSE));
	}
	
	public SWCAdminOrgTreeNewList(OrgTreeModel orgTreeModel) {
		super(orgTreeModel);
	}
	
	/**
	 * 获取关联的行政组织字段
	 */
	@Override
	protected String getListPermProKey(){
		String listPermProKey = (String) this.getView().getFormShowParameter().getCustomParam("listPermProKey");
		// The filtered field comes from the listPermProKey custom parameter and falls back to
		// adminorg when that parameter is absent or empty; setFilter uses it both to choose its
		// branch and to name the field.
		return SWCStringUtils.isNotEmpty(listPermProKey)? listPermProKey:"adminorg";
	}
	
	@Override
	protected QFilter buildNodeClickFilter(BuildTreeListFilterEvent event) {
		return null;
	}
	
	@Override
	protected String getEntityNumber() {
		return null;
	}
	
	@Override
	public void setFilter(SetFilterEvent setFilterEvent) {
		try {
			Object currentNodeId = getTreeModel().getCurrentNodeId();
			// The platform root org id is only a fallback: it is replaced by the tree's own root
			// node id whenever that id is non-empty, so the root check below compares against the
			// tree as built.
			long rootOrgId = OrgUnitServiceHelper.getRootOrgId();
			boolean isInCludeChild = isInCludeChild();
			ITreeListView  treeListView = getTreeListView();
			TreeNode rootNode = treeListView.getTreeModel().getRoot();
			String rootNodeIdStr = rootNode.getId();
			if (SWCStringUtils.isNotEmpty(rootNodeIdStr)){
				rootOrgId =  Long.parseLong(rootNodeIdStr);
			}
			// Any non-null isunittest parameter forces the full path: it disables the root
			// shortcut and the early return after the non-vid filter, so both branches run.
			Object isUnitTest = this.getView().getFormShowParameter().getCustomParam("isunittest");
			// 选中根节点且包含下级时不追加过滤
			if (isInCludeChild && rootOrgId == Long.parseLong(String.valueOf(currentNodeId))&& isUnitTest == null){
				return;
			}
			// 判断权限是否含有该元数据参数
			String listPermProKey = getListPermProKey();
			// An empty id list adds 1 != 1, which matches no rows, so the list shows nothing
			// instead of every record.
			if (!listPermProKey.contains("vid")) {
				List<Long> allOrgBoIds = getAllOrgBoIdList();
				if (setFilterEvent.getQFilters() != null) {
					if (CollectionUtils.isNotEmpty(allOrgBoIds)) {
						String field = getListPermProKey();
						QFilter qFilter = new QFilter(field, "in",allOrgBoIds);
						setFilterEvent.getQFilters().add(qFilter);
					} else {
						setFilterEvent.getQFilters().add(QFilter.of("1 != 1"));
					}
				}
				if (isUnitTest == null) {
					return;
				}
			}
			TreeNode currentNode = OrgTreeUtils.getNode(getTreeModel().getRoot(),currentNodeId);
			String currentStructLongNumber = currentNode.getLongNumber();
			// The last segment of the node's long number, split on "!", identifies it; for example
			// 100!200!300 gives 300, which is matched as a whole segment of structlongnumber to reach
			// the node and its descendants.
			String[] structLongNumberArr = currentStructLongNumber.split("!");
			String structNumber = structLongNumberArr[structLongNumberArr.length -1];
			SWCDataServiceHelper orm = new SWCDataServiceHelper(OrgTreeDynEnum.ORG_TEAM_STRUCT.getDynEntity());
			QFilter adminOrgFilter = new QFilter("structlongnumber", QCP.like,"%"+structNumber+"%");
			// Without subordinates the like filter is replaced by an exact match on the node id;
			// the status and structure project conditions are then added to whichever filter was
			// chosen.
			if (!isInCludeChild){
				adminOrgFilter = new QFilter("orgteam",QCP.equals,Long.parseLong(String.valueOf(currentNodeId)));
			}
			adminOrgFilter.and("datastatus",QCP.in,SWCHisBaseConstants.getValidStatus());
			adminOrgFilter.and("structproject",QCP.equals,getStructProjectCapable().getStructProject().getLong("id"));
			DynamicObject[] arr = orm.queryOriginalArray("orgteamhisid,structlongnumber", adminOrgFilter.toArray());
			// Each matching row contributes its orgteamhisid to the in filter applied to the list
			// field; with subordinates, only rows holding structNumber between "!" separators count.
			List<Long> allOrgBoIds = Arrays.stream(arr).filter(dy -> !isInCludeChild || ("!" + dy.getString("structlongnumber") + "!").contains("!" + structNumber + "!"))
					.map(dy->dy.getLong("orgteamhisid")).collect(Collectors.toList());
			if (setFilterEvent.getQFilters() != null) {
				String field = getListPermProKey();
				QFilter qFilter = new QFilter(field, "in",allOrgBoIds);
				setFilterEvent.getQFilters().add(qFilter);
			}
		} catch (Exception ex) {
			log.error(ex);
			// A failed filter matches no rows instead of leaving the list unfiltered.
			if (setFilterEvent.getQFilters() != null) {
				setFilterEvent.getQFilters().add(QFilter.of("1 != 1"));
			}
		}
	}

	/**
	 * 获取管理员可访问的组织id集合
	 */
	private Set<Long> getPermAdminOrgIds() {
		String permEntity = ((ListView) getView()).getBillFormId();
		String permItemId = "47150e89000000ac";
		String propKey = getListPermProKey();
		// F7单据列表使用所属业务单据的编码
		boolean isF7 = ((ListShowParameter) this.getView().getFormShowParameter()).isLookUp();
		if (isF7) {
			ListShowParameter listParameter = (ListShowParameter) this.getView().getFormShowParameter();
			permEntity = listParameter.getParentFormId();
			if ("bos_list".equals(permEntity)) {
				permEntity = ((ListView) this.getView().getView(this.getView().getFormShowParameter().getParentPageId()))
						.getBillFormId();
			}
			if (this.getEntityNumber() != null) {
				permEntity = this.getEntityNumber();
			}
			propKey = getParentF7PropWrap(listParameter);
		}
		return SWCPermissionServiceHelper.getAdminOrgSetByPermItem("/UHMBBGZQ65X", permEntity, permItemId, propKey);
	}
	
	@Override
	public Long getCurNodeIdByRowClick(ListRowClickEvent evt) {
		return null;
	}
	
    /**
     * Reads chkincludechild from the form data only when the form defines that property; forms
     * without it are treated as including subordinates.
     */
    public boolean  isInCludeChild(){
		if (getModel().getProperty("chkincludechild")!=null){
			return getModel().getDataEntity(true).getBoolean("chkincludechild");
		}
        return true;
    }
    

    /**
     * Only builds the parameters for a floating hsbp_orgtreefiter form anchored right-center on
     * btntreefilter at 140px by 50px, with a localized caption; the caller must show it.
     */
    public FormShowParameter showAdminOrgTreeFilterDialog() {
		FormShowParameter formShowParameter = new FormShowParameter();
		OpenStyle openStyle = formShowParameter.getOpenStyle();
		openStyle.setShowType(ShowType.Floating);
		openStyle.setFloatingDirection(FloatingDirection.RightCenter);
		openStyle.setTargetKey("btntreefilter");
		StyleCss cssValue =  new  StyleCss();
		cssValue.setWidth("140px");
		cssValue.setHeight("50px");
		openStyle.setInlineStyleCss(cssValue);
		formShowParameter.setFormId("hsbp_orgtreefiter");
		formShowParameter.setHasRight(true);
		formShowParameter.setCaption(ResManager.loadKDString("显示禁用", "SWCAdminOrgTreeNewList_0", "swc-hsbp-formplugin"));
		return formShowParameter;
	}

	
}
