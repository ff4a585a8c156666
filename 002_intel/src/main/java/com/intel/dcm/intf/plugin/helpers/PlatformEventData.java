package com.intel.dcm.intf.plugin.helpers;

import java.net.InetAddress;
import java.util.Date;

/**Represents data of a platform event generated from a node.
*/
public class PlatformEventData {
	
	/**Set the description for platform information trap.
	 * @param description a data string describing the platform notification. */
	private String description;
	/**Set the node capability information trap.
	 * @param nodeCapabilityType node-capability for which this information trap was sent by node. */
	private NodeCapabilityType nodeCapabilityType;
	/**Set the severity level for the platform information trap.
	 * @param severity a enum SeverityLevel value which represents the severity level for the respective platform information trap. */
	private SeverityLevel severity;
	/**Set the source ip  address of trap sender.
	 * @param sourceIp IP address of the sender. */
	private InetAddress sourceIp;
	/**Set the timestamp when platform notify the trap.
	 * @param timestamp a date value for the platform information trap.*/
	private Date timestamp;
	/**Set DN for the platform information trap.
	 * @param dn a String value for the platform information trap.*/
	private String dn;
			
	/**
	 * Null when the object was built with the five-argument constructor and setDn was never
	 * called.
	 */
	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}	
	/**Create data from platform notify trap.
	 * @param nodeCapabilityType node-capability for which this information trap was sent by node.
	 * @param timestamp a date value for the platform information trap.
	 * @param severity a enum SeverityLevel value which represents the severity level for the respective platform information trap.
	 * @param sourceIp the source ip address of which sends the platform information trap.
	 * @param description a data string describing the platform notification.
	 */
 
	public PlatformEventData(NodeCapabilityType nodeCapabilityType, Date timestamp, SeverityLevel severity, 
														 InetAddress sourceIp,
														String description) {
		// dn is not set here and stays null.
		super();
		this.nodeCapabilityType = nodeCapabilityType;
		this.timestamp = timestamp;
		this.severity = severity;
		this.sourceIp = sourceIp;
		this.description = description;
	}
	/**Create data from platform notify trap.
	 * @param nodeCapabilityType node-capability for which this information trap was sent by node.
	 * @param timestamp a date value for the platform information trap.
	 * @param severity a enum SeverityLevel value which represents the severity level for the respective platform information trap.
	 * @param sourceIp the source ip address of which sends the platform information trap.
	 * @param description a data string describing the platform notification.
	 * @param dn the distinguished name of node from which trap is generated
	 */
	public PlatformEventData(NodeCapabilityType nodeCapabilityType,	Date timestamp,	SeverityLevel severity, 
														 InetAddress sourceIp, String description, String dn) {
		// Same as the five-argument form, but also records the node's distinguished name.
		super();
		this.nodeCapabilityType = nodeCapabilityType;
		this.timestamp = timestamp;
		this.severity = severity;
		this.sourceIp = sourceIp;
		this.description = description;
		this.dn = dn;
	}
	/**Get the description for platform information trap.
	 * @return a data string describing the platform notification
	 */
	public String getDescription() {
		return description;
	}
	/**Get the node capability information trap. 
	 * @return node-capability for which this information trap was sent by node*/
	public NodeCapabilityType getNodeCapabilityType() { 
		return nodeCapabilityType;
	}
	/**Get the severity level for the platform information trap. 
	 * @return a enum SeverityLevel value which represents the severity level for the respective platform information trap
	 */
	public SeverityLevel getSeverity() {
		return severity;
	}
	/**Get the source ip  address of trap sender. 
	 * @return InetAddress IP address of the sender*/
	public InetAddress getSourceIp() {
		return sourceIp;
	}
	/**Get the timestamp when platform notify the trap. 
	 * @return a date value for the platform information trap*/
	public Date getTimestamp() {
		return timestamp;
	}
	/**Set the description for platform information trap.
	 * @param description a data string describing the platform notification
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**Set the node capability information trap.
	 * @param nodeCapabilityType a node-capability for which this information trap was sent by node
	 */
	public void setNodeCapabilityType(NodeCapabilityType nodeCapabilityType) {
		this.nodeCapabilityType = nodeCapabilityType;
	}
	/**Set the severity level for the platform information trap.
	 * @param severity a enum SeverityLevel value which represents the severity level for the respective platform information trap
	 */
	public void setSeverity(SeverityLevel severity) {
		this.severity = severity;
	}
	/**Set the source ip  address of trap sender.
	 * @param sourceIp IP address of the sender
	 */
	public void setSourceIp(InetAddress sourceIp) {
		this.sourceIp = sourceIp;
	}
	/**Set the timestamp when platform notify the trap.
	 * @param timestamp a date value for the platform information trap
	 */
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
	
	@Override
	public String toString() {
		
		String str = String.format("sourceIp:%1$s, "
				+ "nodeCapabilityType:%2$s, "
				+ "severity:%3$s, "
				+ "timestamp:%4$s, "
				+ "description:%5$s",
				sourceIp,
				nodeCapabilityType,
				severity,
				timestamp,
				description);
        return str;
    }
	
}
