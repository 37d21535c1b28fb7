/*
 * Checks how the broker's view of one resource admits gridlets: one is accepted only if its length
 * fits in the rate still free before the deadline, and an accepted gridlet reserves its length
 * divided by the time left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import eduni.simjava.Sim_system;

import gridsim.Gridlet;
import gridsim.Machine;
import gridsim.MachineList;
import gridsim.PE;
import gridsim.PEList;
import gridsim.ResourceCharacteristics;

import org.junit.Test;

public class BrokerResourceTest
{
    @Test
    public void AcceptsWhatFitsBeforeTheDeadlineAndReservesItsRate()
    {
        PEList peList = new PEList();
        peList.add(new PE(0, 100));
        MachineList mList = new MachineList();
        mList.add(new Machine(0, peList, 0));
        ResourceCharacteristics config = new ResourceCharacteristics("INTEL", "Linux", mList,
                                                                     ResourceCharacteristics.TIME_SHARED, 0, 1);
        // 100 MI/s less a load of 20 leaves 80 MI/s, 800 MI in the 10 s left
        BrokerResource resource = new BrokerResource(config, 20, 0, 0);
        // The deadline is taken from the current clock, which is static and can be above zero
        // after an earlier run.
        double deadline = Sim_system.clock() + 10;

        assertTrue(resource.IsOKtoAssignGridletToResource(new Gridlet(0, 300, 0, 0, deadline), deadline));
        // 300 MI over the 10 s left reserves 30 MI/s.
        assertEquals(30, resource.reservedLoad, 1e-9);
        // 50 MI/s are left: 500 MI, too few for 600
        assertFalse(resource.IsOKtoAssignGridletToResource(new Gridlet(1, 600, 0, 0, deadline), deadline));
        // A rejected gridlet reserves nothing.
        assertEquals(30, resource.reservedLoad, 1e-9);
    }
}
