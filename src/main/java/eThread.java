import gridsim.GridSimTags;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Receives the finished gridlets of one experiment for the broker, appends the experiment's
 * results to exp_<id>.csv and sends the experiment back to its user. It shares the broker's
 * fields, which the next experiment overwrites.
 */
class eThread extends Thread
{
    private Broker broker;
    private Experiment experiment;

    public eThread(Broker broker, Experiment experiment)
    {
        this.broker = broker;
        this.experiment = experiment;
    }

    public void run()
    {
        // The loop runs until every dispatched gridlet has been returned, and only then is the end
        // time set.
        while (broker.GridletReturned < broker.GridletDispatched)
        {
            broker.ReceiveFinishedGridlets();
        }
        experiment.SetEndTime();

        // id, gridlets, successful gridlets, start, end, budget spent, time and budget utilisation
        String outFile = "exp_" + experiment.GetID();
        try
        {
            // The file is opened for appending, so a rerun adds a line to an existing
            // exp_<id>.csv. This is why the tests delete these files first.
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(outFile + ".csv", true)));
            out.println(experiment.GetID() + "," + experiment.GetNoOfGridlets() + ","
                        + experiment.GetNoOfSuccessfulGridlets() + "," + experiment.GetStartTime() + ","
                        + experiment.GetEndTime() + "," + experiment.GetBudgetSpent() + ","
                        + experiment.TimeUtilizationFactor() + "," + experiment.BudgetUtilizationFactor());
            out.close();
        }
        catch (IOException e)
        {
            System.out.println(broker.get_name() + "-Unable to open report file: " + outFile + ".csv");
        }

        // The results are on disk before the experiment goes back to its user, which waits for the
        // EXPERIMENT tag.
        broker.sim_schedule(experiment.GetUserID(), 0, GridSimTags.EXPERIMENT, experiment);
    }
}
