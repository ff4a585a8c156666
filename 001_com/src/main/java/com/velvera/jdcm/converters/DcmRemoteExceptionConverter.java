/*
 * Converts exceptions from the remote DCM interface into the matching local Dcm exception types,
 * and pulls a short readable text out of DCM messages. toDCMException reads a type name and detail
 * text from the message, split on ':'. Client-side messages must have exactly two parts. Server
 * faults (Exception_Exception) take their text from the fault info, and all parts after the first
 * are joined back. The type name is then compared with the string constants below to pick the
 * exception class, with DcmUnknownException as the fallback. filterDcmException is separate: it
 * works on a plain message string and shares no state with the converter.
 */
package com.velvera.jdcm.converters;

import com.intel.dcm.intf.wsdl.Exception_Exception;
import com.velvera.jdcm.exceptions.DcmCommunicationException;
import com.velvera.jdcm.exceptions.DcmDataAccessException;
import com.velvera.jdcm.exceptions.DcmEntityAlreadyDefinedException;
import com.velvera.jdcm.exceptions.DcmEnumerationException;
import com.velvera.jdcm.exceptions.DcmFileFormatException;
import com.velvera.jdcm.exceptions.DcmFileNotFoundException;
import com.velvera.jdcm.exceptions.DcmHierarchyException;
import com.velvera.jdcm.exceptions.DcmIOException;
import com.velvera.jdcm.exceptions.DcmIllegalArgumentException;
import com.velvera.jdcm.exceptions.DcmIllegalEventDefinitionException;
import com.velvera.jdcm.exceptions.DcmIllegalIdException;
import com.velvera.jdcm.exceptions.DcmIllegalPolicyException;
import com.velvera.jdcm.exceptions.DcmIllegalQueryException;
import com.velvera.jdcm.exceptions.DcmIllegalStateException;
import com.velvera.jdcm.exceptions.DcmInitializationException;
import com.velvera.jdcm.exceptions.DcmInternalException;
import com.velvera.jdcm.exceptions.DcmInvalidUrlException;
import com.velvera.jdcm.exceptions.DcmNotSupportedException;
import com.velvera.jdcm.exceptions.DcmPropertiesException;
import com.velvera.jdcm.exceptions.DcmSecurityException;
import com.velvera.jdcm.exceptions.DcmUnknownException;

import java.rmi.RemoteException;
import java.util.StringTokenizer;

/**
 * Stateless holder of static members: the constants name the exception types that toDCMException
 * can build.
 */
public class DcmRemoteExceptionConverter {
  // Dcm exception definition
  public final static String EXCEPTION_COMMUNICATION = "DcmCommunicationException";
  public final static String EXCEPTION_DATA_ACCESS = "DcmDataAccessException";
  public final static String EXCEPTION_ENTITY_ALREADY_DEFINED = "DcmEntityAlreadyDefinedException";
  public final static String EXCEPTION_ENUMERATION = "DcmEnumerationException";
  public final static String EXCEPTION_FILE_FORMAT = "DcmFileFormatException";
  public final static String EXCEPTION_FILE_NOT_FOUND = "DcmFileNotFoundException";
  public final static String EXCEPTION_HIERARCHY = "DcmHierarchyException";
  public final static String EXCEPTION_ILLEGAL_ARGUMENT = "DcmIllegalArgumentException";
  public final static String EXCEPTION_ILLEGAL_EVENT_DEFINITION = "DcmIllegalEventDefinitionException";
  public final static String EXCEPTION_ILLEGAL_ID = "DcmIllegalIdException";
  public final static String EXCEPTION_ILLEGAL_POLICY = "DcmIllegalPolicyException";
  public final static String EXCEPTION_ILLEGAL_QUERY = "DcmIllegalQueryException";
  public final static String EXCEPTION_ILLEGAL_STATE = "DcmIllegalStateException";
  public final static String EXCEPTION_INITIALIZATION = "DcmInitializationException";
  public final static String EXCEPTION_INTERNAL = "DcmInternalException";
  public final static String EXCEPTION_INVALID_URL = "DcmInvalidUrlException";
  public final static String EXCEPTION_IO = "DcmIOException";
  public final static String EXCEPTION_NOTSUPPORTED = "DcmNotSupportedException";
  public final static String EXCEPTION_PROPERTIES = "DcmPropertiesException";
  public final static String EXCEPTION_SECURITY = "DcmSecurityException";

