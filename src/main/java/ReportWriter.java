import eduni.simjava.Sim_event;

import gridsim.Accumulator;
import gridsim.GridSim;
import gridsim.GridSimTags;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the users' statistics at the end of the simulation: a header line with the index
 * names, then one line a user with the mean of what that user recorded under each index ("*"
 * stands for the user's name), empty where it recorded nothing.
 */
class ReportWriter extends GridSim
{
    /**
     * The report covers users User_1 to User_<noOfUsers>, one line each.
     */
    private int noOfUsers;
    private String reportFile;
    private String[] indexes;
    private boolean reportWriterOn;

    public ReportWriter(String name, int noOfUsers, int noOfResources, String reportFile,
                        String[] indexes, boolean reportWriterOn)
    {
        super(name, 0);
        this.noOfUsers = noOfUsers;
        this.reportFile = reportFile;
        this.indexes = indexes;
        this.reportWriterOn = reportWriterOn;
    }

    public void body()
    {
        Sim_event ev = new Sim_event();
        // The report is written only after END_OF_SIMULATION, when every user has recorded its
        // values. Every earlier event sent here is consumed and dropped.
        do
        {
            sim_get_next(ev);
        }
        while (ev.get_tag() != GridSimTags.END_OF_SIMULATION);

        // With the report off, the entity still waits for the end of the run before it returns.
        if (!reportWriterOn)
            return;
        try
        {
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(reportFile)));
            out.println("User," + String.join(",", indexes));
            for (int i = 1; i <= noOfUsers; i++)
            {
                String line = "User_" + i;
                for (String index : indexes)
                {
                    // For example, with the index "*.USER.TimeUtilization", user 2 is looked up as
                    // "User_2.USER.TimeUtilization".
                    Accumulator values = GridSim.GetStatistics(index.replace("*", "User_" + i));
                    // The field holds the mean of the recorded values: 0.5 and 1.0 give 0.75. A
                    // user that recorded nothing under this index gets an empty field.
                    line += "," + (values == null ? "" : String.valueOf(values.sum() / values.getN()));
                }
                out.println(line);
            }
            out.close();
        }
        catch (IOException e)
        {
            System.out.println(get_name() + "-Unable to open report file: " + reportFile);
        }
    }
}
