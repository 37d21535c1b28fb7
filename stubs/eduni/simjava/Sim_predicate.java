// Stand-in for the outside eduni.simjava package: a small working replacement written from the
// calls this project makes, not the original.
package eduni.simjava;

/**
 * Selects the events that a waiting entity takes.
 */
public abstract class Sim_predicate
{
    public abstract boolean match(Sim_event ev);
}
