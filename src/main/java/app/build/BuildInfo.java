/*
 * Holds a build version code and an enum of release stages.
 */
package app.build;

public class BuildInfo {
    public static final int VERSION_CODE = 0;

    static {
        Stage stage = Stage.BETA;
    }

    public enum Stage {
        ALPHA, BETA, RELEASE
    }
}
