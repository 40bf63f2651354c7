package net.torrilor.msedu.loginmodule.bean;

/**
 * Posted on EventBus when the user logs in (true) or out (false).
 */
public class LogInOutEvent {
    private final boolean in;

    public LogInOutEvent(boolean in) {
        this.in = in;
    }

    public boolean isIn() {
        return in;
    }
}
