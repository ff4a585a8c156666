package com.intel.dcmcli.helper;

/**
 * Entity Attributes
 *
 */
public class InputEntityData {
	/**
	 * Every value is kept as the raw command-line string. A field stays null when its option was
	 * not given, and nothing is parsed or checked here.
	 */
	private String hierarchylevel;
	private String name;
	private String description;
	private String powercapacity;
	private String pdupowerasrackpower;
	private String address;
	private String username;
	/**
	 * The password fields hold an id that is looked up in the password file, not the password
	 * itself.
	 */
	private String password;
	private String key;
	private String path;
	private String deratedPower;
    private String nameplatePower;
	private String type;
	private String snmpCommunityString;
	private String snmpEncryptionPassword;
    private String snmpAuthenticationProtocol;
    private String snmpEncryptionProtocol;
	private String httpsPort;
	private String sshPort;
	private String distinguishedName;
	private String authenticateEntity;
	private String size;
	private String location;
	private String typicalPower;
	private String idlePower;
	private String peakPower;
	private String model;
	private String enclosure;
    private String ostype;
    private String osaddress;
    private String osusername;
    private String ospassword;
	private String gridx;
	private String gridy;
	/**
	 * No getter exists for this field. Only the three password getters read it.
	 */
	private String passwordfile;
    private String electricityRate;

