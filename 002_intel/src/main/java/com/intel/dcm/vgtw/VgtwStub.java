/*
 * Static client to a gateway's NotificationInterface, looked up over SSL in an RMI registry on the
 * local host. init reads the configuration and, when VGTW is enabled, creates the worker pool,
 * resolves the port, initializes the keystore and sets the RMI response timeout. It then looks up
 * the remote object with retries and schedules a re-lookup every nine minutes. nodeChanged and
 * propertyValidate call the remote object directly. notifyConnect queues a task that sends a node
 * notification, validates the properties returned, applies them to the entity, saves it and may
 * fire a change event. The static fields vgtwEnabled, rmiIntf, threadPool and vgtwTimer are shared
 * across these calls, and close cancels the timer, clears the stub and shuts the pool down.
 */
package com.intel.dcm.vgtw;

import com.intel.dcm.api.exceptions.DcmPropertiesException;
import com.intel.dcm.api.exceptions.DcmRemoteException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.apibackend.DcmApi;
import com.intel.dcm.apibackend.validator.propertyvalidator.ValidEntityProperty;
import com.intel.dcm.configuration.ConfigurationReader;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.infrastructure.security.KeystoreManager;
import com.intel.vkvm.NotificationInterface;
import com.intel.vkvm.bean.NVProperty;
import com.intel.vkvm.bean.NodeNotification;
import com.intel.vkvm.infrastructure.KvmException;

import java.io.Serializable;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.rmi.ssl.SslRMIClientSocketFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * VGTW stub for RMI access to VKVM instance
 */
public class VgtwStub {
    private static final String VGTW_RMI_NAME = "NotificationInterface";
    private static final int INIT_RETRY_COUNT = 5;
    private static final long INIT_RETRY_DELAY = 5000L;
    /**
     * 540000 ms is 9 minutes, used both as the first delay and as the period of the refresh task.
     */
    private static final long RECONNECT_DELAY = Long.valueOf("540000");    //refresh connection in 9 min

    private static final String packageName = VgtwStub.class.getPackage().getName();
    /**
     * Package-visible so VgtwPropertyValidator logs through the same logger, and assigned by the
     * static block before any method runs.
     */
    static Logger logger;

    private static Timer vgtwTimer = null;
    /**
     * Remote stub, set by init and replaced by the refresh task. Null means no connection, which
     * nodeChanged reports as an error and propertyValidate skips.
     */
    private static NotificationInterface rmiIntf = null;

    private static boolean vgtwEnabled = false;
    private static int vgtwPort = 0;
    /**
     * The registry lookup and remote calls go over SSL sockets from this factory, so they rely on
     * the keystore set up in init.
     */
    private static final SslRMIClientSocketFactory CLIENT_SOCKET_FACTORY = new SslRMIClientSocketFactory();

    /**
     * Stays null until init runs with VGTW enabled, and notifyConnect takes null to mean VGTW is
     * off.
     */
    static ThreadPoolExecutor threadPool;

    static {
        initLogger();
    }

    public static void initLogger() {
        logger = LogManager.getLogger(packageName);
    }

