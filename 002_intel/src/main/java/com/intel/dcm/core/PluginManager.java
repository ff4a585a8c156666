/*
 * Static helpers that treat OSGi bundles as plugins. They resolve and start plugins in two rounds,
 * describe each bundle as a ConnectorInfo built from its manifest headers, and read a plugin's
 * properties through its registered PluginMgmt service. They also work out a connector's vendor.
 * Entries added with addFakePluginInfo are listed before real bundles and are checked first when
 * properties are looked up. The bundle context comes from CoreActivator; without it, only fake
 * entries are returned, or null. Lookups by connector name are cached in a map that the shown code
 * only adds to.
 */
package com.intel.dcm.core;

import com.intel.dcm.api.constants.ExtendPoint;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.helpers.ConnectorInfo;
import com.intel.dcm.apibackend.DcmApi;
import com.intel.dcm.dccontrol.ConnectorType;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.PluginMgmt;
import com.intel.dcm.intf.plugin.helpers.PropertyEx;
import com.intel.dcm.intf.plugin.helpers.Vendor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.wiring.FrameworkWiring;

public class PluginManager {

    /**
     * Created on first add as a synchronized map; null until then, which every reader checks.
     */
    private static Map<PluginMgmt, ConnectorInfo> fakePlugin = null;

    public static void addFakePluginInfo(ConnectorInfo plugInfo, PluginMgmt pluginMgmt){
        if (fakePlugin == null) {
            fakePlugin = Collections.synchronizedMap(new HashMap<PluginMgmt, ConnectorInfo>());
        }
        // Adding again with the same PluginMgmt replaces that key's info.
        fakePlugin.put(pluginMgmt, plugInfo);
    }

    public static void clearFakePluginInfo(){
        if (fakePlugin != null) {
            fakePlugin.clear();
        }
    }

    /**
     * Shutdown OSGi runtime
     */
    public static void shutDownOSGi() {
        // Without a context, before start or after stop, there is no framework to stop, so this
        // returns quietly.
        BundleContext ctx = CoreActivator.getBundleContext();
        if (ctx == null) {
            return;
        }

        Bundle systemBundle = ctx.getBundle(Constants.SYSTEM_BUNDLE_ID);
        try {
            // Stopping the system bundle shuts down the whole framework.
            systemBundle.stop();
        } catch (Exception e) {
        }

}

