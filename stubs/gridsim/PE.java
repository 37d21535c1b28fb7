// Stand-in for the outside gridsim package: a small working replacement written from the calls
// this project makes, not the original.
package gridsim;

/**
 * A processing element and its rating in MIPS.
 */
public class PE
{
    final int mips;

    public PE(int id, int mips)
    {
        this.mips = mips;
    }
}
