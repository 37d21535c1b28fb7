// Stand-in for the outside gridsim package: a small working replacement written from the calls
// this project makes, not the original.
package gridsim;

/**
 * A job: its length in MI, the experiment and user it belongs to, and what the resource that
 * runs it records. The input and output sizes are accepted and unused (no network model).
 */
public class Gridlet
{
    public static final int READY = 1;
    public static final int QUEUED = 2;
    public static final int INEXEC = 3;
    public static final int SUCCESS = 4;
    public static final int FAILED = 5;

    public int status = 0;
    private final int id;
    private final double length;
    private double deadline;
    private int experimentID = -1;
    private int userID = -1;
    private int resourceID = -1;
    private double costPerSec = 0;
    private double reserveLoad = 0;
    double actualCPUTime = 0;
    // kept by the resource that runs it: when it started and how many MI are left
    double execStart = 0;
    double remaining = 0;

    public Gridlet(int id, double length, long inputSize, long outputSize, double deadline)
    {
        this.id = id;
        this.length = length;
        this.deadline = deadline;
    }

    public int GetGridletID()
    {
        return id;
    }

    public double GetGridletLength()
    {
        return length;
    }

    public int GetExperimentID()
    {
        return experimentID;
    }

    public void SetExperimentID(int experimentID)
    {
        this.experimentID = experimentID;
    }

    public int GetUserID()
    {
        return userID;
    }

    public void SetUserID(int userID)
    {
        this.userID = userID;
    }

    public void SetDeadline(double deadline)
    {
        this.deadline = deadline;
    }

    public int GetStatus()
    {
        return status;
    }

    public void SetStatus(int status)
    {
        this.status = status;
    }

    public void SetResParam(int resourceID, double costPerSec)
    {
        this.resourceID = resourceID;
        this.costPerSec = costPerSec;
    }

    public double GetCostPerSec()
    {
        return costPerSec;
    }

    public double GetActualCPUTime()
    {
        return actualCPUTime;
    }

    public void SetReserveLoad(double reserveLoad)
    {
        this.reserveLoad = reserveLoad;
    }
}
