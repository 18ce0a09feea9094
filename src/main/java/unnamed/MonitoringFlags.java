/*
 * Declares six flag descriptors, each built once when the class loads, so they are fixed for the
 * process. One is a session sample rate created with 0.03. The other five are boolean monitoring
 * switches: versions one to four are created with true and version five with false.
 */
package unnamed;

public abstract class MonitoringFlags {
    public static final FlagDescriptor sessionSampleRate;
    public static final FlagDescriptor monitoringEnabled;
    public static final FlagDescriptor monitoringV2Enabled;
    public static final FlagDescriptor monitoringV3Enabled;
    public static final FlagDescriptor monitoringV4Enabled;
    public static final FlagDescriptor monitoringV5Enabled;

    static {
        sessionSampleRate = new FlagDescriptor("gads:cui_monitoring_session_sample_rate", 0.03, 3);
        monitoringEnabled = FlagDescriptor.booleanFlag("gads:cui_monitoring_enabled", true);
        monitoringV2Enabled = FlagDescriptor.booleanFlag("gads:cui_monitoring_v2_enabled", true);
        monitoringV3Enabled = FlagDescriptor.booleanFlag("gads:cui_monitoring_v3_enabled", true);
        monitoringV4Enabled = FlagDescriptor.booleanFlag("gads:cui_monitoring_v4_enabled", true);
        monitoringV5Enabled = FlagDescriptor.booleanFlag("gads:cui_monitoring_v5_enabled", false);
    }
}
