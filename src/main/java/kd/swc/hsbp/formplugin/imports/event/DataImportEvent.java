/*
 * Event object that passes one import batch to listeners: header and data rows as lists of
 * integer-keyed string maps, plus the import context, the ProgressHandler, validation results, the
 * file path and an effective row count. Header and row lists can only be supplied through the
 * three-argument constructor. Everything else is set afterwards through setters, so unset fields
 * read as null, or zero for the row count.
 */
package kd.swc.hsbp.formplugin.imports.event;

import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.sdk.annotation.SdkDeprecated;
import kd.swc.hsbp.business.imports.ValidateResults;
import kd.swc.hsbp.formplugin.imports.EntryImportContext;
import kd.swc.hsbp.formplugin.imports.ProgressHandler;

/**
 * <p>数据导入事件</p>
 */
@SdkDeprecated
public class DataImportEvent extends EventObject {

	private static final long serialVersionUID = 2401839285806324957L;
	
	private EntryImportContext importContext;

	private List<Map<Integer, String>> dataHead;

	private List<Map<Integer, String>> dataRow;

	/**
	 * Holds the reference it is given, so counter changes made through it act on the same
	 * ProgressHandler the caller holds.
	 */
	private ProgressHandler processHandler;
	
	private int effectiveDataRow;

	private ValidateResults validateResults;

	private String filePath;
	
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * Leaves dataHead and dataRow null, and no setter fills them, so an event built this way
	 * carries no row data.
	 */
	public DataImportEvent(Object source) {
		super(source);
	}

	@SdkDeprecated
	public DataImportEvent(Object source, List<Map<Integer,String>> dataHead, List<Map<Integer,String>> dataRow) {
		super(source);
		this.dataHead = dataHead;
		this.dataRow = dataRow;
	}


	@SdkDeprecated
	public List<Map<Integer,String>> getDataHead() {
		return dataHead;
	}


	public List<Map<Integer,String>> getDataRow() {
		return dataRow;
	}

	public ProgressHandler getProcessHandler() {
		return processHandler;
	}

	public void setProcessHandler(ProgressHandler processHandler) {
		this.processHandler = processHandler;
	}

	public int getEffectiveDataRow() {
		return effectiveDataRow;
	}

	public void setEffectiveDataRow(int effectiveDataRow) {
		this.effectiveDataRow = effectiveDataRow;
	}

	@SdkDeprecated
	public ValidateResults getValidateResults() {
		return validateResults;
	}


	public EntryImportContext getImportContext() {
		return importContext;
	}

	public void setImportContext(EntryImportContext importContext) {
		this.importContext = importContext;
	}
	
	@SdkDeprecated
	public void setValidateResults(ValidateResults validateResults) {
		this.validateResults = validateResults;
	}
}
