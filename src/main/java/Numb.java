/**
 * Mutable holder for a single double value, starting at zero.
 */
class Numb
{  public double number = 0;

}
