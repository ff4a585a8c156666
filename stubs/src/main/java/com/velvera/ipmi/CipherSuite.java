/*
 * Stand-in for the ipmi library (it cannot be had); the BMC is not reached over the network: every
 * command is answered by the simulated BMC of the address (see SimulatedBMC).
 * An RMCP+ cipher suite: its id and the algorithms it names.
 */
package com.velvera.ipmi;

public class CipherSuite {

	public final int id;
	public final String authentication;
	public final String integrity;
	public final String confidentiality;

	public CipherSuite(int id, String authentication, String integrity, String confidentiality) {
		this.id = id;
		this.authentication = authentication;
		this.integrity = integrity;
		this.confidentiality = confidentiality;
	}

	@Override
	public String toString() {
		return id + ": " + authentication + "/" + integrity + "/" + confidentiality;
	}
}
