// Stand-in for the outside gridsim package: a small working replacement written from the calls
// this project makes, not the original.
// The baud rate, the seed and the holidays are accepted and unused.
package gridsim;

import eduni.simjava.Sim_event;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A time-shared resource: every gridlet in execution gets an equal share of the rating times
 * (1 - background load). A finished gridlet goes back to its user with tag GRIDLET_RETURN.
 */
public class GridResource extends GridSim
{
    // this resource's own event: look for finished gridlets; its data is the check's number,
    // and only the latest check counts
    private static final int CHECK = 3;

    final ResourceCharacteristics characteristics;
    private final double peakLoad;
    private final double offPeakLoad;
    private final double holidayLoad;
    private final LinkedList weekends;
    private final GridletList running = new GridletList();
    private double lastUpdate = 0;
    private int checks = 0;

    public GridResource(String name, double baudRate, long seed, ResourceCharacteristics characteristics,
                        double peakLoad, double offPeakLoad, double holidayLoad, LinkedList weekends,
                        LinkedList holidays)
    {
        super(name, baudRate);
        this.characteristics = characteristics;
        this.peakLoad = peakLoad;
        this.offPeakLoad = offPeakLoad;
        this.holidayLoad = holidayLoad;
        this.weekends = weekends;
        characteristics.id = get_id();
        resources.add(get_id());
    }

    public void body()
    {
        Sim_event ev = new Sim_event();
        while (true)
        {
            sim_get_next(ev);
            if (ev.get_tag() == GridSimTags.END_OF_SIMULATION)
                return;
            Update();
            if (ev.get_tag() == GridSimTags.GRIDLET_SUBMIT)
            {
                Gridlet gridlet = (Gridlet) ev.get_data();
                gridlet.SetStatus(Gridlet.INEXEC);
                gridlet.execStart = Clock();
                gridlet.remaining = gridlet.GetGridletLength();
                running.add(gridlet);
            }
            else if (ev.get_tag() != CHECK || (Integer) ev.get_data() != checks)
                continue;
            for (Iterator<Gridlet> it = running.iterator(); it.hasNext();)
            {
                Gridlet gridlet = it.next();
                if (gridlet.remaining <= 1e-6)
                {
                    it.remove();
                    gridlet.SetStatus(Gridlet.SUCCESS);
                    gridlet.actualCPUTime = Clock() - gridlet.execStart;
                    sim_schedule(gridlet.GetUserID(), 0, GridSimTags.GRIDLET_RETURN, gridlet);
                }
            }
            // look again when the next gridlet finishes at the new share
            double next = Double.MAX_VALUE;
            double share = Share(Clock());
            for (Gridlet gridlet : running)
                next = Math.min(next, gridlet.remaining / share);
            if (!running.isEmpty())
                sim_schedule(get_id(), next, CHECK, ++checks);
        }
    }

    /**
     * One value a gridlet in execution: its remaining time at the current share, and the
     * background load.
     */
    Accumulator DynamicInformation()
    {
        Update();
        Accumulator info = new Accumulator();
        info.setLoad(Load(Clock()));
        double share = Share(Clock());
        for (Gridlet gridlet : running)
            info.add(gridlet.remaining / share);
        return info;
    }

    /**
     * Takes off each running gridlet what its share processed since the last update.
     */
    private void Update()
    {
        double done = running.isEmpty() ? 0 : (Clock() - lastUpdate) * Share(lastUpdate);
        for (Gridlet gridlet : running)
            gridlet.remaining -= done;
        lastUpdate = Clock();
    }

    private double Share(double time)
    {
        return characteristics.GetMIPSRating() * (1 - Load(time)) / running.size();
    }

    /**
     * The holiday load on the weekend days, else the peak load from 9 to 17 h and the off-peak
     * load otherwise, by Init's calendar advanced by the clock in seconds.
     */
    private double Load(double time)
    {
        Calendar now = (Calendar) calendar.clone();
        now.add(Calendar.SECOND, (int) time);
        if (weekends.contains(now.get(Calendar.DAY_OF_WEEK)))
            return holidayLoad;
        int hour = now.get(Calendar.HOUR_OF_DAY);
        return (hour >= 9 && hour < 17) ? peakLoad : offPeakLoad;
    }
}
