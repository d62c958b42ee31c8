/*
 * One shared log tag; the private constructor blocks instances.
 */
package logging;

public final class LogTags {
    public static final String TAG = "EmiCalculator";

    private LogTags() {
    }
}
