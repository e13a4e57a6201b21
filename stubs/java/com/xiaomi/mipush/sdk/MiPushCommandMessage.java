// Stand-in for the Xiaomi MiPush SDK's MiPushCommandMessage (com.xiaomi.mipush.sdk), which is not
// available here. Written from MiMessageReceiver (getCommandArguments, getResultCode, toString): the result of a
// command such as "register", whose first argument is the registration id.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {

    private final String command;
    private final ArrayList<String> commandArguments;
    private final long resultCode;

    MiPushCommandMessage(String command, List<String> commandArguments, long resultCode) {
        this.command = command;
        this.commandArguments = new ArrayList<>(commandArguments);
        this.resultCode = resultCode;
    }

    String command() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, commandArguments={"
                + commandArguments + "}";
    }
}
