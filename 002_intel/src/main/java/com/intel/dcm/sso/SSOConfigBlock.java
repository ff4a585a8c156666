/*
 * Holds one SSO configuration entry for a management processor, deserialized by Jackson.
 * SSOConfig.readConfigFile turns each element of a file's "config" array into one instance with
 * mapper.treeToValue, sets typeName from the file name, and keys it by new JsonConfigKey(item).
 * The getters and setters follow bean naming, so each setter name fixes the JSON key it reads;
 * with a default ObjectMapper, a JSON key that has no matching property makes the whole file fail.
 * The class stores values only and does no checks or conversions.
 */
package com.intel.dcm.sso;

import com.intel.dcm.util.ConfigBlockKey;

import java.io.Serializable;

public class SSOConfigBlock implements Serializable,ConfigBlockKey{
	private static final long serialVersionUID = -4653280327029014152L;
	/**
	 * Processor type
	 */
	private String mgmtProcessorType;
	/**
	 * Model name
	 */
	private String modelNamePattern;
	/**
	 * Minimum firmware version required
	 */
	private String minFwVersion;
	/*
	 *  sso listen port of the target processor
	 */
	private int[] listenSockets;
	/**
	 * sso login uri
	 */
	private String loginPageURI;
	/**
	 * The fields from here to loginModifyPosition are plain strings taken as written in the JSON.
	 * No member of this class parses, checks or defaults them.
	 */
	private String loginPageHTMLReplaceTarget;
	private String injectScriptNeedFrame;
	private String injectScriptFrame;
	private String injectScriptUsername;
	private String injectScriptPassword;
	private String injectScriptLoginButton;
	
	private String encryptMethod;
	private String loginURI;
	//delay time for this type of session
	private String initDelayMS;
	/**
	 * kvm token uri
	 */
	private String kvmAuthPortURI;
	private String kvmAuthPortURIMethod;
	private String kvmAuthPortReplaceMethod;
	
	private String vmmPortURI;
	private String vmmPortURIMethod;
	private String vmmPortReplaceMethod;
	
	private String loginMethod;
	private String loginModifyPosition;
	/**
	 * This is not meant to come from the JSON entry. SSOConfig.readConfigFile overwrites it with
	 * the file name before ".json", so "typeA.json" gives "typeA". getConfigBlocks uses it as the
	 * key of the returned map.
	 */
	private String typeName;
	
	/**
	 * Joins the three key fields with '%', so type "X", pattern "M" and version "1.0" print as
	 * "X%M%1.0". A field that was never set prints as "null".
	 */
	@Override 
	public String toString(){
		StringBuilder builder= new StringBuilder();
		builder.append(mgmtProcessorType);
		builder.append("%");
		builder.append(modelNamePattern);
		builder.append("%");
		builder.append(minFwVersion);
		return builder.toString();
	}
	
	
	/**
	 * These three overrides are the ConfigBlockKey members. They are the values that describe
	 * which processor type, model and firmware this entry applies to.
	 */
	@Override
	public String getMgmtProcessorType() {
		return mgmtProcessorType;
	}

	public void setMgmtProcessorType(String mgmtProcessorType) {
		this.mgmtProcessorType = mgmtProcessorType;
	}

	@Override
	public String getModelNamePattern() {
		return modelNamePattern;
	}

	public void setModelNamePattern(String modelNamePattern) {
		this.modelNamePattern = modelNamePattern;
	}

	@Override
	public String getMinFwVersion() {
		return minFwVersion;
	}

	public void setMinFwVersion(String minFwVersion) {
		this.minFwVersion = minFwVersion;
	}

	/**
	 * Returns the stored array itself, not a copy, so a change made through it alters this block
	 * for every caller.
	 */
	public int[] getListenSockets() {
		return listenSockets;
	}

	/**
	 * Stores the caller's array reference as given. A later change to that array shows up here.
	 */
	public void setListenSockets(int[] sockets) {
		this.listenSockets = sockets;
	}

	public String getLoginPageURI() {
		return loginPageURI;
	}

	public void setLoginPageURI(String loginPageURI) {
		this.loginPageURI = loginPageURI;
	}

