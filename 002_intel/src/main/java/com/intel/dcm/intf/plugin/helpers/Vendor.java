/*
 * Turns vendor text into Vendor constants in two ways: valueOfString and valuesOfString parse
 * exact constant names, while getVendorForModelName and getVendorforFru classify free-text model
 * and FRU manufacturer names by fixed prefixes and substrings. No method throws on unmatched text;
 * each falls back to OTHERS, or to ANY for blank input to valueOfString. Both classifiers test
 * their patterns in a fixed order, so the first match wins.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Several constants, such as EATON or ZTE, are matched by neither classifier and are reachable
 * only through valueOfString.
 */
public enum Vendor {
	ANY, ALTOS, AMD, APC, ARISTA, AVOCENT, BAYTECH, BROCADE, CHATSWORTH, CISCO, CITRIX, 
	CONTOSO, COOLIT, DELL, DIGITALFREAKS,
	EATON, EMC, EMERSON, ENLOGIC, EXTREMENETWORKS, F5, FORTINET, FUJITSU, H3C,HITACHI, 
    HOFFMAN, HP, HUAWEI, IBM, INSPUR, INTEL, KONTRON, LENOVO, MELLANOX, NETAPP,NETTRIX, ORACLE, 
    PANDUIT, PLANET, QCI, RARITAN, RSA, SERVERTECH, SIEMON, SUGON, SUN, VELVERA, TRIPPLITE, 
    VERTIV, VOLTRONIC, ZTE,
	//This vendor MUST be at the end!
	OTHERS;

	/**
	 * Parses an exact constant name, ignoring case: "dell" gives DELL, "Acme" gives OTHERS, null
	 * or blank gives ANY, and " dell" gives OTHERS because spaces are not trimmed.
	 */
	public static Vendor valueOfString(String str) {
		if (str == null || str.isBlank()) {
			return ANY;
		} else {
			try {
				// valueOf throws when no constant has this name, and the catch turns that into
				// OTHERS.
				return valueOf(str.toUpperCase());
			} catch (Exception e) {
				return OTHERS;
			}
		}
	}

	/**
	 * Collects distinct vendors from a "|"-separated list: "dell|HP|dell" yields DELL and HP once
	 * each, in HashSet order rather than input order. Null or blank input yields an empty array,
	 * not ANY, while an inner empty segment, as in "dell||hp", adds ANY.
	 */
	public static Vendor[] valuesOfString(String str) {
		Vendor rs;
		Set<Vendor> vendorSet = new HashSet<Vendor>();

		if (str == null || str.isBlank()) {
			return vendorSet.toArray(new Vendor[0]);
		} else {
			// Parse the "|"-separated vendor string
			String[] vendors = str.split("\\|");

			if (vendors != null && vendors.length > 0) {
				for (String vendStr : vendors) {
					rs = valueOfString(vendStr);

					if (rs != null) {
						vendorSet.add(rs);
					}
				}
			}

			return vendorSet.toArray(new Vendor[0]);
		}
	}

