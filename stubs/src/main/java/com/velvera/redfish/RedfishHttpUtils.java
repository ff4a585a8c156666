/*
 * Stand-in for the redfish library's RedfishHttpUtils (it cannot be had): a GET of a BMC's Redfish
 * log entries is answered by the simulated BMC of the URL's host (see com.velvera.ipmi.SimulatedBMC)
 * instead of over HTTPS: 200 with the entries, 401 for a wrong account, 404 for another path;
 * ConnectException when no BMC answers at the host.
 */
package com.velvera.redfish;

import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.SimulatedBMC;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedfishHttpUtils {

	public static final String SYSTEM_LOG = "/redfish/v1/Systems/1/LogServices/Log1/Entries";
	public static final String MANAGER_LOG = "/redfish/v1/Managers/1/LogServices/Log1/Entries";

	private List<HashMap<String, String>> entryList = new ArrayList<HashMap<String, String>>();

	/** Sends the GET with the config's account; the status code is returned, entries kept for getEntryList. */
	public int sendRedfishGet(IPMIInterfaceConfig config, String url) throws Exception {
		URI uri = new URI(url);
		SimulatedBMC bmc = SimulatedBMC.find(uri.getHost());
		if (bmc == null) {
			throw new ConnectException("Connection refused: " + uri.getHost());
		}
		entryList = new ArrayList<HashMap<String, String>>();
		if (!bmc.authenticate(config.getUserName(), config.getPassword())) {
			return HttpURLConnection.HTTP_UNAUTHORIZED;
		}
		String path = uri.getPath().replaceAll("/+$", "");
		if (path.equals(SYSTEM_LOG) || path.equals(MANAGER_LOG)) {
			entryList = bmc.redfishEntries(path.equals(SYSTEM_LOG));
			return HttpURLConnection.HTTP_OK;
		}
		return HttpURLConnection.HTTP_NOT_FOUND;
	}

	public List<HashMap<String, String>> getEntryList() {
		return entryList;
	}
}
