// Stand-in for the outside gridsim package: a small working replacement written from the calls
// this project makes, not the original.
//
// There is no network model: baud rates, the resources' seeds and holiday lists, and Init's
// user count, filters and trace flag are accepted but unused. The resource list, characteristics
// and dynamic information are answered directly at the current clock, and an event arrives after
// exactly the delay given.
package gridsim;

import eduni.simjava.Sim_entity;
import eduni.simjava.Sim_event;
import eduni.simjava.Sim_port;
import eduni.simjava.Sim_predicate;
import eduni.simjava.Sim_system;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * An entity of the grid: it can ask about resources, submit and receive gridlets and record
 * statistics.
 */
public abstract class GridSim extends Sim_entity
{
    // the values recorded, under "entity name.category"
    private static HashMap<String, Accumulator> statistics = new HashMap<String, Accumulator>();
    // resource entity ids, in creation order
    static LinkedList<Integer> resources = new LinkedList<Integer>();
    // the date and time at which the clock is 0
    static Calendar calendar = Calendar.getInstance();

    public Sim_port input = new Sim_port();

    public GridSim(String name, double baudRate)
    {
        super(name);
    }

    /**
     * Starts a new run: resets the clock, the entities, the events, the statistics and the
     * counters in GridSimTags.
     */
    public static void Init(int numUser, Calendar cal, boolean traceFlag, String[] excludeFromFile,
                            String[] excludeFromProcessing, String reportWriterName)
    {
        Sim_system.initialise();
        statistics = new HashMap<String, Accumulator>();
        resources = new LinkedList<Integer>();
        calendar = cal;
        GridSimTags.expSent = 0;
        GridSimTags.gridletsDispatched = 0;
        GridSimTags.gridletsFinished = 0;
    }

    public static void Start()
    {
        Sim_system.run(GridSimTags.END_OF_SIMULATION);
    }

    public static double Clock()
    {
        return Sim_system.clock();
    }

    public LinkedList<Integer> GetGridResourceList()
    {
        return new LinkedList<Integer>(resources);
    }

    public ResourceCharacteristics GetResourceCharacteristics(int resourceID)
    {
        return ((GridResource) Sim_system.get_entity(resourceID)).characteristics;
    }

    public Accumulator GetResourceDynamicInformation(int resourceID)
    {
        return ((GridResource) Sim_system.get_entity(resourceID)).DynamicInformation();
    }

    public void GridletSubmit(Gridlet gridlet, int resourceID)
    {
        sim_schedule(resourceID, 0, GridSimTags.GRIDLET_SUBMIT, gridlet);
    }

    /**
     * Waits for the next returned gridlet.
     */
    public Gridlet GridletReceive()
    {
        Sim_event ev = new Sim_event();
        sim_get_next(new Sim_predicate()
        {
            public boolean match(Sim_event e)
            {
                return e.get_tag() == GridSimTags.GRIDLET_RETURN;
            }
        }, ev);
        GridSimTags.gridletsFinished++;
        return (Gridlet) ev.get_data();
    }

    public void RecordStatistics(String category, double value)
    {
        statistics.computeIfAbsent(get_name() + "." + category, k -> new Accumulator()).add(value);
    }

    /**
     * What was recorded under "entity name.category", or null.
     */
    public static Accumulator GetStatistics(String name)
    {
        return statistics.get(name);
    }

    /**
     * There are no input and output entities in this stand-in, so nothing is ended.
     */
    public void TerminateInputOutputEntities()
    {
    }
}
