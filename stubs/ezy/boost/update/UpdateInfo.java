// Stand-in for ezy.boost.update.UpdateInfo: what the update check found.
package ezy.boost.update;

public class UpdateInfo {
    public boolean hasUpdate;
    public String updateContent;
    public int versionCode;
    public String versionName;
    public String url;
    public String md5;
    public long size;
    public boolean isForce;
    public boolean isIgnorable;
    public boolean isSilent;
}
