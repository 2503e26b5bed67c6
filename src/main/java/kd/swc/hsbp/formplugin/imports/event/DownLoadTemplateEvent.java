/*
 * Event object carrying an SXSSFWorkbook; the one-argument constructor leaves it null until setWb
 * is called, and setWb swaps the reference rather than copying the workbook.
 */
package kd.swc.hsbp.formplugin.imports.event;

import java.util.EventObject;

import kd.sdk.annotation.SdkDeprecated;

import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * <p>下载导入模板事件</p>
 */
@SdkDeprecated
public class DownLoadTemplateEvent extends EventObject {

	private static final long serialVersionUID = 7844025187589865960L;

	private SXSSFWorkbook wb;

	@SdkDeprecated
	public DownLoadTemplateEvent(Object source) {
		super(source);
	}

	@SdkDeprecated
	public DownLoadTemplateEvent(Object source, SXSSFWorkbook wb) {
		super(source);
		this.wb = wb;
	}

	public SXSSFWorkbook getWb() {
		return wb;
	}

	public void setWb(SXSSFWorkbook wb) {
		this.wb = wb;
	}
}
