/*
 * Draws a QR code for a URL with a logo laid over its centre, and saves bitmaps to an app folder.
 * encodeWithLogo scales the logo down and encodes the text at high error correction so the covered
 * middle stays readable. It then fills a pixel array, taking logo pixels inside the centred box
 * and black or white modules elsewhere. saveBitmap writes a bitmap to a timestamp-named file and
 * asks the media scanner to index it.
 */
package com.bravirel.app.crawler.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.bravirel.app.crawler.Util.CommonUtil;
import com.bravirel.app.crawler.Util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;

public class QrCodeUtils {

    /**
     * Side of the QR image in pixels: 150 dp converted for the screen density.
     */
    private static final int QR_SIZE = CommonUtil.dip2px(150);
    private static final int LOGO_SIZE_SMALL = QR_SIZE / 5;
    /**
     * LOGO_SIZE_LARGE is the smaller of the two boxes, a tenth of QR_SIZE against a fifth;
     * encodeWithLogo gives it to logos at least QR_SIZE on a side.
     */
    private static final int LOGO_SIZE_LARGE = QR_SIZE / 10;

    public static Bitmap encodeWithLogo(String url, Bitmap l) {
        Bitmap o;

        try {
            int l_width = l.getWidth();
            int l_height = l.getHeight();

            // Each side is picked separately: with QR_SIZE 450, a 600 by 200 logo gets a 45 by 90
            // box, since only the width reaches QR_SIZE.
            int frame_width = l_width >= QR_SIZE ? LOGO_SIZE_LARGE : LOGO_SIZE_SMALL;
            int frame_height = l_height >= QR_SIZE ? LOGO_SIZE_LARGE : LOGO_SIZE_SMALL;

            Matrix m = new Matrix();
            // The factors map the logo onto the box, so the logo is stretched if its aspect ratio
            // differs from the box's.
            float sx = frame_width / (float) l_width;
            float sy = frame_height / (float) l_height;

            m.setScale(sx, sy);

            Bitmap resized = Bitmap.createBitmap(l, 0, 0, l_width, l_height, m, false);

            // The placement below uses the scaled bitmap's actual size, not the requested box.
            l_width = resized.getWidth();
            l_height = resized.getHeight();


            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            //构建编码
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            // w and h below are read from the matrix rather than QR_SIZE, since the writer decides
            // the final size.
            BitMatrix bm = multiFormatWriter.encode(url, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hst);

            //图片大小
            int w = bm.getWidth();
            int h = bm.getHeight();

            int w_center = w / 2;
            int h_center = h / 2;

            int[] pixels = new int[w * h];

            //循环每个像素
            for (int y = 0; y < h; y++) {//height
                for (int x = 0; x < w; x++) {//width
                    // Strict bounds keep reads inside the logo: with w 450 and a 90-wide logo, x
                    // runs 181 to 269 and reads logo columns 1 to 89, so the logo's first column
                    // and first row are not drawn.
                    if (x > w_center - l_width / 2 && x < w_center + l_width / 2 && y > h_center - l_height / 2 && y < h_center + l_height / 2) {
                        pixels[y * w + x] = resized.getPixel(x - w_center + l_width / 2, y - h_center + l_height / 2);
                    } else {
                        pixels[y * w + x] = bm.get(x, y) ? Color.BLACK : Color.WHITE;
                    }
                }
            }

            o = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            o.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (Exception e) {
            e.printStackTrace();
            o = null;
        }

        return o;
    }

    /**
     * 保存二维码
     *
     * @param bitmap 二维码
     */
    public static File saveBitmap(Context mContext, Bitmap bitmap) {
        // Millisecond timestamp names keep files from overwriting one another unless two saves
        // land in the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = null,
                appDir = FileUtil.createDir(CommonUtil.context, "rong360/data//barcode");
        // If the folder can't be made, nothing is written and null is returned.
        if (null != appDir) {
            String pathName = appDir.getPath();
            File f = new File(pathName);
            FileUtil.ensureDir(f);
            Intent mScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            String _path = f.getPath() + "/" + fileName;
            file = new File(_path);
            mScanIntent.setData(Uri.fromFile(file));
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed write removes the partial file and returns null, but the scan broadcast
                // below is still sent.
                file.delete();
                file = null;
            }

            mContext.sendBroadcast(mScanIntent);
        }
        return file;
    }
}
