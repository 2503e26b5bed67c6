/* Stand-in of the platform's logger: writes each error to standard error. */
package kd.bos.logging;

public class Log {

    private final String name;

    Log(String name) {
        this.name = name;
    }

    public void error(String message, Throwable cause) {
        System.err.println("ERROR " + name + ": " + message + (cause == null ? "" : " - " + cause));
    }

    public void error(Throwable cause) {
        error(String.valueOf(cause), null);
    }
}
