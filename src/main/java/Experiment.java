/*
 * Holds one experiment: a batch of gridlets plus the scheduling settings chosen for it, and, once
 * the run has progressed, summary ratios computed from it. The constructor stamps this
 * experiment's id on every gridlet in the list. Deadline and budget are not constructor arguments
 * and stay 0 until set later. SetStartTime should run before GetDeadlineTime or
 * TimeUtilizationFactor are read. The success, budget and completion figures read gridlet statuses
 * at the moment they are called.
 */
import gridsim.Accumulator;
import gridsim.GridSim;
import gridsim.Gridlet;
import gridsim.GridletList;

/**
 * Class Experiment: It is being used by the users to express their
 * requirements on scheduling parameters
 *
 */

public class Experiment
{
    private int id;  // experiment ID
    private GridletList glList;  // list of gridlets

    /**
     * Stored and returned by Get_DB_factor_flag only; nothing else in this class reads it.
     */
    private boolean DB_factor_flag;
    private double D_factor, B_factor; // deadline and budget multiplier for this experiment
    private double deadline;           // total deadline
    private double budget;             // total budget
    /**
     * Simulation clock readings taken by SetStartTime and SetEndTime; both remain 0 until those
     * are called.
     */
    private double StartTime, EndTime;
    private int OptimizationStrategy;  // chosen optimization strategy
    private int userID;
    private int gridletsFinished;

    /**
     * Strategy codes accepted by the constructor; GetOptimizationStrategyName maps each code to
     * its constant name.
     */
    public static final int OPTIMIZE_COST           = 0;
    public static final int OPTIMIZE_COST_PLUS      = 1;
    public static final int OPTIMIZE_COST_TIME      = 2;
    public static final int OPTIMIZE_TIME           = 3;
    public static final int OPTIMIZE_NONE           = 4;

    /**
     * Note the argument order: B_factor comes before D_factor.
     */
    public Experiment(int id,
                      GridletList gridlist,
                      int OptimizationStrategy,
                      boolean DB_factor_flag,
                      double B_factor,
                      double D_factor)
    {
        this.id = id;
        // The caller's list object itself is kept, so later changes to it or its gridlets show up
        // in every count and total below.
        this.glList = gridlist;

        // Sets this experiment ID in all the gridlets
        for (int i = 0; i < gridlist.size(); i++)
        {
            ( (Gridlet) gridlist.get(i) ).SetExperimentID(id);
        }

        this.OptimizationStrategy = OptimizationStrategy;

        this.DB_factor_flag = DB_factor_flag;
        this.B_factor = B_factor;
        this.D_factor = D_factor;
        gridletsFinished = 0;
    }

    public int GetID()
    {
        return id;
    }

    public GridletList GetGridletList()
    {
        return this.glList;
    }

    public int GetOptimizationStrategy()
    {
        return this.OptimizationStrategy;
    }

    public void SetUserid(int userid)
    {
        this.userID = userid;
    }

    public int GetUserID()
    {
        return this.userID;
    }

    public int getGridletsFinished()
    {    return gridletsFinished;}


    /**
     * This counter moves only when this method is called; it is separate from the status-based
     * count in GetNoOfSuccessfulGridlets.
     */
    public void IncrementGridletsFinished()
    {
        gridletsFinished++;
    }

    /**
     * A strategy value outside 0 to 4 falls to the default branch and yields an empty string.
     */
    public String GetOptimizationStrategyName()
    {
        String s = new String();
        switch ( GetOptimizationStrategy() )
        {
            case Experiment.OPTIMIZE_COST:
                s = "OPTIMIZE_COST";
                break;
            case Experiment.OPTIMIZE_COST_PLUS:
                s = "OPTIMIZE_COST_PLUS";
                break;
            case Experiment.OPTIMIZE_COST_TIME:
                s = "OPTIMIZE_COST_TIME";
                break;
            case Experiment.OPTIMIZE_TIME:
                s = "OPTIMIZE_TIME";
                break;
            case Experiment.OPTIMIZE_NONE:
                s = "OPTIMIZE_NONE";
                break;
            default:
                break;
        }
        return s;
    }


