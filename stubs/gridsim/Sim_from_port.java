// Stand-in for the outside gridsim package: a small working replacement written from the calls
// this project makes, not the original.
package gridsim;

import eduni.simjava.Sim_event;
import eduni.simjava.Sim_port;
import eduni.simjava.Sim_predicate;
import eduni.simjava.Sim_system;

/**
 * Matches the events that came through a port. Every event that reaches a GridSim entity comes
 * through its input port.
 */
public class Sim_from_port extends Sim_predicate
{
    private final Sim_port port;

    public Sim_from_port(Sim_port port)
    {
        this.port = port;
    }

    public boolean match(Sim_event ev)
    {
        Object dest = Sim_system.get_entity(ev.get_dest());
        return (dest instanceof GridSim) && ((GridSim) dest).input == port;
    }
}
