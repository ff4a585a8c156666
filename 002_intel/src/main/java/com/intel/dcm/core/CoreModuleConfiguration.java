/*
 * Console module named "core" that accepts two commands, each with a short alias. "shutdown" exits
 * the service. "clean" closes the running core, clears its database and shuts down the OSGi
 * framework. executeCommand lets the base class parse the input into currentCommand and then picks
 * the action; empty or unknown input returns the usage text.
 */
package com.intel.dcm.core;

import com.intel.dcm.configuration.BaseModuleConfiguration;

public class CoreModuleConfiguration  extends BaseModuleConfiguration {
        static final String CORE_MODULE_NAME = "core";
        static final String CORE_MODULE_DESC = "DCM service core configuration";
        static final String CORE_USAGE = CORE_MODULE_NAME + " [command] where [command] is one of:";

        static final String SHUTDOWN_COMMAND = "shutdown";
        static final String SHUTDOWN_ALIAS = "sd";
        static final String SHUTDOWN_DESC = "(" + SHUTDOWN_ALIAS + ") close DCM service";

        static final String CLEAN_COMMAND = "clean";
        static final String CLEAN_ALIAS = "cl";
        static final String CLEAN_DESC = "(" + CLEAN_ALIAS + ") clean database & close DCM service ";

        /**
         * The command and description arrays are parallel: entry i of one describes entry i of the
         * other.
         */
        static final String[] CORE_COMMANDS= { SHUTDOWN_COMMAND, CLEAN_COMMAND};
        static final String[] CORE_DESCRIPTIONS = { SHUTDOWN_DESC, CLEAN_DESC };


        public CoreModuleConfiguration(){
            super(null, CORE_COMMANDS,CORE_DESCRIPTIONS, CORE_USAGE);
        }

        @Override
        public String executeCommand(String strCommand) {
            super.parseCommand(strCommand);
            // A null or empty command, for example blank input, returns usage rather than running
            // anything.
            if(currentCommand == null || currentCommand.length() == 0){
                return getUsage();
            }else if(currentCommand.equals(SHUTDOWN_COMMAND) || currentCommand.equals(SHUTDOWN_ALIAS)) {
                shutdown();
                return "ok";
            } else if(currentCommand.equals(CLEAN_COMMAND) || currentCommand.equals(CLEAN_ALIAS)) {
                try {
                    clean();
                } catch (IllegalStateException e) {
                    // The message already begins with "database was not cleaned:", so the reply
                    // reads "clean failed: database was not cleaned: <cause>".
                    return "clean failed: " + e.getMessage();
                }
                return "ok";
            } else {
                return getUsage();
            }
        }

        @Override
        public String getDescription() {
            return CORE_MODULE_DESC;
        }

        @Override
        public String getName() {
            return CORE_MODULE_NAME;
        }

        private void shutdown(){
            Core.exitDcm();
        }

        private void clean(){
            try {
                // The service is closed first: clearDatabase refuses while a Core is running.
                String[] args = { Core.getInstance().getUserConfigFile() };
                Core.getInstance().close();
                Core.clearDatabase(args);
            } catch (Exception e) {
                 // report the failure once OSGi is shut down.
                 throw new IllegalStateException("database was not cleaned: " + e.getMessage(), e);
            } finally {
                // The finally block shuts OSGi down whether cleaning succeeded or failed, before
                // any exception reaches executeCommand.
                PluginManager.shutDownOSGi();
            }
        }

    }
