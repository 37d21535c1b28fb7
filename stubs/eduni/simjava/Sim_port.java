// Stand-in for the outside eduni.simjava package: a small working replacement written from the
// calls this project makes, not the original.
package eduni.simjava;

/**
 * A port of an entity. There is no wiring of ports here: every event that reaches a GridSim
 * entity counts as coming through its input port.
 */
public class Sim_port
{
}
