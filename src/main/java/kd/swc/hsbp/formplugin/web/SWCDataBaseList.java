package kd.swc.hsbp.formplugin.web;

import kd.bos.list.plugin.AbstractListPlugin;
import kd.sdk.annotation.SdkDeprecated;

/**
 * DataBase表格数据列表基类,自定义列表单据继承该类
 * 
 *
 */
@SdkDeprecated
public class SWCDataBaseList extends AbstractListPlugin {

}
