package com.google.zxing.multi;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.util.Hashtable;

/**
 * Implementation of this interface attempt to read several barcodes from one image.
 *
 */
public interface MultipleBarcodeReader {

  /**
   * @param image image to decode
   * @return an array of Results on success, empty array if no barcode is found
   * @throws NotFoundException if no barcode is found
   */
  Result [] decodeMultiple(BinaryBitmap image) throws NotFoundException;

  /**
   * @param image image to decode
   * @param hints passed as a {@link Hashtable} from hint type to arbitrary data. The
   * meaning of the data depends upon the hint type. The implementation may or may not do
   * anything with these hints.
   * @return an array of Results on success, empty array if no barcode is found
   * @throws NotFoundException if no barcode is found
   */
  Result [] decodeMultiple(BinaryBitmap image, Hashtable hints) throws NotFoundException;
  
}
