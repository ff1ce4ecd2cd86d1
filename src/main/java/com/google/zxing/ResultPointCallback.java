package com.google.zxing;

/**
 * Callback which is invoked when a possible code has been found.
 *
 */
public interface ResultPointCallback {
  
  /**
   * @param foundPossibleResultPoint A point which has been found and which may be the code
   */
  void foundPossibleResultPoint(ResultPoint foundPossibleResultPoint);
  
}