  // Convert object exception to Dcm exception
  public static Exception toDCMException(Exception e) {
    // A null message becomes a single space, so StringTokenizer never gets null. Later checks
    // treat " " as the marker for no message.
    String msg = e.getMessage() == null ? " " : e.getMessage();
    String type = "";
    String errStr = "";

    // Exception is thrown by client
    StringTokenizer st = new StringTokenizer(msg, ":");
    // This check runs before any class test, so an exception of any class whose message has
    // exactly two ':'-separated parts is converted. For example, "DcmIOException: disk full" gives
    // type "DcmIOException" and detail " disk full", with the leading space kept.
    if (st.countTokens() == 2) {
      type = st.nextToken();
      errStr = st.nextToken();
    } else if (e instanceof RemoteException) {
      // No msg is in the Exception
      if (msg.compareTo(" ") == 0) {
        msg = "DcmUnknownException";
      }
      // A RemoteException whose message does not split into two parts always becomes
      // DcmUnknownException. Its text is the original message, or the type name when there was
      // none.
      return new DcmUnknownException(msg);
    }
    // Exception is thrown by server
    else if (e instanceof Exception_Exception) {
      // For a server fault, the fault-info message replaces msg. That text is used in the
      // unknown-type fallback below.
      msg = ((Exception_Exception) e).getFaultInfo().getMessage();
      st = new StringTokenizer(msg, ":");
      int count = st.countTokens();

      // No msg is in the Exception
      if (count < 2) {
        // It's an unknown Exception
      } else {
        type = st.nextToken();
        // Joins tokens 1 to count-1 with ": " between them. For example,
        // "DcmSecurityException:denied:expired" gives detail "denied: expired". A fault text with
        // fewer than two parts leaves type empty, so it ends in the unknown branch.
        for (int i = 1; i < count; i++) {
          if (i == 1) {
            errStr += st.nextToken();
          } else {
            errStr = errStr + ": " + st.nextToken();
          }
        }
      }
    }
    // It's not a DCM exception
    else {
      // Exceptions that are neither two-part messages, RemoteException nor Exception_Exception are
      // returned unchanged, not wrapped.
      return e;
    }

    // A detail that is only a blank, as in "DcmIOException: ", falls back to the type name as the
    // exception text.
    if (errStr.compareTo(" ") == 0) {
      errStr = type;
    }

    // Communication exception
    if (EXCEPTION_COMMUNICATION.equals(type)) {
      // The type must equal a constant exactly. The tokens are not trimmed, so a name with
      // surrounding spaces or different case does not match and falls through to
      // DcmUnknownException.
      return new DcmCommunicationException(errStr);
    }
    // Data access exception
    else if (EXCEPTION_DATA_ACCESS.equals(type)) {
      return new DcmDataAccessException(errStr);
    }
    // Entity already defined exception
    else if (EXCEPTION_ENTITY_ALREADY_DEFINED.equals(type)) {
      return new DcmEntityAlreadyDefinedException(errStr);
    }
    else if (EXCEPTION_ENUMERATION.equals(type)) {
      return new DcmEnumerationException(errStr);
    } else if (EXCEPTION_FILE_FORMAT.equals(type)) {
      return new DcmFileFormatException(errStr);
    }
    else if (EXCEPTION_FILE_NOT_FOUND.equals(type)) {
      return new DcmFileNotFoundException(errStr);
    } else if (EXCEPTION_HIERARCHY.equals(type)) {
      return new DcmHierarchyException(errStr);
    }
		/* illegal operation exception */
    else if (EXCEPTION_ILLEGAL_ARGUMENT.equals(type)) {
      return new DcmIllegalArgumentException(errStr);
    } else if (EXCEPTION_ILLEGAL_EVENT_DEFINITION.equals(type)) {
      return new DcmIllegalEventDefinitionException(errStr);
    } else if (EXCEPTION_ILLEGAL_ID.equals(type)) {
      return new DcmIllegalIdException(errStr);
    } else if (EXCEPTION_ILLEGAL_POLICY.equals(type)) {
      return new DcmIllegalPolicyException(errStr);
    } else if (EXCEPTION_ILLEGAL_QUERY.equals(type)) {
      return new DcmIllegalQueryException(errStr);
    } else if (EXCEPTION_ILLEGAL_STATE.equals(type)) {
      return new DcmIllegalStateException(errStr);
    } else if (EXCEPTION_INITIALIZATION.equals(type)) {
      return new DcmInitializationException(errStr);
    } else if (EXCEPTION_INTERNAL.equals(type)) {
      return new DcmInternalException(errStr);
    } else if (EXCEPTION_INVALID_URL.equals(type)) {
      return new DcmInvalidUrlException(errStr);
    } else if (EXCEPTION_IO.equals(type)) {
      return new DcmIOException(errStr);
    } else if (EXCEPTION_NOTSUPPORTED.equals(type)) {
      return new DcmNotSupportedException(errStr);
    } else if (EXCEPTION_PROPERTIES.equals(type)) {
      return new DcmPropertiesException(errStr);
    } else if (EXCEPTION_SECURITY.equals(type)) {
      return new DcmSecurityException(errStr);
    }
    // Unknown Exception
    else {
      // No msg is in the Exception
      if (msg.compareTo(" ") == 0) {
        msg = "DcmUnknownException";
      }
      // An unmatched type keeps the whole message, not just the detail part. This gives the caller
      // the full original text.
      return new DcmUnknownException(msg);
    }
  }

  /**
   * Cuts the readable part out of a DCM message string. For example, "Failed, detailed message:
   * Node not found, ErrorCode: 12" gives "Node not found". Text must follow the matched marker:
   * String.split drops trailing empty strings, so index 1 would not exist. A null argument fails
   * at the first contains call.
   */
  public static String filterDcmException(String dcmMsg) {
    String type;

    // The markers are tried in this order. A message holding "detailed message:" is handled by
    // that rule even if it also contains "Exception:".
    if (dcmMsg.contains("detailed message:")) {
      type = dcmMsg.split("detailed message:")[1].split(", ErrorCode:")[0].trim();
    } else if (dcmMsg.contains(" exception:")) {
      // Takes the text after " exception:" up to the first '.', escaped because split takes a
      // regular expression. For example, "Remote exception: timeout. retry" gives "timeout".
      type = dcmMsg.split(" exception:")[1].split("\\.")[0].trim();
    } else if (dcmMsg.contains("Exception:")) {
      // Case-sensitive, so this matches names such as "DcmIOException:" that the lowercase "
      // exception:" rule above does not.
      type = dcmMsg.split("Exception:")[1].split(", ErrorCode:")[0].trim();
    } else {
      // A message with none of the markers is returned whole.
      type = dcmMsg;
    }
    return type;
  }

}
