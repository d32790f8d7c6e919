/*
 * Reports on device storage for the running activity by logging the external storage state and
 * root, the app's files and cache directories, and the free bytes under the cache directory. Every
 * method except checkExternalMedia reaches the activity through foeandroid.getActivity(), so it
 * must be set before they run. Only getCacheDir catches the NullPointerException thrown when it is
 * not.
 */
package com.soldelin.foeandroid.extensions;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.soldelin.foeandroid.foeandroid;

public class FileSystem {

    private final static String TAG ="FileSystem";

    public static void listStorages() {
        // The mount state is logged first, so in the log it comes before both paths.
        checkExternalMedia();

        String sdcardFS = Environment.getExternalStorageDirectory().getPath();
        Log.d(TAG, "External file system (SD-Card) root: " + sdcardFS);
        String path = foeandroid.getActivity().getFilesDir().getPath();
        Log.d(TAG, "Application Files Directory: " + path);
    }

    public  static void checkExternalMedia(){
        Log.d(TAG, "Checking for External Media ( SD-Card )");

        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        String state = Environment.getExternalStorageState();

        // MEDIA_MOUNTED means read and write and MEDIA_MOUNTED_READ_ONLY means read only. Any
        // other state string counts as neither.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // Can read and write the media
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // Can only read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            // Can't read or write
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }
        Log.d(TAG,"External Media: readable = "+ mExternalStorageAvailable+" writable = "+ mExternalStorageWriteable);
    }


    public static String getCacheDir () {
        // This starts empty, so a failed lookup returns "" instead of null.
        String path = "";
        try {
            path = foeandroid.getActivity().getCacheDir().getPath();
            Log.d(TAG, "Application Cache Directory: " + path);

        }
        catch (NullPointerException ex) {
            Log.d(TAG, "Can not access the Application Cache Directory!");
        }

        return path;
    }

    public static long getFreeDiskSpace () {
        String path = foeandroid.getActivity().getCacheDir().getPath();

        StatFs stat = new StatFs(path);
        // Both factors are cast to long before multiplying. For example, 2,000,000 blocks of 4096
        // bytes gives 8,192,000,000 bytes, which would overflow an int product.
        long bytesAvailable = (long)stat.getAvailableBlocks() * (long)stat.getBlockSize();
        Log.e(TAG, "Path: " + path + " - Free disk space: " + bytesAvailable);
        return bytesAvailable;
    }
}
