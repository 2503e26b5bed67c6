/*
 * Fills a summary panel for a base data form from two JSON lists that the opener passes as custom
 * parameters. Before binding, every panel control is hidden. The fixed list then sets model values
 * and shows matching controls, status labels and margins. The live list is rendered as one HTML
 * line. Finally the page id is written into the parent page's cache so the parent can find this
 * panel and refresh it. The show and hide calls depend on order: later calls override the blanket
 * hide and earlier show calls.
 */
package kd.swc.hsbp.formplugin.web;

import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.common.html.HtmlEscapers;

import kd.bos.form.FormShowParameter;
import kd.bos.form.control.Html;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.swc.hsbp.business.servicehelper.SWCBaseDataSummaryHelper;
import kd.swc.hsbp.common.cache.SWCPageCache;
import kd.swc.hsbp.common.util.SWCBaseUtils;
import kd.swc.hsbp.common.util.SWCStringUtils;
import kd.swc.hsbp.common.vo.SummaryObject;
import kd.swc.hsbp.common.vo.SummaryObjectList;

/** 
 * @Description 添加基础资料面板摘要
 */
public class SWCBaseDataSummaryPlugin extends AbstractFormPlugin {

	/**
	 * Keys of the status and enable labels; showStatusLabel and showEnableLabel toggle them so
	 * that only one label of each group stays visible.
	 */
	private static final String KEY_SUBMIT = "submit";
	private static final String KEY_AUDIT = "audit";
	private static final String KEY_LOSEEFFECT = "loseeffect";
	private static final String KEY_ABANDONED = "abandoned";
	private static final String KEY_DISABLE = "disable";
	private static final String KEY_UNUSING = "unusing";

	/**
	 * 摘要面板处理
	 */
	@Override
	public void beforeBindData(EventObject eventObject) {
		super.beforeBindData(eventObject);
		
		// 统一管控摘要面板显示时机，默认为全部隐藏
		setAllVisible(false);
		
		// 获取摘要数据
		SummaryObjectList fixSummaryObjectList = getFixSummaryObjectList();
		SummaryObjectList liveSummaryObjectList = getLiveSummaryObjectList();
		
		// Each list is optional: a missing or empty custom parameter yields null, and that part of
		// the panel stays hidden.
		if (null != fixSummaryObjectList) {
			setFixSummaryValue(fixSummaryObjectList);
		}
		
		if (null != liveSummaryObjectList) {
			setLiveSummaryValue(liveSummaryObjectList);
		}
		// The page id is written on every bind and overwrites any earlier value under the same
		// key.
		sendPageIdToPageCache();
	}
	
	/** 将摘要界面的pageId发送到父标签页的缓存中
	 * 提供给主界面定时刷新摘要面板数据使用
	 */
	protected void sendPageIdToPageCache() {
		FormShowParameter formShowParameter = this.getView().getFormShowParameter();
		if(formShowParameter != null) {
			String pageId = formShowParameter.getParentPageId();
			// Nothing is cached when there is no parent page id, so no parent can locate this
			// panel.
			if(SWCStringUtils.isNotEmpty(pageId)) {
				SWCPageCache cache = new SWCPageCache(pageId);
				cache.put("SummaryPageId", this.getView().getPageId());
			}
		}
	}

	/**
	 * 设置动态摘要数据值
	 *
	 * @param floatSummaryObjectList 动态摘要数据的实体类信息
	 */
	protected void setLiveSummaryValue(SummaryObjectList floatSummaryObjectList) {
		if (null != floatSummaryObjectList) {
			List<SummaryObject> list = floatSummaryObjectList.getSummaryList();
			String result = "";
			// Entries judged empty by the helper are skipped; each kept entry becomes name：value,
			// HTML-escaped, and is joined to the running text with 12 non-breaking spaces.
			for (SummaryObject summaryObject : list) {
                if (SWCBaseDataSummaryHelper.isNotEmptySummary(summaryObject)) {
					result = drawLiveLabel(result,HtmlEscapers.htmlEscaper().escape(summaryObject.getName() + "：" + summaryObject.getValue()),12);
                }
			}
			// Both live controls are shown even if every entry was skipped, in which case the
			// content is an empty paragraph.
			result = "<p>" + result + "</p>";
			//绑定动态摘要数据至面板
            Html html = this.getView().getControl("livemsg");
			html.setConent(result);
			
			this.getView().setVisible(Boolean.TRUE, "livemsg");
			this.getView().setVisible(Boolean.TRUE, "livesumap");
		}
	}
	
    /**
     * Appends rightValue to leftValue, putting blankNum &nbsp; entities between them only when
     * leftValue is non-empty. For example, ("", "A：1", 12) gives A：1, and ("A：1", "B：2", 12) then
     * gives A：1, twelve spaces and B：2. A blankNum of zero or less, or a null leftValue, returns
     * an empty string and drops the text built so far.
     */
    protected String drawLiveLabel(String leftValue, String rightValue, int blankNum) {
		if (blankNum <= 0) {
			return "";
		}
		if (null == leftValue) {
            return "";
		}
		StringBuilder sb = new StringBuilder(leftValue);
		if (SWCStringUtils.isNotEmpty(leftValue)) {
            for (int i = 0; i < blankNum; i++) {
                sb.append("&nbsp;");
            }
		}
		sb.append(rightValue);
        return sb.toString();
    }

