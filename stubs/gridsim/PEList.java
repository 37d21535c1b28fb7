// Stand-in for the outside gridsim package: a small working replacement written from the calls
// this project makes, not the original.
package gridsim;

import java.util.LinkedList;

public class PEList extends LinkedList<PE>
{
}
