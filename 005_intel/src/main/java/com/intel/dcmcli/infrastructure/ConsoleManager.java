/*
 * Runs an interactive prompt on standard input and passes each line it reads to the given
 * backdoor's backdoorControl. It stops when the user enters exit, in any letter case, or when
 * input ends. An exception thrown while reading or handling a line is printed and the loop goes
 * on. ConnectionProvider is closed after the loop.
 */
package com.intel.dcmcli.infrastructure;

import com.intel.dcmcli.helper.ConnectionProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/*
 * Processes console commands.
 */
public class ConsoleManager {

    public static void consoleControl(String componentName, BackdoorInterface backdoor) {
        InputStreamReader       in = new InputStreamReader(System.in);
        BufferedReader stdin = new BufferedReader(in);

        System.out.println("Welcome to use DCM command tool. Input 'help' for command usage.");
        System.out.print("dcm>");

        while(true) {
            try {
                String cmd = stdin.readLine();
                // end of input is treated like "exit"
                if (cmd == null || "exit".equalsIgnoreCase(cmd.trim())) {
                    break;
                }
                if (!cmd.trim().isEmpty()) {
                    // The line is passed on untrimmed; blank lines are filtered out by the check
                    // just above.
                    backdoor.backdoorControl(cmd);
                }
            } catch (Exception e) {
                System.out.println(e.toString());
            }
            System.out.print("\ndcm>");
        }

        ConnectionProvider.close();
        System.out.print("Exited the command line tool\n");
    }
}
