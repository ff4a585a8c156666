package com.intel.dcm.sso;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.intel.dcm.util.JsonConfigException;
import com.intel.dcm.util.JsonConfigKey;

import java.io.File;
import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.stream.Collectors;

public class SSOConfig {
	
	public static final String ConfigFileSurfix=".json";
	static final String DcmConfigFile="com.intel.dcm.configfile";
	public static final String ConfigRelativeFilePath="bin//plugins//ssoConfig//";
	//dcm web config file
	private static final String DcmConfigRelativeFilePathInLinux="conf/user.config.xml";
	private static final String DcmConfigRelativeFilePathInWin="conf\\user.config.xml";

	public static final ObjectMapper mapper=new ObjectMapper();
	//parsed config list
	private static List<LinkedHashMap<JsonConfigKey,SSOConfigBlock>> configMap=new ArrayList<LinkedHashMap<JsonConfigKey,SSOConfigBlock>>();

	/**
	 * Read sso config files of type "surfix" in sso config folder
	 * The sso config path should be the same with dcm config (user.config.xml)
	 * @param surfix file type, normally it should be '.json' type file.
	 * @throws Exception
	 */
	public static void readConfig(String surfix) throws Exception{
		String configPath=System.getProperty(DcmConfigFile);
		boolean isDebug=Boolean.parseBoolean(System.getProperty("com.intel.dcm.sso.debug","false"));
		String pluginConfigPath=null;
		String dir="";
		if (configPath==null||isDebug){
			dir="..\\workspace\\DCM\\src\\com\\intel\\dcm\\sso\\ssoConfig\\";
		}else{
			if (configPath.contains(DcmConfigRelativeFilePathInWin)){
				pluginConfigPath=configPath.replace(DcmConfigRelativeFilePathInWin, ConfigRelativeFilePath);
			}else{
				pluginConfigPath=configPath.replace(DcmConfigRelativeFilePathInLinux, ConfigRelativeFilePath);
			}
			dir=pluginConfigPath;
		}
		
		List<CompletableFuture<Void>> resList=new ArrayList<CompletableFuture<Void>>();
		
		//get all config files ends with surfix
		File[] dirFiles=new File(dir).listFiles(
			(File curDir,String name)->{return name.endsWith(surfix);}
		);
		if (dirFiles==null){
			throw new JsonConfigException(dir+" error: cannot list config folder");
		}
		//read all config files in parallel
		CompletableFuture<Void> curFuture;
		
		for(File curFile:dirFiles){
			
			curFuture=CompletableFuture.runAsync(()->{
				LinkedHashMap<JsonConfigKey,SSOConfigBlock> curMap= new LinkedHashMap<JsonConfigKey,SSOConfigBlock>();
				try {
					PrivilegedExceptionAction<Void> action = () -> {
						readConfigFile(curFile,curFile.getName().split("\\.json")[0],curMap);
						return null;
					};
					AccessController.doPrivileged(action);
					synchronized (configMap){
						configMap.add(curMap);
					}
				} catch (PrivilegedActionException e) {
					throw new CompletionException(e);
				}
			});
			
			resList.add(curFuture);
		}
		try {
			for (CompletableFuture<Void> i:resList){
				i.join();
			}
		} catch (CompletionException e) {
			throw new JsonConfigException(e.getMessage());
		}

	}
	
	//read config file of type: "type"
	private static void readConfigFile(File path,String type, LinkedHashMap<JsonConfigKey,SSOConfigBlock> resMap) throws JsonConfigException{		
		try {	
			final JsonNode tree =mapper.readTree(path);

	        final JsonNode json = tree.findValue("config");
	        if (json==null||!json.isArray()){
	        	throw new JsonConfigException(path+" error: syntax error");	
	        }else {
	     	   Iterator<JsonNode> i= json.elements();
	     	   while(i.hasNext()){
	     		   SSOConfigBlock item=mapper.treeToValue(i.next(),SSOConfigBlock.class);
	     		   item.setTypeName(type);
	     		   resMap.put(new JsonConfigKey(item),item);
	     	   }
	        }
		} catch (IOException e) {
			throw new JsonConfigException(path+" error: "+e.getMessage());
		}
	}
	
	/**
	 * Get the target sso config blocks related to targeting processor's model name, version number and type.
	 * @param mgmtProcessorType processor type of the target processor
	 * @param modelName model name of the target processor
	 * @param fwVersion firmware version of the target processor
	 * @return A map related sso configs
	 */
	public static Map<String,SSOConfigBlock> getConfigBlocks(String mgmtProcessorType,String modelName,String fwVersion ){

		return configMap.stream()
				.map(
						(config)->{
							JsonConfigKey key=new JsonConfigKey(mgmtProcessorType,modelName,fwVersion);
							for (Map.Entry<JsonConfigKey,SSOConfigBlock> entry:config.entrySet()){
								if (key.equals(entry.getKey())){
									return entry.getValue();
								}
							}
							return null;
						}
						)
				.filter((block)->{return block!=null;})
				.collect(Collectors.toMap((configBlock)->{return configBlock.getTypeName();}, (configBlock)->{return configBlock;}));
	}
	
	/**
	 * Get the target sso config blocks according to the searching key's content 
	 * @param key A searching key to find related sso configs
	 * @return A map related sso configs
	 */
	public static  Map<String,SSOConfigBlock> getConfigBlocks(JsonConfigKey key){
		if (key==null) return new HashMap<String,SSOConfigBlock>();
		return configMap.stream()
				.map(
						(config)->{
							for (Map.Entry<JsonConfigKey,SSOConfigBlock> entry:config.entrySet()){
								if (key.equals(entry.getKey())){
									return entry.getValue();
								}
							}
							return null;
						}
						)
				.filter((block)->{return block!=null;})
				.collect(Collectors.toMap((configBlock)->{return configBlock.getTypeName();}, (configBlock)->{return configBlock;}));
	}

}
