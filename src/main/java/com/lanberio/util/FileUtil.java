/*
 * Static file helpers for an Android app: they take the last segment of a path, create folders and
 * empty files on demand, delete a file or a whole folder tree, read text as UTF-8, and append or
 * overwrite data either at a java.io.File or in the app's private storage through a Context. The
 * size and count walks recurse through sizeOfDirectory0/sizeOf0 and numOfDirectory0/numOf0, and
 * both consider only files whose extension, found by getExtension, is json, jpg or amr. Failures
 * are handled per method: some print and return a fallback, the boolean writers return false, and
 * readFile(File) throws RuntimeException.
 */
package com.lanberio.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;

public final class FileUtil {

    /**
     * The reference is qualified with the class name, so it may point at EXTENSION_SEPARATOR
     * declared below, and because that char is a constant the string is ".".
     */
    public static final String EXTENSION_SEPARATOR_STR = Character.toString(FileUtil.EXTENSION_SEPARATOR);

    private static final char EXTENSION_SEPARATOR = '.';

    private static final char UNIX_SEPARATOR = '/';

    private static final char WINDOWS_SEPARATOR = '\\';

    private static final String FILE_EXTENSION_SEPARATOR = ".";

    /**
     * 从url中获取文件名
     */
    public static String getFileNameFromUrl(String path) {
        // A null or empty path gives "" instead of an exception.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Keeps what follows the last File.separator. With no separator, lastIndexOf gives -1, +1
        // makes 0, and the whole string comes back. For example "a/b/c.mp3" gives "c.mp3".
        return path.substring(path.lastIndexOf(File.separator) + 1);
    }

