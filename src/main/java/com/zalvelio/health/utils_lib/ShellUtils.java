package com.zalvelio.health.utils_lib;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * @description 命令行工具
 */
public class ShellUtils {

    /**
     * Throwing here also stops instantiation through reflection.
     */
    private ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Executes a command and collects its output.
     *
     * @param command The command.
     * @param isRoot  True to execute the command as root, false to otherwise.
     * @return the result of execute command
     */
    public static CommandResult execCmd(final String command, final boolean isRoot) {
        return execCmd(new String[]{command}, isRoot, true);
    }

    /**
     * Executes commands and collects their output.
     *
     * @param commands The commands.
     * @param isRoot   True to execute the commands as root, false to otherwise.
     * @return the result of execute command
     */
    public static CommandResult execCmd(final List<String> commands, final boolean isRoot) {
        // A null list becomes a null array, which yields result -1 with null messages.
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, true);
    }

    /**
     * Executes commands and collects their output.
     *
     * @param commands The commands.
     * @param isRoot   True to execute the commands as root, false to otherwise.
     * @return the result of execute command
     */
    public static CommandResult execCmd(final String[] commands, final boolean isRoot) {
        return execCmd(commands, isRoot, true);
    }

    /**
     * Executes a command.
     *
     * @param command         The command.
     * @param isRoot          True to execute the command as root, false to otherwise.
     * @param isNeedResultMsg True to return the message of execute, false to otherwise.
     * @return the result of execute command
     */
    public static CommandResult execCmd(final String command,
                                        final boolean isRoot,
                                        final boolean isNeedResultMsg) {
        return execCmd(new String[]{command}, isRoot, isNeedResultMsg);
    }

    /**
     * Executes commands.
     *
     * @param commands     The commands.
     * @param isRoot       True to execute the commands as root, false to otherwise.
     * @param isNeedResultMsg True to return the message of execute, false to otherwise.
     * @return the result of execute command
     */
    public static CommandResult execCmd(final List<String> commands,
                                        final boolean isRoot,
                                        final boolean isNeedResultMsg) {
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, isNeedResultMsg);
    }

    /**
     * Executes commands in a shell.
     *
     * @param commands     The commands.
     * @param isRoot       True to execute the commands as root, false to otherwise.
     * @param isNeedResultMsg True to return the message of execute, false to otherwise.
     * @return the result of execute command
     */
    public static CommandResult execCmd(final String[] commands,
                                        final boolean isRoot,
                                        final boolean isNeedResultMsg) {
        // -1 is returned for null or empty input and for a failure before the exit code is known.
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try {
            // Commands go to the shell's stdin rather than to exec, so several commands run in one
            // su or sh session.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped. If every entry is null, only "exit" is sent and the
                // result is the shell's exit code.
                if (command == null) continue;
                // Commands are encoded with the platform default charset, while output is decoded
                // as UTF-8 below.
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // Without this "exit" the shell keeps waiting on stdin and waitFor below never
            // returns.
            os.writeBytes("exit\n");
            os.flush();
            // Both pipes are read to their end before waitFor, stderr on a thread of its own, so a
            // command that writes more than a pipe holds cannot block the shell. The text is kept
            // only when isNeedResultMsg is true.
            final StringBuilder successText = new StringBuilder();
            final StringBuilder errorText = new StringBuilder();
            if (isNeedResultMsg) {
                successMsg = successText;
                errorMsg = errorText;
            }
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
            final BufferedReader errorReader = errorResult;
            Thread errorDrain = new Thread(() -> {
                try {
                    String errorLine;
                    while ((errorLine = errorReader.readLine()) != null) errorText.append(errorLine);
                } catch (IOException ignored) {
                }
            });
            errorDrain.start();
            String line;
            while ((line = successResult.readLine()) != null) successText.append(line);
            errorDrain.join();
            result = process.waitFor();
        } catch (Exception e) {
            // Exceptions are swallowed. The result stays -1 if the failure happened before waitFor
            // returned.
            e.printStackTrace();
        } finally {
            // Streams are closed before the process is destroyed, and this also runs when an
            // exception was caught.
            CloseUtils.closeIO(os, successResult, errorResult);
            if (process != null) process.destroy();
        }
        // Messages are null when isNeedResultMsg is false or reading never started. Lines are
        // joined without separators, so "a\nb" comes back as "ab".
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
    }

    /**
     * Result of command
     */
    public static class CommandResult {
        /**
         * result of command
         **/
        public int result;
        /**
         * success message of command result
         **/
        public String successMsg;
        /**
         * error message of command result
         **/
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
