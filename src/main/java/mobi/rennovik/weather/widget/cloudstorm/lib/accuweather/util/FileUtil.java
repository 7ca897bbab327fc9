/*
 * Moves whole byte arrays to and from disk. I/O failures are swallowed and signalled by the return
 * value: false from writeBytes, null from readBytes. Streams that were opened are closed before
 * returning.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileUtil {
    /**
     * Null data returns false without opening the file. Otherwise the file is created or truncated
     * and replaced by the whole array.
     */
    public static boolean writeBytes(byte[] data, File file) {
        boolean flag = false;
        if (data != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(data);
                // The flag is set once write returns, so a later failure in flush or close does
                // not change the result.
                flag = true;
                if (fos != null) {
                    try {
                        fos.flush();
                    } catch (Exception e) {}
                    try {
                        fos.close();
                    } catch (IOException e2) {}
                }
            } catch (FileNotFoundException e3) {
                if (fos != null) {
                    try {
                        fos.flush();
                    } catch (Exception e4) {}
                    try {
                        fos.close();
                    } catch (IOException e5) {}
                }
            } catch (Exception e6) {
                if (fos != null) {
                    try {
                        fos.flush();
                    } catch (Exception e7) {}
                    try {
                        fos.close();
                    } catch (IOException e8) {}
                }
            } catch (Throwable th) {
                if (fos != null) {
                    try {
                        fos.flush();
                    } catch (Exception e9) {}
                    try {
                        fos.close();
                    } catch (IOException e10) {}
                }
                throw th;
            }
        }
        return flag;
    }

    /**
     * Reads the whole file into one array sized from the channel length. Returns null if opening,
     * sizing or reading fails. Channel and stream are closed on every path.
     */
    public static byte[] readBytes(File file) {
        byte[] bytes = null;
        FileInputStream fis = null;
        FileChannel channel = null;
        try {
            fis = new FileInputStream(file);
            channel = fis.getChannel();
            // An empty file gives a zero-length array, not null.
            bytes = new byte[(int) channel.size()];
            channel.read(ByteBuffer.wrap(bytes));
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {}
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e2) {}
            }
        } catch (Exception e3) {
            bytes = null;
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e4) {}
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e5) {}
            }
        } catch (Throwable th) {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e6) {}
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e7) {}
            }
            throw th;
        }
        return bytes;
    }
}
