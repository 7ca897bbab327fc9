/*
 * Writes a byte array to a file, or reads a whole file into a byte array, reporting failure
 * through the return value instead of exceptions.
 */
package mobi.rennovik.weather.widget.cloudstorm.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileUtils {

    /**
     * Returns true only once the write completes. Null data skips the file and returns false, and
     * errors from flush or close are ignored without changing the result.
     */
    public static boolean writeBytes(byte[] data, File path) {
        boolean result = false;
        if (null != data) {
            FileOutputStream fos = null;

            try {
                fos = new FileOutputStream(path);
                fos.write(data);
                result = true;
            } catch (Exception e) {
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                    } catch (Exception ignored) {
                    }

                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }

            }
        }

        return result;
    }

    /**
     * Sizes the array from the channel's size and fills it with a single read. It returns null
     * when the file can't be opened or sized, and an empty file gives a zero-length array.
     */
    public static byte[] readBytes(File path) {
        byte[] result = null;
        FileInputStream fileInputStream = null;
        FileChannel fileChannel = null;

        try {
            fileInputStream = new FileInputStream(path);
            fileChannel = fileInputStream.getChannel();
            result = new byte[(int)fileChannel.size()];
            fileChannel.read(ByteBuffer.wrap(result));
        } catch (Exception e) {
        } finally {
            // The channel is closed before its stream, and each close failure is ignored so that
            // the other close still runs.
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ignored) {
                }
            }

            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }

        }

        return result;
    }
}
