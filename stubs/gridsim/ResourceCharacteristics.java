// Stand-in for the outside gridsim package: a small working replacement written from the calls
// this project makes, not the original.
package gridsim;

/**
 * What a resource offers: its machines and its price. Only time-shared resources are modelled.
 */
public class ResourceCharacteristics
{
    public static final int TIME_SHARED = 0;

    // the entity id of the GridResource that holds these characteristics
    int id = -1;
    private final MachineList machines;
    private final double costPerSec;

    public ResourceCharacteristics(String arch, String os, MachineList machines, int policy,
                                   double timeZone, double costPerSec)
    {
        this.machines = machines;
        this.costPerSec = costPerSec;
    }

    public int GetID()
    {
        return id;
    }

    /**
     * Rating of all PEs of all machines.
     */
    public int GetMIPSRating()
    {
        int rating = 0;
        for (Machine m : machines)
        {
            for (PE pe : m.peList)
                rating += pe.mips;
        }
        return rating;
    }

    public int GetMIPSRatingOfOnePE()
    {
        return machines.get(0).peList.get(0).mips;
    }

    public double GetCostPerSec()
    {
        return costPerSec;
    }

    public double GetCostPerMI()
    {
        return costPerSec / GetMIPSRatingOfOnePE();
    }
}