    protected SummaryObjectList getLiveSummaryObjectList() {
        // Parses the JSON string under liveSummaryObjectList into a SummaryObjectList, returning
        // null when the parameter is absent or empty.
        String summaryObjectListString = (String) this.getView().getFormShowParameter().getCustomParams().get("liveSummaryObjectList");
		SummaryObjectList summaryObjectList = null;
		if (SWCStringUtils.isNotEmpty(summaryObjectListString)) {
            summaryObjectList = SWCBaseUtils.json2Pojo(SummaryObjectList.class,
                    summaryObjectListString);
		}
		return summaryObjectList;
	}

	/**
	 * 设置固定摘要数据值
	 *
	 * @param summaryObjectList 固定摘要数据的实体类信息
	 */
	protected void setFixSummaryValue(SummaryObjectList summaryObjectList) {
		if(null!=summaryObjectList && summaryObjectList.getSummaryList().size() > 0) {
			List<SummaryObject> summaryList = summaryObjectList.getSummaryList();
			// Margins are set before the values because they depend on which neighbouring entries
			// are present in the whole list.
			setSpacing(summaryList);
			for (SummaryObject summaryObject : summaryList) {
                if (SWCBaseDataSummaryHelper.isEmptySummary(summaryObject)) {
					continue;
                }
				String key = summaryObject.getKey();
				String value = summaryObject.getValue();
                // Most keys copy the value into the model field of the same name and show that
                // control. bsed, createtime, createorg and creator show a container control
                // instead. ismodify is only made visible and gets no value.
                switch (key) {
                    case "status":
                        this.getView().setVisible(Boolean.TRUE, key);
						// status is shown first, and showStatusLabel may then hide it again in
						// favour of another label.
						showStatusLabel(value);
						break;
                    case "enable":
                        this.getView().setVisible(Boolean.TRUE, key);
						showEnableLabel(value);
						break;
					case "bsed":
						this.getModel().setValue(key, value);
						this.getView().setVisible(Boolean.TRUE, "bredap");
						break;
					case "createtime":
						this.getModel().setValue(key, value);
						this.getView().setVisible(Boolean.TRUE, "createtimeap");
						break;
					case "createorg":
						this.getModel().setValue(key, value);
						this.getView().setVisible(Boolean.TRUE, "createorgap");
						break;
					case "creator":
						this.getModel().setValue(key, value);
						this.getView().setVisible(Boolean.TRUE, "creatorap");
						break;
                    case "countryimg":
                        this.getView().setVisible(Boolean.TRUE, "countryimg");
						this.getModel().setValue(key, value);
                        this.getView().updateView("countryimg");
						break;
                    case "ismodify":
                        this.getView().setVisible(Boolean.TRUE, key);
						break;
					default:
						this.getModel().setValue(key, value);
                        this.getView().setVisible(Boolean.TRUE, key);
						break;
				}
			}
		}
	}
    
	/**
	 * Records which of countryimg, country, currency and issharescheme have non-empty entries,
	 * then sets left margins. country gets 24px without a logo and 6px with one. issharescheme
	 * gets 12px without currency and 8px with it. A margin is left unchanged when its own key is
	 * absent.
	 */
	private void setSpacing(List<SummaryObject> summaryList) {
		String countryLogo = null;
		String country = null;
		String currency = null;
		String sharable = null;
		for (int count = 0 ; count < summaryList.size(); count++) {
			SummaryObject summaryObj = summaryList.get(count);
            if (SWCBaseDataSummaryHelper.isNotEmptySummary(summaryObj)) {
				String key = summaryObj.getKey();
                switch (key) {
                    case "countryimg":
                        countryLogo = "countryimg";
						break;
                    case "country":
                        country = "country";
						break;
                    case "currency":
                        currency = "currency";
						break;
                    case "issharescheme":
                        sharable = "issharescheme";
						break;
					default:
						break;
				}
			}
		}
		if (SWCStringUtils.isEmpty(countryLogo) && SWCStringUtils.isNotEmpty(country)) {
			setMargin("24px", "country");
		} else if (SWCStringUtils.isNotEmpty(countryLogo) && SWCStringUtils.isNotEmpty(country)) {
			setMargin("6px", "country");
		}
		
		if (SWCStringUtils.isEmpty(currency) && SWCStringUtils.isNotEmpty(sharable)) {
			setMargin("12px", "issharescheme");
		} else if (SWCStringUtils.isNotEmpty(currency) && SWCStringUtils.isNotEmpty(sharable)) {
			setMargin("8px", "issharescheme");
		}
	}
	
