/*
 * Encodes a string into a barcode with ZXing and draws it as an ARGB bitmap the size of the
 * encoded matrix. chooseCharset adds a UTF-8 character-set hint only when the text holds a
 * character above 0xFF; otherwise the hints stay null and ZXing uses its default encoding.
 */
package com.priberex.easyurl.support;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QrCodeEncoder {

	  public static Bitmap encodeBitmap(String url, BarcodeFormat format, int width, int height)
	      throws WriterException {
	    @SuppressWarnings("rawtypes")
		Hashtable hints = null;
	    String encoding = chooseCharset(url);
	    if (encoding != null) {
	      hints = new Hashtable(2);
	      hints.put(EncodeHintType.CHARACTER_SET, encoding);
	    }

	    MultiFormatWriter writer = new MultiFormatWriter();
	    BitMatrix result = writer.encode(url, format, width, height, hints);

	    int matrixWidth = result.getWidth();
	    int matrixHeight = result.getHeight();
	    // A new int array is all 0, which is fully transparent in ARGB, so cells the loop does not
	    // write stay transparent.
	    int[] pixels = new int[matrixWidth * matrixHeight];
		//Used for Margin of Code
	    final int offset = 20;
	    // Only cells at least 20 from every edge are drawn. For example, a 200x200 matrix fills x
	    // and y from 20 to 179, leaving a 20-pixel transparent border.
	    for (int y = offset; y < matrixHeight-offset; y++) {
	      int rowStart = y * matrixWidth;
	      for (int x = offset; x < matrixWidth-offset; x++) {
	        pixels[rowStart + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
	      }
	    }

	    Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
	    // A stride of matrixWidth makes each row of the array map to one bitmap row.
	    bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
	    return bitmap;
	  }

	  /**
	   * Returns null if contentsToEncode contains only ISO-8859-1 code points.
	   */
	  private static String chooseCharset(CharSequence contentsToEncode) {
	    for (int i = 0; i < contentsToEncode.length(); i++) {
	      // For example, 'é' (0xE9) stays within the range, while '€' (0x20AC) triggers UTF-8.
	      if (contentsToEncode.charAt(i) > 0xFF) {
	        return "UTF-8";
	      }
	    }
	    return null;
	  }
	}