    /**
     * Initialize VGTW stub with the vgtw rmi service
     */
    public static synchronized void init() {
        logger.trace("Initialize VGTW RMI");
        ConfigurationReader config = Core.getInstance().getConfigurationReader();
        // Boolean.valueOf gives true only for "true" in any case, so a missing or other setting
        // leaves VGTW disabled and init stops before creating anything.
        vgtwEnabled = Boolean.valueOf(config.getProperty(null, InternalProperty.VGTW_RMI_ENABLED.name(), true));
        logger.debug("VGTW enabled: " + vgtwEnabled);
        if (!vgtwEnabled) {
            return;
        }
        // A fixed 32 threads with an unbounded queue, so execute does not reject for lack of room.
        // It rejects only after close has shut the pool down, and idle threads exit after 60
        // seconds.
        threadPool = new ThreadPoolExecutor(32, 32,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
        threadPool.allowCoreThreadTimeOut(true);

        String portStr = config.getProperty(null, InternalProperty.VGTW_RMI_PORT.name(), true);
        try {
            vgtwPort = Integer.parseInt(portStr);
        } catch (NumberFormatException e) {
            // A missing or non-numeric port falls back to the default RMI registry port, 1099.
            vgtwPort = Registry.REGISTRY_PORT;
        }
        try {
            // A keystore failure is only logged, and init goes on to the lookup anyway.
            KeystoreManager.initialize();
        } catch (DcmSecurityException se) {
            logger.error("Failed in keystore initialization", se);
        }

        // Sets the RMI TCP response timeout for the whole JVM, not just for this stub.
        System.setProperty("sun.rmi.transport.tcp.responseTimeout", config.getProperty(
                null, InternalProperty.VGTW_RMI_TIMEOUT.name(), true));
        try {
            if (rmiIntf == null) {
                int retryCnt = 0;
                // The post-increment allows six lookups: the test sees 0 to 5, and retryCnt
                // reaches 6 on the last failure, which logs an error and ends the loop. That is up
                // to five sleeps of 5 seconds, or 25 seconds of waiting.
                while (retryCnt++ <= INIT_RETRY_COUNT) {
                    try {
                        rmiIntf = findVgtwRmiIntf();
                        // Returning here still runs the finally block, so the refresh task is
                        // scheduled whether the lookup succeeded or every retry failed.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (retryCnt > INIT_RETRY_COUNT) {
                            logger.error("Failed to initialize RMI and retry finished:" + e.getMessage());
                        } else {
                            logger.warn("Failed to initialize RMI and retry continue:" + e.getMessage());
                            try {
                                Thread.sleep(INIT_RETRY_DELAY);
                            } catch (InterruptedException ie) {
                                logger.warn("wait interupted", ie);
                            }
                        }
                    }
                }
            }
        } finally {
            // The timer is reused while it exists, so calling init again without close schedules
            // another refresh task on the same timer.
            if (vgtwTimer == null) {
                vgtwTimer = new Timer("VGTW Reconnection Timer");
            }
            // Re-looks up the stub every 9 minutes to refresh the connection. A failed lookup
            // leaves the previous rmiIntf in place.
            vgtwTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            logger.trace("Try to refresh VGTW RMI connection");
                            rmiIntf = findVgtwRmiIntf();
                        } catch (Exception e) {
                            //just ignore
                        }
                    }
                }, RECONNECT_DELAY, RECONNECT_DELAY);
            logger.trace("Initialized VGTW RMI");
        }
    }

    private static NotificationInterface findVgtwRmiIntf() throws RemoteException, NotBoundException {
        // A null host makes LocateRegistry target the local host. No connection is made until
        // lookup runs.
        Registry registry = LocateRegistry.getRegistry(null, vgtwPort, CLIENT_SOCKET_FACTORY);
        NotificationInterface intf = (NotificationInterface) registry.lookup(VGTW_RMI_NAME);
        logger.debug("Found VGTW RMI interface " + VGTW_RMI_NAME + " at port " + vgtwPort + ": " + intf);
        return intf;
    }

    /**
     * Close connection with the vgtw rmi service
     */
    public static synchronized void close() {
        logger.trace("Close VGTW RMI");
        if (vgtwTimer != null) {
            // A cancelled Timer cannot take new tasks, so it is cleared so that a later init
            // creates a fresh one.
            vgtwTimer.cancel();
            vgtwTimer = null;
        }
        rmiIntf = null;
        // shutdown lets queued tasks finish but rejects new ones. Because threadPool is not
        // cleared, later notifyConnect calls reach the RejectedExecutionException path and are
        // dropped.
        if (threadPool != null) {
            threadPool.shutdown();
        }
    }

    private static String convertNVPropertyToString(NVProperty nvp) {
        // Logs only the name, so property values never reach the debug log through these helpers.
        return (nvp == null) ? "null" : nvp.getName();
    }

    /**
     * Builds a bracketed list of names, for example "[a,null]" for an array holding property a and
     * a null entry.
     */
    private static String convertNVPropertyArrayToString(NVProperty[] nvpArray) {
        if (nvpArray == null) {
            return "null";
        }
        StringBuffer sb = new StringBuffer();
        boolean isFirst = true;
        sb.append("[");
        for (NVProperty nvp : nvpArray) {
            if (!isFirst) {
                sb.append(",");
            } else {
                isFirst = false;
            }
            sb.append(convertNVPropertyToString(nvp));
        }
        sb.append("]");
        return sb.toString();
    }

    private static String convertNodeNotificationToString(NodeNotification nn) {
        if (nn == null) {
            return "null";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("rev:").append(nn.getRevision());
        sb.append(",entity:").append(nn.getEntityId());
        sb.append(",condition:").append(nn.getCondition());
        sb.append(",properties:").append(convertNVPropertyArrayToString(nn.getProperties()));
        return sb.toString();
    }

    /**
     * Convert entity properties to NVProperty array for VGTW usage
     * @param properties entity properties
     * @return a NVProperty array
     */
    public static NVProperty[] propertyToNVProperty(Properties properties) {
        // Pairs each name from stringPropertyNames with its value, in that method's iteration
        // order.
        NVProperty[] ret = new NVProperty[properties.size()];
        int i = 0;
        for (String name: properties.stringPropertyNames()) {
            ret[i++] = new NVProperty(name, properties.getProperty(name));
        }
        return ret;
    }

    /**
     * Notify VGTW of notification from VKVM
     * @param notification vkvm notification
     * @return VGTW RMI call result value
     * @throws DcmRemoteException
     * @throws KvmException
     */
    public static NVProperty[] nodeChanged(NodeNotification notification) throws DcmRemoteException, KvmException {
        // When VGTW is disabled, this returns null, which the notify task treats as nothing to
        // apply.
        if (!vgtwEnabled) {
            return null;
        }

        logger.debug("notification=" + convertNodeNotificationToString(notification));
        try {
            if (rmiIntf == null) {
                logger.trace("VGTW RMI connection is not established");
                throw new DcmRemoteException("VGTW RMI connection is not established");
            }
            // Returns the properties the gateway wants written back to the entity. A null result
            // is passed on as is.
            NVProperty[] ret = rmiIntf.nodeChanged(notification);
            logger.debug("VGTW RMI ret = " + convertNVPropertyArrayToString(ret));
            return ret;
        } catch (RemoteException e) {
            logger.warn(e);
            throw new DcmRemoteException("RemoteException happened: " + e.getMessage(), e);
        } catch (NullPointerException npe) {
            logger.trace(npe);
            throw new DcmRemoteException("NullPointerException happened: " + npe.getMessage(), npe);
        }
    }

    /**
     * Validation of VKVM end properties to be update
     * @param entityID updated entity ID
     * @param properties properties to be updated
     * @throws KvmException
     */
    public static void propertyValidate(int entityID, NVProperty[] properties) throws KvmException {
        if (!vgtwEnabled) {
            return;
        }

        logger.debug("propertyValidate: entityId=" + entityID + ", properties=" + convertNVPropertyArrayToString(properties));
        // With no connection the update is allowed through unvalidated, and only a warning is
        // logged.
        if (rmiIntf == null) {
            logger.warn("VGTW RMI connection is not established");
            return;
        }
        try {
            rmiIntf.propertyValidate(entityID, properties);
        } catch (Exception e) {
            // Only a KvmException from the gateway propagates and vetoes the update, while any
            // other failure is logged and ignored.
            if (e instanceof KvmException) {
                throw (KvmException)e;
            } else {
                //Ignore any VGTW exceptions
                logger.warn(e.getClass().getName() + ": " + e.getMessage());
            }
        }
    }

    /**
     * Sync with VGTW (i.e. notify changes to/from).
     * @param entity DCM entity that is connected with VGTW RMI
     * @param isAdd true when the entity is being added; no property changed event is sent then
     * @param notification KVM notification that contains the properties
     */
    public static void notifyConnect(Entity entity, boolean isAdd, NodeNotification notification) {
        // A null pool means init never enabled VGTW, so the call returns silently.
        if (threadPool == null) {
            return;
        }
        try {
            // The caller does not wait. The notification is sent, and its results applied, later
            // on a pool thread.
            threadPool.execute(new NotifyConnectedThreadPoolTask(entity, isAdd, notification));
        } catch (RejectedExecutionException e) {
            //the pool has been shut down, the notification is dropped
            DcmApi.logger.warn("Failed to add task to notify VKVM for entity:" + entity.getId()
                    + " exception:" + e.getMessage());
        }
    }

    /**
     * Hands a node event to the gateway: the node's id, the condition and its properties, write-only
     * ones decrypted (the notify task encrypts those that come back). Nothing is built while VGTW
     * is off.
     */
    public static void notifyConnect(Entity entity, boolean isAdd, String condition) {
        if (threadPool == null) {
            return;
        }
        // The null-pool check comes first so no notification, and no decryption, happens when VGTW
        // is off.
        NodeNotification notification = new NodeNotification();
        notification.setEntityId(entity.getId());
        notification.setCondition(condition);
        notification.setProperties(propertyToNVProperty(entity.getDecryptedEntityProperties()));
        notifyConnect(entity, isAdd, notification);
    }

    /**
     * Carries one notification and its entity to a pool thread and applies the gateway's answer to
     * that entity.
     */
    private static class NotifyConnectedThreadPoolTask implements Runnable, Serializable {

        private static final long serialVersionUID = 3736586745611782259L;
        private Entity entity;
        private NodeNotification notification;
        private boolean isAdd;

        public NotifyConnectedThreadPoolTask(Entity entity, boolean isAdd, NodeNotification notification) {
            this.entity = entity;
            this.isAdd = isAdd;
            this.notification = notification;
        }

        @Override
        public void run() {
            try {
                // A null or empty answer, including the disabled case, ends the task before
                // anything is saved.
                NVProperty[] vGTWProps = nodeChanged(notification);
                if (vGTWProps == null || vGTWProps.length == 0) {
                    return;
                }
                Properties entityProperties = entity.getEntityProperties();
                // Drops unacceptable properties. An UNKNOWN_HOST DcmIllegalArgumentException lands
                // in the catch at the end and abandons the whole update.
                NVProperty[] validVGTWProps = VgtwPropertyValidator.validate(entity.getEntityType(), entityProperties, vGTWProps);
                if (validVGTWProps == null || validVGTWProps.length == 0) {
                    return;
                }
                boolean hasChanges = false;
                for (NVProperty prop : validVGTWProps) {
                    boolean bChanged = false;
                    boolean readOnlyProp = true;
                    boolean hideValue = false;
                    try {
                        //update vgtw changed attributes on a readOnly map
                        bChanged = entity.updateReadOnlyProperty(prop);
                    } catch (DcmPropertiesException e) {
                        readOnlyProp = false;
                    }
                    //other changes
                    if (!readOnlyProp) {
                        if (prop.getValue() == null) {
                            // remove returns non-null only if the name was present, so deleting an
                            // absent property is not counted as a change.
                            if (entityProperties.remove(prop.getName()) != null) {
                                bChanged = true;
                            }
                        } else {
                            String oldValue = entityProperties.getProperty(prop.getName());
                            // Only a new or different value is written, so repeating the current
                            // value changes nothing.
                            if (oldValue == null || (oldValue != null && !oldValue.equals(prop.getValue()))) {
                                boolean isWriteOnlyProperty = false;
                                // A property is write-only when a ValidEntityProperty constant
                                // with the same name cannot be read.
                                for (ValidEntityProperty vep : ValidEntityProperty.values()) {
                                    if (!vep.canRead() && vep.name().equals(prop.getName())) {
                                        isWriteOnlyProperty = true;
                                        break;
                                    }
                                }
                                if (isWriteOnlyProperty) {
                                    //write-only values are stored encrypted and kept out of the log
                                    hideValue = true;
                                     String encryptedValue = Core.getInstance().getSecurityHandler().
                                        getPasswordEncrypter().encrypt(prop.getValue());
                                    entityProperties.put(prop.getName(), encryptedValue);
                                } else {
                                    entityProperties.put(prop.getName(), prop.getValue());
                                }
                                bChanged = true;
                            }
                        }
                    }
                    if (bChanged) {
                        hasChanges = true;
                        DcmApi.logger.info("DCM entity:" + entity.getId() + " was updated by VGTW"
                                + " with property:" + prop.getName() + ", value:"
                                + (hideValue ? "******" : prop.getValue()));
                    }
                }
                // The entity is saved whenever validation kept at least one property, even if
                // nothing changed.
                entity.getManagingServer().updateEntityToDB(entity);
                // A change event is sent only for an existing entity with real changes, and never
                // while it is being added.
                if (!isAdd && hasChanges) {
                    entity.sendPropertyChangedEvent();
                }
            } catch (Exception e) {
                // Every failure is logged and the task simply ends, so the pool thread stays
                // available.
                DcmApi.logger.error(DebugServices.dumpException(e, "notify kvm exception"));
            }
        }
    }
}
