/*
 * Loads per-model settings from an XML file once, when the class is first used, and serves them
 * through static lookups. The static block runs init, which builds the file path from a system
 * property and parses the file with DOM. It fills two tables: maximum power per model name and,
 * for ipmi entries only, connector name per model name. Problems are logged rather than thrown, so
 * the class still loads with whatever entries were read.
 */
package com.intel.dcm.dccontrol;

import java.io.File;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ModelConfiguration {

	public static final String DcmConfigFile = "com.intel.dcm.configfile";
	
	public static final String ConfigRelativeFilePath = "bin//plugins//";
	
	public static final String DcmConfigRelativeFilePathInLinux = "conf/user.config.xml";
	
	public static final String DcmConfigRelativeFilePathInWin = "conf\\user.config.xml";
	
	public static final String ModelConfigFilename = "model.config.xml";

	private static Hashtable<String, Integer> power_config = new Hashtable<String, Integer>();
	private final static Hashtable<String, String> ipmi_model_connnector_config = new Hashtable<String, String>();
	
	static{
		try{
			init();
		}catch (Exception e) {
			DcControl.logger.error(e);
		}		
	}
	
	private ModelConfiguration(){		
	}
	
	private static void init(){
		String confPath = "";		
		String DcmConfigPath = System.getProperty(DcmConfigFile);
		if(DcmConfigPath != null)
		{
			// The Windows form is tried first; if it is not present, the Linux form is replaced
			// instead.
			if(DcmConfigPath.contains(DcmConfigRelativeFilePathInWin))
			{
				confPath = DcmConfigPath.replace(DcmConfigRelativeFilePathInWin, ConfigRelativeFilePath);
			}
			else 
			{
				// For a property of /opt/dcm/conf/user.config.xml this gives
				// /opt/dcm/bin//plugins//, and the next line makes it
				// /opt/dcm/bin//plugins//model.config.xml.
				confPath = DcmConfigPath.replace(DcmConfigRelativeFilePathInLinux, ConfigRelativeFilePath);
			}
			
			confPath = confPath.concat(ModelConfigFilename);
		}
		else
		{
			// Without the system property, the bare file name is resolved against the working
			// directory.
			confPath = ModelConfigFilename;
		}
		
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new File(confPath));
			doc.normalize();
			
			//Load max power consumption
			NodeList links = doc.getElementsByTagName("model_max_power");
			for(int i=0; i < links.getLength(); i++){
				try{				
					Element element = (Element)links.item(i);
					String model_name = element.getAttribute("model_name");
					String maxPower = element.getAttribute("value");
		
					// A value that is not an integer throws here and only that element is skipped;
					// a repeated model name keeps the last value.
					power_config.put(model_name, Integer.parseInt(maxPower));
				}catch (Exception e) {
					DcControl.logger.warn(e);
				}		
			}
			
			//Load model-connector name mapping
			links = doc.getElementsByTagName("model_connector");
			for(int i=0; i < links.getLength(); i++){
				try{				
					Element element = (Element)links.item(i);
					String protocol = element.getAttribute("protocol");
					String model_name = element.getAttribute("model_name");
					String connector_name = element.getAttribute("connector_name");
		
					// The protocol match ignores case, so IPMI and ipmi both count; entries for
					// other protocols are dropped.
					if(protocol.toLowerCase().equals("ipmi"))
						ipmi_model_connnector_config.put(model_name, connector_name);
				}catch (Exception e) {
					DcControl.logger.warn(e);
				}		
			}

		}catch (Exception e) {
			DcControl.logger.warn(e);
		}			
	}
		
	//Return max power for "model".  If model is not found, 0 is returned
	public static int getMaxPower(String model){
		// Null and unknown models both give 0, and so does every model if loading failed.
		if(model == null)
			return 0;
		
		Integer conf = power_config.get(model);
		if(conf == null)
			return 0;
		return conf.intValue();		
	}
	
	public static Object getIpmiConnectorConfig()
	{
		// Returns the live table itself, typed as Object, so callers must cast it and get no copy.
		return ipmi_model_connnector_config;
	}
}
