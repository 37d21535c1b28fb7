/*
 * Checks that an experiment's completion factor is the share of its gridlets whose status is
 * SUCCESS, and that the experiment counts as successful only when every gridlet succeeded.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gridsim.Gridlet;
import gridsim.GridletList;

import org.junit.Test;

public class ExperimentTest
{
    @Test
    public void OnlySuccessfulGridletsCountAsCompleted()
    {
        GridletList gridlets = new GridletList();
        int[] status = { Gridlet.SUCCESS, Gridlet.FAILED, Gridlet.SUCCESS, Gridlet.SUCCESS };
        for (int i = 0; i < status.length; i++)
        {
            gridlets.add(new Gridlet(i, 100, 0, 0, 0));
            gridlets.get(i).SetStatus(status[i]);
        }
        Experiment experiment = new Experiment(1, gridlets, Experiment.OPTIMIZE_NONE, true, 100, 100);

        // Three of four succeeded: 3 / 4 = 0.75.
        assertEquals(0.75, experiment.GridletCompletionFactor(), 1e-9);
        assertFalse(experiment.IsSuccessful());

        // A status changed in the list after construction changes the result.
        gridlets.get(1).SetStatus(Gridlet.SUCCESS);
        assertEquals(1.0, experiment.GridletCompletionFactor(), 1e-9);
        assertTrue(experiment.IsSuccessful());
    }
}
