package com.google.zxing.common;

/**
 * Interface to compare some type.
 *
 */
public interface Comparator {

  /**
   * @return -1 if first argument is less, 0 if they are equal, 1 if first is greater
   */
  int compare(Object o1, Object o2);

}
