/**
 * Starts the AMS2000 Grid simulation on input.txt. Each argument is one resource's cost per
 * second, so there are as many resources as arguments.
 */
class SimulationMain
{
    public static void main(String[] args)
    {
        // the broker cannot run without a resource
        if (args.length == 0)
        {
            System.out.println("usage: java SimulationMain <cost per second of each resource>...");
            return;
        }
        int costs[] = new int[args.length];
        for (int i = 0; i < args.length; i++)
        {
            // A non-integer argument throws NumberFormatException, and nothing is simulated.
            costs[i] = Integer.parseInt(args[i]);
        }
        // There is one resource for each argument, and the report goes to report.csv.
        GridSimMain.SimulateAMS2000Grid(0, args.length, costs, 0, 0, Experiment.OPTIMIZE_NONE, 100,
                                        "report.csv", true, false);
    }
}
