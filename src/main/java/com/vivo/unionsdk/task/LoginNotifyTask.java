/*
 * Acts on a login code from the service app.
 */
package com.vivo.unionsdk.task;

/** The service app told of the login state: 0 shows the assist view, anything else is a failed login. */
public class LoginNotifyTask implements Runnable {
    public final LoginHelper controller;
    public final int code;

    public LoginNotifyTask(LoginHelper controller, int code) {
        this.controller = controller;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 0) {
            controller.showAssistViewOnStart();
        } else {
            // The code is passed on as text, so 3 becomes "3".
            controller.handleLoginFailed(String.valueOf(code));
        }
    }
}
