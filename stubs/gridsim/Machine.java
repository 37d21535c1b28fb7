// Stand-in for the outside gridsim package: a small working replacement written from the calls
// this project makes, not the original.
package gridsim;

/**
 * A machine and its processing elements. The id and the third number are accepted and unused.
 */
public class Machine
{
    final PEList peList;

    public Machine(int id, PEList peList, int unused)
    {
        this.peList = peList;
    }
}
