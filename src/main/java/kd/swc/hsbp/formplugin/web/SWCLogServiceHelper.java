/*
 * Static helpers that write operation log entries through the platform log service. The view-based
 * addLog builds the entry by hand for list views, resolving the app id through the app metadata
 * cache and using the bill form id. Other views are handed to the platform directly. The
 * string-based addLog writes nothing when any argument is empty and rethrows log failures as
 * business exceptions. The success and failure helpers fill a localized template with the
 * operation name and route it through the view-based addLog.
 */
package kd.swc.hsbp.formplugin.web;

import java.text.MessageFormat;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.AppInfo;
import kd.bos.entity.AppMetadataCache;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.form.IFormView;
import kd.bos.log.api.AppLogInfo;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.list.ListView;
import kd.bos.servicehelper.log.LogServiceHelper;
import kd.sdk.annotation.SdkDeprecated;
import kd.swc.hsbp.common.util.SWCStringUtils;

public class SWCLogServiceHelper {

	private static final Log logger = LogFactory.getLog(SWCLogServiceHelper.class);

	public static final String SWC_HSBP_FORMPLUGIN = "swc-hsbp-formplugin";

	@SdkDeprecated
	@Deprecated
	public static void addLog(IFormView formView, String opName, String opDescription) {
		// 列表视图按应用和单据标识单独构造日志信息
		if (formView instanceof ListView) {
			AppLogInfo appLogInfo = new AppLogInfo();
			String appNumber = formView.getFormShowParameter().getAppId();
			// The app id stays a single space when the form has no app number or the metadata
			// cache has no entry for it.
			String appId = " ";
			if (StringUtils.isNotEmpty(appNumber)) {
				AppInfo appInfo = AppMetadataCache.getAppInfo(appNumber);
				if (null != appInfo) {
					appId = appInfo.getId();
				}
			}
			appLogInfo.setBizAppID(appId);
			appLogInfo.setBizObjID(((ListView) formView).getBillFormId());
			appLogInfo.setOpName(opName);
			appLogInfo.setOpDescription(opDescription);
			LogServiceHelper.addLog(appLogInfo);
		} else {
			LogServiceHelper.addLog(formView, opName, opDescription);
		}
	}
	
	
	
	/** 记录日志
	 * @param appId 应用标识
	 * @param entityName 元数据标识
	 * @param opName 日志类型
	 * @param opDescription 日志描述
	 */
	@Deprecated
	public static void addLog(String appId, String entityName, String opName, String opDescription) {
		// Returns without logging when any argument is empty, so the caller gets no sign that
		// nothing was written.
		if(SWCStringUtils.isEmpty(appId) || SWCStringUtils.isEmpty(entityName) || SWCStringUtils.isEmpty(opName)|| SWCStringUtils.isEmpty(opDescription)) {
			return;
		}
		AppLogInfo appLogInfo = new AppLogInfo();
		appLogInfo.setBizAppID(appId);
		appLogInfo.setBizObjID(entityName);
		appLogInfo.setOpName(opName);
		appLogInfo.setOpDescription(opDescription);
		// 添加日志
		try {
			LogServiceHelper.addLog(appLogInfo);
		} catch (Exception ex) {
            logger.error("SWCLogServiceHelper.addLog: ", ex);
            // A failure in the log service is logged here and rethrown as a KDBizException that
            // keeps the original cause and message.
            throw new KDBizException(ex, new ErrorCode("", ex.getMessage()));
		}

	}
	/**
	 * 记录成功日志
	 * 
	 * @param formView
	 *            来自哪个表单的操作
	 * @param opName
	 *            操作名称
	 */
	@Deprecated
	public static void addSuccessMsg(IFormView formView, String opName) {
		// opName is used both as the log operation name and as the value filling the localized
		// {0}成功 template.
		String msg = MessageFormat.format(ResManager.loadKDString(
				"{0}成功", "SWCLogServiceHelper_0", SWC_HSBP_FORMPLUGIN), opName);
		addLog(formView, opName, msg);
	}

	/**
	 * 记录 失败日志
	 * 
	 * @param formView
	 *            来自哪个表单的操作
	 * @param opName
	 *            操作名称
	 */
	@Deprecated
	public static void addErrorMsg(IFormView formView, String opName) {
		String msg = MessageFormat.format(ResManager.loadKDString(
				"{0}失败", "SWCLogServiceHelper_1", SWC_HSBP_FORMPLUGIN), opName);
		addLog(formView, opName, msg);
	}

}
