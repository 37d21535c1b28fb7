// Stand-in for the outside eduni.simjava package: a small working replacement written from the
// calls this project makes, not the original.
package eduni.simjava;

import java.util.ArrayList;

/**
 * An entity of the simulation. Constructing it registers it; Sim_system.run() runs its body()
 * in a thread of its own.
 */
public abstract class Sim_entity
{
    private final String name;
    private final int id;
    // events that reached this entity while none of its threads waited for them
    final ArrayList<Sim_event> deferred = new ArrayList<Sim_event>();
    // threads of this entity waiting in sim_get_next
    final ArrayList<Sim_system.Waiter> waiters = new ArrayList<Sim_system.Waiter>();

    public Sim_entity(String name)
    {
        this.name = name;
        this.id = Sim_system.Add(this);
    }

    public int get_id()
    {
        return id;
    }

    public String get_name()
    {
        return name;
    }

    public abstract void body();

    /**
     * Sends an event from this entity to dest, arriving after exactly delay.
     */
    public void sim_schedule(int dest, double delay, int tag, Object data)
    {
        Sim_system.Schedule(id, dest, delay, tag, data);
    }

    public void sim_get_next(Sim_event ev)
    {
        ev.CopyFrom(Sim_system.Next(this, null));
    }

    /**
     * Takes the first deferred event that matches, else waits for the next one that does.
     */
    public void sim_get_next(Sim_predicate p, Sim_event ev)
    {
        ev.CopyFrom(Sim_system.Next(this, p));
    }

    /**
     * Counts the deferred events of this entity that match.
     */
    public int sim_waiting(Sim_predicate p)
    {
        return Sim_system.Waiting(this, p);
    }
}
