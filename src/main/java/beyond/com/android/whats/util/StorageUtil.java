/*
 * Picks a storage path with enough free space for a write of a given size. getStorageVolumes reads
 * the device's volume list through reflection on StorageManager's getVolumeList, getPath and
 * isRemovable, and on getVolumeState. It keeps volumes that exist, are writable directories and
 * report a mounted state, and it orders them by whether the first volume's path equals
 * AppConfig.storagePath. getAvailableStoragePath then prefers the second listed volume when it has
 * room and falls back to the first. It returns the marker strings STORAGE_ERROR or NO_SPACE
 * instead of a path when no volume fits. getAvailableSpace computes free bytes with StatFs.
 */
package beyond.com.android.whats.util;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.os.storage.StorageManager;

import beyond.com.android.whats.storage.StorageInfo;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import tran.com.android.talpa.app_core.log.LogPool;

public class StorageUtil {

    /**
     * Returns a usable directory path, STORAGE_ERROR when no volume was found, or NO_SPACE when
     * the chosen candidates are too small. size is the number of bytes needed.
     */
    public static String getAvailableStoragePath(Context context, long size) {

        String path = "";
        String path2 = "";
        int count;
        try {
            List<StorageInfo> list = getStorageVolumes( context );
            // No usable storage volume
            if( list == null || list.size() < 1 ){
                return "STORAGE_ERROR";
            }

            // Index 0 is the default choice. Its meaning depends on the order getStorageVolumes
            // produced, which differs between its two branches.
            path = list.get( 0 ).getPath();
            count = list.size();
            if (count > 1) {
                path2 = list.get( 1 ).getPath();
                try {
                    // 检查 path2 是否可访问
                    new StatFs(path2);
                } catch (Exception e) {
                    e.printStackTrace();
                    list.remove(1);
                }
            }
            // The second volume wins if it has at least size bytes. Example with size 100 MB:
            // volume 1 has 20 MB and volume 0 has 50 GB, so the check falls through, 50 GB passes,
            // and volume 0's path is returned. If volume 0 had 80 MB instead, the result would be
            // NO_SPACE.
            if (count > 1) { // 优先使用 path2
                long avSize = getAvailableSpace( path2 );
                if (avSize >= size && avSize != -1) {
                    path = path2;
                } else {
                    avSize = getAvailableSpace( path );
                    if (avSize < size || avSize == -1) {
                        return "NO_SPACE";
                    }
                }
            } else {
                long avSize = getAvailableSpace( path );
                if (avSize < size || avSize == -1) {
                    return "NO_SPACE";
                }
            }
        } catch( IllegalAccessException e ) {
            e.printStackTrace();
        }
        // Reached on success or after an IllegalAccessException from getStorageVolumes. In the
        // exception case path is still the initial empty string.
        return path;
    }

