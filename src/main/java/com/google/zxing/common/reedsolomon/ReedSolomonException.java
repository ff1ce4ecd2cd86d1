package com.google.zxing.common.reedsolomon;

/**
 * Thrown when an exception occurs during Reed-Solomon decoding, such as when
 * there are too many errors to correct.
 *
 */
public final class ReedSolomonException extends Exception {

  /**
   * Carries only a message, with no cause attached.
   */
  public ReedSolomonException(String message) {
    super(message);
  }

}
