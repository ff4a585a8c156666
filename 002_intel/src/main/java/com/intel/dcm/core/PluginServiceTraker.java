/*
 * Tracks PluginMgmt services and turns each arrival and departure into a PluginChangedEvent sent
 * through the core's event dispatcher. CoreActivator creates it during bundle start and opens it
 * once core initialization has run. Started events use dispatch. Stopped events use
 * blockedDispatch, and the service is released only after that call returns. Nothing is sent when
 * the service object or its bundle is gone, and dispatch errors are logged, not thrown.
 */
package com.intel.dcm.core;

import com.intel.dcm.global.DebugServices;
import com.intel.dcm.intf.plugin.PluginMgmt;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

public class PluginServiceTraker extends ServiceTracker{

    protected PluginServiceTraker(BundleContext context){
                        // A null customizer makes the tracker call its own addingService and
                        // removedService.
                        super(context, PluginMgmt.class.getName(), null);
                }

    @Override
     public Object addingService(ServiceReference reference) {
                 PluginMgmt pluginMgmt = (PluginMgmt) context.getService(reference);
                 dispatchPluginChangedEvent(reference, pluginMgmt, PluginChangedEvent.PlatformPluginChangedEventType.PLUGIN_STARTED);
                 // Returning null, when getService gave no object, means the tracker does not
                 // track this service.
                 return  pluginMgmt;
     }

     @Override
     public void removedService(ServiceReference reference, Object service) {
                 dispatchPluginChangedEvent(reference, (PluginMgmt)service, PluginChangedEvent.PlatformPluginChangedEventType.PLUGIN_STOPPED);
                 // ungetService balances the getService in addingService and runs after the stop
                 // event has been dispatched.
                 context.ungetService(reference);
     }

     private void dispatchPluginChangedEvent(ServiceReference reference, PluginMgmt pluginMgmt, PluginChangedEvent.PlatformPluginChangedEventType eventType) {

         if (pluginMgmt == null) {
             Core.logger.trace("service object is null, do nothing");
             return;
         } 
         // The name is the owning bundle's symbolic name, null when the service is already
         // unregistered.
         String serviceName = PluginManager.getPluginUname(reference);
         if (serviceName == null) {
             Core.logger.trace("service name is null, do nothing");
             return;
         } 

         PluginChangedEvent pluginChangedEvent = new PluginChangedEvent(this, serviceName, pluginMgmt, eventType);

         try {
             if (eventType == PluginChangedEvent.PlatformPluginChangedEventType.PLUGIN_STARTED) {

                 Core.logger.info(serviceName + " started.");

                 Core.getInstance().getEventDispatcher().dispatch(pluginChangedEvent);

              } else if(eventType == PluginChangedEvent.PlatformPluginChangedEventType.PLUGIN_STOPPED) {

                 Core.logger.info(serviceName + " stopped.");

                 Core.getInstance().getEventDispatcher().blockedDispatch(pluginChangedEvent);
             }
         }
         catch(Exception e){
             Core.logger.error(DebugServices.dumpException(e));
         }
     }
}
