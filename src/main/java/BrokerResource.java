import eduni.simjava.Sim_system;

import gridsim.Gridlet;
import gridsim.GridletList;
import gridsim.ResourceCharacteristics;

/**
 * BrokerResource.java
 * <p/>
 * This class represents a Resource in the domain of the Resource Broker. It
 * provides methods to
 * manage resources in constructing the broker schedules
 */

class BrokerResource
{
	// ResourceID and characteristics
	public ResourceCharacteristics resource;
	// list of Gridlets assigned to this ResourceID
	public GridletList glList;
	public GridletList gridletsPending;
	// latest expected load
	public double LatestLoad;
	// prediction of Mips available
	public double AvailableMIPS;
	// number of Gridlets finished so far
	public int NoOfGridletsFinishedSoFar;
	// number of Gridlets dispatched
	public int NoOfGridletsDispatchedSoFar;
	public double reservedLoad = 0.0;
	public double minShare = 0.0;
	public int gridInExec = 0;

	public BrokerResource(ResourceCharacteristics resource, double load,double minShare,int gridInExec)
	{
		this.resource = resource;
		glList = new GridletList();
		gridletsPending = new GridletList();
		LatestLoad = load;
		// Rating of the whole resource, whereas GetAvailableMIPerSec works from one PE.
		AvailableMIPS = resource.GetMIPSRating();
		NoOfGridletsFinishedSoFar = 0;
		NoOfGridletsDispatchedSoFar = 0;
		reservedLoad=0.0;
		this.minShare = minShare;
		this.gridInExec = gridInExec;

	}

	public double RemainingTimePeriodFromNow(double JobCompletionDeadline)
	{ return JobCompletionDeadline-Sim_system.clock(); }

	/**
	 * Accepts a gridlet only if the free rate of one PE, held until the deadline, covers its whole
	 * length. On acceptance its required rate is added to reservedLoad. Example: a 100 MI/s PE
	 * with LatestLoad 20 and reservedLoad 30 leaves 50 MI/s. With 10 s left that gives 500 MI, so
	 * a 400 MI gridlet is accepted and reserves 40 MI/s.
	 */
	public boolean IsOKtoAssignGridletToResource(Gridlet gridlet, double JobCompletionDeadline)
	{
		double availPI = 0;

		double gridletLength = gridlet.GetGridletLength();
		// Once the deadline has passed, dl is zero or negative, so availPI is not positive and any
		// gridlet with a positive length is refused.
		double dl = RemainingTimePeriodFromNow(JobCompletionDeadline);
		System.out.println("gridlet "+ gridlet.GetGridletID()+" of exp "+ gridlet.GetExperimentID() +" with length "+gridlet.GetGridletLength()+" has deadline of "+dl);
		System.out.println(" and thus needs "+(gridletLength/dl)+" MI per sec");
		double availMIPerSec=GetAvailableMIPerSec();
		availPI=availMIPerSec*dl;

		System.out.println("right now, there are "+availMIPerSec+" available on res "+resource.GetID());
		// accept only if the free rate can process the whole gridlet before the deadline
		if(availPI>=gridletLength)
		{
			gridlet.SetReserveLoad(gridletLength/dl);
			// Every accepting call raises the reservation, so calling twice for one gridlet
			// reserves its rate twice.
			reservedLoad+=gridletLength/dl;
			return true;
		}
		System.out.println("can't accept gridlet "+gridlet.GetGridletID()+" on resource "+resource.GetID());

		return false;
	}

	public double GetTotalLoad()
	{
		return LatestLoad+reservedLoad;
	}

	public double GetMaxTime(){
		return minShare+reservedLoad;
	}



	/**
	 * Uses the whole resource rating, not one PE. It subtracts every gridlet that is not READY,
	 * finished ones included.
	 */
	public double GetAvailableMI(double JobCompletionDeadline)
	{
		double dl=RemainingTimePeriodFromNow(JobCompletionDeadline);
		double availPI=AvailableMIPS*dl;
		for(int i=0; i<glList.size(); i++)
		{
			Gridlet g=(Gridlet) glList.get(i);
			if(g.GetStatus()!=Gridlet.READY)
				availPI-=g.GetGridletLength();
		}
		return availPI;
	}

	/**
	 * Goes negative when background load plus reservations exceed the PE rating.
	 */
	public double GetAvailableMIPerSec(){
			return resource.GetMIPSRatingOfOnePE()-LatestLoad-reservedLoad;
	}

	public int NoOfGridletsInReady()
	{
		int gridletsInReady = 0;


		for (int i = 0; i < glList.size(); i++)
		{
			if(((Gridlet) glList.get(i)).GetStatus()==Gridlet.READY)
				gridletsInReady++;

		}

		return gridletsInReady;
	}

	public int NoOfGridletsInQueue()
	{
		int gridletsInQueue = 0;


		for (int i = 0; i < glList.size(); i++)
		{
			if(((Gridlet) glList.get(i)).GetStatus()==Gridlet.QUEUED)
				gridletsInQueue++;

		}

		return gridletsInQueue;
	}

    /**
     * Counts the Gridlets in execution
     *
     * @return number of gridlets in Exec
     */
    public int NoOfGridletsInExec()
    {
        int gridletsInExec = 0;

        for (int i = 0; i < glList.size(); i++)
        {
            if (((Gridlet) glList.get(i)).GetStatus() == Gridlet.INEXEC)
                gridletsInExec++;

        }

        return gridletsInExec;
    }

    /**
     * Counts finished gridlets
     *
     * @return number of finished gridlets
     */
    public int NoOfGridletsFinished()
    {
        int gridletFinishedSoFar = 0;

        for (int i = 0; i < glList.size(); i++)
        {
            int stat = ( (Gridlet) glList.get(i) ).GetStatus();
            // Failed gridlets count as finished too.
            if ( stat == Gridlet.SUCCESS ||
                 stat == Gridlet.FAILED )
            {
                gridletFinishedSoFar++;
            }

        }
        return gridletFinishedSoFar;
    }

    	public double ExpectedProcessingCost(Gridlet g){
    		return g.GetGridletLength()*resource.GetCostPerMI();
    	}
}
