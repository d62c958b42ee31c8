/*
 * A single-method interface that maps one double value to another double.
 */
package color.space;

public interface TransferFunction {
    double convert(double value);
}
