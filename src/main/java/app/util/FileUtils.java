package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class FileUtils {
    /**
     * randomCode to rename files
     */
    public static Random random = new Random();

    /**
     * Divides by 1024 per step and keeps two decimals. For example, 1536 with type 2 gives 1.5. A
     * type outside 1..4 returns 0.
     */
    public static double formatSize(long variable, int type) {
        double size = 0;
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        switch (type) {
            case 1:// convert to Byte
                size = Double.valueOf(df.format((double) variable)).doubleValue();
                break;

            case 2:// convert to KB
                size = Double.valueOf(df.format((double) variable / 1024)).doubleValue();
                break;

            case 3:
                size = Double.valueOf(df.format((double) variable / 1024 / 1024)).doubleValue();
                break;

            case 4:
                size = Double.valueOf(df.format((double) variable / 1024 / 1024 / 1024)).doubleValue();
                break;

            default:
                break;
        }
        return size;
    }

    /**
     * @param files files to delete
     */
    public static void deleteFiles(final List<File> files, final String filterWord) {
        // Runs on the pool and returns at once, so files may still exist when this method returns.
        // Delete results are ignored.
        AppExecutors.getInstance().execute(() -> {
            if (files == null || files.isEmpty()) {
                return;
            }
            int filesSize = files.size();
            for (int i = 0; i < filesSize; i++) {
                File temp = files.get(i);
                if (temp != null) {
                    // Missing or non-writable files are skipped without error.
                    if (!temp.exists() || !temp.canWrite()) {
                        continue;
                    }
                    // filter keywords
                    if (StringUtils.isNotEmpty(filterWord)) {
                        if (temp.getName().contains(filterWord)) {
                            temp.delete();
                        }
                    } else {
                        temp.delete();
                    }
                }
            }
        });
    }

    /**
     * extract the suffix of file name
     *
     * @param fileName file name
     * @return text after the last dot, or the name itself
     */
    public static String getFileExtension(String fileName) {
        // Examples: "a.txt" gives "txt". "a." and "abc" come back unchanged. null and "" are
        // returned as given.
        if (fileName != null && fileName.length() > 0) {
            int i = fileName.lastIndexOf('.');
            if (i > -1 && i < (fileName.length() - 1)) {
                return fileName.substring(i + 1);
            }
        }
        return fileName;
    }

    /**
     * get size of file or directory
     *
     * @param path file or directory path
     * @param type 1 byte, 2 KB, 3 MB, 4 GB
     * @return formatted size
     */
    public static double getFormattedSize(String path, int type) {
        File file = new File(path);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirectoryLength(file);
            } else {
                blockSize = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatSize(blockSize, type);
    }

    /**
     * get file size, creating the file when it does not exist
     */
    public static long getFileLength(File file) {
        long fileByteSize = 0;
        if (file.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                // Size comes from available() on a fresh stream, not File.length().
                fileByteSize = inputStream.available();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileByteSize;
    }

    /**
     * get size of Directory in Android
     */
    public static long getDirectoryLength(File file) {
        File[] files = file.listFiles();
        long dirByteCount = 0;
        for (int i = 0; i < files.length; i++) {
            long tempLength = 0;
            // Recurses into subdirectories. Missing children would also be created by
            // getFileLength.
            if (files[i].isDirectory()) {
                tempLength = getDirectoryLength(files[i]);
            } else {
                tempLength = getFileLength(files[i]);
            }
            dirByteCount += tempLength;
        }
        return dirByteCount;
    }

    /**
     * generate file name
     *
     * @param sourceName origin file name
     * @return new file name
     */
    public static String generateFileName(String sourceName) {
        long timestamp = System.currentTimeMillis();
        // The millis and a possibly negative random int are concatenated, e.g. "<millis>-42.jpg".
        // A name without a dot becomes its own extension.
        String newName = "" + timestamp + random.nextInt() + "." + FileUtils.getFileExtension(sourceName);
        return newName;
    }

    /**
     * get file absolute path
     *
     * @param path    file folder
     * @param name    file name
     * @return file path
     */
    public static String getCacheFilePath(Context context, String path, String name) {
        String cachePath;
        // External cache is used when it is mounted or not removable, and available. path is
        // appended as-is, so it needs a leading separator.
        File externalCacheDir = context.getExternalCacheDir();
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) && externalCacheDir != null) {
            cachePath = externalCacheDir.getPath() + path;
        } else {
            cachePath = context.getCacheDir().getPath() + path;
        }
        File file = new File(cachePath);
        if (!file.exists()) {
            // mkdir creates only the last level, so the parent of path must already exist.
            file.mkdir();
        }
        File result = new File(file, name);
        return result.getAbsolutePath();
    }
}
