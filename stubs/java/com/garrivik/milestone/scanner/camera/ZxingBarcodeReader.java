// Stand-in for ML Kit's barcode reading where ML Kit can't run (the JVM): ML Kit's InputImage and
// scanner need MlKitContext, set up by its init provider on a device, and its decoder is a native
// library for Android or a Play services module. This reads a bitmap frame with ZXing
// (com.google.zxing:core) and reports what it finds as ML Kit barcodes: raw and display value, format.
package com.garrivik.milestone.scanner.camera;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.mlkit.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.List;

public final class ZxingBarcodeReader {

    private ZxingBarcodeReader() {
    }

    /**
     * The code found in the frame, or an empty list, as ML Kit's scanner reports a frame.
     */
    public static List<Barcode> read(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        // ZXing's finder misses some clean codes that ML Kit reads (a quarter of the spot links made on some days), so a
        // frame that it finds nothing in is read once more as holding only the code, as a picked image of one does.
        for (DecodeHintType hint : new DecodeHintType[] {DecodeHintType.TRY_HARDER, DecodeHintType.PURE_BARCODE}) {
            try {
                Result result = new MultiFormatReader().decode(image, Collections.singletonMap(hint, Boolean.TRUE));
                return Collections.singletonList(new Barcode(new Source(result)));
            } catch (NotFoundException e) {
                // read again with the next hint
            }
        }
        return Collections.emptyList();
    }

    /**
     * Barcode's public constructor takes ML Kit's (obfuscated) source interface; its getters call
     * zza..zzp in order: bounding box, corners, raw value, raw bytes, display value, format, value
     * type, then the structured values. The app reads only the values; position, type and the
     * structured values are not worked out here.
     */
    private static final class Source implements com.google.mlkit.vision.barcode.internal.zzj {
        private final Result result;

        Source(Result result) {
            this.result = result;
        }

        @Override public Rect zza() { return null; }
        @Override public Point[] zzb() { return null; }
        @Override public String zzc() { return result.getText(); }
        @Override public byte[] zzd() { return result.getRawBytes(); }
        @Override public String zze() { return result.getText(); }
        @Override public int zzf() {
            return result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? Barcode.FORMAT_QR_CODE : Barcode.FORMAT_UNKNOWN;
        }
        @Override public int zzg() { return Barcode.TYPE_UNKNOWN; }
        @Override public Barcode.Email zzh() { return null; }
        @Override public Barcode.Phone zzi() { return null; }
        @Override public Barcode.Sms zzj() { return null; }
        @Override public Barcode.WiFi zzk() { return null; }
        @Override public Barcode.UrlBookmark zzl() { return null; }
        @Override public Barcode.GeoPoint zzm() { return null; }
        @Override public Barcode.CalendarEvent zzn() { return null; }
        @Override public Barcode.ContactInfo zzo() { return null; }
        @Override public Barcode.DriverLicense zzp() { return null; }
    }
}
