package org.belvilin.eclipse.ui.jface.property.simple;

/**
 * Thrown when a text cannot be parsed into a value.
 */
public class TextParseException extends Exception {

  /**
   * A fixed value keeps serialized instances compatible across builds of this class.
   */
  private static final long serialVersionUID = -5462080737290670624L;

  /**
   * @basic
   */
  private String text;

  /**
   * @post new.getMessage() == message
   * @post new.getText() == text
   * @post new.getCause() == null
   */
  public TextParseException(String text, String message) {
    this(text, message, null);
  }

  /**
   * @post new.getMessage() == message
   * @post new.getText() == text
   * @post new.getCause() == cause
   */
  public TextParseException(String text, String message, Throwable cause) {
    super(message, cause);
    // The rejected input is kept for callers. It may be null, as nothing checks it.
    this.text = text;
  }

  /**
   * @basic
   */
  public final String getText() {
    return this.text;
  }

}
