/*
 * Encodes text with ZXing into a bit matrix and turns it into an ARGB bitmap, with set modules
 * black and all others white; nothing is kept between calls.
 */
package qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

/** Draws a barcode (a QR code by default) of the given text as a black-on-white bitmap. */
class QrCodeGenerator {
    fun generate(data: String, format: BarcodeFormat = BarcodeFormat.QR_CODE, size: Int = 512): Bitmap {
        val matrix = MultiFormatWriter().encode(data, format, size, size, mapOf(EncodeHintType.MARGIN to 1))
        val pixels = IntArray(matrix.width * matrix.height)
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                // Pixels are stored row by row: in a 512-wide matrix, module (3, 2) lands at index
                // 2 * 512 + 3 = 1027.
                pixels[y * matrix.width + x] = if (matrix[x, y]) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
