/*
 * Unchecked exception carrying a category, message and details; category and message form
 * getMessage(), e.g. "MathError: [network] timeout", while details stay only in their field.
 */
package app.math.di;

public class MathException extends RuntimeException {

  public final String errorCategory;
  public final String errorMessage;
  public final String errorDetails;

  public MathException(String errorCategory, String errorMessage, String errorDetails) {
    super(String.format("MathError: [%s] %s", errorCategory, errorMessage));
    this.errorCategory = errorCategory;
    this.errorMessage = errorMessage;
    this.errorDetails = errorDetails;
  }
}
