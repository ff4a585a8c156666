package com.velvera.jdcm.converters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.intel.dcm.intf.wsdl.Exception_Exception;
import com.velvera.jdcm.exceptions.DcmIllegalIdException;
import com.velvera.jdcm.exceptions.DcmUnknownException;

import org.junit.jupiter.api.Test;

class DcmRemoteExceptionConverterTest {

	/** A fault as the SOAP server sends it (WsdlImpl.generateException) and the client stubs raise it. */
	static Exception_Exception fault(String message) {
		com.intel.dcm.intf.wsdl.Exception faultInfo = new com.intel.dcm.intf.wsdl.Exception();
		faultInfo.setMessage(message);
		return new Exception_Exception(message, faultInfo);
	}

	@Test
	void serverFaultBecomesItsDcmException() {
		Exception e = DcmRemoteExceptionConverter.toDCMException(
				fault("DcmIllegalIdException: Entity 42 not found, ErrorCode:0x2003"));
		assertInstanceOf(DcmIllegalIdException.class, e);
		assertEquals(" Entity 42 not found, ErrorCode: 0x2003", e.getMessage());
	}

	@Test
	void faultOfAnotherTypeIsUnknown() {
		assertInstanceOf(DcmUnknownException.class, DcmRemoteExceptionConverter.toDCMException(
				fault("NullPointerException: null, ErrorCode:0x1")));
	}

	@Test
	void filterKeepsTheDetailOfAFault() {
		assertEquals("Entity 42 not found",
				DcmRemoteExceptionConverter.filterDcmException("DcmIllegalIdException: Entity 42 not found, ErrorCode:0x2003"));
	}
}
