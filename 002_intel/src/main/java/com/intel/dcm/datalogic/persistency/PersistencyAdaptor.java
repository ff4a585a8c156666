/*
 * Sends each call made on a dynamic proxy to one of two stores. If the measurement
 * implementation's class declares a method with the same name and parameter types, the call goes
 * there; otherwise it goes to the database implementation, whose PersistencyInterface type carries
 * both contracts.
 */
package com.intel.dcm.datalogic.persistency;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.datalogic.DataLogic;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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
			// getDeclaredMethod does not search superclasses, so a method the measurement class
			// only inherits is sent to the database implementation.
			implMethod = this.msqImpl.getClass().getDeclaredMethod(method.getName(), method
					.getParameterTypes());
		} catch (NoSuchMethodException | SecurityException e) {
			try {
				return method.invoke(this.rdbmsImpl, args);
			} catch (Exception ex) {
				// Reflection wraps an exception thrown by the target in InvocationTargetException,
				// so the cause is unwrapped for the log and the rethrow.
				Throwable cause = ex instanceof InvocationTargetException ? ex.getCause() : ex;
				DataLogic.logger.error("PersistencyAdaptor: accessing database faild. Exception: " + cause.getMessage());
				throw new DcmDataAccessException(cause.getMessage()).initCause(cause);
			}
		}

		try {
			// Any failure is logged and rethrown as DcmDataAccessException carrying the message
			// and the original cause, including an exception thrown inside the target.
			return implMethod.invoke(this.msqImpl, args);
		} catch (Exception ex) {
			Throwable cause = ex instanceof InvocationTargetException ? ex.getCause() : ex;
			DataLogic.logger.error("PersistencyAdaptor: accessing message queue faild. Exception: " + cause.getMessage());
			throw new DcmDataAccessException(cause.getMessage()).initCause(cause);
		}
	}
}
