package kd.swc.hsbp.formplugin.web;

import kd.bos.list.plugin.AbstractListPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 
 * 权限控制列表插件
 * 
 *
 */
@SdkDeprecated
public class SWCAdminOrgPermList extends AbstractListPlugin {
	
}
