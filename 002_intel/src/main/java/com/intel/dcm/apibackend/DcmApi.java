package com.intel.dcm.apibackend;

import com.intel.dcm.api.Configuration;
import com.intel.dcm.api.ControlPolicies;
import com.intel.dcm.api.DataAccess;
import com.intel.dcm.api.DcModeling;
import com.intel.dcm.api.Events;
import com.intel.dcm.api.Expert;
import com.intel.dcm.api.General;
import com.intel.dcm.api.RtMonitoringAndControl;
import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicGeneralPersistenceInterface;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.dccontrol.BlackListManager;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.eventsmanager.EventsManager;
import com.intel.dcm.policycontrol.PolicyManager;
import com.intel.dcm.powermodel.PowerModelManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * DcmApi class is the root of the java API and is used to access all other java API
 *  sections.
 */
public class DcmApi {

	/**
	 * Name of current package used to init logger
	 */
	public static final String packageName = DcmApi.class.getPackage().getName();

	static {
		// Getting logger instance
		initLogger();
	}

	/**
	 * Package logger instance (used by all DCM package' classes)
	 */
	public static Logger logger;

	/**
	 * Initialize DCM logger with current package name
	 */
	public static void initLogger() {
		// Static initializers run in text order, so the static block calls this before the logger
		// field is reached. That is why logger must stay without an initializer: "= null" there
		// would reset it after the block has run.
		logger = LogManager.getLogger(packageName);
	}

	/**
	 * The object that is responsible for providing io for ApiGeneral APIs
	 */
	private General generalApi;

	/**
	 * The object that is responsible for providing io for configuration APIs
	 */
	private Configuration configurationApi;

	/**
	 * The object that is responsible for providing io for DC Modeling APIs
	 */
	private DcModeling dcModelingApi;

	/**
	 * The object that is responsible for events APIs
	 */
	private Events eventsApi;

	/**
	 * The object that is responsible for provides io access to DCM data (all data except configuration)
	 */
	private DataAccess dataAccessApi;

	/**
	 * The object that is responsible for provides io access to DCM Control policies
	 */
	private ControlPolicies controlPoliciesApi;

	/**
	 * The object that is responsible for provides access to DCM RealTime data such as DCModel
	 */
	private RtMonitoringAndControl rtMonitoringAndControlApi;

	/**
	 * The object that is responsible for expert type of DCM functions,
	 *  like Best Practice policy helpers, AutoSetup DCM helpers.
	 */
	private Expert expertApi;
	
	
	/**
	 * The constructor of DcmApi also creates all other sections objects
	 * 
	 * @param dcc The DC Control interface used by the API setion interfaces
	 * @param blm The black list manager
	 * @param dl The data logic interface
	 * @param pl The general persistence interface of the data logic
	 * @param policyManager The policy manager
	 * @param eventsManager The events manager
	 * @param pmm The power model manager
	 * @throws DcmInitializationException if DcmApi initialization failed
	 */
	public DcmApi(DcControlInterface dcc, BlackListManager blm, DataLogicInterface dl, 
			DataLogicGeneralPersistenceInterface pl, PolicyManager policyManager, 
			EventsManager eventsManager, PowerModelManager pmm) throws DcmInitializationException {
		// Several sections share the same dcc, dl and pl. Each section is built once here, so
		// every getter returns the same instance on each call.
		generalApi = new GeneralImpl(dcc, pl);
        // Reader and writer come from the Core singleton, so Core must be initialized before
        // DcmApi is constructed.
        configurationApi = new ConfigurationImpl(Core.getInstance().getConfigurationReader(),
				Core.getInstance().getConfigurationWriter());
		dcModelingApi = new DcModelingImpl(dcc, blm, dl);
		eventsApi = new EventsImpl(eventsManager, dcc, pl);
		dataAccessApi = new DataAccessImpl(dcc, dl);
		controlPoliciesApi = new ControlPoliciesImpl(dcc, policyManager);
		rtMonitoringAndControlApi = new RtMonitoringAndControlImpl(dcc, dl);
		expertApi = new ExpertImpl(dl, dcc, pmm);
	}

	/**
	 * ApiConfiguration getter
	 * @return the ApiConfiguration object
	 */
	public Configuration getConfigurationApi() {
		return configurationApi;
	}

	/**
	 * ApiDcModeling getter
	 * @return the ApiDcModeling object
	 */
	public DcModeling getDcModelingApi() {
		return dcModelingApi;
	}

	/**
	 * ApiEvents getter
	 * @return the ApiEvents object
	 */
	public Events getEventsApi() {
		return eventsApi;
	}

	/**
	 * ApiDataAccess getter
	 * 
	 * @return the ApiDataAccess object
	 */
	public DataAccess getDataAccessApi() {
		return dataAccessApi;
	}

	/**
	 * ApiControlPolicies getter
	 * 
	 * @return the ApiControlPolicies object
	 */
	public ControlPolicies getControlPoliciesApi() {
		return controlPoliciesApi;
	}

	/**
	 * ApiGeneral getter
	 *
	 * @return the ApiGeneral object
	 */
	public General getGeneralApi() {
		return generalApi;
	}

		/**
	 * ApiRtMonitoringAndControl getter
	 *
	 * @return the ApiRtMonitoringAndControl object
	 */
	public RtMonitoringAndControl getRtMonitoringAndControlApi() {
		return rtMonitoringAndControlApi;
	}

	/**
	 * ApiExpert getter
	 *
	 * @return the ApiExpert object
	 */
	public Expert getExpertApi() {
		return expertApi;
	}

	
}
