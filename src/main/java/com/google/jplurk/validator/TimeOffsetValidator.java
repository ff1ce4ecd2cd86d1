/*
 * Leaves the whole time-offset check to DateTime.isValidTimeOffset.
 */
package com.google.jplurk.validator;

import com.google.jplurk.DateTime;

public class TimeOffsetValidator implements IValidator {

  public boolean validate(String offset) {
    return DateTime.isValidTimeOffset(offset);
  }
}
