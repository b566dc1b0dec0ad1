/*
 * Holds fixed paths, query parameter names, stage and type names, and timing values shared across
 * the client.
 */
package mitavik.flexicapture.webapi.client.infrastructure;

public final class Constants {
    private Constants() {
    }

    public static final String WebServicesPath = "FlexiCapture12/Server/FCAuth/API/v1/Soap";
    public static final String FileServicePath = "FlexiCapture12/Server/FCAuth/FileService/v1";

    public static final String TenantQueryParamName = "Tenant";

    public static final String TaskIdQueryParamName = "taskId";
    public static final String ProjectIdQueryParamName = "projectId";
    public static final String ReturnToQueryParamName = "returnTo";
    public static final String ReturnToQueryParamValue = "DeadEnd";

    public static final String WebVerificationPath = "FlexiCapture12/Verification/WinAuth/Verify";
    public static final String WebVerificationTenantPathFmt = "FlexiCapture12/Verification/WinAuth/%s/Verify";
    public static final String WebVerificationCloudPathFmt = "FlexiCapture12/Verification/%s/Verify";
    public static final String WebVerificationCustomPathFmt = "Flexicapture12/Verification/WinAuth/Custom";

    public static final String RegistryStringNameTimeout = "Timeout";

    public static final String DefaultBatchTypeName = "Default";

    public static final String WebPageMode = "mode";
    public static final String WebPageModeMini = "mini";

    public static final String MarkNoVerificationStageName = "Mark No Verification";

    public static final String CloudHostNameEndingUpperCase = ".FLEXICAPTURE.COM";

    public static final String LoggerName = "mitavik.flexicapture.webapi.client";

    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes; the default limit for DocumentSetApi.waitFirst.
     */
    public static final long DefaultTimeout = 5 * 60 * 1000;
    /**
     * Milliseconds slept before each poll in DocumentSetApi.waitFirst.
     */
    public static final long Pause = 500;
}
