/*
 * Runs a fixed shell command and collects its standard output line by line. runCommand returns
 * null only when the process can't be started, and a read failure returns the lines read so far.
 * Once the process has started, the reader is closed and the process destroyed in every case.
 */
package com.payu.android.sdk.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

class ShellCommandRunner {

    private static final String tag = ShellCommandRunner.class.getSimpleName();

    public static List<String> runCommand(ShellCommand shellCommand) {
        String line;
        List<String> fullResponse = new ArrayList<String>();
        Process localProcess;
        try {
            localProcess = Runtime.getRuntime().exec(shellCommand.commandArgs);
        } catch (Exception e) {
            return null;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
        try {
            // Standard error is never read; only standard output lines are collected.
            while ((line = in.readLine()) != null) {
                fullResponse.add(line);
            }
        } catch (Exception e) {
            // return the lines read so far
        } finally {
            closeQuietly(in);
            localProcess.destroy();
        }
        return fullResponse;
    }

    private static void closeQuietly(BufferedReader closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // ignored
        }
    }

    public enum ShellCommand {

        CHECK_SU_BINARY(new String[]{"/system/xbin/which", "su"});
        String[] commandArgs;

        ShellCommand(String[] args) {
            // Cloning keeps the enum's arguments independent of the array passed in.
            this.commandArgs = args.clone();
        }
    }
}
