package app.media;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * Shared decode options; purgeable and input-shareable let the system reclaim decoded pixel
     * memory.
     */
    public static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    static {
        decodeOptions.inPurgeable = true;
        decodeOptions.inInputShareable = true;
    }

    /**
     * Copies in 1024-byte chunks until read returns no more data; dest is created or truncated
     * before the first write. A failed read or write reaches the caller.
     */
    public static void copyFile(File source, File dest) throws IOException {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(source);
            fileOutputStream = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = fileInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            // 关闭输入流失败时输出流不再关闭
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