    /**
     * Returns free bytes as available blocks times block size, or -1 when StatFs cannot read the
     * path. For example, 1000 blocks of 4096 bytes give 4,096,000.
     */
    private static long getAvailableSpace(String filePath) {
        long blockSize;
        long blocks;
        long availableSpare;
        String savePath;
        savePath = new File(filePath).getAbsolutePath();
        try {
            android.os.StatFs sf = new android.os.StatFs(savePath);
            blockSize = 0;
            // Below API 18 both values stay 0, so the result is 0 bytes. Any positive size then
            // fails the space check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = sf.getBlockSizeLong();
            }
            blocks = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blocks = sf.getAvailableBlocksLong();
            }
            availableSpare = blocks * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
            availableSpare = -1;
        }
        return availableSpare;
    }

    /**
     * Builds the list of usable volumes from the hidden getVolumeList result. A volume is kept
     * only if its path exists, is a writable directory and its queried state satisfies
     * StorageInfo.isMounted(). Reflection failures other than IllegalAccessException are logged
     * and end the scan, and the volumes collected so far are returned. The result may be empty but
     * is never null.
     */
    public static List<StorageInfo> getStorageVolumes (Context context) throws IllegalAccessException {
        String firstPath = null;
        ArrayList<StorageInfo> storages = new ArrayList<StorageInfo>();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumeList is not in the public SDK, so it is looked up by name. A
            // NoSuchMethodException here jumps to the catch and returns an empty list.
            Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
            getVolumeList.setAccessible(true);
            Object[] invokes = (Object[]) getVolumeList.invoke(storageManager);

            if (invokes != null) {
                LogPool.d("StoragerUtil", "invokes.length--->" + invokes.length);
                String verPath = null;
                // Only the first volume's path is read here. It picks the branch below and is used
                // by the first branch's duplicate check.
                if (invokes.length > 0) {
                    Object obj = invokes[0];
                    Method getPath = obj.getClass().getMethod("getPath");
                    verPath = (String) getPath.invoke(obj);
                }
                LogPool.d("StoragerUtil", "<---verPath!--->" + verPath);
                if (verPath != null) {
                    // When the first volume's path differs from AppConfig.storagePath, volumes are
                    // scanned from last to first, so the returned list puts higher-indexed volumes
                    // before lower ones.
                    if (!verPath.equals(AppConfig.storagePath)) { //上海
                        LogPool.d("StoragerUtil", "<---in ShangHai!--->");
                        for (int i = invokes.length - 1; i>= 0; i--) {
                            Object obj = invokes[i];
                            Method getPath = obj.getClass().getMethod("getPath");
                            String path = (String) getPath.invoke(obj);
                            StorageInfo info = new StorageInfo(path);
                            if(i==0){
                                LogPool.d("StoragerUtil", "path第1次!!!"+info.path);
                                firstPath = info.path;
                            } else if(i == 1){
                                LogPool.d("StoragerUtil", "path第"+(i+1)+"次!!!"+info.path);
                                // The second volume is skipped when it repeats the first one's path,
                                // verPath, as the first volume is visited last in this order
                                if(info.path.equals(verPath)) {
                                    LogPool.d("StoragerUtil", "一样了,continue!!!" + verPath + "<-->" + info.path);
                                    continue;
                                }
                            } else{
                                LogPool.d("StoragerUtil", "path第"+(i+1)+"次!!!"+info.path);
                            }
                            File storagePath = new File(info.path);
                            // Only an existing, writable directory is looked at further. It must
                            // then pass info.isMounted() with the state read from getVolumeState.
                            if (storagePath.exists() && storagePath.isDirectory() && storagePath.canWrite()) {
                                Method isRemovable = obj.getClass().getMethod("isRemovable");
                                try {
                                    Method m = StorageManager.class.getMethod("getVolumeState", String.class);
                                    info.state = (String) m.invoke(storageManager, info.path);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (info.isMounted()) {
                                    info.removable = (Boolean) isRemovable.invoke(obj);
                                    storages.add(info);
                                }
                            }

                        }
                    } else{ //深圳
                        LogPool.d("StoragerUtil", "<---in ShenZhen!--->");
                        // Here volumes are scanned in system order, so the returned list keeps the
                        // device's original order.
                        for (int i = 0; i < invokes.length; i++) {
                            Object obj = invokes[i];
                            Method getPath = obj.getClass().getMethod("getPath");
                            String path = (String) getPath.invoke(obj);
                            StorageInfo info = new StorageInfo(path);
                            if(i == 0){
                                LogPool.d("StoragerUtil", "path第1次!!!"+info.path);
                                firstPath = info.path;
                            } else if(i == 1){
                                LogPool.d("StoragerUtil", "path第"+(i+1)+"次!!!"+info.path);
                                //第二个卷与第一个卷路径相同时停止
                                if(info.path.equals(firstPath)) {
                                    LogPool.d("StoragerUtil", "一样了,break!!!" + firstPath + "<-->" + info.path);
                                    // break ends the whole scan, not just this volume, so any
                                    // volumes after index 1 are dropped as well. For example, with
                                    // three volumes where the second repeats the first, only the
                                    // first can be returned.
                                    break;
                                }
                            } else{
                                LogPool.d("StoragerUtil", "path第"+(i+1)+"次!!!"+info.path);
                            }
                            File storagePath = new File(info.path);
                            boolean exists = storagePath.exists();
                            boolean isDir = storagePath.isDirectory();
                            boolean canWrite = storagePath.canWrite();
                            // If getVolumeState fails, info.state keeps whatever StorageInfo set,
                            // and isMounted() decides on that value.
                            if (exists && isDir && canWrite) {
                                Method isRemovable = obj.getClass().getMethod("isRemovable");
                                try {
                                    Method m = StorageManager.class.getMethod("getVolumeState", String.class);
                                    info.state = (String) m.invoke(storageManager, info.path);
                                    LogPool.d("StoragerUtil", "isRemoveable-->>" + info.state);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (info.isMounted()) {
                                    info.removable = (Boolean) isRemovable.invoke(obj);
                                    storages.add(info);
                                }
                            } else {
                                LogPool.d("StoragerUtil", "storagePath.exists?"+storagePath.exists()+",isDir?"+storagePath.isDirectory()+",canWrite?"+storagePath.canWrite());

                            }
                        }
                    }
                }
            }
        } catch (NoSuchMethodException e) {
            // These catches leave storages as filled so far, so a failure while scanning one
            // volume still returns the earlier ones.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // The list is not changed after this point, so trimming drops the unused backing capacity.
        storages.trimToSize();
        LogPool.d("StoragerUtil", "return storagges.size-->> "+storages.size());
        return storages;
    }


}