    /**
     * 创建文件夹
     *
     * @return 返回File
     */
    private static File makeDir(String dirPath) {
        // mkdirs also creates any missing parent folders, and the File is returned whether or not
        // the creation worked.
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 生成一个文件在指定的文件夹里
     *
     * @param dirPath  路径
     * @param fileName 文件名
     *
     * @return 返回file
     */
    public static File createFile(String dirPath, String fileName) {
        // Stays null when either argument is null or empty. Otherwise the File is returned even if
        // createNewFile failed, because the IOException is only printed.
        File file = null;
        if (!TextUtils.isEmpty(dirPath) && !TextUtils.isEmpty(fileName)) {
            file = new File(makeDir(dirPath), fileName);
            // An existing file is left as it is, so its content is not truncated.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 根据fileName返回存储path，如果没有创建一个缓存文件
     */
    public static String getFilePath(String dirPath, String fileName) {
        // Works the same way as createFile but returns the absolute path, and "" rather than null
        // for blank arguments.
        String filePath = "";

        if (!TextUtils.isEmpty(dirPath) && !TextUtils.isEmpty(fileName)) {
            File file = new File(makeDir(dirPath), fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            filePath = file.getAbsolutePath();
        }
        return filePath;
    }

    /**
     * 删除文件或文件夹
     */
    public static boolean deleteFile(String path) {
        // Blank paths give false. A path that does not exist gives true, since nothing is left to
        // delete.
        boolean result = false;

        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists()) {
                result = true;
            } else {
                if (file.isFile()) {
                    result = file.delete();
                } else if (file.isDirectory()) {
                    // File.delete only removes empty folders, so children go first and subfolders
                    // recurse. The nested results are not checked, so only the final delete of
                    // this folder decides the return value.
                    File files[] = file.listFiles();
                    for (File f : files) {
                        if (f.isFile()) {
                            f.delete();
                        } else if (f.isDirectory()) {
                            deleteFile(f.getAbsolutePath());
                        }
                    }
                    result = file.delete();
                }
            }
        }
        return result;
    }

    /**
     * 读取文件
     *
     * @param file 要读的文件
     */
    public static StringBuilder readFile(File file) {
        // Lines are joined with "\r\n" whatever the file's own line endings were.
        StringBuilder result = new StringBuilder("");
        if (file != null && file.isFile()) {
            InputStreamReader reader = null;
            BufferedReader br = null;
            try {
                reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
                br = new BufferedReader(reader);
                String line = "";
                while ((line = br.readLine()) != null) {
                    // A separator is added only once the result is non-empty, so lines "", "a",
                    // "b" give "a\r\nb".
                    if (!result.toString().equals("")) {
                        result.append("\r\n");
                    }
                    result.append(line);
                }
            } catch (IOException e) {
                // I/O failures become an unchecked RuntimeException that keeps the cause.
                throw new RuntimeException("IOException occurred. ", e);
            } finally {
                if (null != br) {
                    try {
                        // The reader is closed first and then the BufferedReader that wraps it;
                        // closing either one closes the underlying FileInputStream.
                        if (null != reader) {
                            reader.close();
                        }
                        br.close();
                    } catch (IOException e) {
                        throw new RuntimeException("IOException occurred. ", e);
                    }
                }
            }
            return result;
        } else {
            // A null file, a folder or a missing path throws rather than returning an empty
            // builder.
            throw new RuntimeException("传入的文件是空或者不是一个文件");
        }
    }

    /**
     * 计算文件夹大小
     *
     * @return 文件大小
     */
    public static long sizeOfDirectory(File directory) {
        // Null or a path that is not an existing folder gives 0. Otherwise only json, jpg and amr
        // files count: a.json of 100 bytes, b.txt of 50 bytes and sub/c.jpg of 20 bytes give 120.
        return directory == null || !checkDirectory(directory) ? 0 : sizeOfDirectory0(directory);
    }

    /**
     * 检查是否为存在的文件夹
     */
    private static boolean checkDirectory(File directory) {
        return directory.exists() && directory.isDirectory();
    }

    /**
     * Counts json, jpg and amr files in the tree, with subfolders included.
     */
    public static long numOfDirectory(File directory) {
        return numOfDirectory0(directory);
    }

    private static long numOfDirectory0(final File directory) {
        if (directory == null) {
            return 0;
        }

        final File[] files = directory.listFiles();
        // listFiles also returns null when the path is not a folder or on an I/O error, so those
        // cases count 0.
        if (files == null) { // null if security restricted
            return 0;
        }
        long numOf = 0;

        try {
            for (final File file : files) {
                numOf += numOf0(file);
                // A negative running total can only come from long overflow, and it ends the loop.
                if (numOf < 0) {
                    break;
                }
            }
        } catch (Exception e) {
            return numOf;
        }
        return numOf;
    }

    private static long numOf0(final File file) {
        long numOf;
        if (file.isDirectory()) {
            numOf = numOfDirectory0(file);

        } else {
            final String extesion = getExtension(file.getName());
            // The comparison is case-sensitive: "a.jpg" counts 1 but "a.JPG" counts 0.
            numOf =
                    extesion.equals("json") || extesion.equals("jpg") || extesion.equals("amr") ? 1
                            : 0;
        }
        return numOf;
    }

    /**
     * 递归计算文件夹大小
     *
     * @return 文件大小
     */
    private static long sizeOfDirectory0(File directory) {
        final File[] files = directory.listFiles();
        // As in the count walk, an unreadable folder or a non-folder adds nothing.
        if (files == null) {  // null if security restricted
            return 0L;
        }
        long size = 0;

        try {
            for (final File file : files) {
                size += sizeOf0(file);
                // Stops on overflow, and a partial sum is returned if a child throws.
                if (size < 0) {
                    break;
                }
            }
        } catch (Exception e) {
            return size;
        }
        return size;
    }

    /**
     * 递归计算大小
     *
     * @return 文件大小
     */
    private static long sizeOf0(File file) {
        long size;
        if (file.isDirectory()) {
            size = sizeOfDirectory0(file);
        } else {
            String extesion = getExtension(file.getName());
            // Only the three listed extensions add their byte length. Every other file adds 0.
            size = extesion.equals("json") || extesion.equals("jpg") || extesion.equals("amr") ? file.length() : 0;
        }
        return size;
    }

    /**
     * 返回文件扩展名，没有扩展名返回空字符串，fileName为null返回null
     *
     * @return 文件扩展名
     */
    private static String getExtension(String fileName) {
        // Null input gives null. Examples: "a.b.json" gives "json", "noext" gives "", and
        // "dir.v1/file" gives "" because its last dot comes before a separator.
        if (fileName == null) {
            return null;
        }
        int index = indexOfExtension(fileName);
        if (index == NOT_FOUND) {
            return "";
        } else {
            return fileName.substring(index + 1);
        }
    }

    /**
     * <p>
     * Gets the index of the extension separator.
     * </p>
     * <p>
     * <pre>
     * test.txt --> 4
     * </pre>
     *
     * @param fileName the fileName to find the extension separator in,
     *                 null returns -1
     *
     * @return the index of the last extension separator, or -1 if there is none
     */
    private static int indexOfExtension(String fileName) {
        if (fileName == null) {
            return NOT_FOUND;
        }
        int extensionPos = fileName.lastIndexOf(EXTENSION_SEPARATOR);
        int lastSeparator = indexOfLastSeparator(fileName);
        // A separator after the last dot means that dot belongs to a folder name, so no extension
        // is reported.
        return lastSeparator > extensionPos ? NOT_FOUND : extensionPos;
    }

    /**
     * <p>
     * Gets the index of the last directory separator character.
     * </p>
     * <p>
     * This method will handle a file in either Unix or Windows format.
     * The position of the last forward or backslash is returned.
     * </p>
     *
     * @param fileName the fileName to find the last path separator in, null returns -1
     *
     * @return the index of the last unix or windows path separator
     */
    private static int indexOfLastSeparator(String fileName) {
        if (fileName == null) {
            return -1;
        }
        int lastUnixPos = fileName.lastIndexOf(UNIX_SEPARATOR);
        int lastWindowsPos = fileName.lastIndexOf(WINDOWS_SEPARATOR);
        // Both separator kinds are checked, so Windows-style names work on any platform. The
        // result is -1 when there is neither.
        return Math.max(lastUnixPos, lastWindowsPos);
    }

    private static final int NOT_FOUND = -1;

    /**
     * Opens in append mode, creating the file if it is absent, and writes the text plus "\r\n" as
     * UTF-8. I/O errors are only printed, so the caller cannot tell they happened. A null text
     * throws NullPointerException, which is not caught.
     */
    public static void writeString(File file, String text) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
            out.write(text.getBytes("utf-8"));
            out.write("\r\n".getBytes("utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * MODE_PRIVATE replaces any earlier content of a file in the app's internal files folder.
     * filePath must be a bare name, since openFileOutput rejects separators. The text is encoded
     * with the platform default charset. Any failure while writing or closing returns false.
     */
    public static boolean writeFile(Context context, String filePath, String writestr) {

        FileOutputStream out = null;

        try {
            out = context.openFileOutput(filePath, Context.MODE_PRIVATE);
            byte[] bytes = writestr.getBytes();
            out.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        return true;

    }

    /**
     * MODE_APPEND adds the bytes after the existing content instead of replacing it.
     */
    public static boolean writeFile(Context context, String filePath, byte[] data) {

        FileOutputStream out = null;

        try {
            out = context.openFileOutput(filePath, Context.MODE_APPEND);
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        return true;

    }

    public static boolean writeFile(Context context, String filePath, ByteBuffer videodata) {

        FileOutputStream out = null;

        try {
            out = context.openFileOutput(filePath, Context.MODE_APPEND);
            // Copies through a 500-byte array. A limit of 1200 gives writes of 500, 500 and 200. A
            // limit of 1000 gives 500 and 500, then a final pass of 0 bytes.
            int length = 500;
            // The byte total comes from limit(), so the buffer's position must be 0. Otherwise get
            // runs out of bytes, throws BufferUnderflowException, and the method returns false.
            int totalLeft = videodata.limit();
            int offset = 0;
            byte[] dst = new byte[length];
            boolean goon = true;

            // 每次最多写500字节，最后一段只写剩余部分
            while (goon) {
                if (totalLeft < length) {
                    length = totalLeft;
                    goon = false;
                }
                videodata.get(dst, 0, length);
                out.write(dst, 0, length);
                totalLeft -= length;
                offset += length;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        return true;

    }

    public static String readFile(Context context, String filePath) {

        String content = null;

        // A blank path or a null context gives null. From here on, a failed open or read leaves ""
        // as the result.
        if (!TextUtils.isEmpty(filePath) && context != null) {
            content = "";
        } else {
            return null;
        }

        FileInputStream in = null;

        try {

            in = context.openFileInput(filePath);
            // The whole file is read in a single call, sized by available(), and decoded as UTF-8.
            int length = in.available();

            byte[] buffer = new byte[length];
            in.read(buffer);

            content = new String(buffer, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return content;

    }

    /**
     * True only for a non-empty path naming an existing file or folder.
     */
    public static boolean isExists(String path) {
        boolean isSuccess = false;

        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                isSuccess = true;
            }
        }
        return isSuccess;
    }
}
