/*
 * Contract for executing a command, given as tokens or one string, and returning its textual
 * result.
 */
package com.intel.dcmcli.infrastructure;

/**
 * Command processor interface
 *
 */
public interface ICommandProcessor {
    public String processCommand(String[] command);
    public String processCommand(String command);
}
