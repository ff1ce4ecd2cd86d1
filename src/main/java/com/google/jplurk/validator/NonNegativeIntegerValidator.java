/*
 * Accepts text parsing to an int of zero or more; unparseable text yields -1 and fails.
 */
package com.google.jplurk.validator;

import com.google.jplurk.org.apache.commons.lang.math.NumberUtils;

public class NonNegativeIntegerValidator implements IValidator {

  public boolean validate(String str) {
    return NumberUtils.toInt(str, -1) >= 0;
  }
}