    /**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}
	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * @return the password
	 */
	public String getPassword() {
		// Check for null first, so an entity without a password never reads the password file. The
		// lookup would end the process when no file is set.
		if (password == null)
			return null;
		// The file is read again on every call. A missing file, an unreadable file or an unknown
		// id ends the process with exit status 0 instead of throwing.
		return PassFileReader.getPassword(passwordfile, password);
	}
	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}
	/**
	 * @param key the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}
	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}
	/**
	 * @param path the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}

    /**
     * Raw value of the -deratedpower option, or null when it was not given.
     */
    public String getDeratedPower() {
        return deratedPower;
    }

    /**
     * @param deratedPower the power expected to set
     */
    public void setDeratedPower(String deratedPower) {
        this.deratedPower = deratedPower;
    }


    /**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

    /**
     * @return the snmpCommunityString
     */
    public String getSnmpCommunityString() {
        return snmpCommunityString;
    }

    /**
     * @param snmpCommunityString the snmpCommunityString to set
     */
    public void setSnmpCommunityString(String snmpCommunityString) {
        this.snmpCommunityString = snmpCommunityString;
    }

	/**
	 * @return the snmpEncryptionPassword
	 */
	public String getSnmpEncryptionPassword() {
		if (snmpEncryptionPassword == null)
			return null;
		// Same lookup as getPassword. The stored value is an id in the password file.
		return PassFileReader.getPassword(passwordfile, snmpEncryptionPassword);
	}
	/**
	 * @param snmpEncryptionPassword the snmpEncryptionPassword to set
	 */
	public void setSnmpEncryptionPassword(String snmpEncryptionPassword) {
		this.snmpEncryptionPassword = snmpEncryptionPassword;
	}

    /**
     * @return the httpsPort
     */
    public String getHttpsPort() {
        return httpsPort;
    }

    /**
     * @param httpsPort the httpsPort to set
     */
    public void setHttpsPort(String httpsPort) {
        this.httpsPort = httpsPort;
    }

    /**
     * @return the sshPort
     */
    public String getSshPort() {
        return sshPort;
    }

    /**
     * @param sshPort the sshPort to set
     */
    public void setSshPort(String sshPort) {
        this.sshPort = sshPort;
    }

    /**
     * @return the distinguishedName
     */
    public String getDistinguishedName() {
        return distinguishedName;
    }

    /**
     * @param distinguishedName the distinguishedName to set
     */
    public void setDistinguishedName(String distinguishedName) {
        this.distinguishedName = distinguishedName;
    }
    /**
	 * @return the authenticateEntity
	 */
	public String getAuthenticateEntity() {
		return authenticateEntity;
	}
	/**
	 * @param authenticateEntity the authenticateEntity to set
	 */
	public void setAuthenticateEntity(String authenticateEntity) {
		this.authenticateEntity = authenticateEntity;
	}

    /**
     * @return the size
     */
    public String getSize() {
        return size;
    }

    /**
     * @param size the size to set
     */
    public void setSize(String size) {
        // Both the -size and -capacity options land here, so the two share one field.
        this.size = size;
    }

    /**
     * @return the location
     */
    public String getLocation() {
        return location;
    }

    /**
     * @param location the location to set
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @return the typicalPower
     */
    public String getTypicalPower() {
        return typicalPower;
    }

    /**
     * @param typicalPower the typicalPower to set
     */
    public void setTypicalPower(String typicalPower) {
        this.typicalPower = typicalPower;
    }

    /**
     * @return the idlePower
     */
    public String getIdlePower() {
        return idlePower;
    }

    /**
     * @param idlePower the idlePower to set
     */
    public void setIdlePower(String idlePower) {
        this.idlePower = idlePower;
    }

    /**
     * @return the peakPower
     */
    public String getPeakPower() {
        return peakPower;
    }

    /**
     * @param peakPower the peakPower to set
     */
    public void setPeakPower(String peakPower) {
        this.peakPower = peakPower;
    }

    /**
     * @return the model
     */
    public String getModel() {
        return model;
    }

    /**
     * @param model the model to set
     */
    public void setModel(String model) {
        this.model = model;
    }


    /**
     * @return the enclosure
     */
    public String getEnclosure() {
        return enclosure;
    }

    /**
     * @param enclosure the enclosure to set
     */
    public void setEnclosure(String enclosure) {
        this.enclosure = enclosure;
    }
    /**
     *
     * @return the ostype
     */
    public String getOstype() {
        return ostype;
    }

    /**
     * @param ostype the ostype to set
     */
    public void setOstype(String ostype) {
        this.ostype = ostype;
    }

    /**
     * @return the osaddress
     */
    public String getOsaddress() {
        return osaddress;
    }

    /**
     * @param osaddress the osaddress to set
     */
    public void setOsaddress(String osaddress) {
        this.osaddress = osaddress;
    }
    /**
     * @return the osusername
     */
    public String getOsusername() {
        return osusername;
    }

    /**
     * @param osusername the osusername to set
     */
    public void setOsusername(String osusername) {
        this.osusername = osusername;
    }
    /**
     * @return the ospassword
     */
    public String getOspassword() {
        if (ospassword == null)
            return null;
        // Same lookup as getPassword. The result depends on setPasswordFile having been called.
        return PassFileReader.getPassword(passwordfile, ospassword);
    }

    /**
     * @param ospassword the ospassword to set
     */
    public void setOspassword(String ospassword) {
        this.ospassword = ospassword;
    }

    /**
	 * @return the hierarchylevel
	 */
	public String getHierarchylevel() {
		return hierarchylevel;
	}
	/**
	 * @param hierarchylevel the hierarchylevel to set
	 */
	public void setHierarchylevel(String hierarchylevel) {
		this.hierarchylevel = hierarchylevel;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the powercapacity
	 */
	public String getPowercapacity() {
		return powercapacity;
	}
	/**
	 * @param powercapacity the powercapacity to set
	 */
	public void setPowercapacity(String powercapacity) {
		this.powercapacity = powercapacity;
	}
    /**
     * Raw value of the -pdupowerasrackpower option, or null when it was not given.
     */
    public String getPdupowerasrackpower() {
        return pdupowerasrackpower;
    }

    /**
     * @param pdupowerasrackpower the pdupowerasrackpower to set
     */
    public void setPdupowerasrackpower(String pdupowerasrackpower) {
        this.pdupowerasrackpower = pdupowerasrackpower;
    }
    /**
	 * @return the gridx
	 */
	public String getGridx() {
		return gridx;
	}
	/**
	 * @param gridx the gridx to set
	 */
	public void setGridx(String gridx) {
		this.gridx = gridx;
	}
	/**
	 * @return the gridy
	 */
	public String getGridy() {
		return gridy;
	}
	/**
	 * @param gridy the gridy to set
	 */
	public void setGridy(String gridy) {
		this.gridy = gridy;
	}

    /**
     * Raw value of the -nameplatepower option, or null when it was not given.
     */
    public String getNameplatePower() {
        return nameplatePower;
    }

    /**
     * @param nameplatePower the nameplatePower to set
     */
    public void setNameplatePower(String nameplatePower) {
        this.nameplatePower = nameplatePower;
    }

    /**
     * @return the snmpAuthenticationProtocol
     */
    public String getSnmpAuthenticationProtocol() {
        return snmpAuthenticationProtocol;
    }

    /**
     * @param snmpAuthenticationProtocol the snmpAuthenticationProtocol to set
     */
    public void setSnmpAuthenticationProtocol(String snmpAuthenticationProtocol) {
        this.snmpAuthenticationProtocol = snmpAuthenticationProtocol;
    }

    /**
     * @return the snmpEncryptionProtocol
     */
    public String getSnmpEncryptionProtocol() {
        return snmpEncryptionProtocol;
    }

    /**
     * @param snmpEncryptionProtocol the snmpEncryptionProtocol to set
     */
    public void setSnmpEncryptionProtocol(String snmpEncryptionProtocol) {
        this.snmpEncryptionProtocol = snmpEncryptionProtocol;
    }

    /**
     * @param passwordfile the file that contains entity password
     */
    public void setPasswordFile(String passwordfile) {
        // Call this before any password getter. With no file set, those getters exit the process.
        this.passwordfile = passwordfile;
    }

    /**
     * @return the electricityRate
     */
    public String getElectricityRate() {
        return electricityRate;
    }

    /**
     * @param electricityRate the electricityRate to set
     */
    public void setElectricityRate(String electricityRate) {
        this.electricityRate = electricityRate;
    }
}
