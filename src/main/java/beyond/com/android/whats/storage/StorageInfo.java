/*
 * Describes one storage volume by path, state and removability. It counts as mounted only when
 * state equals the platform's mounted constant, so a null state reads as unmounted.
 */
package beyond.com.android.whats.storage;

import android.os.Environment;

public class StorageInfo {
    public String path;
    public String state;
    public boolean removable;

    public StorageInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

    public boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(this.state);
    }

    @Override
    public String toString() {
        return "StorageInfo{path='" + this.path + '\'' + ", state='" + this.state + '\'' + ", isRemoveable=" + this.removable + '}';
    }
}