    public boolean Get_DB_factor_flag()
    {
        return this.DB_factor_flag;
    }

    public double GetB_factor()
    {
        return this.B_factor;
    }

    public double GetD_factor()
    {
        return this.D_factor;
    }

    public void SetDeadline(double deadline)
    {
        this.deadline = deadline;
    }

    public double GetDeadline()
    {
        return this.deadline;
    }

    /**
     * Turns the relative deadline into an absolute time, for example start 100 with deadline 50
     * gives 150.
     */
    public double GetDeadlineTime()
    {
        // deadline = JobDeadline - ScheduleStartTime
        // =>
        // JobDeadline =  ScheduleStartTime + deadline
        return GetStartTime() + deadline;
    }

    public void SetBudget(double budget)
    {
        this.budget = budget;
    }

    public double GetBudget()
    {
        return this.budget;
    }

    public void SetDeadlineBudget(double deadline, double budget)
    {
        this.deadline = deadline;
        this.budget = budget;
    }

    public void SetEndTime()
    {
        this.EndTime = GridSim.Clock();
    }

    public void SetStartTime()
    {
        this.StartTime = GridSim.Clock();
    }

    public double GetStartTime()
    {
        return this.StartTime;
    }

    public double GetEndTime()
    {
        return this.EndTime;
    }

    public int GetNoOfGridlets()
    {
        return this.glList.size();
    }

    /**
     * Only gridlets with SUCCESS status are charged, each at CPU time times cost per second; 20 s
     * at 3 per second adds 60.
     */
    public double GetBudgetSpent()
    {
        double BudgetSpent = 0.0;
        for (int i = 0; i < GetNoOfGridlets(); i++)
        {
            // if Gridlet is finished
            if ( ( (Gridlet) this.glList.get(i)).GetStatus() == Gridlet.SUCCESS)
            {
                BudgetSpent += ( ( (Gridlet) this.glList.get(i)).GetActualCPUTime() *
                                 ( (Gridlet) this.glList.get(i)).GetCostPerSec());
            }
        }
        return BudgetSpent;
    }

    public int GetNoOfSuccessfulGridlets()
    {
        int NoOfSuccessfulGridlets = 0;
        for (int i = 0; i < GetNoOfGridlets(); i++)
        {
            if ( ( (Gridlet) this.glList.get(i)).GetStatus() == Gridlet.SUCCESS )
            {
                NoOfSuccessfulGridlets++;
            }
        }
        return NoOfSuccessfulGridlets;
    }

    /**
     * An experiment with no gridlets counts as successful, since 0 equals 0.
     */
    public boolean IsSuccessful()
    {
        if(GetNoOfSuccessfulGridlets() == GetNoOfGridlets())
            return true;
        else
            return false;
    }

    /**
     * With no gridlets this divides 0 by 0 in double arithmetic and returns NaN.
     */
    public double GridletCompletionFactor()
    {
        return ( (double) GetNoOfSuccessfulGridlets()) / ( (double) GetNoOfGridlets());
    }

    /**
     * For example start 10, end 40 and deadline 60 give 0.5; a zero deadline yields infinity or
     * NaN, not an exception.
     */
    public double TimeUtilizationFactor()
    {
        return ( this.EndTime - this.StartTime) / this.deadline;
    }

    /**
     * Same ratio pattern as the time factor; a zero budget yields infinity or NaN.
     */
    public double BudgetUtilizationFactor()
    {
        return GetBudgetSpent() / this.budget;
    }

    /**
     * Adds every gridlet's length whatever its status, so unfinished work is included.
     */
    public Accumulator GetAllGridletsLengthAccumulator()
    {
        Accumulator a = new Accumulator();
        // for each gridlet in this experiment
        for (int i = 0; i < GetNoOfGridlets(); i++)
        {
            a.add( ( (Gridlet) this.glList.get(i)).GetGridletLength());
        }
        return a;
    }

}
