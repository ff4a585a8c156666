package com.intel.dcm.datalogic.persistency;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.datalogic.DataLogic;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxy handler that sends each call to one of two targets. The message-queue implementation gets
 * the call when its own class declares a method with the same name and parameter types. Otherwise
 * the database implementation gets it.
 */
public class PersistencyAdaptor implements InvocationHandler {
	private PersistencyInterface rdbmsImpl;
	private PersistentMeasurementInterface msqImpl;

	public PersistencyAdaptor(PersistencyInterface rdbms, PersistentMeasurementInterface msq) {
		this.rdbmsImpl = rdbms;
		this.msqImpl = msq;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws
			Throwable {
		Method implMethod;

		try {
			// getDeclaredMethod ignores inherited methods, so a method that msqImpl's class only
			// inherits still falls through to rdbmsImpl.
			implMethod = this.msqImpl.getClass().getDeclaredMethod(method.getName(), method
					.getParameterTypes());
		} catch (NoSuchMethodException | SecurityException e) {
			try {
				return method.invoke(this.rdbmsImpl, args);
			} catch (Exception ex) {
				DataLogic.logger.error("PersistencyAdaptor: accessing database faild. Exception: " + ex.getMessage());
				throw new DcmDataAccessException(ex.getMessage());
			}
		}

		try {
			// Any failure is logged and rethrown as DcmDataAccessException carrying only the
			// message, including an exception thrown inside the target.
			return implMethod.invoke(this.msqImpl, args);
		} catch (Exception ex) {
			DataLogic.logger.error("PersistencyAdaptor: accessing message queue faild. Exception: " + ex.getMessage());
			throw new DcmDataAccessException(ex.getMessage());
		}
	}
}
