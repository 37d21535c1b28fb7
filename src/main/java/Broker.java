/*
 * Acts as a GridSim broker entity: it takes experiments (batches of gridlets) from users, admits
 * or rejects each one, and submits the admitted gridlets to grid resources. body() is an event
 * loop. On each EXPERIMENT event it stamps deadlines and queries every resource's characteristics
 * and load. It rejects the experiment if a time estimate reaches the budget factor or the deadline
 * has already passed. Otherwise it places the gridlets on the resource with the smallest maximum
 * time, submits the READY ones and starts an eThread for the experiment. The experiment field and
 * the counters GridletDispatched and GridletReturned are shared with ReceiveFinishedGridlets,
 * which drains returned gridlets, finds their resource through WhoServed and moves them to the
 * finished list.
 */
import eduni.simjava.Sim_event;
import eduni.simjava.Sim_system;

import gridsim.Accumulator;
import gridsim.GridSim;
import gridsim.GridSimTags;
import gridsim.Gridlet;
import gridsim.GridletList;
import gridsim.ResourceCharacteristics;
import gridsim.Sim_from_port;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Comparator;
import java.util.LinkedList;

class Broker extends GridSim {

    /**
     * Holds the most recently received experiment, replaced on each EXPERIMENT event;
     * ReceiveFinishedGridlets increments the finished count of whichever experiment this points to
     * at that moment.
     */
    public Experiment experiment;
    private LinkedList ResIDList;
    private LinkedList BrokerResourceList;
    public GridletList glUnfinishedList;
    private GridletList glFinishedList;

    /**
     * Per-experiment counters, reset for each accepted experiment; ReceiveFinishedGridlets only
     * receives while GridletDispatched exceeds GridletReturned.
     */
    public int GridletDispatched = 0;
    public int GridletReturned = 0;

    private double Expenses = 0.0;
    private int MaxGridletPerPE = 2;


    public Broker(String name, double baudRate) {
        super(name, baudRate);

    }

    /**
     * Orders BrokerResource entries by ascending cost per MI of their resource.
     */
    class OrderCost implements Comparator {
        public OrderCost() {
        }

        public int compare(Object o1, Object o2) {
            BrokerResource b1 = (BrokerResource) o1;
            BrokerResource b2 = (BrokerResource) o2;
            return (new Double(b1.resource.GetCostPerMI())).compareTo(new Double(b2.resource.GetCostPerMI()));
        }
    }

    class OrderCostTime implements Comparator {
        public OrderCostTime() {
        }

        public int compare(Object o1, Object o2) {
            BrokerResource b1 = (BrokerResource) o1;
            BrokerResource b2 = (BrokerResource) o2;

            Double cost1 = new Double(b1.resource.GetCostPerMI());
            Double cost2 = new Double(b2.resource.GetCostPerMI());

            // Free MIPS is the rating scaled by the unused share of the latest load, e.g. 100 MIPS
            // at load 0.25 gives 75.
            Double freeMIPS1 = new Double(b1.resource.GetMIPSRating() * (1 - b1.LatestLoad));
            Double freeMIPS2 = new Double(b2.resource.GetMIPSRating() * (1 - b2.LatestLoad));
            // Cheaper resources come first; on equal cost the arguments are swapped so the one
            // with more free MIPS comes first, e.g. 75 before 40.
            if (cost1.equals(cost2))
                return freeMIPS2.compareTo(freeMIPS1);
            else
                return cost1.compareTo(cost2);
        }
    }

    public String zahra = "ZAHRA";

