package kd.swc.hsbp.formplugin.web;

import kd.bos.base.AbstractBasePlugIn;
import kd.sdk.annotation.SdkDeprecated;

/**
 * DataBase表格数据编辑基类,自定义编辑单据继承该类
 * 
 *
 */
@SdkDeprecated
public class SWCDataBaseEdit extends AbstractBasePlugIn {

}
