package com.priberex.easyurl.support;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QrCodeEncoder {

	  public static Bitmap encodeBitmap(String url, BarcodeFormat format, int width, int height)
	      throws WriterException {
	    String contentsToEncode = url;

	    @SuppressWarnings("rawtypes")
		Hashtable hints = null;
	    // Null when every character fits in one byte, so no hints are passed and the writer uses
	    // its default charset.
	    String encoding = chooseCharset(contentsToEncode);
	    if (encoding != null) {
	      hints = new Hashtable(2);
	      hints.put(EncodeHintType.CHARACTER_SET, encoding);
	    }

	    MultiFormatWriter writer = new MultiFormatWriter();
	    BitMatrix result;
	    result = writer.encode(contentsToEncode, format, width, height, hints);

	    // The matrix can differ from the requested width and height, so the bitmap is sized from
	    // the matrix itself.
	    int width0 = result.getWidth();
	    int height0 = result.getHeight();
	    // Entries never written stay 0, which is fully transparent in ARGB_8888.
	    int[] pixels = new int[width0 * height0];
		//Used for Margin of Code
	    final int offset = 20;
	    for (int y = offset; y < height0-offset; y++) {
	      int offset0 = y * width0;
	      for (int x = offset; x < width0-offset; x++) {
	        pixels[offset0 + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
	      }
	    }

	    Bitmap bitmap = Bitmap.createBitmap(width0, height0, Bitmap.Config.ARGB_8888);
	    bitmap.setPixels(pixels, 0, width0, 0, 0, width0, height0);
	    return bitmap;
	  }

	  /**
	   * Returns null if contentsToEncode contains only ISO-8859-1 code points.
	   */
	  private static String chooseCharset(CharSequence contentsToEncode) {
	    for (int i = 0; i < contentsToEncode.length(); i++) {
	      if (contentsToEncode.charAt(i) > 0xFF) {
	        return "UTF-8";
	      }
	    }
	    return null;
	  }
	}
