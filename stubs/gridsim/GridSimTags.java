// Stand-in for the outside gridsim package: a small working replacement written from the calls
// this project makes, not the original.
package gridsim;

/**
 * Event tags, and counters of the whole run that GridSim.Init sets back to zero.
 */
public class GridSimTags
{
    public static final int END_OF_SIMULATION = -1;
    public static final int EXPERIMENT = 1;
    public static final int GRIDLET_SUBMIT = 2;
    public static final int GRIDLET_RETURN = 7;

    public static int expSent = 0;
    public static int gridletsDispatched = 0;
    public static int gridletsFinished = 0;
}
