import eduni.simjava.Sim_event;
import eduni.simjava.Sim_system;

import gridsim.GridSim;
import gridsim.GridSimTags;

import java.util.Random;

/**
 * A user of the AMS2000 Grid. On its arrival it sends its experiment to the global broker, and
 * when the experiment comes back it records how well it was served. A rejected experiment never
 * comes back: the user then ends at the end of the simulation with nothing recorded.
 */
class UserEntity extends GridSim
{
    private Experiment experiment;
    private double arrivalTime = 0;
    // kept; nothing uses it yet
    private double dependency_factor;
    private boolean trace_flag;

    public UserEntity(String name, Experiment exp, double baudRate, double interarrivalMean,
                      long seed, double dependency_factor, boolean trace_flag)
    {
        super(name, baudRate);
        this.experiment = exp;
        this.dependency_factor = dependency_factor;
        this.trace_flag = trace_flag;

        // Every user gets the same seed, so the users arrive one after another as one stream:
        // experiment k arrives after the first k exponential interarrival times.
        Random random = new Random(seed);
        // The arrival time is the sum of the first GetID() draws, so ID 0 arrives at time 0. Since
        // 1 - nextDouble() lies in (0, 1], the log is finite, and a draw of 0 gives an
        // interarrival of 0.
        for (int i = 0; i < exp.GetID(); i++)
        {
            arrivalTime += -interarrivalMean * Math.log(1 - random.nextDouble());
        }
    }

    public void body()
    {
        Sim_event ev = new Sim_event();

        // wait for the arrival time
        sim_schedule(get_id(), arrivalTime, GridSimTags.EXPERIMENT, experiment);
        // The self-scheduled event holds the user back on the simulation clock until arrivalTime.
        sim_get_next(ev);

        Trace("sends experiment " + experiment.GetID() + " to the global broker");
        // The broker is found by its name, so it must be registered as "global broker".
        sim_schedule(Sim_system.get_entity_id("global broker"), 0, GridSimTags.EXPERIMENT, experiment);
        GridSimTags.expSent++;

        sim_get_next(ev);
        // A rejected experiment never comes back, so the next event is END_OF_SIMULATION. Nothing
        // is recorded, and the report leaves this user's fields empty.
        if (ev.get_tag() == GridSimTags.EXPERIMENT)
        {
            Trace("receives experiment " + experiment.GetID() + " back");
            RecordStatistics("USER.TimeUtilization", experiment.TimeUtilizationFactor());
            RecordStatistics("USER.GridletCompletionRate", experiment.GridletCompletionFactor());
            RecordStatistics("USER.BudgetUtilization", experiment.BudgetUtilizationFactor());
        }
    }

    private void Trace(String text)
    {
        if (trace_flag)
            System.out.println(get_name() + " at " + GridSim.Clock() + ": " + text);
    }
}
