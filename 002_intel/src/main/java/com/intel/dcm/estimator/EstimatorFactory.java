/*
 * Builds estimators from "Name:parameter" strings. init starts the callback pool and registers
 * each estimator class's (Entity, String) constructor under its simple class name. getEstimator
 * splits the string, looks up the constructor and instantiates it reflectively. close clears the
 * registry and stops the pool. init must run before getEstimator, since the map is created there.
 */
package com.intel.dcm.estimator;

import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.dccontrol.Entity;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EstimatorFactory {
    private final static String packageName = EstimatorFactory.class.getPackage().getName();

    static Logger logger;

    static  {
        initLogger();
    }

    public static void initLogger() {
        logger = LogManager.getLogger(packageName);
    }

    /**
     * Keyed by simple class name such as "ConstantEstimator", and rebuilt by every init call.
     */
    private static HashMap<String, Constructor<? extends Estimator>> estimatorList;

    public static synchronized void init() throws SecurityException, NoSuchMethodException {
        EstimationSubmitter.init();

        estimatorList = new HashMap<String, Constructor<? extends Estimator>>();

        final String msgInitializing = "Initializing EstimatorFactory...";
        logger.info(msgInitializing);
// put all the class names into the estimatorList
        addEstimator(ConstantEstimator.class);
        addEstimator(PowerStateEstimator.class);
        addEstimator(UtilizationEstimator.class);
        addEstimator(PDUOutletEstimator.class);
        addEstimator(PowerModelEstimator.class);
        addEstimator(PSUEstimator.class);

        StringBuilder sb = new StringBuilder("EstimatorFactory initialized:");
        // HashMap iteration order is unspecified, so the logged order may differ between runs; the
        // trailing comma is trimmed afterwards.
        for(String id : estimatorList.keySet()) {
            sb.append(' ');
            sb.append(id);
            sb.append(',');
        }

        if(sb.charAt(sb.length()-1) == ',') sb.setLength(sb.length()-1);

        String msgInitialized = sb.toString();
        logger.info(msgInitialized);
    }

    private static void addEstimator(Class<? extends Estimator> estimatorClass) throws SecurityException, NoSuchMethodException {
        // getDeclaredConstructor also finds the package-private constructors. A class without an
        // (Entity, String) constructor makes init throw NoSuchMethodException.
        estimatorList.put(estimatorClass.getSimpleName(), estimatorClass.getDeclaredConstructor(Entity.class, String.class));
    }

    public static synchronized void close() {
        estimatorList.clear();
        EstimationSubmitter.close();
    }

    public static Estimator getEstimator(Entity entity, String identifierAndPara) throws DcmIllegalArgumentException {
        if(identifierAndPara == null) return null;
        // Limit 2 splits only at the first colon: "PowerStateEstimator:300,50" gives id
        // "PowerStateEstimator" and para "300,50". A string without a colon leaves para null.
        String[] idAndPara = identifierAndPara.split(":", 2);
        String id = null;
        String para = null;
        if (idAndPara.length > 0) id = idAndPara[0];
        if (idAndPara.length > 1) para = idAndPara[1];
        Estimator estimator = null;

        Constructor<? extends Estimator> estimatorConstructor = estimatorList.get(id);
         if(estimatorConstructor != null) {
                try {
                    estimator = estimatorConstructor.newInstance(entity, para);
                } catch (Exception e) {
                    // Reflective construction wraps constructor exceptions in
                    // InvocationTargetException, so the cause is unwrapped and rethrown when it is
                    // a DcmIllegalArgumentException. Any other failure is dropped and null is
                    // returned, as for an unknown id.
                    Throwable cause = e.getCause();
                    if(e.getCause() != null && e.getCause() instanceof DcmIllegalArgumentException)
                        throw (DcmIllegalArgumentException) cause;
                }
        }
        return estimator;
    }

}