	public String getLoginPageHTMLReplaceTarget() {
		return loginPageHTMLReplaceTarget;
	}

	public void setLoginPageHTMLReplaceTarget(String loginPageHTMLReplaceTarget) {
		this.loginPageHTMLReplaceTarget = loginPageHTMLReplaceTarget;
	}

	public String getInjectScriptNeedFrame() {
		return injectScriptNeedFrame;
	}

	public void setInjectScriptNeedFrame(String injectScriptNeedFrame) {
		this.injectScriptNeedFrame = injectScriptNeedFrame;
	}

	public String getInjectScriptFrame() {
		return injectScriptFrame;
	}

	public void setInjectScriptFrame(String injectScriptFrame) {
		this.injectScriptFrame = injectScriptFrame;
	}

	public String getInjectScriptUsername() {
		return injectScriptUsername;
	}

	public void setInjectScriptUsername(String injectScriptUsername) {
		this.injectScriptUsername = injectScriptUsername;
	}

	public String getInjectScriptPassword() {
		return injectScriptPassword;
	}

	public void setInjectScriptPassword(String injectScriptPassword) {
		this.injectScriptPassword = injectScriptPassword;
	}

	public String getInjectScriptLoginButton() {
		return injectScriptLoginButton;
	}

	public void setInjectScriptLoginButton(String injectScriptLoginButton) {
		this.injectScriptLoginButton = injectScriptLoginButton;
	}

	public String getEncryptMethod() {
		return encryptMethod;
	}

	public void setEncryptMethod(String encryptMethod) {
		this.encryptMethod = encryptMethod;
	}
	
	public String getTypeName() {
		return typeName;
	}
	/**
	 * Plain assignment with no null or empty check. Any call after SSOConfig has loaded the block
	 * changes the map key it is returned under on later lookups.
	 */
	public void setTypeName(String tn){
		typeName=tn;
	}

	public String getKvmAuthPortURI() {
		return kvmAuthPortURI;
	}

	public void setKvmAuthPortURI(String kvmAuthPortURI) {
		this.kvmAuthPortURI = kvmAuthPortURI;
	}

	public String getKvmAuthPortReplaceMethod() {
		return kvmAuthPortReplaceMethod;
	}

	public void setKvmAuthPortReplaceMethod(String kvmAuthPortReplaceMethod) {
		this.kvmAuthPortReplaceMethod = kvmAuthPortReplaceMethod;
	}

	public String getInitDelayMS() {
		return initDelayMS;
	}

	public void setInitDelayMS(String ms) {
		this.initDelayMS = ms;
	}

	public String getLoginURI() {
		return loginURI;
	}

	public void setLoginURI(String loginURI) {
		this.loginURI = loginURI;
	}


	public String getLoginMethod() {
		return loginMethod;
	}


	public void setLoginMethod(String loginMethod) {
		this.loginMethod = loginMethod;
	}


	public String getLoginModifyPosition() {
		return loginModifyPosition;
	}


	public void setLoginModifyPosition(String loginModifyPosition) {
		this.loginModifyPosition = loginModifyPosition;
	}


	public String getKvmAuthPortURIMethod() {
		return kvmAuthPortURIMethod;
	}


	public void setKvmAuthPortURIMethod(String kvmAuthPortURIMethod) {
		this.kvmAuthPortURIMethod = kvmAuthPortURIMethod;
	}


	
	public String getVmmPortURI() {
		return vmmPortURI;
	}


	public void setVmmPortURI(String vmmPortURI) {
		this.vmmPortURI = vmmPortURI;
	}


	public String getVmmPortURIMethod() {
		return vmmPortURIMethod;
	}


	public void setVmmPortURIMethod(String vmmPortURIMethod) {
		this.vmmPortURIMethod = vmmPortURIMethod;
	}


	public String getVmmPortReplaceMethod() {
		return vmmPortReplaceMethod;
	}


	public void setVmmPortReplaceMethod(String vmmPortReplaceMethod) {
		this.vmmPortReplaceMethod = vmmPortReplaceMethod;
	}
	
	
	

}
