// Starts the stand-in server (StandInServer) when a test run starts, before any application is created.
package net.torrilor.msedu.standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StandInListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        try {
            StandInServer.ensureStarted();
        } catch (RuntimeException e) {
            System.err.println("stand-in server not started: " + e.getMessage());
        }
    }
}
