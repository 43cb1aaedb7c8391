package tv.solvolor.IUCHAT.data;

/**
 * One entry of the version list that u_init returns.
 */
public final class VersionEntry {
    /**
     * Defaults are 0 and "", never null, until the entry is filled.
     */
    public int versionCode = 0;
    public int status = 0;
    public String title = "";
    public String memo = "";
    public String downloadUrl = "";
}