	private void setMargin(String leftMargin, String controlKey) {
		// Wraps leftMargin under the nested keys s, m and l and sends it to the client as a
		// metadata update for controlKey.
		Map<String, Object> marginMap = new HashMap<String, Object>(2);
		marginMap.put("l", leftMargin);
        Map<String, Object> styleMap = new HashMap<String, Object>(2);
		styleMap.put("m", marginMap);
        Map<String, Object> fieldMap = new HashMap<String, Object>(2);
		fieldMap.put("s", styleMap);
		this.getView().updateControlMetadata(controlKey, fieldMap);
	}

	/**
	 * 获取固定摘要数据
	 *
	 * @return 返回固定摘要数据的实体类信息
	 */
	protected SummaryObjectList getFixSummaryObjectList() {
        // Works like getLiveSummaryObjectList, but reads the fixSummaryObjectList parameter.
        String summaryObjectListString = (String) this.getView().getFormShowParameter().getCustomParams().get("fixSummaryObjectList");
		SummaryObjectList summaryObjectList = null;
		if (SWCStringUtils.isNotEmpty(summaryObjectListString)) {
            summaryObjectList = SWCBaseUtils.json2Pojo(SummaryObjectList.class,
                    summaryObjectListString);
		}
		return summaryObjectList;
	}

    /**
     * Toggles every control the panel can show; beforeBindData passes false so that only the
     * controls named by the current data reappear.
     */
    protected void setAllVisible(boolean visible) {
        this.getView().setVisible(visible, "name");
        this.getView().setVisible(visible, "number");
        this.getView().setVisible(visible, "currency");
        this.getView().setVisible(visible, "started");
		this.getView().setVisible(visible, "countryimg");
        this.getView().setVisible(visible, "country");
        this.getView().setVisible(visible, "bredap");
        this.getView().setVisible(visible, "status");
        this.getView().setVisible(visible, KEY_SUBMIT);
        this.getView().setVisible(visible, KEY_AUDIT);
        this.getView().setVisible(visible, KEY_LOSEEFFECT);
        this.getView().setVisible(visible, KEY_ABANDONED);
        this.getView().setVisible(visible, "enable");
        this.getView().setVisible(visible, KEY_DISABLE);
        this.getView().setVisible(visible, KEY_UNUSING);
        this.getView().setVisible(visible, "ismodify");
        this.getView().setVisible(visible, "livemsg");
        this.getView().setVisible(visible, "livesumap");
        this.getView().setVisible(visible, "sublabel");
		this.getView().setVisible(visible, "createtimeap");
		this.getView().setVisible(visible, "createorgap");
		this.getView().setVisible(visible, "creatorap");
        this.getView().setVisible(visible, "issharescheme");
    }

	/**
	 * 显示状态标签动态摘要值
	 *
	 * @param status 状态对应的英文缩写
	 */
	private void showStatusLabel(String status) {
        // Each code from A to E shows exactly one label and hides the other four. For B to E this
        // hides the status label that setFixSummaryValue has just shown. An unknown code leaves
        // status visible and the rest hidden.
        switch (status) {
            case "A":
                this.getView().setVisible(Boolean.TRUE, "status");
                this.getView().setVisible(Boolean.FALSE, KEY_SUBMIT, KEY_AUDIT, KEY_LOSEEFFECT, KEY_ABANDONED);
			break;
            case "B":
                this.getView().setVisible(Boolean.TRUE, KEY_SUBMIT);
                this.getView().setVisible(Boolean.FALSE, "status", KEY_AUDIT, KEY_LOSEEFFECT, KEY_ABANDONED);
			break;
            case "C":
                this.getView().setVisible(Boolean.TRUE, KEY_AUDIT);
                this.getView().setVisible(Boolean.FALSE, "status", KEY_SUBMIT, KEY_LOSEEFFECT, KEY_ABANDONED);
			break;
            case "D":
                this.getView().setVisible(Boolean.TRUE, KEY_LOSEEFFECT);
                this.getView().setVisible(Boolean.FALSE, "status", KEY_SUBMIT, KEY_AUDIT, KEY_ABANDONED);
			break;
            case "E":
                this.getView().setVisible(Boolean.TRUE, KEY_ABANDONED);
                this.getView().setVisible(Boolean.FALSE, "status", KEY_SUBMIT, KEY_AUDIT, KEY_LOSEEFFECT);
			break;
			default:
			break;
        }
	}
	
	/**
	 * Maps 1 to enable, 0 to disable and 10 to unusing, hiding the other two; because the caller
	 * has already shown enable, any other value leaves enable visible.
	 */
	private void showEnableLabel(String status) {
        switch (status) {
            case "1":
                this.getView().setVisible(Boolean.TRUE, "enable");
                this.getView().setVisible(Boolean.FALSE, KEY_DISABLE, KEY_UNUSING);
			break;
            case "0":
                this.getView().setVisible(Boolean.TRUE, KEY_DISABLE);
                this.getView().setVisible(Boolean.FALSE, "enable", KEY_UNUSING);
			break;
            case "10":
                this.getView().setVisible(Boolean.TRUE, KEY_UNUSING);
                this.getView().setVisible(Boolean.FALSE, "enable", KEY_DISABLE);
			break;
			default:
			break;
        }
		
	}
}
