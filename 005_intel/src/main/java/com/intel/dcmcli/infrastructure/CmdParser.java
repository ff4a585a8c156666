package com.intel.dcmcli.infrastructure;

import com.intel.dcmcli.helper.Utility;

import java.util.HashSet;
import java.util.Hashtable;

public class CmdParser {
	/**
	 * Flags that take no value; entries must be lowercase because argv items are lowercased before
	 * lookup.
	 */
	private HashSet<String> singleParamList = new HashSet<String>();
	
	/**
	 * Parse input string to name/target/parameter array
	 * @param cmd
	 */
	public CmdParser(String cmd){
		Init();
		this.cmd = cmd;
		// look for command name and target
		String [] parts = cmd.split(" +");
		if (parts.length > 0){
			this.name = parts[0];
		}
		
		if (parts.length > 1){
			// Example: "add -name x1 srv" gives target "srv"; a last token with a quote or dash is
			// never a target.
			target = parts[parts.length -1]; // last parameter is target name

			// additional condition check, if there is target or not.
			if (target.contains("\"")|| target.contains("-")){
				target = null;
			}
		}

		// look for parameter/value pair
		parts = cmd.split(" +-");

		if (parts != null && parts.length > 1){
			for (int i = 0; i < parts.length; ++i){
				String part = parts[i];
				int pos = -1;
				// attention to the last parameter and target name
				if (i == parts.length -1 && target != null){
					// Cuts at the last occurrence of the target text. If only one word remains
					// before it, as in "name srv", that word was the value, so the target is
					// dropped.
					pos = part.lastIndexOf(target); // get position of last char before target
					// restore to string before target (not include ending space)
					part = part.substring(0, pos);
					
					// check if any other parameters before target. 
					// if there, then, the target doesn't exist, as it should be the last parameter.
					if(part.trim().indexOf(" ") < 0){
						target = null;
						part = parts[i];
					}
				}
				
				pos = part.indexOf(" "); // find the whitespace to separate params and value
				// Parts with no space, such as the command name or a flag without a value, add no
				// parameter.
				if (pos >= 0){
					String name = part.substring(0, pos);
					String value = part.substring(pos, part.length()).trim();
					// The key gets its dash back and all quotes are removed from the value.
					params.put("-"+ name, value.replace("\"", ""));
				}
			}
		}
	}

	/**
	 * Parse input array to name/target/parameter array. 
	 * i.e. "add -vm -name x1"  
	 * @param argv String array
	 */
	public CmdParser(String[] argv){
		// With no arguments, Init is skipped and params and target stay empty.
		if (0 == argv.length){
			name = "NotAvailable";
			return;
		}
		
		Init();
		name = argv[0];
		HashSet<String> validParams = Utility.getValidParameters();
		int i=1;
		for (; i < argv.length; ++i){			
			// The flag is stored under its original case with itself as value.
			if( argv[i].startsWith("-") && singleParamList.contains(argv[i].toLowerCase())){
				// if the item is treated as single parameter (which means no value follows), adds it immediately.
				params.put(argv[i], argv[i]);
			}else if(validParams.contains(argv[i])){ // only valid parameter	       
				// check if following items will cause an overflow or not.
				if (i+ 1 <= ((argv.length)-1) && 
					!validParams.contains(argv[i+1])){ // only put the item with valid parameter into the list
					params.put(argv[i], argv[i+1]);
					i++;
				}
			}
       	}
		// put the last item as 'target' if it is not any one of the parameters
		if(!validParams.contains(argv[argv.length - 1]) && !singleParamList.contains(argv[argv.length - 1].toLowerCase())){ 						
			// and the previous one must not be a name of parameter taking a value, and the list must have at least two items. 
			if (((argv.length)-2) >= 0 &&
				(!validParams.contains(argv[argv.length -2]) || singleParamList.contains(argv[argv.length -2]))){
				target = argv[argv.length -1];
			}
		}
		// make sure both address(ip) and target(name) are filled up for entity name
		if("delete".equalsIgnoreCase(name)){
			String valueOfParam = this.getParam("-address");
			if(valueOfParam != null && valueOfParam.contains("/")){
				target = valueOfParam;
			} 
		}
	}

	public String getName(){
		return name;
	}
	public String getTarget(){
		return target;
	}
	public String getParam(String param){
		return params.get(param);
	}
	public Hashtable<String, String> getParam(){
		return params;
	}
	public int getParamCount(){
		return params.size();
	}
	/**
	 * Counts name, target and each parameter pair as one part.
	 */
	public int getPartCount(){
		int ret = 0;
		if (name != null){
			ret++;
		}
		if (target != null){
			ret++;
		}
		return (ret + params.size());
	}
	
	/**
	 * to initialize the list.
	 */
	private void Init(){
		singleParamList.add("-createtarget");
		singleParamList.add("-force");
	}
	
	private String cmd;
	private String name;
	private Hashtable<String, String> params=new Hashtable<String, String>();
	private String target;
}
