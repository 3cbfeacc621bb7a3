package app.net;

/**
 * encloses its content between vertical bars.
 */
public class PipeDelimiterBox extends Parenthesized implements Layoutable {

  public PipeDelimiterBox() {
    super.text = " ";
  }

  @Override
  String openSymbol() {
    // The same bar is used on both sides, so the two symbols are identical.
    return "|";
  }

  @Override
  String closeSymbol() {
    return "|";
  }
}