	/**
	 * Classifies a model string with prefix tests first, then substring tests, returning OTHERS
	 * for null or no match. Because of this order, "Intel server by Dell" gives DELL, since DELL
	 * is tested before INTEL.
	 */
	public static Vendor getVendorForModelName (String modelName) {
    	if (modelName == null) {
			return OTHERS;
		}
    	
		// Locale.US keeps upper-casing independent of the default locale, so the ASCII patterns
		// match the same way everywhere.
		final String modelNameUC = modelName.toUpperCase(Locale.US);

		// Several prefixes include a trailing space or separator, so "HP ProLiant" and "HPE
		// Apollo" give HP and "New H3C S6850" gives H3C, while "HPX" matches none of them.
		if (modelNameUC.startsWith("ARISTA NETWORKS")) {
			return ARISTA;
		} else if (modelNameUC.startsWith("APC ")) {
			return APC;
		}  else if (modelNameUC.startsWith("BROCADE")) {
			return BROCADE;
		}  else if (modelNameUC.startsWith("CISCO ")) {
    		return CISCO;
		} else if (modelNameUC.startsWith("COOLIT SYSTEMS")) {
		    return COOLIT;
		} else if (modelNameUC.startsWith("CITRIX ")) {
    		return CITRIX;
		} else if (modelNameUC.startsWith("EXTREME NETWORKS")) {
    		return EXTREMENETWORKS;
		} else if (modelNameUC.startsWith("DIGITALFREAKS")) {
		    return DIGITALFREAKS;
		} else if (modelNameUC.startsWith("EMC ")) {
	    	return EMC;
		} else if (modelNameUC.startsWith("F5 -")) {
    		return F5;
		} else if(modelNameUC.startsWith("FORTINET")) {
			return FORTINET;
		}  else if (modelNameUC.startsWith("H3C ") || modelNameUC.startsWith("NEW H3C ")) {
			return H3C;
		}  else if (modelNameUC.startsWith("HP ") || modelNameUC.startsWith("HPE ")) {
			return HP;
		}  else if (modelNameUC.startsWith("HUAWEI")) {
			return HUAWEI;
		}  else if (modelNameUC.startsWith("MELLANOX")) {
			return MELLANOX;
		}  else if (modelNameUC.startsWith("NETAPP")) {
		    return NETAPP;
		}  else if (modelNameUC.startsWith("PANDUIT")) {
		    return PANDUIT;
		} else if(modelNameUC.startsWith("RATITAN")) {
		    return RARITAN;
		} else if (modelNameUC.startsWith("TRIPP LITE")) {
		    return TRIPPLITE;
		}  else if (modelNameUC.startsWith("VOLTRONIC ")) {
			return VOLTRONIC;
		} else if (modelNameUC.startsWith("VERTIV")) {
			return VERTIV;
		}  else if (modelNameUC.contains("IBM")) {
			return IBM;
		}  else if (modelNameUC.contains("DELL")) {
			return Vendor.DELL;
		}  else if (modelNameUC.contains("FUJITSU")) {
			return Vendor.FUJITSU;
		}  else if (modelNameUC.contains("HITACHI")) {
			return Vendor.HITACHI;
		}  else if (modelNameUC.contains("INSPUR")) {
			return INSPUR;
		}  else if (modelNameUC.contains("INTEL")) {
			return Vendor.INTEL;
		}  else if (modelNameUC.contains("LENOVO")) {
			return LENOVO;
		}  else if (modelNameUC.contains("PLANET ")) {
			return PLANET;
		}  else if (modelNameUC.contains("SUGON")) {
			return SUGON;
		}  else if (modelNameUC.contains("VELVERA")) {
			return VELVERA;
		}  else if (modelNameUC.contains("RARITAN")) {
			return Vendor.RARITAN;
		}
		return OTHERS;
	}

	/**
	 * Get the vendor based on the FruData
	 * @param frudata the FRU data holding the manufacturer name
	 * @return the vendor
	 */
	public static Vendor getVendorforFru(FruData frudata) {
		// frudata must not be null; only its manufacturerName is read, and a null name gives
		// OTHERS.
		String vendorName = frudata.manufacturerName;
		if (vendorName == null) {
			return OTHERS;
		}
		final String nameUC = vendorName.toUpperCase(Locale.US);
		// Every test here is a prefix test, and ALTOS, AMD and QCI are recognised only here. Most
		// prefixes lack the trailing space used for model names, so "AMDX" gives AMD and "APCX"
		// gives APC.
		if (nameUC.startsWith("ALTOS")) {
			return ALTOS;
		} else if (nameUC.startsWith("AMD")) {
			return AMD;
		} else if (nameUC.startsWith("APC")) {
			return APC;
		} else if (nameUC.startsWith("ARISTA NETWORKS")) {
			return ARISTA;
		} else if (nameUC.startsWith("BROCADE")) {
			return BROCADE;
		} else if (nameUC.startsWith("CISCO ")) {
    		return CISCO;
		} else if (nameUC.startsWith("EXTREME NETWORKS")) {
    		return EXTREMENETWORKS;
		} else if (nameUC.startsWith("F5 -")) {
    		return F5;
		} else if (nameUC.startsWith("H3C ") || nameUC.startsWith("NEW H3C ")) {
			return H3C;
		}  else if (nameUC.startsWith("HP ") || nameUC.startsWith("HPE ")) {
			return HP;
		}  else if (nameUC.startsWith("HUAWEI")) {
			return HUAWEI;
		}  else if (nameUC.startsWith("MELLANOX")) {
			return MELLANOX;
		}  else if (nameUC.startsWith("NETAPP")) {
		    return NETAPP;
		}  else if(nameUC.startsWith("RATITAN")) {
		    return RARITAN;
		} else if (nameUC.startsWith("VERTIV")) {
			return VERTIV;
		}  else if (nameUC.startsWith("IBM")) {
			return IBM;
		}  else if (nameUC.startsWith("DELL")) {
			return DELL;
		}  else if (nameUC.startsWith("FUJITSU")) {
			return FUJITSU;
		}  else if (nameUC.startsWith("HITACHI")) {
			return HITACHI;
		}  else if (nameUC.startsWith("INSPUR")) {
			return INSPUR;
		}  else if (nameUC.startsWith("INTEL")) {
			return INTEL;
		}  else if (nameUC.startsWith("LENOVO")) {
			return LENOVO;
		}  else if (nameUC.startsWith("SUGON")) {
			return SUGON;
		}  else if (nameUC.startsWith("VELVERA")) {
			return VELVERA;
		}  else if (nameUC.startsWith("RARITAN")) {
			return RARITAN;
		} else if(nameUC.startsWith("QCI")){
			return QCI;
		}
		
		
		return OTHERS;
	}

}