    public void body() {
        System.out.println("current time for equal share: " + GridSim.Clock());

        Sim_event ev = new Sim_event();
        int tag = -1;
        int counter = 0;
        boolean flagExp = false;
        // The first event is fetched before the loop, and every path must fetch the next one
        // before looping again, which is why both early continues call sim_get_next themselves.
        sim_get_next(ev);
        // The loop ends only once counter exceeds GridSimTags.expSent, the end tag has been seen
        // and the shared dispatched and finished counts match; for example, with expSent at 2 and
        // two experiments received, 2 >= 2 still holds and the loop keeps waiting.
        while (((GridSimTags.expSent >= counter) || flagExp == false) || GridSimTags.gridletsDispatched != GridSimTags.gridletsFinished) {
            System.out.println(GridSimTags.gridletsDispatched + "  " + GridSimTags.gridletsFinished);


            // The end tag only sets the end flag; the loop keeps receiving events while dispatched
            // and finished counts differ.
            if (ev.get_tag() == GridSimTags.END_OF_SIMULATION) {
                flagExp = true;
            } else if (ev.get_tag() == GridSimTags.GRIDLET_RETURN)
            {
                System.out.println("I AM A CLOOLESS GRIDLET");
                // A returned gridlet caught here is only logged; it is not added to glFinishedList
                // and GridletReturned is not changed.
                Gridlet testGrid = (Gridlet) (ev.get_data());
                System.out.println("I AM A CLOOLESS GRIDLET number " + " " + testGrid.GetGridletID() + " " + testGrid.status + " of exp " + testGrid.GetExperimentID());
            } else if (ev.get_tag() == GridSimTags.EXPERIMENT)  // a new experiment arrived
            {
                counter++;
                System.out.println("experiment no. " + counter);
                experiment = (Experiment) ev.get_data();
                // The sender of the event is recorded as the experiment's user.
                int userID = ev.get_src();
                experiment.SetUserid(userID);

                experiment.SetStartTime();
                System.out.println("start looking at experiment: " + Sim_system.clock());
                // Each gridlet is made to name this broker as its user, and gets an absolute
                // deadline of clock plus D factor, e.g. clock 10 and D factor 50 give 60.
                for (int i = 0; (i < experiment.GetGridletList().size()); i++) {
                    ((Gridlet) experiment.GetGridletList().get(i)).SetUserID(this.get_id());
                    (((Gridlet) experiment.GetGridletList().get(i))).SetDeadline(experiment.GetD_factor() + GridSim.Clock());
                }
                experiment.SetDeadlineBudget(experiment.GetD_factor() + GridSim.Clock(), experiment.GetB_factor());

                //USES TheGridResourceList TO GET DETAILS ABOUT THE EXISTING RESOURCES

                do {
                    // Keeps asking until a non-null resource list arrives.
                    ResIDList = GetGridResourceList();
                }// RECEIVES A LIST OF RESOURCE ID'S.
                while (ResIDList == null);
                RecordStatistics("BROKER.Resource.Count", ResIDList.size());

                int temp = ((Integer) ResIDList.get(0)).intValue();  // assume there is only one type of resource
                ResourceCharacteristics resChar = null;
                do {
                    resChar = GetResourceCharacteristics(temp);
                }// RECEIVES CHARACTERISTICS OF THE FIRST RESOURCE.
                while (resChar == null);
                //check if experiment can be accepted on the basis of deadline and budget:

                double mipsPROC = resChar.GetMIPSRatingOfOnePE();
                double expTotalInstructions = experiment.GetAllGridletsLengthAccumulator().sum();
                // Minimum time is total length over one PE's MIPS, e.g. 10000 MI at 100 MIPS gives
                // 100.
                double expMinTimeRequired = expTotalInstructions / mipsPROC;   //cost Ignored

                // Adds the minimum time divided by the D factor, e.g. 100 + 100/50 = 102; the
                // experiment is then rejected unless the B factor exceeds 102.
                double meantimeRequired = expMinTimeRequired + (expMinTimeRequired / experiment.GetD_factor());
                double costRequired = meantimeRequired;
                if (costRequired >= experiment.GetB_factor()) {
                    System.out.println("reject job on basis of not enough money");
                    sim_get_next(ev);
                    continue;
                }

                // Rebuilt for every experiment, so load figures are those read when that
                // experiment arrived.
                BrokerResourceList = new LinkedList();


                for (int i = 0; (i < ResIDList.size()); i++) {
                    int id = ((Integer) ResIDList.get(i)).intValue();
                    ResourceCharacteristics ResChar = null;
                    do {
                        ResChar = GetResourceCharacteristics(id);
                    }// RECEIVES CHARACTERISTICS OF THE Nth. RESOURCE.
                    while (ResChar == null);
                    Accumulator acResInfo = null;
                    do {
                        acResInfo = GetResourceDynamicInformation(id);
                    }// RECEIVES THE DYNAMIC INFORMATION ABOUT THE Nth. RESOURCE.
                    while (acResInfo == null);
                    // Each entry keeps the static characteristics plus the load, max and count
                    // reported by the resource's accumulator.
                    BrokerResourceList.add(new BrokerResource(ResChar, acResInfo.getLoad(), acResInfo.getMax(), acResInfo.getN()));

                }

                RecordStatistics("USER.Experiment.Deadline", experiment.GetDeadline());
                RecordStatistics("USER.Experiment.Budget", experiment.GetBudget());
                // Works on a clone so that the removals below go to the copy, not the experiment's
                // own list.
                glUnfinishedList = (GridletList) experiment.GetGridletList().clone();
                glFinishedList = new GridletList();
                GridletDispatched = 0;
                GridletReturned = 0;

                // Starts at 1, so an experiment with no gridlets still takes the submission branch
                // and gets its eThread.
                int submitted = 1;
                glUnfinishedList.sort();
                boolean control_value = true;

                // An experiment whose deadline has already passed is dropped like a rejected one,
                // and the loop goes on with the next event.
                if (GridSim.Clock() >= experiment.GetDeadline()) {
                    System.out.println("time juiced");
                    sim_get_next(ev);
                    continue;
                }


                LinkedList templist = (GridletList) glUnfinishedList.clone();
                int failedE = -1;
                for (int g = 0; (g < templist.size() && control_value); g++) {
                    Gridlet grid = (Gridlet) templist.get(g);
                    submitted = 0;
                    BrokerResource cheapestRes = null;
                    BrokerResource minimumCompletionTimeResource = null;
                    // order resources by ascending maximum time
                    for (int i = 0; (i < (BrokerResourceList.size() - 1)); i++) {
                        // Swap sort: each pass i leaves the smallest remaining max time at i, e.g.
                        // [5,3,4] becomes [3,5,4] after i=0 and [3,4,5] after i=1.
                        for (int j = (i + 1); (j < BrokerResourceList.size()); j++) {
                            BrokerResource Ri = (BrokerResource) BrokerResourceList.get(i);
                            BrokerResource Rj = (BrokerResource) BrokerResourceList.get(j);
                            if (Ri.GetMaxTime() > Rj.GetMaxTime()) {
                                BrokerResource RTemp = Rj;
                                BrokerResourceList.set(j, Ri);
                                BrokerResourceList.set(i, RTemp);
                            }

                        }
                    }
                    // the gridlet goes to the first resource in that order
                    int numResources = BrokerResourceList.size();
                    // submitted becomes 1 on the first pass, so the loop runs at most once and
                    // puts the gridlet on resource 0; it stays 0 only if the list is empty.
                    for (int r = 0; ((r < numResources) && submitted != 1); r++) {
                        BrokerResource temRes = (BrokerResource) BrokerResourceList.get(r);
                        submitted = 1;
                        temRes.gridletsPending.add(grid);


                    }
                }


                // pendingCount is fixed before the loop because removals shrink gridletsPending; the
                // head element is read each time. A pending gridlet of another experiment at the
                // head is not removed, so later entries behind it are skipped.
                for (int i = 0; (i < BrokerResourceList.size()); i++) {
                    BrokerResource R = (BrokerResource) BrokerResourceList.get(i);
                    int pendingCount = (R.gridletsPending).size();
                    for (int y = 0; y < pendingCount; y++) {
                        Gridlet grid = (Gridlet) ((R).gridletsPending).get(0);
                        if (grid.GetExperimentID() == experiment.GetID()) {
                            (R).gridletsPending.remove(grid);
                            // submitted here is the value left by the last gridlet placed above.
                            if (submitted == 1) {
                                grid.SetStatus(Gridlet.READY);
                                // Records the chosen resource's ID and cost per second on the
                                // gridlet before it joins that resource's glList.
                                grid.SetResParam(R.resource.GetID(), R.resource.GetCostPerSec());
                                glUnfinishedList.remove(grid);
                                (R.glList).add(grid);
                            }
                        }
                    }

                }

                // A zero here means the last gridlet could not be placed, and the experiment is
                // written off to its report file instead.
                if (submitted != 0) {
                    for (int i = 0; (i < BrokerResourceList.size()); i++) {
                        BrokerResource R = (BrokerResource) BrokerResourceList.get(i);
                        // Only READY gridlets are sent, so gridlets already in glList from
                        // earlier experiments with another status are not resubmitted.
                        for (int k = 0; (k < (R.glList).size()); k++) {
                            Gridlet grid = (Gridlet) (R.glList).get(k);
                            if (grid.GetStatus() == Gridlet.READY) {
                                GridletSubmit(grid, R.resource.GetID());
                                // This shared count is compared against gridletsFinished in the
                                // loop condition, so body() cannot end until every dispatched
                                // gridlet is counted as finished.
                                GridSimTags.gridletsDispatched++;
                                R.NoOfGridletsDispatchedSoFar++;
                                GridletDispatched++;
                            }
                        }
                    }
                    // The eThread receives this broker and the current experiment; it is started
                    // only after every READY gridlet has been submitted.
                    new eThread(this, experiment).start();
                } else {
                    String outFile = "exp_" + experiment.GetID();
                    try {
                        // Opened in append mode, so repeated messages for the same experiment ID
                        // accumulate in one exp_<id>.csv file.
                        FileWriter fwr = new FileWriter(outFile + ".csv", true);
                        BufferedWriter bw = new BufferedWriter(fwr);
                        PrintWriter out = new PrintWriter(bw);

                        out.println("not accepted because gridlet " + failedE + " couldn't be handled");
                        out.close();
                    } catch (IOException e) {
                        System.out.println(get_name() + "-Unable to open report file: " + outFile + ".scv");
                    }
                }
            }
            sim_get_next(ev);
        }
        System.out.println("khatam");
        // Runs only after the event loop's exit condition holds.
        TerminateInputOutputEntities();
    }


