/*
 * Carries a node's firmware-update options (protocols, category ids and their package urls) plus
 * the raw return code, return string and protocol of the request. The full constructor, the copy
 * constructor and the three array setters each build a fresh array and a fresh String per element,
 * so later changes to the caller's arrays do not reach this object. The getters hand back the
 * stored arrays themselves. The no-arg constructor leaves every array null, and the copy
 * constructor cannot accept such an instance.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;

public class FirmwareSimpleUpdateParameter implements Serializable {
	private static final long serialVersionUID = 3733253627333788729L;
	
	public int entityId;			 			// Node's Internal id for which the request was made.
	public String[] protocolList;				// the list of supported protocol
	/**
	 * Nothing in this class checks that categoryIdList and categoryUrlList have the same length;
	 * each is copied on its own.
	 */
	public String[] categoryIdList;				// the list of supported category
	public String[] categoryUrlList;			// the list of supported category corresponding fw package url
	public int rawReturnCode;					// raw error code is normally stored here for node that does not support AtScaleResponse returns
	public String requestProtocol;				// request protocol used, display the inventory with one of the protocols
	public String rawReturnString;				// raw error string is normally stored here for node that does not support AtScaleResponse returns
	
	public FirmwareSimpleUpdateParameter(int entityId, int rawReturnCode, String requestProtocol, String rawReturnString, String[] protocolList, String[] categoryIdList, String[] categoryUrlList){
		this.entityId = entityId;
		this.rawReturnCode = rawReturnCode;
		this.requestProtocol = requestProtocol;
		this.rawReturnString = rawReturnString;
		// A null array throws NullPointerException here at .length, and a null element throws one
		// inside new String, so every array and every element must be non-null.
		this.protocolList = new String[protocolList.length];
		for (int i=0; i<protocolList.length; i++) {
			this.protocolList[i] = new String(protocolList[i]);
		}
		this.categoryIdList = new String[categoryIdList.length];
		for (int i=0; i<categoryIdList.length; i++) {
			this.categoryIdList[i] = new String(categoryIdList[i]);
		}
		this.categoryUrlList = new String[categoryUrlList.length];
		for (int i=0; i<categoryUrlList.length; i++) {
			this.categoryUrlList[i] = new String(categoryUrlList[i]);
		}
		
	}
	
	/**
	 * All three arrays stay null until a setter runs, so callers must check for null before
	 * reading them.
	 */
	public FirmwareSimpleUpdateParameter() {
		this.entityId = 0;
		this.rawReturnCode = 0;					
		this.requestProtocol = null;
		this.rawReturnString = null;
		this.protocolList = null;
		this.categoryIdList = null;
		this.categoryUrlList = null;
	}

	/**
	 * Scalars and the two strings are shared by reference, which does no harm because String is
	 * immutable; the arrays are rebuilt element by element. Copying an instance made by the no-arg
	 * constructor throws NullPointerException at the first .length.
	 */
	public FirmwareSimpleUpdateParameter(FirmwareSimpleUpdateParameter another){
		this.entityId = another.entityId;
		
		this.rawReturnCode = another.rawReturnCode;
		this.requestProtocol = another.requestProtocol;
		this.rawReturnString = another.rawReturnString;
		
		this.protocolList = new String[another.protocolList.length];
		for (int i=0;i<another.protocolList.length;i++) {
			this.protocolList[i] = new String(another.protocolList[i]);
		}
	
		this.categoryIdList = new String[another.categoryIdList.length];
		for (int i=0;i<another.categoryIdList.length;i++) {
			this.categoryIdList[i] = new String(another.categoryIdList[i]);
		}
		
		this.categoryUrlList = new String[another.categoryUrlList.length];
		for (int i=0;i<another.categoryUrlList.length;i++) {
			this.categoryUrlList[i] = new String(another.categoryUrlList[i]);
		}
	}
	
	public void setEntityId(int id) {
		this.entityId = id;
	}

	/**
	 * Replaces the whole array with a copy; an empty input gives an empty, non-null array.
	 */
	public void setProtocolList(String[] protocolList) {
		this.protocolList = new String[protocolList.length];
		for (int i=0;i<protocolList.length;i++) {
			this.protocolList[i] = new String(protocolList[i]);
		}
	}

	public void setCategoryIdList(String[] categoryIdList) {
		this.categoryIdList = new String[categoryIdList.length];
		for (int i=0;i<categoryIdList.length;i++) {
			this.categoryIdList[i] = new String(categoryIdList[i]);
		}		
	}
	
	public void setCategoryUrlList(String[] categoryUrlList) {
		this.categoryUrlList = new String[categoryUrlList.length];
		for (int i=0;i<categoryUrlList.length;i++) {
			this.categoryUrlList[i] = new String(categoryUrlList[i]);
		}		
	}
	
	public void setRawReturnCode(int rawReturnCode) {
		this.rawReturnCode = rawReturnCode;	
	}
	
	public void setRequestProtocol(String requestProtocol) {
		this.requestProtocol = requestProtocol;	
	}
	
	public void setRawReturnString(String rawReturnString) {
		this.rawReturnString = rawReturnString;	
	}
	
	/**
	 * Returns the stored array itself, so writes into it change this object.
	 */
	public String[] getProtocolList() {
		return this.protocolList;
	}
	
	public String[] getCategoryIdList() {
		return this.categoryIdList;
	}
}
