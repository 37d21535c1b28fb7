// Stand-in for the outside gridsim package: a small working replacement written from the calls
// this project makes, not the original.
package gridsim;

/**
 * The standard processing element: 100 MIPS.
 */
public class GridSimStandardPE
{
    public static int GetRating()
    {
        return 100;
    }
}
