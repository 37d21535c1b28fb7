// Stand-in for the outside gridsim package: a small working replacement written from the calls
// this project makes, not the original.
package gridsim;

/**
 * Sum, count and maximum of the values added, and one value that a resource sets: its
 * background load.
 */
public class Accumulator
{
    private double sum = 0;
    private double max = 0;
    private int n = 0;
    private double load = 0;

    public void add(double value)
    {
        max = (n == 0) ? value : Math.max(max, value);
        sum += value;
        n++;
    }

    public double sum()
    {
        return sum;
    }

    public int getN()
    {
        return n;
    }

    public double getMax()
    {
        return max;
    }

    public double getLoad()
    {
        return load;
    }

    void setLoad(double load)
    {
        this.load = load;
    }
}
