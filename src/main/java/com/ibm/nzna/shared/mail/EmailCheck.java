package com.ibm.nzna.shared.mail;

/**
 * 
 * This class will verify a given email address.
 * 
 */

public class EmailCheck {

  private boolean validate = false;
  private String emailAddress = null;

  /**
   * A null address makes validateEmailAddress() throw NullPointerException.
   */
  public EmailCheck(String emailAddress) {
    this.emailAddress = emailAddress;
  }

  /**
   * This method will validate the emailAddress and return a true/false
   * indicating the validity of it.
   * 
   * <br><br>
   * 
   * @return - true/false
   */
  public boolean validateEmailAddress() {
    // quick check for the @ location
    if (emailAddress.indexOf("@") > 0 && emailAddress.indexOf("@") < (emailAddress.length() - 1)) {
      // Only the first @ is checked. It must not be the first or last character, so "a@b" passes
      // while "@b" and "a@" fail.
      validate = true;
    } else {
      validate = false;
    }

    // quick check to see if any of the many illegal characters or character
    // strings are present
    if (validate) {
      // Any of these characters found at any position rejects the address.
      if (emailAddress.indexOf("(") >= 0 || emailAddress.indexOf(")") >= 0 || emailAddress.indexOf("<") >= 0
          || emailAddress.indexOf(">") >= 0 || emailAddress.indexOf(",") >= 0 || emailAddress.indexOf(";") >= 0
          || emailAddress.indexOf(":") >= 0 || emailAddress.indexOf("\\") >= 0 || emailAddress.indexOf("/") >= 0) {
        validate = false;
      } else {
        validate = true;
      }
    }

    return (validate);
  }
}
