/*
 * Reads, writes and queries files under external storage, centred on a Tiantu folder at its root.
 * Most methods take a file name and a directory path and join them by plain string concatenation,
 * so directory paths must end with a separator, as tiantuDir and the other constants do. Write
 * methods check that storage is mounted, create missing folders and files, and report the outcome
 * as a boolean instead of throwing. appendFile reads through the private readFile before
 * rewriting.
 */
package com.fenrirex.mergelife.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 文件工具类
 */
public final class FileUtils {
    public static final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String tiantuDir = externalDir + "/Tiantu/";
    public static final String msgRecordDir = tiantuDir + "MsgRecord/";
    /** 用户目录的根，录像和截图都在其下，回放从 tiantuDir 下查找 */
    public static final String rootDir = tiantuDir;
    /** 程序日志目录 */
    public static final String appDir = tiantuDir;

    public static long getAvailableSpace() {
        StatFs statFs = new StatFs(externalDir);
        // Casting to long before multiplying keeps the product from overflowing int: 1,000,000
        // free blocks of 4096 bytes is 4,096,000,000 bytes.
        return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
    }

    /**
     * 读取文件内容
     */
    private static String readFile(File file, String charsetName) {
        // The buffer is sized from the file length narrowed to int and filled by a single read
        // call.
        int length = Long.valueOf(file.length()).intValue();
        byte[] buffer = new byte[length];
        try {
            FileInputStream inputStream = new FileInputStream(file);
            inputStream.read(buffer);
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            return new String(buffer, charsetName);
        } catch (UnsupportedEncodingException e) {
            // Null is returned only when the charset name is unknown.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static boolean fileExistsIn(String fileName, String dirPath) {
        // The directory is checked first, so a missing directory gives false before the joined
        // path is tried.
        return (new File(dirPath).exists()) && (new File(dirPath + fileName).exists());
    }

    public static boolean writeFile(String fileName, String dirPath, String content) {
        boolean success = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            try {
                File dir = new File(dirPath);
                // Returns false without writing if the directory or the file cannot be created.
                if (!(dir.exists()) && (!(dir.mkdirs())))
                    return success;
                File file = new File(dirPath + fileName);
                if (!(file.exists()) && (!(file.createNewFile())))
                    return success;
                // Append mode false truncates, so the content replaces the file; getBytes encodes
                // with the platform default charset.
                FileOutputStream outputStream = new FileOutputStream(file, false);
                try {
                    outputStream.write(content.getBytes());
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
                success = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        return success;
    }

    public static long getFileLength(String fileName, String dirPath) {
        long length;
        if (new File(dirPath).exists()) {
            File file = new File(dirPath + fileName);
            // -1 marks a missing directory or file, which keeps it apart from an existing empty
            // file of length 0.
            if (file.exists())
                length = file.length();
            else
                length = -1L;
        } else
            length = -1L;
        return length;
    }

    public static boolean makeDir(String path) {
        File dir = new File(path);
        // False when the path already exists, so true means this call created it.
        return (!dir.exists()) && dir.mkdirs();
    }

    public static boolean appendFile(String fileName, String dirPath, String content) {
        boolean success = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            try {
                File dir = new File(dirPath);
                if (!(dir.exists()) && (!(dir.mkdirs())))
                    return success;
                File file = new File(dirPath + fileName);
                if (!(file.exists()) && (!(file.createNewFile())))
                    return success;
                // new content is written in front of the existing content
                String oldContent = readFile(file, System.getProperty("file.encoding"));
                // The whole file is held in memory and rewritten, so each call costs time in
                // proportion to the file's size.
                FileOutputStream outputStream = new FileOutputStream(file, false);
                try {
                    outputStream.write((content + oldContent).getBytes());
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
                success = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        return success;
    }

    /**
     * 获取文件名
     */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    public static boolean deleteFile(String fileName, String dirPath) {
        // Starts true, so a missing directory or file counts as deleted; only a failed delete
        // returns false.
        boolean success = true;
        if (new File(dirPath).exists()) {
            File file = new File(dirPath + fileName);
            if (file.exists())
                success = file.delete();
        }
        return success;
    }

    /**
     * 获取视频监控目录
     */
    public static String getVideoMonitorDir(String name) {
        // For name cam1 this yields tiantuDir + cam1/Monitor/Video/, ending in a separator so it
        // can serve as dirPath.
        return tiantuDir + name + "/Monitor/" + "Video/";
    }


}