    public void ReceiveFinishedGridlets() {

        System.out.println("IN RECEIVE FIN GRIDLETS");

        // Guards against waiting for a gridlet when nothing from the current experiment is
        // outstanding.
        if (GridletDispatched > GridletReturned) {
            // At least one gridlet is received per call; the loop then continues while further
            // events are waiting on the input port.
            do {

                System.out.println("in do loop in rfg");
                // GridletReceive waits until the next returned gridlet arrives.
                Gridlet FinishedGridlet = GridletReceive();
                System.out.println("after gridletReceive() in rfg");
                experiment.IncrementGridletsFinished();
                System.out.println("after gridletReceive() in rfg 2");
                RecordStatistics("BROKER.Gridlet.EndTime", GridSim.Clock());
                // The serving resource is needed to update its finished count and take the gridlet
                // out of its glList.
                BrokerResource temp = WhoServed(FinishedGridlet);
                System.out.println("some where in loop 2 in rfg");
                temp.NoOfGridletsFinishedSoFar++;
                (temp.glList).remove(FinishedGridlet);
                (glFinishedList).add(FinishedGridlet);
                GridletReturned++;
                System.out.println("last line");
            }
            while (sim_waiting(new Sim_from_port(input)) > 0);
        }
    }

    /**
     * Linear search for the first resource whose glList contains the gridlet; if none does, the
     * last resource examined is returned, and null only when the list is empty.
     */
    private BrokerResource WhoServed(Gridlet myGridlet) {
        BrokerResource res = null;
        for (int count = 0; count < BrokerResourceList.size(); count++) {
            res = (BrokerResource) BrokerResourceList.get(count);
            if ((res.glList).contains(myGridlet)) {
                break;
            }
        }
        return res;
    }

}   // Broker class
