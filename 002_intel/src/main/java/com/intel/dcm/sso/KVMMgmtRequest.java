/*
 * Empty class with no fields or methods.
 */
package com.intel.dcm.sso;

public class KVMMgmtRequest
{
}