    /**
     * Start all plugins.
     * The "com.intel.dcm.ni" plugin is started in the first round; all other plugins are started afterwards.
     */
    public static void startPlugins(BundleContext ctx) {
        if (ctx == null) {
            Core.logger.info("bundle context is null, do nothing");
            return;
        }

        // The framework installs the plug-in bundles; they are resolved here, as only RESOLVED
        // bundles are started below.
        ctx.getBundle(Constants.SYSTEM_BUNDLE_ID).adapt(FrameworkWiring.class).resolveBundles(null);

        Bundle[] bundles = ctx.getBundles();
        if (bundles == null || bundles.length == 0) {
            Core.logger.info("no bundles found, do nothing");
            return;
        }
        // Round 0 starts only the one bundle named in the condition below; round 1 starts every
        // other bundle. For example, a bundle "x" in round 0 gives true != false, which skips it,
        // and the named bundle in round 1 gives false != true, which also skips it.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < bundles.length; i++) {
                Bundle bundle = bundles[i];
                String bundleUName = bundle.getSymbolicName();

                if ((round == 0) != bundleUName.equals("com.intel.dcm.ni")) {
                    continue;
                }
                // Bundles not in RESOLVED, for example ones already ACTIVE, are logged and
                // skipped.
                if (bundle.getState() != Bundle.RESOLVED) {
                    Core.logger.info(bundleUName + " is not in RESOLVED state, its state: " + bundle.getState());
                    continue;
                }

                //If a bundle is a bundle fragment, it can't be started
                if (bundleUName.startsWith("com.intel") || bundleUName.startsWith("dcm_")) {
                    //DCM bundles are started without the fragment check
                } else if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) != null) {
                    Core.logger.info(bundleUName + " is bundle fragment");
                    continue;
                }

                // A failed start is logged, and the loop goes on with the next bundle.
                try {
                    bundle.start();
                    Core.logger.info(bundleUName + " started.");
                } catch (Exception e) {
                    Core.logger.error(bundleUName + " cannot be started: " + e.getMessage());
                    Core.logger.error(DebugServices.dumpException(e));
                }
            }
        }
    }

    public static String getPluginUname(ServiceReference serviceRef) {

        // getBundle returns null once the service has been unregistered.
        Bundle bundle = serviceRef.getBundle();
        if (bundle == null) {
            return null;
        }
        return bundle.getSymbolicName();
    }

    public static ConnectorInfo[] getPluginList() {

        ArrayList<ConnectorInfo> pluginList = new ArrayList <ConnectorInfo>();

        // Fake entries go first, so a caller gets them even when the context is missing.
        if (fakePlugin != null) {
            for (ConnectorInfo fakePluginInfo : fakePlugin.values()) {
                pluginList.add(fakePluginInfo);
            }
        }

        BundleContext ctx = CoreActivator.getBundleContext();
        if (ctx == null) {
            return pluginList.toArray(new ConnectorInfo[0]);
        }

        Bundle[] bundles = ctx.getBundles();
        if (bundles == null || bundles.length == 0) {
            return pluginList.toArray(new ConnectorInfo[0]);
        }

        try {
            for (int i = 0; i < bundles.length; i++) {
                ConnectorInfo pluginInfo = new ConnectorInfo();
                pluginInfo.setUname(bundles[i].getSymbolicName());
                Core.logger.debug("Getting headers for " + pluginInfo.getUname());
                Dictionary<String,String> headers = bundles[i].getHeaders();
                Core.logger.debug("Got headers for " + pluginInfo.getUname());
                pluginInfo.setVersion(headers.get(Constants.BUNDLE_VERSION));
                pluginInfo.setDescription(headers.get(Constants.BUNDLE_DESCRIPTION));
                pluginInfo.setDisplayName(headers.get("Bundle-DisplayName"));
                pluginInfo.setType(headers.get("Bundle-Type"));
                pluginInfo.setVendors(Vendor.valuesOfString(headers.get("Bundle-SupportedVendors")));
                String extPts = headers.get("Bundle-ExtendPoints");
                if (extPts != null) {
                    ArrayList<ExtendPoint> extPtsList = new ArrayList<ExtendPoint>();
                    // Splits on "|" and trims each piece. For "A | B": start 0 finds "|" at 2,
                    // giving "A"; start 3 finds none, so cur is 5, giving "B"; start 6 ends. A
                    // trailing "|" adds no entry.
                    for (int start = 0, cur = 0; start < extPts.length(); start = cur + 1) {
                        cur = extPts.indexOf("|", start);
                        if (cur == -1) {
                            cur = extPts.length(); 
                        }
                        String extPt = extPts.substring(start, cur).trim();
                        // A piece that valueOf rejects, such as the empty one from "A||B", throws;
                        // that is caught below.
                        extPtsList.add(ExtendPoint.valueOf(extPt));
                    }
                    pluginInfo.setExtendPoints(extPtsList.toArray(new ExtendPoint[0]));
                }
                pluginList.add(pluginInfo); 
            }
            return pluginList.toArray(new ConnectorInfo[0]);
        } catch (Exception e) {
            // Any exception while reading headers discards the whole list, fake entries included;
            // getConnectorInfoByName treats null as "no connector".
            return null;
        }
    }

    public static PropertyEx[] getPluginPropertySet(String pluginUname) throws DcmIllegalArgumentException {
        // Fake entries whose uname matches are answered from their own PluginMgmt, before any
        // bundle is looked at.
        if (fakePlugin != null && !fakePlugin.isEmpty()) {
            for (PluginMgmt fakePluginMgmt : fakePlugin.keySet()) {
                ConnectorInfo fakePluginInfo = fakePlugin.get(fakePluginMgmt);
                if (fakePluginInfo != null && fakePluginInfo.getUname().equals(pluginUname)) {
                    return fakePluginMgmt.getPluginProperties();
                }
            }
        }
        BundleContext ctx = CoreActivator.getBundleContext();
        if (ctx == null) {
            return null;
        }

        Bundle[] bundles = ctx.getBundles();
        if (bundles == null || bundles.length == 0) {
            return null;
        }
        for (int i = 0; i < bundles.length; i++) {
            if (pluginUname.equals(bundles[i].getSymbolicName())) {
                // A bundle with no registered services gives null; a name no bundle has throws
                // below.
                ServiceReference[] serviceRefs = bundles[i].getRegisteredServices();
                if (serviceRefs == null || serviceRefs.length == 0) {
                    return null;
                }
                // The first registered service is cast to PluginMgmt, borrowed with getService and
                // released once its properties are read.
                PluginMgmt pluginMgmt = (PluginMgmt) ctx.getService(serviceRefs[0]);
                PropertyEx[] propertyEx = pluginMgmt.getPluginProperties();
                ctx.ungetService(serviceRefs[0]);
                return propertyEx;
            }
        }
        throw new DcmIllegalArgumentException(
                String.format("The plugin %1$s doesn't exist.", pluginUname),
                DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_VALUE);
    }

  /**
   * Maps a plugin uname to its ConnectorInfo; hits avoid rebuilding the whole plugin list.
   */
  private static final ConcurrentHashMap<String, ConnectorInfo> CONNECTOR_INFO_CACHE = new ConcurrentHashMap<String, ConnectorInfo >();

  public static ConnectorInfo getConnectorInfoByName(String pluginName)
      throws DcmPropertiesException {
    ConnectorInfo plugin = CONNECTOR_INFO_CACHE.get(pluginName);
    if (plugin != null) {
      return plugin;
    }
    ConnectorInfo[] pluginInfo = PluginManager.getPluginList();
    // A null list means getPluginList hit an exception; an empty list instead falls through to the
    // second throw.
    if (pluginInfo == null) {
      String message = "No Connector is existed";
      DcmApi.logger.debug(message);
      throw new DcmPropertiesException(message, pluginName,
          DcmPropertiesException.DcmPropertiesExceptionReason.PLUGIN_NOT_EXISTED);
    }
    for (ConnectorInfo pi : pluginInfo) {
      if (pi != null && pluginName.equals(pi.getUname())) {
        CONNECTOR_INFO_CACHE.put(pluginName, pi);
        return pi;
      }
    }
    String message = "Related Connector is not existed";
    DcmApi.logger.debug(message);
    throw new DcmPropertiesException(message, pluginName,
        DcmPropertiesException.DcmPropertiesExceptionReason.PLUGIN_NOT_EXISTED);
  }

  public static Vendor getConnectorVendor(String pluginName, Vendor origin) {

      // The connector is consulted only when origin is null or ANY. Exactly one non-null, non-ANY
      // vendor {X} gives X; {X, Y}, {ANY} or a failed lookup give null.
      if (origin == null || origin == Vendor.ANY){
          try{
              ConnectorInfo cnInfo = getConnectorInfoByName(pluginName);

              Vendor[] cnVendors = cnInfo.getVendors();
              if(cnVendors != null && cnVendors.length == 1
                     && cnVendors[0] != null && cnVendors[0] != Vendor.ANY ){
                  return cnVendors[0];
              }
              else {
                  return null;
              }
          }
          catch(Exception e){
              // ignore all exceptions and just return null.
              return null;
          }
      }
    return origin;
  }

  public static Vendor getConnectorVendor(ConnectorType connector, Vendor origin) {
        // A null connector returns origin unchanged, even when it is null or ANY.
        if (connector == null) {
            return origin;
        }
        return getConnectorVendor(connector.pluginFilename(), origin);
    }
}
