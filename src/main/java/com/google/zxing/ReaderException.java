package com.google.zxing;

/**
 * The general exception class throw when something goes wrong during decoding of a barcode.
 * This includes, but is not limited to, failing checksums / error correction algorithms, being
 * unable to locate finder timing patterns, and similar.
 *
 */
public abstract class ReaderException extends Exception {

  /**
   * Fixed so that serialized instances stay readable when the class changes.
   */
  private static final long serialVersionUID = -8226324339516760162L;

  /**
   * Package-private, so only subclasses in this package can call it.
   */
  ReaderException() {
    // do nothing
  }

  /**
   * @return NULL -- stack traces are too expensive to generate for a control flow exception
   */
  public final Throwable fillInStackTrace() {
    return null;
  }

}
